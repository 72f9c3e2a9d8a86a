/*
 * Asks the package manager for a package's launch intent and starts it from any Context.
 */
package com.mobilewindowlib.mobiletool;

import android.content.Context;
import android.content.Intent;

public class PackageUtils {

    /** Starts the app's launch activity; false when the app is not installed. */
    public static boolean launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // The flag lets a non-Activity context, such as the application context, start the
        // activity without an exception.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
