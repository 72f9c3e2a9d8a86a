/*
 * Opens the address editor from the gifts exchange view when its address text is tapped, passing
 * the owner view's context and false.
 */
package com.eldaNia.mobilecircle;

import android.view.View;

import com.eldaNia.mobilecircle.topmenubar.TopMenuHelper;

class AddressClickListener implements View.OnClickListener {
    final GiftsExchangeView owner;

    AddressClickListener(GiftsExchangeView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TopMenuHelper.showAddressEditor(owner.context, false);
    }
}
