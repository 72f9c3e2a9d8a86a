package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.content.Context;
import android.widget.Toast;

import com.lornelia.cloudpcsdk.R;

/** Stand-in for the host app's recharge (billing) page: no payment can be made, so it answers unpaid. */
public class ToCharge {
    private static final ToCharge instance = new ToCharge();

    public static ToCharge getInstance() {
        return instance;
    }

    public void goCharg(Context context) {
        Toast.makeText(context, R.string.dl_recharge_unpaid, Toast.LENGTH_LONG).show();
    }
}
