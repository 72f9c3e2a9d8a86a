package com.lornelia.cloudpcsdk.cloudpc.activity;

import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;

/**
 * Any button closes the wait screen; other subclasses are left as they are.
 */
class BActivity$5 implements HintDialog.OnHintBtnClickListener {
    final BActivity activity;

    BActivity$5(BActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHintBtnClicked(int index) {
        if (activity instanceof NewWaitActivity) {
            activity.finish();
        }
    }
}
