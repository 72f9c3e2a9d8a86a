/*
 * Handles the server's answer to a gift-code exchange request started by
 * GiftsExchangeView.submitExchange. onStart creates the owner's shared ProgressHelper if needed
 * and shows it. onCancel dismisses it and clears the field, so the next request builds a fresh
 * one. onSuccess parses the JSON into Common and branches on its success code. It then calls
 * updateState(3) whenever a launcher instance exists.
 */
package com.eldaNia.mobilecircle;

import com.eldaNia.R;
import com.eldaNia.launcher.Launcher;
import com.eldaNia.mobilecircle.entity.Common;
import com.eldaNia.mobilecircle.tool.ProgressHelper;
import com.eldaNia.newmobiletool.DrawableUtils;
import com.mobilewindowlib.control.DialogBuilder;
import com.mobilewindowlib.mobiletool.NetworkUtils;
import com.mobilewindowlib.mobiletool.ToastUtils;

class ExchangeCodeCallback implements NetworkUtils.RequestCallback<String> {
    final GiftsExchangeView owner;

    ExchangeCodeCallback(GiftsExchangeView owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(String message) {
        // The helper lives on the owner, so this callback's onCancel can reach the same instance
        // that onStart showed.
        if (owner.progress == null) {
            owner.progress = new ProgressHelper();
        }
        owner.progress.show(owner.context, true);
    }

    @Override
    public void onSuccess(String result, String message) {
        // A null parse result skips all three branches but still reaches the launcher state update
        // below.
        Common common = DrawableUtils.parseJson(Common.class, result);
        if (common != null) {
            // 0: failed, 1: exchanged, 2: delivery address missing
            if (common.getSuccess() == 0) {
                ToastUtils.show(common.getMessage());
            } else if (common.getSuccess() == 1) {
                new DialogBuilder(owner.context).setAlertTitle(owner.context.getString(R.string.Tips)).setAlertMessage(common.getMessage())
                        .setPositiveButton(owner.context.getString(R.string.confirm), new DialogCancelListener(this)).show();
            } else if (common.getSuccess() == 2) {
                ToastUtils.show(owner.getResources().getString(R.string.address_is_null));
                // The address editor opens 600 ms after the toast, posted on the launcher's
                // handler; with no handler only the toast is shown.
                if (Launcher.getInstance(owner.context).getHandler() != null) {
                    Launcher.getInstance(owner.context).getHandler().postDelayed(new ShowAddressEditorRunnable(this), 600);
                }
            }
        }
        if (Launcher.getInstance(owner.context) != null)
            Launcher.getInstance(owner.context).updateState(3);
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum networkFialEnum, String message, String object) {
        // Shows the same network-error toast whatever the failure kind or message.
        ToastUtils.show(R.string.net_error);
    }

    @Override
    public void onCancel(String message) {
        if (owner.progress != null) {
            owner.progress.dismiss();
            owner.progress = null;
        }
    }
}
