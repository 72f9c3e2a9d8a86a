/*
 * Counterpart of the amount watcher for the packet-count field: it stores the parsed count on the
 * host and refreshes the displayed total.
 */
package com.eldaNia.mobilecircle;

import android.text.Editable;
import android.text.TextWatcher;

import com.eldaNia.R;

class RedPacketNumberWatcher implements TextWatcher {
    final RedPacketView host;

    RedPacketNumberWatcher(RedPacketView host) {
        this.host = host;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int tempBeanNum = 0;
        // The count is written to the host even when it is invalid, then reset to 0 after the
        // count-rule toast.
        this.host.packetCount = com.mobilewindowlib.mobiletool.ParseUtils.toInt(s.toString().trim());
        if (this.host.packetCount <= 0) {
            com.mobilewindowlib.mobiletool.ToastUtils.show(R.string.red_packets_rule2);
            this.host.packetCount = 0;
        }
        // A non-positive amount in beanInput counts as 0 here, and no toast is shown for it in
        // this watcher.
        int beanNum = com.mobilewindowlib.mobiletool.ParseUtils.toInt(this.host.beanInput.getText().toString().trim());
        if (beanNum > 0) {
            tempBeanNum = beanNum;
        }
        long needBean = 0;
        // Same rule as the amount watcher: type 1 shows amount times count, so 3 beans and 10
        // packets give 30; types 2 and 3 show the amount alone.
        if (1 == this.host.packetType) {
            needBean = (long) tempBeanNum * this.host.packetCount;
        } else if (2 == this.host.packetType || 3 == this.host.packetType) {
            needBean = tempBeanNum;
        }
        this.host.beanNumText.setText(needBean + "");
    }
}
