/*
 * A window control where a logged-in user redeems a gift code, guarded by a locally generated
 * verify code that must be typed back. The commit button goes through ExchangeCommitClickListener
 * to submitExchange, which posts the code and a fingerprint to the exchange endpoint;
 * ExchangeCodeCallback handles the answer. If the server reports a missing delivery address, the
 * callback opens the address editor, and a later SUBMIT_ADDRESS event on EventBus fills in the
 * verify code and resubmits. The view registers on EventBus in its constructor and unregisters on
 * pause, and its progress field is shared with the callback.
 */
package com.eldaNia.mobilecircle;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldaNia.R;
import com.eldaNia.Setting;
import com.eldaNia.control.BaseControl;
import com.eldaNia.mobilecircle.tool.ProgressHelper;
import com.eldaNia.mobiletool.AddressCache;
import com.eldaNia.newmobiletool.DrawableUtils;
import com.mobilewindowlib.control.FontedTextView;
import com.mobilewindowlib.data.UserInfo;
import com.mobilewindowlib.mobiletool.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftsExchangeView extends BaseControl{

    Context context;
    /**
     * Shared with ExchangeCodeCallback, which creates, shows, dismisses and clears it.
     */
    ProgressHelper progress;
    private AbsoluteLayout.LayoutParams layoutParams;
    private View rootView;
    private RelativeLayout giftsCodeLayout;
    private TextView giftsCodeTv;
    private EditText giftsCodeEdit;
    private RelativeLayout rememberLayout;
    private TextView rememberTipsTv;
    /**
     * Displays the generated verify code that the user must copy into rememberEdit.
     */
    private TextView rememberTv;
    private EditText rememberEdit;
    private Button commitBtn;
    private TextView tips1Tv;
    private TextView tips2Tv;
    private FontedTextView addressTv;

    public GiftsExchangeView(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.context = context;
        this.layoutParams = layoutParams;
        // Pairs with the unregister in onPause; after a pause this view no longer receives
        // SUBMIT_ADDRESS.
        EventBus.getDefault().register(this);
        setLayoutParams(layoutParams);
        initViews();
        // Must follow initViews, which assigns commitBtn.
        bindCommit();
        updateLayout(layoutParams);
    }

    private void bindCommit() {
        commitBtn.setOnClickListener(new ExchangeCommitClickListener(this));
    }

    private void initViews() {
        // The null check makes a second call do nothing, so the layout is inflated and added once.
        if (rootView == null) {
            rootView = View.inflate(context, R.layout.view_gifts_exchange, null);
            giftsCodeLayout = (RelativeLayout) rootView.findViewById(R.id.ll_gifts_code);
            LayoutScaler.apply(giftsCodeLayout, 0, 0, 60, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});
            giftsCodeTv = (TextView) rootView.findViewById(R.id.tv_gifts_code);
            LayoutScaler.apply(giftsCodeTv, 14, 0, 0, new int[]{0, 0, 0, 0}, new int[]{15, 0, 0, 0});
            giftsCodeEdit = (EditText) rootView.findViewById(R.id.edit_gifts_code);
            LayoutScaler.apply(giftsCodeEdit, 14, 0, 0, new int[]{0, 0, 0, 0}, new int[]{10, 0, 10, 0});

            rememberLayout = (RelativeLayout) rootView.findViewById(R.id.ll_checkRemeber);
            LayoutScaler.apply(rememberLayout, 0, 0, 60, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});
            rememberTipsTv = (TextView) rootView.findViewById(R.id.tv_checkRemeber_tips);
            LayoutScaler.apply(rememberTipsTv, 14, 0, 0, new int[]{0, 0, 0, 0}, new int[]{15, 0, 0, 0});
            rememberTv = (TextView) rootView.findViewById(R.id.tv_checkRemeber);
            LayoutScaler.apply(rememberTv, 14, 0, 0, new int[]{10, 5, 10, 5}, new int[]{0, 0, 15, 0});
            rememberEdit = (EditText) rootView.findViewById(R.id.edit_checkRemeber);
            LayoutScaler.apply(rememberEdit, 14, 0, 0, new int[]{0, 0, 0, 0}, new int[]{10, 0, 10, 0});

            commitBtn = (Button) rootView.findViewById(R.id.btn_commit);
            commitBtn.setTextSize(Setting.getFontSize(18));
            DrawableUtils.setButtonBackground(commitBtn, Setting.buttonNormalColor, Setting.buttonPressedColor);
            tips1Tv = (TextView) rootView.findViewById(R.id.tv_tips1);
            LayoutScaler.apply(tips1Tv, 14, 0, 0, new int[]{0, 0, 0, 0}, new int[]{15, 30, 0, 0});
            tips2Tv = (TextView) rootView.findViewById(R.id.tv_tips2);
            LayoutScaler.apply(tips2Tv, 10, 0, 0, new int[]{0, 0, 0, 0}, new int[]{15, 10, 10, 0});

            // The first verify code is generated here; submitExchange replaces it after each
            // failed match.
            rememberTv.setText(Setting.createVerifyCode());

            // The underlined address text opens the address editor through AddressClickListener.
            addressTv = (FontedTextView) rootView.findViewById(R.id.tv_address);
            addressTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            addressTv.setOnClickListener(new AddressClickListener(this));

            addView(rootView);
        }
    }

    // Once the address has been submitted, retry the exchange with the current verify code
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(String message) {
        if ("SUBMIT_ADDRESS".equals(message)) {
            AddressCache.cachedAddress = null;
            // Copying the displayed code into the input makes the match in submitExchange pass, so
            // the retry needs no typing.
            rememberEdit.setText(rememberTv.getText().toString().trim());
            submitExchange();
        }
    }

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);
        // currentParams keeps a copy of the params, and the root view is sized to fill the control
        // at 0,0.
        currentParams = Setting.cloneParams(layoutParams);
        rootView.setLayoutParams(Setting.createLayoutParams(0, 0, layoutParams.width, layoutParams.height));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The check lets repeated pauses skip the unregister once the view is no longer
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Package-private so both ExchangeCommitClickListener and the SUBMIT_ADDRESS handler can start
     * an exchange.
     */
    final void submitExchange() {
        String code = giftsCodeEdit.getText().toString().trim();
        String verify = rememberEdit.getText().toString().trim();
        String verifyCode = rememberTv.getText().toString().trim();
        // Both sides are trimmed and compared case-sensitively: a typed ' X ' matches a shown 'X',
        // while an empty entry or any mismatch shows a toast and generates a new code to retype.
        if (!TextUtils.isEmpty(verify) && verifyCode.equals(verify)) {
            Map<String, String> params = new HashMap<>();
            // The fingerprint is computed over the user name followed directly by the gift code,
            // and is sent together with both.
            String sign = UserInfo.getFingerPrint(Setting.getUserInfo(context).UserName + code);
            params.put("UserName", Setting.getUserInfo(context).UserName);
            params.put("fingerPrint", sign);
            params.put("Code", code);
            String url = Setting.serverUrl + "api/ExchangeCode.aspx";
            Log.e("GiftsExchange", "url:" + url + "?UserName=" + Setting.getUserInfo(context).UserName
                                            + "&Code=" + code);
            // ExchangeCodeCallback handles the progress display and the server's result codes for
            // this request.
            NetworkUtils.request(context, url, params, String.class, false, new ExchangeCodeCallback(this));
        } else {
            Setting.showToast(context, context.getString(R.string.VerifyIsNeed));
            rememberTv.setText(Setting.createVerifyCode());
        }
    }

}
