/*
 * Wraps AlertDialog.Builder so the icon, title, message and buttons can be set in one chain and
 * then shown.
 */
package com.mobilewindowlib.control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** 对话框: an alert dialog built in a chain. */
public class DialogBuilder {
    private final AlertDialog.Builder builder;

    public DialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public DialogBuilder setAlertIcon(int resId) {
        builder.setIcon(resId);
        return this;
    }

    public DialogBuilder setAlertTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public DialogBuilder setAlertMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /**
     * Returns void, so this and setAlertCancelable end a chain and must be called as separate
     * statements before show.
     */
    public void setAlertView(View view) {
        builder.setView(view);
    }

    public void setAlertCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
    }

    public AlertDialog show() {
        // Builds and shows a new dialog on every call, from whatever has been set so far.
        return builder.show();
    }
}
