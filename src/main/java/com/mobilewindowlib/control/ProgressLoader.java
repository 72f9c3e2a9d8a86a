/*
 * load passes this object as the request callback. onStart shows an indeterminate progress dialog,
 * success or failure hands the handler an event, and onFinish dismisses the dialog.
 */
package com.mobilewindowlib.control;

import android.app.ProgressDialog;
import android.content.Context;

import com.mobilewindowlib.mobiletool.NetworkUtils;

/**
 * 进度加载: fetches a url under a progress dialog and fires the body to the handler as an
 * OperateEvent ("" when the request failed).
 */
public class ProgressLoader implements NetworkUtils.RequestCallback<String> {
    private final Context context;
    private final String message;
    private EventPool.OperateHandler handler;
    private ProgressDialog dialog;

    public ProgressLoader(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    /**
     * Must be set before load, since the result callbacks call it without a null check.
     */
    public void setOperateHandler(EventPool.OperateHandler handler) {
        this.handler = handler;
    }

    public void load(String url) {
        NetworkUtils.request(context, url, null, String.class, false, this);
    }

    @Override
    public void onStart(String url) {
        dialog = ProgressDialog.show(context, null, message, true);
    }

    @Override
    public void onSuccess(String body, String url) {
        handler.onOperate(new EventPool.OperateEvent(body));
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum type, String text, String url) {
        // The handler gets an empty string here, so an empty body and a failure look alike to it.
        handler.onOperate(new EventPool.OperateEvent(""));
    }

    @Override
    public void onFinish(String url) {
        // Relies on onStart having run first, since dialog is only set there.
        dialog.dismiss();
    }
}
