/*
 * ActName comes from the runtime class, so a subclass such as NewWaitActivity gets its own simple
 * name; getContext returns the activity itself.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.basemvp;

import android.app.Activity;
import android.content.Context;

public class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends Activity {
    //界面名，作为 socket 观察者的键
    protected String ActName = getClass().getSimpleName();

    public Context getContext() {
        return this;
    }
}
