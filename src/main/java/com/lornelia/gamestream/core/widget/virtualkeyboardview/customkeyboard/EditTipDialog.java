package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;

/**
 * 首次编辑（或创建）键盘配置的提示
 */
public class EditTipDialog extends Dialog {

    public EditTipDialog(Context context) {
        this(context, R.string.dl_gkeyboard_edit_tip);
    }

    protected EditTipDialog(Context context, int tip) {
        super(context);
        setContentView(R.layout.dl_dialog_gkeyboard_tip);
        ((TextView) findViewById(R.id.dl_gkeyboard_tip_text)).setText(tip);
        findViewById(R.id.dl_gkeyboard_tip_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
