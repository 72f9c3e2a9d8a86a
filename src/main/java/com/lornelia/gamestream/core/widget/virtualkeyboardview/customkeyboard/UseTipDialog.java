/*
 * The same one-button tip as EditTipDialog, showing the first-use message instead of the edit
 * message.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

import android.content.Context;

import com.lornelia.gamestream.core.R;

/**
 * 首次使用键盘配置的提示
 */
public class UseTipDialog extends EditTipDialog {

    public UseTipDialog(Context context) {
        super(context, R.string.dl_gkeyboard_use_tip);
    }
}
