/*
 * Checks the red-packet form when the send button is pressed, then either opens recharge, shows a
 * rule toast, or asks the host to send.
 */
package com.eldaNia.mobilecircle;

import android.view.View;

import com.eldaNia.R;
import com.eldaNia.launcher.Launcher;
import com.mobilewindowcenter.Setting;

class RedPacketSendClickListener implements View.OnClickListener {
    final RedPacketView host;

    RedPacketSendClickListener(RedPacketView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        int beanNum = com.mobilewindowlib.mobiletool.ParseUtils.toInt(this.host.beanInput.getText().toString().trim());
        // Type 2 always sends a single packet, so its count is forced to 1 instead of being read
        // from the hidden count row.
        if (this.host.packetType == 2) {
            this.host.packetCount = 1;
        } else {
            this.host.packetCount = com.mobilewindowlib.mobiletool.ParseUtils
                    .toInt(this.host.numberInput.getText().toString().trim());
        }
        // Only type 1 costs amount times count; types 2 and 3 cost the amount entered. For
        // example, type 1 with 10 beans and 3 packets needs 30.
        long needBean = beanNum;
        if (this.host.packetType == 1) {
            needBean = (long) beanNum * this.host.packetCount;
        }
        // The balance is checked first; only when MoBi covers the cost do the amount and count
        // rules run. sendRedPacket then rereads the fields itself.
        if (needBean > Setting.getUserInfo(this.host.context).MoBi) {
            if (Launcher.getInstance(this.host.context) != null) {
                Launcher.getInstance(this.host.context).showRecharge();
            }
        } else {
            if (beanNum <= 0) {
                com.mobilewindowlib.mobiletool.ToastUtils.show(R.string.red_packets_rule3);
            } else if (this.host.packetCount <= 0) {
                com.mobilewindowlib.mobiletool.ToastUtils.show(R.string.red_packets_rule2);
            } else {
                this.host.sendRedPacket();
            }
        }
    }
}
