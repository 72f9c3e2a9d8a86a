package com.lornelia.gamestream.core.utils;

import android.widget.Toast;

import com.welnotix.android.framework.base.BaseApplication;

public class ToastUtil {

    private static final ToastUtil instance = new ToastUtil();

    public static ToastUtil getInstance() {
        return instance;
    }

    public void show(String msg) {
        Toast.makeText(BaseApplication.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
