package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerConsumeConfirmResponse;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result of the consume confirmation. The loading dialog is dismissed on every outcome, even with
 * no callback.
 */
class BActivity$2 implements Callback<ApiResponse<PartnerConsumeConfirmResponse>> {
    final BActivity activity;
    final CloudpcSdkProvider.ConsumeConfirmCallback callback;
    final Context context;

    BActivity$2(BActivity activity, CloudpcSdkProvider.ConsumeConfirmCallback callback, Context context) {
        this.activity = activity;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onFailure(Call<ApiResponse<PartnerConsumeConfirmResponse>> call, Throwable t) {
        activity.mLoadingDlg.dismiss();
        if (callback != null) {
            // A transport failure is reported as a timeout message.
            callback.onResult(false, context.getResources().getString(R.string.dl_net_timeOut));
        }
    }

    @Override
    public void onResponse(Call<ApiResponse<PartnerConsumeConfirmResponse>> call, Response<ApiResponse<PartnerConsumeConfirmResponse>> response) {
        activity.mLoadingDlg.dismiss();

        if (callback != null) {
            if (response.isSuccessful() && response.body() != null) {
                ApiResponse<PartnerConsumeConfirmResponse> body = response.body();
                // Success needs a 2xx status, a body, the success flag and data. partner_data is
                // passed on as-is, and an empty one makes ensureConnect throw.
                if (body.isSuccess() && body.getData() != null) {
                    String partnerData = body.getData().getPartner_data();
                    callback.onResult(true, partnerData);
                } else {
                    // Uses the server's message when present, otherwise a generic busy text.
                    String hint = !TextUtils.isEmpty(body.getMsg()) ? body.getMsg() : context.getResources().getString(R.string.dl_server_busy);
                    callback.onResult(false, hint);
                }
            } else {
                callback.onResult(false, context.getResources().getString(R.string.dl_server_busy));
            }
        }
    }
}
