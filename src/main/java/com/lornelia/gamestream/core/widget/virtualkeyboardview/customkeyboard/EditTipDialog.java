/*
 * An alert with one message and a single positive button whose null listener just dismisses the
 * dialog; subclasses pass their own message resource through the protected constructor.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lornelia.gamestream.core.R;

/**
 * 首次编辑（或创建）键盘配置的提示
 */
public class EditTipDialog extends AlertDialog {

    public EditTipDialog(Context context) {
        this(context, R.string.dl_gkeyboard_edit_tip);
    }

    protected EditTipDialog(Context context, int tip) {
        super(context);
        setMessage(context.getString(tip));
        setButton(BUTTON_POSITIVE, context.getString(R.string.dl_gkeyboard_know), (DialogInterface.OnClickListener) null);
    }
}
