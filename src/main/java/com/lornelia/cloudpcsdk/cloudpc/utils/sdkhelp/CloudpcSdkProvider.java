/*
 * Formats string resources into the queue-success texts: a time slot with its start, end and
 * price, and a non-VIP and VIP price pair.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import android.content.Context;

import com.lornelia.cloudpcsdk.R;

/**
 * 排队成功提示的文案模板
 */
public class CloudpcSdkProvider {

    public static String getTimeSlotDataTemplate(Context context, String start, String end, int price) {
        return context.getString(R.string.dl_time_slot_template, start, end, price);
    }

    public static String getTemplate(Context context, String mould, int notvipPrice, int vipPrice) {
        // Prices are ints here and fill dl_price_template in the order non-VIP, then VIP.
        return context.getString(R.string.dl_price_template, notvipPrice, vipPrice);
    }

    /** 计费确认结果，ok 时 msg 为 partner_data */
    public interface ConsumeConfirmCallback {
        void onResult(boolean ok, String msg);
    }
}
