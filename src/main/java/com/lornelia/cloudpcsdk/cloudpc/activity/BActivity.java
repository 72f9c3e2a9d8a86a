/*
 * Base activity for the cloud PC waiting screens. It styles the status bar and screen transitions,
 * listens for websocket pushes while in the foreground, and runs the queue-success flow. A push
 * reaches refresh and then doReceiveMsg, which either passes the queue order to NewWaitActivity or
 * opens the wait-success dialog. That dialog's WaitSuccBtnListener calls checkAccountBlance, whose
 * ConsumeConfirmResultCallback hands partner data on to ensureConnect. mWaitSucDlg and mLoadingDlg
 * are created lazily, reused and shared with the nested static listeners, and most error outcomes
 * finish the screen only when it is a NewWaitActivity.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.lornelia.base.communication.websocket.WebSocketClientWrapper;
import com.lornelia.base.db.SPController;
import com.lornelia.base.io.data.BackgroundDataObserver;
import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerConsumeConfirmResponse;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiFactory;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;
import com.lornelia.cloudpcsdk.cloudpc.utils.ParamsUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.PrefUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.SignUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.SdkInfoHelper;
import com.lornelia.cloudpcsdk.cloudpc.websocket.DataBean;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.LoadingDialog;
import com.lornelia.cloudpcsdk.sunmoonlib.utils.DebugFlags;
import com.lornelia.cloudpcsdk.sunmoonlib.utils.DimenRes;
import com.lornelia.cloudpcsdk.sunmoonlib.utils.StatusBarUtils;
import com.lornelia.cloudpcsdk.sunmoonlib.basemvp.BaseActivity;
import com.lornelia.cloudpcsdk.sunmoonlib.basemvp.BasePresenter;
import com.lornelia.cloudpcsdk.sunmoonlib.basemvp.BaseView;
import com.lornelia.gamestream.core.tools.OSTools;
import com.lornelia.gamestream.core.utils.SystemBarHelper;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements BackgroundDataObserver so the websocket stub can deliver messages through refresh and
 * preRefresh once onResume has registered it.
 */
public class BActivity<V extends BaseView, P extends BasePresenter<V>> extends BaseActivity<V, P> implements BackgroundDataObserver {
    /**
     * One reused dialog. WaitSuccBtnListener reads the push back through getData, so setData must
     * run before show.
     */
    HintDialog mWaitSucDlg;
    /**
     * Created by whichever comes first, checkAccountBlance or WaitSuccBtnListener, and dismissed
     * by the network callbacks of the consume-confirm and ensure-use requests.
     */
    LoadingDialog mLoadingDlg;
    int mGetServerInfoErrCount;//获取服务器信息连续失败的次数

    /**
     * Set to true only by fitStatusBarColor, on MIUI 6 or later or on API 23 and above. While it
     * is false, both setContentView overloads apply a fallback status bar color.
     */
    private boolean mIsFitStatusBar;//是否已适配了状态栏

    /**
     * Always clears the decor view's semi-transparent color first. It then picks dark icons
     * through the MIUI helper or the API 23 light-status-bar flags; on older non-MIUI systems no
     * flag is set.
     */
    private void fitStatusBarColor() {
        changeStatusColor();

        if (OSTools.isMIUI6Later()) {
            SystemBarHelper.setStatusBarDarkModeForMIUI6(getWindow(), true);
            mIsFitStatusBar = true;
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //取消透明状态栏，使用浅色状态栏（深色图标）
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The layout extends beneath the status bar while the system draws its icons dark.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            mIsFitStatusBar = true;
        }
    }

    /**
     * Uses reflection on a hidden DecorView field, only on API 24 and above. Any failure, such as
     * a missing class, a missing field or denied access, is swallowed and the system default
     * stays.
     */
    private void changeStatusColor() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Class decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                //获取Field对象
                Field filedDecorView = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                //可访问
                filedDecorView.setAccessible(true);
                // Writes to this window's own decor view instance, so the change applies to this
                // activity only.
                filedDecorView.setInt(getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs once per creation, after the base class setup.
        fitStatusBarColor();
    }

