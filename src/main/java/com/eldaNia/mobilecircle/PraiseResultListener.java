package com.eldaNia.mobilecircle;

import com.eldaNia.mobilecircle.callbacks.FriendsService;

/**
 * Receives the server's answer to a praise toggle from PraiseClickListener. Every callback body is
 * empty, so success or failure leaves the already-updated screen as it is.
 */
class PraiseResultListener implements FriendsService.Listener {
    final PraiseClickListener click;
    PraiseResultListener(PraiseClickListener click) {
        this.click = click;
    }
    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public void onFailure(String notify) {

    }

    @Override
    public void onError(String err) {

    }

    @Override
    public void onMessage(String msg) {

    }
}
