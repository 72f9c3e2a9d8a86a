package com.lornelia.cloudpcsdk.cloudpc.activity;

import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;

/**
 * Buttons of the timeout dialog. Index 2 reopens service info for the same product code, and index
 * 1 leaves the wait screen. Other indices do nothing.
 */
class BActivity$3 implements HintDialog.OnHintBtnClickListener {
    final BActivity activity;
    final String productCode;

    BActivity$3(BActivity activity, String productCode) {
        this.activity = activity;
        this.productCode = productCode;
    }

    @Override
    public void onHintBtnClicked(int index) {
        if (index == 2) {
            ServiceInfoActivity.startActivity(activity, productCode);//重新获取
        } else if (index == 1) {
            if (activity instanceof NewWaitActivity) {
                activity.finish();
            }
        }
    }
}
