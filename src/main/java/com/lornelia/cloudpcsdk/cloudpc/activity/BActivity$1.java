package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.text.TextUtils;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.lornelia.cloudpcsdk.cloudpc.websocket.DataBean;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.LoadingDialog;

/**
 * Buttons of the queue-success dialog. Index 2 confirms and connects, 3 marks the countdown
 * timeout, and 1 backs out. The WaitSucc is read back from the dialog, so a null one does nothing.
 */
class BActivity$1 implements HintDialog.OnHintBtnClickListener {
    final BActivity activity;

    BActivity$1(BActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHintBtnClicked(int index) {
        DataBean.WaitSucc waitSucc = (DataBean.WaitSucc) activity.mWaitSucDlg.getData();
        if (waitSucc != null) {
            if (index == 2) {
                // 联网验证
                if (activity.mLoadingDlg == null) {
                    activity.mLoadingDlg = new LoadingDialog(activity);
                }
                // checkAccountBlance shows the same dialog again; it stays up until BActivity$2
                // dismisses it.
                activity.mLoadingDlg.show();
                activity.checkAccountBlance(activity, waitSucc, new CloudpcSdkProvider.ConsumeConfirmCallback() {
                    @Override
                    public void onResult(boolean ok, String msg) {
                        if (ok) {
                            // On success, msg carries partner_data, not a message.
                            activity.ensureConnect(waitSucc, msg);
                        } else {//余额不足或账户异常
                            HintDialog hintDialog = new HintDialog(activity);
                            if (TextUtils.isEmpty(msg)) {
                                hintDialog.setContent(activity.getString(R.string.dl_serverInfo_err));
                            } else {
                                hintDialog.setContent(msg);
                            }
                            hintDialog.setOnHintBtnClickListener(new HintDialog.OnHintBtnClickListener() {
                                @Override
                                public void onHintBtnClicked(int index) {
                                    // Only index 2 on the failure dialog leads to recharging;
                                    // other buttons just leave it.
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
                // From the time-slot view, "back" clears the flag and redraws the normal view. It
                // keeps the current countdown so the timer does not restart.
                if (waitSucc.getTime_slot_in() == 1) {//底部显示分时,返回上级
                    //关闭分时显示,去显示上级的
                    waitSucc.setTime_slot_in(0);
                    activity.showWaitSuccDialg(waitSucc, activity.mWaitSucDlg.getCountdown());
                } else {
                    // The server is released before leaving, and the wait screen is closed.
                    activity.cancelServer(waitSucc.getResourceid());
                    if (activity instanceof NewWaitActivity) {
                        activity.finish();
                    }
                }
            }
        }
    }
}
