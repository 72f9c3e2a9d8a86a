package com.eldaNia.mobilecircle.topmenubar;

import android.content.Context;
import android.widget.EditText;

import com.eldaNia.R;
import com.eldaNia.Setting;
import com.eldaNia.launcher.Launcher;
import com.eldaNia.mobilecircle.FriendViewControl;
import com.eldaNia.mobilecircle.entity.Common;
import com.eldaNia.mobilecircle.tool.CircleTool;
import com.eldaNia.mobiletool.AddressCache;
import com.mobilewindowlib.control.DialogBuilder;
import com.mobilewindowlib.mobiletool.NetworkUtils;
import com.mobilewindowlib.mobiletool.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public final class TopMenuHelper {

    private TopMenuHelper() {
    }

    /** Opens the circle's top menu at tab index; tab 0, the only one, is the user's homepage. */
    public static void show(Context context, int index) {
        Launcher launcher = Launcher.getInstance(context);
        launcher.openWindow(new FriendViewControl(launcher, Setting.getUserInfo(context).UserName, launcher.getWindowParams()),
                "FriendView", launcher.getString(R.string.personal_homepage), "");
    }

    /**
     * The delivery-address editor. Saving stores the address on the server; with submit, a
     * "SUBMIT_ADDRESS" event then asks the exchange that needed it to be sent again.
     */
    public static void showAddressEditor(final Context context, final boolean submit) {
        if (!Setting.isLoggedIn()) {
            CircleTool.showLogin(context);
            return;
        }
        final EditText input = new EditText(context);
        input.setHint(R.string.address_hint);
        input.setText(AddressCache.cachedAddress);
        DialogBuilder dialog = new DialogBuilder(context).setAlertTitle(context.getString(R.string.address_title));
        dialog.setAlertView(input);
        dialog.setPositiveButton(context.getString(R.string.confirm), (d, which) -> {
            final String address = input.getText().toString().trim();
            if (address.isEmpty()) {
                ToastUtils.show(R.string.address_is_null);
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("UserName", Setting.getUserInfo(context).UserName);
            params.put("Address", address);
            NetworkUtils.request(context, Setting.serverUrl + "api/SaveAddress.aspx", params, Common.class, true,
                    new NetworkUtils.RequestCallback<Common>() {
                        @Override
                        public void onStart(String url) {
                        }

                        @Override
                        public void onSuccess(Common result, String url) {
                            ToastUtils.show(result.getMessage());
                            if (result.getSuccess() == 1) {
                                AddressCache.cachedAddress = address;
                                if (submit) {
                                    EventBus.getDefault().post("SUBMIT_ADDRESS");
                                }
                            }
                        }

                        @Override
                        public void onFailure(NetworkUtils.NetworkFialEnum type, String message, String url) {
                            ToastUtils.show(R.string.net_error);
                        }
                    });
        });
        dialog.show();
    }
}
