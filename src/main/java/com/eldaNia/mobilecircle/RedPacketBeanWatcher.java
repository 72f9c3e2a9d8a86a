/*
 * Recomputes the total shown in beanNumText whenever the amount field changes, combining the
 * amount with the host's packet type and count.
 */
package com.eldaNia.mobilecircle;

import android.text.Editable;
import android.text.TextWatcher;

import com.eldaNia.R;

class RedPacketBeanWatcher implements TextWatcher {
    final RedPacketView host;

    RedPacketBeanWatcher(RedPacketView host) {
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
        // Empty or non-positive input shows the amount-rule toast and counts as 0 in the total.
        int beanNum = com.mobilewindowlib.mobiletool.ParseUtils.toInt(s.toString().trim());
        if (beanNum <= 0) {
            com.mobilewindowlib.mobiletool.ToastUtils.show(R.string.red_packets_rule3);
            beanNum = 0;
        }
        // Type 2 keeps its stored count of 1, while the other types reread the count from
        // numberInput so the total follows both fields.
        if (2 != this.host.packetType) {
            this.host.packetCount = com.mobilewindowlib.mobiletool.ParseUtils
                    .toInt(this.host.numberInput.getText().toString().trim());
        }
        long tempMoBi = 0;
        // Type 1 multiplies amount by count, so 5 beans and 4 packets show 20; types 2 and 3 show
        // the amount itself; any other type shows 0. The long cast keeps the product from
        // overflowing int.
        if (1 == this.host.packetType) {
            tempMoBi = (long) beanNum * this.host.packetCount;
        } else if (2 == this.host.packetType || 3 == this.host.packetType) {
            tempMoBi = beanNum;
        }
        this.host.beanNumText.setText(tempMoBi + "");
    }
}
