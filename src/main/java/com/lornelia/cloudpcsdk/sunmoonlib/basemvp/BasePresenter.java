/*
 * Empty marker interface that serves as the presenter type bound in BaseActivity.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.basemvp;

public interface BasePresenter<V extends BaseView> {
}
