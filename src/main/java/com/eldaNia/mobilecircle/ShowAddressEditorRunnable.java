/*
 * Opens the address editor from a delayed post, using the context that its owner's owner holds.
 */
package com.eldaNia.mobilecircle;

import com.eldaNia.mobilecircle.topmenubar.TopMenuHelper;

/**
 * Posted with a 600 ms delay after a missing-address reply. It opens the address editor with true.
 */
class ShowAddressEditorRunnable implements Runnable {
    final ExchangeCodeCallback owner;

    ShowAddressEditorRunnable(ExchangeCodeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TopMenuHelper.showAddressEditor(owner.owner.context, true);
    }
}
