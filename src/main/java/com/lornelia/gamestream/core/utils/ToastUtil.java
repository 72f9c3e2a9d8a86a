/*
 * Shows a toast through one shared instance, always passing the application context from
 * BaseApplication.
 */
package com.lornelia.gamestream.core.utils;

import com.mobilewindowlib.mobiletool.Setting;
import com.welnotix.android.framework.base.BaseApplication;

public class ToastUtil {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final ToastUtil instance = new ToastUtil();

    public static ToastUtil getInstance() {
        return instance;
    }

    /** 不经桌面时 Setting.context 为空 */
    public void show(String msg) {
        Setting.showToast(BaseApplication.getApplication(), msg);
    }
}
