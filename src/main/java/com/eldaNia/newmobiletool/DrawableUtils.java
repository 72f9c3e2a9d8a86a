/*
 * Small UI and parsing helpers with no shared state: bounded drawables, lenient JSON parsing,
 * browser launching and pressed-state button colours.
 */
package com.eldaNia.newmobiletool;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.widget.Button;

import com.google.gson.Gson;

public class DrawableUtils {

    /** The drawable with its bounds set to width × height, ready for setCompoundDrawables. */
    public static Drawable getScaledDrawable(Context context, int resId, int width, int height) {
        // mutate gives this drawable its own state, so later changes such as alpha or tint do not
        // leak to other drawables loaded from the same resource.
        Drawable drawable = context.getResources().getDrawable(resId, null).mutate();
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    /** The object the JSON text holds, or null when it does not parse. */
    public static <T> T parseJson(Class<T> cls, String json) {
        try {
            // Any failure, such as malformed JSON or a type mismatch, is caught and becomes null;
            // Gson also gives null for null or empty text.
            return new Gson().fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /** Opens url in the browser, whatever the mode. */
    public static void openWebPage(Context context, String url, String mode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-Activity context start the browser; when no app can handle the URL,
        // startActivity throws to the caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void setButtonBackground(Button button, int normalColor, int pressedColor) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        // StateListDrawable uses the first state set that matches, and the empty set matches
        // everything, so it must stay after the pressed entry or the pressed colour never shows.
        background.addState(new int[0], new ColorDrawable(normalColor));
        button.setBackground(background);
    }
}
