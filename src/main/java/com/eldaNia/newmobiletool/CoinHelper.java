/*
 * Opens a GiftsExchangeView as a launcher window, with its back control enabled and titled by the
 * gifts_exchange string; when Launcher.getInstance gives null, nothing is shown.
 */
package com.eldaNia.newmobiletool;

import android.content.Context;

import com.eldaNia.R;
import com.eldaNia.launcher.Launcher;
import com.eldaNia.mobilecircle.GiftsExchangeView;

/** Ways to more coins: gift codes are exchanged for them. */
public final class CoinHelper {

    private CoinHelper() {
    }

    public static void showGetCoins(Context context) {
        Launcher launcher = Launcher.getInstance(context);
        if (launcher != null) {
            GiftsExchangeView window = new GiftsExchangeView(launcher, launcher.getWindowParams());
            window.setBackEnabled(true);
            launcher.openWindow(window, "GiftsExchange", launcher.getString(R.string.gifts_exchange), "");
        }
    }
}
