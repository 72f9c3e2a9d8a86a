/*
 * Reads the product code from its intent, shows the same product header as NewWaitActivity, and on
 * the wait button starts NewWaitActivity with that code under the shared PRODUCT_CODE key.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.utils.PrefUtils;
import com.lornelia.cloudpcsdk.sunmoonlib.basemvp.BasePresenter;
import com.lornelia.cloudpcsdk.sunmoonlib.basemvp.BaseView;

/**
 * 产品信息界面，点排队进入等待界面
 */
public class ServiceInfoActivity extends BActivity<BaseView, BasePresenter<BaseView>> {

    public static void startActivity(Context context, String productCode) {
        // Callers pass an Activity context, since no FLAG_ACTIVITY_NEW_TASK is added to this
        // intent.
        context.startActivity(new Intent(context, ServiceInfoActivity.class).putExtra(NewWaitActivity.PRODUCT_CODE, productCode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_activity_service_info);
        String productCode = getIntent().getStringExtra(NewWaitActivity.PRODUCT_CODE);
        String productName = (String) PrefUtils.get(this, "Wait_ProductName", getString(R.string.dl_service));
        ((TextView) findViewById(R.id.dl_service_info_product)).setText(getString(R.string.dl_wait_product, productName, productCode));
        // The lambda captures the productCode read in onCreate and passes it on unchanged; a
        // missing extra is passed on as null.
        findViewById(R.id.dl_service_info_wait).setOnClickListener(v ->
                startActivity(new Intent(this, NewWaitActivity.class).putExtra(NewWaitActivity.PRODUCT_CODE, productCode)));
    }
}
