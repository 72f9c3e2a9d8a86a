/*
 * Opens the coin-getting screen through CoinHelper when the host's need-coins text is clicked.
 */
package com.eldaNia.mobilecircle;

import android.view.View;

import com.eldaNia.newmobiletool.CoinHelper;

class RedPacketRulesClickListener implements View.OnClickListener {
    final RedPacketView host;

    RedPacketRulesClickListener(RedPacketView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        CoinHelper.showGetCoins(host.context);
    }
}
