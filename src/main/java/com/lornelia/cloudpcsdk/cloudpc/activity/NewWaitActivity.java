/*
 * onCreate fills the product header, keeps the order line in mOrderTv and asks the shared wrapper
 * for a socket whose URL carries the saved user phone number and the product code. setQueueOrder
 * and onWaitSuccess both rewrite that order line, so they must run on the main thread after
 * onCreate. The socket returned by connect is kept so onDestroy can close it.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lornelia.base.communication.websocket.WebSocketClientWrapper;
import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiFactory;
import com.lornelia.cloudpcsdk.cloudpc.utils.PrefUtils;
import com.lornelia.cloudpcsdk.sunmoonlib.basemvp.BasePresenter;
import com.lornelia.cloudpcsdk.sunmoonlib.basemvp.BaseView;

import okhttp3.HttpUrl;
import okhttp3.WebSocket;

/**
 * 排队等待界面：显示产品和排队序号，创建时连上排队 socket，销毁时关掉
 */
public class NewWaitActivity extends BActivity<BaseView, BasePresenter<BaseView>> {
    public static final String PRODUCT_CODE = "productCode";
    TextView mOrderTv;
    private WebSocket mSocket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_activity_new_wait);
        String productCode = getIntent().getStringExtra(PRODUCT_CODE);
        // PrefUtils picks getString because the default is a String; with nothing stored, the
        // dl_service text names the product.
        String productName = (String) PrefUtils.get(this, "Wait_ProductName", getString(R.string.dl_service));
        ((TextView) findViewById(R.id.dl_wait_product)).setText(getString(R.string.dl_wait_product, productName, productCode));
        mOrderTv = findViewById(R.id.dl_wait_order);
        // HttpUrl.get throws IllegalArgumentException when socketUrl is not an http or https URL;
        // the builder percent-encodes both query values before the URL is turned back into text.
        mSocket = WebSocketClientWrapper.getInstance().connect(HttpUrl.get(ApiFactory.socketUrl).newBuilder()
                .addQueryParameter("uname", (String) PrefUtils.get(this, "UserPhoneNum", ""))
                .addQueryParameter("productcode", productCode).build().toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This closes the socket that connect returned here; closing an OkHttp socket that is
        // already closed returns false rather than throwing.
        mSocket.close(1000, null);
    }

    public void setQueueOrder(int order) {
        mOrderTv.setText(getString(R.string.dl_queue_order, order));
    }

    public void onWaitSuccess() {
        mOrderTv.setText(R.string.dl_queue_ready);
    }
}