    @Override
    public void startActivity(Intent intent) {
        // overridePendingTransition only affects the transition when it is called right after
        // startActivity, so the animation follows the super call.
        super.startActivity(intent);

        // Every activity started through this method gets the slide-in animation.
        startAnim();
    }

    @Override
    public void finish() {
        // The exit animation has to follow super.finish for the same reason as in startActivity.
        super.finish();

        exitAnim();
    }

    public void startAnim() {
        // The new screen slides in from the right while the current one holds still.
        overridePendingTransition(com.lornelia.gamestream.core.R.anim.dl_slide_right_hold_enter, com.lornelia.gamestream.core.R.anim.dl_anim_hold);
    }

    public void exitAnim() {
        // Reverse of startAnim: the closing screen slides out while the one underneath holds.
        overridePendingTransition(com.lornelia.gamestream.core.R.anim.dl_anim_hold, com.lornelia.gamestream.core.R.anim.dl_slide_right_hold_exit);
    }

    @Override
    protected void onPause() {
        // The observer is removed on pause and added on resume, keyed by ActName, so only the
        // foreground activity gets pushes. If the stub does not exist yet, the step is skipped and
        // the next onResume tries again.
        super.onPause();

        if (WebSocketClientWrapper.getInstance().getWebSocketHandleStub() != null)
            WebSocketClientWrapper.getInstance().getWebSocketHandleStub().removeObserver(ActName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (WebSocketClientWrapper.getInstance().getWebSocketHandleStub() != null)
            WebSocketClientWrapper.getInstance().getWebSocketHandleStub().addObserver(ActName, this, -1);
    }

    @Override
    public void refresh(int messId, HashMap<String, Object> paramsMap) {
        // Only messId 2 is handled; every other id is ignored.
        switch (messId) {
            case 2://socket接收信息
                doReceiveMsg(paramsMap);
                break;
        }
    }

    @Override
    public void preRefresh(int messId) {

    }

    /**
     * Walks every key, so one map can carry both a queue order and a queue-success push. A value
     * of another type under these keys would throw a ClassCastException here.
     */
    public void doReceiveMsg(HashMap<String, Object> paramsMap) {
        if (paramsMap != null) {
            for (String key : paramsMap.keySet()) {
                if ("queueing_order".equals(key)) {//序号排名信息
                    DataBean dataBean = (DataBean) paramsMap.get("queueing_order");
                    if (dataBean != null && dataBean.getData() != null) {
                        if (DebugFlags.isDebug()) {
                            // Debug builds also show the raw queue order as a toast.
                            Toast.makeText(this, "" + ((DataBean.UserNum) dataBean.getData()).getOrder(), Toast.LENGTH_SHORT).show();
                        }
                        // Only NewWaitActivity consumes the order; other subclasses drop it.
                        if (this instanceof NewWaitActivity) {
                            ((NewWaitActivity) this).setQueueOrder(((DataBean.UserNum) dataBean.getData()).getOrder());
                        }
                    }
                } else if ("push_single_queueing".equals(key)) {//推送单列排队
                    DataBean dataBean = (DataBean) paramsMap.get("push_single_queueing");
                    if (dataBean != null && dataBean.getData() != null) {
                        // Pushed queue successes always start with a 60 countdown.
                        showWaitSuccDialg((DataBean.WaitSucc) dataBean.getData(), 60);
                    }

                }
            }
        }
    }

    /**
     * 获取 {@link DimenRes#dimens} 中下标为 id 的 dimen 像素值
     *
     * @param id DimenRes.dimens 中的下标
     */
    public int px(int id) {
        // The id indexes DimenRes.dimens; an id outside the array throws
        // ArrayIndexOutOfBoundsException.
        return getContext().getResources().getDimensionPixelSize(DimenRes.dimens[id]);
    }

    public void showTimeOutDialg(String productCode) {
        // A new dialog is built on each call. Its listener keeps productCode so a retry can reopen
        // ServiceInfoActivity for the same product.
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setContent(getString(R.string.dl_wait_user_notClick_timeout));
        hintDialog.setOnHintBtnClickListener(new TimeOutBtnListener(this, productCode));
        hintDialog.show();
    }

    public void cancelServer(String resouceid) {
        // Fire-and-forget: both callbacks are empty, so neither success nor failure reaches the
        // user.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("resourceid", resouceid);
        // auth is computed after every other parameter is in the map and added last, so the
        // signature covers all parameters except itself. The other requests in this class follow
        // the same order.
        paramsMap.put("auth", SignUtils.sign(ParamsUtils.toSignString(paramsMap)));
        ApiFactory.getApi().cancelServer(paramsMap).enqueue(new Callback<ApiResponse<String>>() {
            @Override
            public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {

            }

            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {

            }
        });
    }

    /**
     * 弹出排队成功的提示框
     *
     * @param waitSucc
     */
    public void showWaitSuccDialg(DataBean.WaitSucc waitSucc, int countdown) {
        // Any exception inside, such as bad mould JSON or a non-numeric price, is caught below. A
        // NewWaitActivity then closes.
        try {
            // onWaitSuccess runs on every push, even when the dialog is already showing and the
            // push is otherwise ignored.
            if (this instanceof NewWaitActivity) {
                ((NewWaitActivity) this).onWaitSuccess();
            }
            if (mWaitSucDlg == null) {
                mWaitSucDlg = new HintDialog(this);
            }
            // While the dialog is showing, a later push changes neither its data nor its content
            // nor its countdown.
            if (!mWaitSucDlg.isShowing()) {
                mWaitSucDlg.setData(waitSucc);
                // An empty txt skips template handling; the content is then built from the stored
                // product name.
                if (!TextUtils.isEmpty(waitSucc.getTxt())) {//表示有排队模板
                    Gson g = new Gson();
                    DataBean.mould_data data = null;
                    String mould = "";
                    String mouldData = waitSucc.getMould_data();
                    if (!TextUtils.isEmpty(mouldData)) {
                        // When mouldData is empty, data stays null and mould stays empty. The
                        // time-slot template branch is then never taken, so data is not
                        // dereferenced there.
                        data = g.fromJson(mouldData, DataBean.mould_data.class);
                        mould = data.getMould();
                    }
                    // In time-slot mode "timeslot_mould" fills its template; any other template,
                    // or none, shows the time-slot text.
                    if (waitSucc.getTime_slot_in() == 1) { //表示为分时计费
                        if (mould.equals("timeslot_mould")) {
                            DataBean.mould_data.TimeSlotDataBean time_slot_data = data.getTime_slot_data();
                            String end_time_str = time_slot_data.getEnd_time();//结束时间
                            String start_time_str = time_slot_data.getStart_time();//开始时间
                            String price_str = time_slot_data.getPrice();//单价
                            // The price is trimmed and parsed as an int, so " 12 " becomes 12. A
                            // blank template result falls back to the time-slot text.
                            String template = CloudpcSdkProvider.getTimeSlotDataTemplate(getContext(), start_time_str, end_time_str, Integer.parseInt(price_str.trim()));
                            if (!TextUtils.isEmpty(template)) {
                                mWaitSucDlg.setContent(template);
                            } else {
                                mWaitSucDlg.setContent(waitSucc.getTime_slot_txt());
                            }
                        } else {
                            mWaitSucDlg.setContent(waitSucc.getTime_slot_txt());
                        }
                    } else {
                        // Example: notvip_price "30" and vip_price "20" give getTemplate(this,
                        // mould, 30, 20). If either price is empty, the plain txt is shown
                        // instead.
                        String txt = "";
                        //没有模板数据时直接使用文本
                        if (TextUtils.isEmpty(mouldData)) {
                            txt = waitSucc.getTxt();
                        } else {
                            String notvip_price = data.getNotvip_price();
                            String vip_price = data.getVip_price();
                            if (!TextUtils.isEmpty(notvip_price) && !TextUtils.isEmpty(vip_price)) {
                                txt = CloudpcSdkProvider.getTemplate(this, mould, Integer.parseInt(notvip_price.trim()), Integer.parseInt(vip_price.trim()));
                            } else {
                                txt = waitSucc.getTxt();
                            }
                        }
                        mWaitSucDlg.setContent(txt);
                    }
                } else {
                    // Falls back to the dl_service string when no product name was saved.
                    String product_name = (String) PrefUtils.get(this, "Wait_ProductName", getString(R.string.dl_service));
                    mWaitSucDlg.setContent(String.format(getString(R.string.dl_waiting_have_resource), product_name));
                }
                // WaitSuccBtnListener reads the countdown back through getCountdown when index 1
                // switches out of time-slot view.
                mWaitSucDlg.setCountdownEnabled(true);
                mWaitSucDlg.setCountdown(countdown);//设置超时时间
                // A fresh listener is set on each show; it reads the push from the dialog rather
                // than holding it.
                mWaitSucDlg.setOnHintBtnClickListener(new WaitSuccBtnListener(this));

                mWaitSucDlg.show();
            }
        } catch (Exception e) {
            if (this instanceof NewWaitActivity) {
                finish();
            }
        }
    }

    /**
     * 计费扣时确认
     *
     * @param activity
     */
    final void checkAccountBlance(Context activity, DataBean.WaitSucc waitSucc, CloudpcSdkProvider.ConsumeConfirmCallback callback) {
        // The loading dialog is created lazily here. ensureConnect and ConsumeConfirmResultCallback
        // dismiss it, so this call must come first.
        if (mLoadingDlg == null) {
            mLoadingDlg = new LoadingDialog(this);
        }
        mLoadingDlg.show();
        // The request carries the SDK account and token from stored preferences plus the channel
        // code.
        Map<String, String> orderParams = new HashMap<>();
        orderParams.put("account", SPController.getInstance().getString("key_sdk_uid", ""));
        orderParams.put("token", SdkInfoHelper.getToken(activity));
        orderParams.put("channel_code", "" + SdkInfoHelper.getChannelCode(activity));
        String sign_token = SPController.getInstance().getString("key_sdk_token", "");
        // handshake is "1" and sign_token is sent only when a stored SDK token exists; otherwise
        // handshake is "0".
        if (!TextUtils.isEmpty(sign_token)) {
            orderParams.put("handshake", "1");
            orderParams.put("sign_token", sign_token);
        } else {
            orderParams.put("handshake", "0");
        }
        // product_code and product_vip are sent only when non-empty; time_slot_in is always sent.
        if (!TextUtils.isEmpty(waitSucc.getProductcode())) {
            orderParams.put("product_code", waitSucc.getProductcode());
        }
        if (!TextUtils.isEmpty(waitSucc.getProduct_vip())) {
            orderParams.put("product_vip", waitSucc.getProduct_vip());
        }
        orderParams.put("time_slot_in", waitSucc.getTime_slot_in() + "");

        orderParams.put("auth", SignUtils.sign(ParamsUtils.toSignString(orderParams)));
        // The context is passed along so the callback can resolve its fallback message strings.
        ApiFactory.getPartnerApi().partnerConsumeConfirmApi(orderParams).enqueue(new ConsumeConfirmResultCallback(this, callback, activity));
    }

    /**
     * 排队成功，使用该服务器
     *
     * @param waitSucc
     */
    final void ensureConnect(DataBean.WaitSucc waitSucc, String partnerData) {
        // Precondition: mLoadingDlg must already exist, because both callbacks dismiss it. The
        // confirm path through checkAccountBlance ensures this.
        Map<String, String> paramsMap = new HashMap<>();
        // An unsaved phone number is sent as an empty uname.
        String userName = (String) PrefUtils.get(this, "UserPhoneNum", "");
        paramsMap.put("uname", userName);
        paramsMap.put("pcode", waitSucc.getPcode());
        paramsMap.put("productcode", waitSucc.getProductcode());
        paramsMap.put("resourceid", waitSucc.getResourceid());
        paramsMap.put("product_vip", waitSucc.getProduct_vip());
        paramsMap.put("login_name", waitSucc.getLogin_name());
        paramsMap.put("time_slot_in", waitSucc.getTime_slot_in() + "");
        //必填字段
        if (TextUtils.isEmpty(partnerData)) {
            // Thrown synchronously before any request is made. In the WaitSuccBtnListener flow it
            // escapes from inside the consume-confirm onResult.
            throw new NullPointerException("partner_data is null");
        } else {
            paramsMap.put("partner_data", partnerData);
        }
        paramsMap.put("auth", SignUtils.sign(ParamsUtils.toSignString(paramsMap)));
        ApiFactory.getApi().ensureUse(paramsMap).enqueue(new Callback<ApiResponse<String>>() {
            @Override
            public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                mLoadingDlg.dismiss();
                // Shows the error dialog for an HTTP error, an empty body or a body that reports
                // failure; a success adds nothing further here.
                if (!response.isSuccessful() || response.body() == null || !response.body().isSuccess()) {
                    showServerErrDlg();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                mLoadingDlg.dismiss();
                // Unlike onResponse, a network failure shows the error dialog only on
                // NewWaitActivity.
                if (BActivity.this instanceof NewWaitActivity) {
                    showServerErrDlg();
                }
            }
        });
    }

    /**
     * Every button on this dialog finishes the wait screen (see ServerErrBtnListener).
     */
    final void showServerErrDlg() {
        // A new dialog is built for each error, with cancel and OK buttons.
        HintDialog serverErrDlg = new HintDialog(this);
        serverErrDlg.setBtnText(getString(R.string.dl_cancel), getString(R.string.dl_ok));
        serverErrDlg.setContent(getString(R.string.dl_serverInfo_err));
        serverErrDlg.setOnHintBtnClickListener(new ServerErrBtnListener(this));
        serverErrDlg.show();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Runs after the content is attached and only when fitStatusBarColor set no flags, so the
        // fixed color never overrides them.
        super.setContentView(layoutResID);
        if (!mIsFitStatusBar) {
            StatusBarUtils.setColor(this, Color.parseColor("#bbbbbb"));
        }
    }

    @Override
    public void setContentView(View view) {
        // Same fallback as the layout-id overload, for content given as a view.
        super.setContentView(view);
        if (!mIsFitStatusBar) {
            StatusBarUtils.setColor(this, Color.parseColor("#bbbbbb"));
        }
    }

    /**
     * Static class that keeps a strong reference to the activity and reaches its package-private
     * dialogs and methods through it.
     */
    static class WaitSuccBtnListener implements HintDialog.OnHintBtnClickListener {
        final BActivity activity;

        WaitSuccBtnListener(BActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onHintBtnClicked(int index) {
            // This is the push that showWaitSuccDialg stored with setData. When it is null, no
            // button does anything.
            DataBean.WaitSucc waitSucc = (DataBean.WaitSucc) activity.mWaitSucDlg.getData();
            if (waitSucc != null) {
                if (index == 2) {
                    // 联网验证
                    if (activity.mLoadingDlg == null) {
                        activity.mLoadingDlg = new LoadingDialog(activity);
                    }
                    // checkAccountBlance shows the same dialog again; it stays up until
                    // ConsumeConfirmResultCallback dismisses it.
                    activity.mLoadingDlg.show();
                    // The chain is: a consume confirm, then on ok == true ensureConnect with msg
                    // as partner data; otherwise msg is shown as a hint.
                    activity.checkAccountBlance(activity, waitSucc, new CloudpcSdkProvider.ConsumeConfirmCallback() {
                        @Override
                        public void onResult(boolean ok, String msg) {
                            if (ok) {
                                // msg carries partner_data here. If it is empty, ensureConnect
                                // throws before sending.
                                activity.ensureConnect(waitSucc, msg);
                            } else {//余额不足或账户异常
                                HintDialog hintDialog = new HintDialog(activity);
                                if (TextUtils.isEmpty(msg)) {
                                    // A failure without a message falls back to the generic server
                                    // error text.
                                    hintDialog.setContent(activity.getString(R.string.dl_serverInfo_err));
                                } else {
                                    hintDialog.setContent(msg);
                                }
                                hintDialog.setOnHintBtnClickListener(new HintDialog.OnHintBtnClickListener() {
                                    @Override
                                    public void onHintBtnClicked(int index) {
                                        // Only index 2 leads to ToCharge; any other button just
                                        // leaves the hint.
                                        if (index == 2)
                                            ToCharge.getInstance().goCharg(activity);
                                    }
                                });
                                hintDialog.show();
                            }
                        }
                    });
                } else if (index == 3) {// 不操作 提示超时框
                    activity.showTimeOutDialg(waitSucc.getProductcode());
                } else if (index == 1) {
                    // With time slot on, index 1 sets time_slot_in to 0 and builds the dialog
                    // again, so the content takes the non-time-slot branch. The remaining
                    // countdown is reused instead of restarting at 60.
                    if (waitSucc.getTime_slot_in() == 1) {//底部显示分时,返回上级
                        //关闭分时显示,去显示上级的
                        waitSucc.setTime_slot_in(0);
                        activity.showWaitSuccDialg(waitSucc, activity.mWaitSucDlg.getCountdown());
                    } else {
                        // Without time slot, index 1 releases the resource on the server, then
                        // closes a NewWaitActivity.
                        activity.cancelServer(waitSucc.getResourceid());
                        if (activity instanceof NewWaitActivity) {
                            activity.finish();
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns the Retrofit outcome into onResult(ok, msg). Success with data gives (true,
     * partner_data); an API failure gives (false, server message or "busy"); an HTTP error or
     * empty body gives (false, "busy"); a network failure gives (false, timeout text).
     */
    static class ConsumeConfirmResultCallback implements Callback<ApiResponse<PartnerConsumeConfirmResponse>> {
        final BActivity activity;
        final CloudpcSdkProvider.ConsumeConfirmCallback callback;
        final Context context;

        ConsumeConfirmResultCallback(BActivity activity, CloudpcSdkProvider.ConsumeConfirmCallback callback, Context context) {
            this.activity = activity;
            this.callback = callback;
            this.context = context;
        }

        @Override
        public void onFailure(Call<ApiResponse<PartnerConsumeConfirmResponse>> call, Throwable t) {
            // mLoadingDlg is not null here because checkAccountBlance creates it before queuing
            // this callback. The dialog is dismissed even when callback is null.
            activity.mLoadingDlg.dismiss();
            if (callback != null) {
                callback.onResult(false, context.getResources().getString(R.string.dl_net_timeOut));
            }
        }

        @Override
        public void onResponse(Call<ApiResponse<PartnerConsumeConfirmResponse>> call, Response<ApiResponse<PartnerConsumeConfirmResponse>> response) {
            activity.mLoadingDlg.dismiss();

            if (callback != null) {
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse<PartnerConsumeConfirmResponse> body = response.body();
                    if (body.isSuccess() && body.getData() != null) {
                        String partnerData = body.getData().getPartner_data();
                        callback.onResult(true, partnerData);
                    } else {
                        // A blank server message is replaced with the busy text, so the failure
                        // dialog never shows an empty body.
                        String hint = !TextUtils.isEmpty(body.getMsg()) ? body.getMsg() : context.getResources().getString(R.string.dl_server_busy);
                        callback.onResult(false, hint);
                    }
                } else {
                    callback.onResult(false, context.getResources().getString(R.string.dl_server_busy));
                }
            }
        }
    }

    /**
     * index 2 reopens ServiceInfoActivity for the saved product code, and index 1 closes a
     * NewWaitActivity. Any other index does nothing.
     */
    static class TimeOutBtnListener implements HintDialog.OnHintBtnClickListener {
        final BActivity activity;
        final String productCode;

        TimeOutBtnListener(BActivity activity, String productCode) {
            this.activity = activity;
            this.productCode = productCode;
        }

        @Override
        public void onHintBtnClicked(int index) {
            if (index == 2) {
                ServiceInfoActivity.startActivity(activity, productCode);//重新获取
            } else if (index == 1) {
                if (activity instanceof NewWaitActivity) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Ignores which button was pressed.
     */
    static class ServerErrBtnListener implements HintDialog.OnHintBtnClickListener {
        final BActivity activity;

        ServerErrBtnListener(BActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onHintBtnClicked(int index) {
            if (activity instanceof NewWaitActivity) {
                activity.finish();
            }
        }
    }
}
