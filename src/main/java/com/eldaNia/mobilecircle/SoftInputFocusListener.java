package com.eldaNia.mobilecircle;

import android.view.View;
import android.view.WindowManager;

/**
 * On every focus change of the input, whether gaining or losing, sets the activity window to keep
 * the soft keyboard always visible.
 */
class SoftInputFocusListener implements View.OnFocusChangeListener{
    final ArticleDetailActivity detail;
    SoftInputFocusListener(ArticleDetailActivity detail) {
        this.detail = detail;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        detail.activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        );
    }
}
