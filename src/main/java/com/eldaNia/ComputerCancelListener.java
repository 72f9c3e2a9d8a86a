/*
 * Closes the dialog it is attached to by cancelling it, so the dialog's cancel handling runs
 * rather than a plain dismiss; the MyComputer passed in is only stored.
 */
package com.eldaNia;

import android.content.DialogInterface;

class ComputerCancelListener implements DialogInterface.OnClickListener {
    final MyComputer computer;

    ComputerCancelListener(MyComputer computer) {
        this.computer = computer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
