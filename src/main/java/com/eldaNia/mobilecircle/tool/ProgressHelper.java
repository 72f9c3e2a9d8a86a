/*
 * Keeps at most one indeterminate loading dialog open at a time.
 */
package com.eldaNia.mobilecircle.tool;

import android.app.ProgressDialog;
import android.content.Context;

import com.eldaNia.R;

/** 进度框: a spinning wait dialog. */
@SuppressWarnings("deprecation")
public class ProgressHelper {
    private ProgressDialog dialog;

    public void show(Context context, boolean cancelable) {
        // Closing any earlier dialog first keeps repeated show calls from leaving dialogs on
        // screen with no reference to them.
        dismiss();
        dialog = ProgressDialog.show(context, null, context.getString(R.string.loading), true, cancelable);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes a second dismiss do nothing.
            dialog = null;
        }
    }
}
