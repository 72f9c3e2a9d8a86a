/*
 * Commit button handler for the gift exchange: without a login it shows the login prompt,
 * otherwise it asks the owner view to check the verify code and submit the exchange.
 */
package com.eldaNia.mobilecircle;

import android.view.View;

import com.eldaNia.Setting;
import com.eldaNia.mobilecircle.tool.CircleTool;

class ExchangeCommitClickListener implements View.OnClickListener {
    final GiftsExchangeView owner;

    ExchangeCommitClickListener(GiftsExchangeView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!Setting.isLoggedIn()) {
            CircleTool.showLogin(owner.context);
        } else {
            owner.submitExchange();
        }
    }
}
