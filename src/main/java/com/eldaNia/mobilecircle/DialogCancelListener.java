/*
 * Positive-button handler for the dialog that ExchangeCodeCallback shows after a successful
 * exchange; tapping it cancels that dialog.
 */
package com.eldaNia.mobilecircle;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final ExchangeCodeCallback owner;

    DialogCancelListener(ExchangeCodeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
