/*
 * Negative-button listener for the item menus that MyComputer.showMenu opens; it keeps the window
 * it was made for.
 */
package com.eldaNia;

import android.content.DialogInterface;

class ComputerMenuCancelListener implements DialogInterface.OnClickListener {

    final MyComputer computer;

    ComputerMenuCancelListener(MyComputer computer) {
        this.computer = computer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the dialog; nothing else happens on this button.
        dialog.cancel();
    }
}
