/*
 * Opens the circle's windows from the top menu. show opens the homepage window of the signed-in
 * user. showAddressEditor runs a dialog that checks the address, saves it through FriendsService
 * and, on success, updates AddressCache and, when asked, posts an EventBus event. The editor needs
 * a login and opens the login window instead when there is none.
 */
package com.eldaNia.mobilecircle.topmenubar;

import android.content.Context;
import android.widget.EditText;

import com.eldaNia.R;
import com.eldaNia.Setting;
import com.eldaNia.launcher.Launcher;
import com.eldaNia.mobilecircle.FriendViewControl;
import com.eldaNia.mobilecircle.callbacks.FriendsService;
import com.eldaNia.mobilecircle.tool.CircleTool;
import com.eldaNia.mobiletool.AddressCache;
import com.mobilewindowlib.control.DialogBuilder;
import com.mobilewindowlib.mobiletool.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public final class TopMenuHelper {

    private TopMenuHelper() {
    }

    /** Opens the circle's top menu at tab index; tab 0, the only one, is the user's homepage. */
    public static void show(Context context, int index) {
        Launcher launcher = Launcher.getInstance(context);
        // The homepage shown belongs to the user name in Setting's stored user info.
        launcher.openWindow(new FriendViewControl(launcher, Setting.getUserInfo(context).UserName, launcher.getWindowParams()),
                "FriendView", launcher.getString(R.string.personal_homepage), "");
    }

    /**
     * The delivery-address editor. Saving stores the address on the server; with submit, a
     * "SUBMIT_ADDRESS" event then asks the exchange that needed it to be sent again.
     */
    public static void showAddressEditor(final Context context, final boolean submit) {
        // Saving needs a user name, so a logged-out user is sent to the login window and no dialog
        // opens.
        if (!Setting.isLoggedIn()) {
            CircleTool.showLogin(context);
            return;
        }
        final EditText input = new EditText(context);
        input.setHint(R.string.address_hint);
        // Prefills the field with the address last cached in the static
        // AddressCache.cachedAddress.
        input.setText(AddressCache.cachedAddress);
        DialogBuilder dialog = new DialogBuilder(context).setAlertTitle(context.getString(R.string.address_title));
        dialog.setAlertView(input);
        dialog.setPositiveButton(context.getString(R.string.confirm), (d, which) -> {
            // The text is trimmed, so whitespace alone counts as empty and is refused with a toast
            // without sending any request.
            final String address = input.getText().toString().trim();
            if (address.isEmpty()) {
                ToastUtils.show(R.string.address_is_null);
                return;
            }
            FriendsService.saveAddress(context, Setting.getUserInfo(context).UserName, address,
                    new FriendsService.Listener() {
                        @Override
                        public void onSuccess(Object code) {
                            // A code of 1 means saved; any other code shows the not-saved toast
                            // and leaves the cache unchanged.
                            ToastUtils.show((Integer) code == 1 ? R.string.address_saved : R.string.address_not_saved);
                            if ((Integer) code == 1) {
                                AddressCache.cachedAddress = address;
                                // The event is posted only after a confirmed save, so the exchange
                                // that waits for it resends with the new address on record.
                                if (submit) {
                                    EventBus.getDefault().post("SUBMIT_ADDRESS");
                                }
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            // A failed request only shows a toast; the cache and the event are
                            // left untouched.
                            ToastUtils.show(R.string.net_error);
                        }
                    });
        });
        dialog.show();
    }
}
