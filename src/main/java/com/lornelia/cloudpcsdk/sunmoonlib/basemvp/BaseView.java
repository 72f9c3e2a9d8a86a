/*
 * Empty marker interface that serves as the view type bound in BaseActivity and BasePresenter.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.basemvp;

public interface BaseView {
}
