/*
 * Sends the typed reply through the detail screen when the keyboard's send action fires on the
 * input.
 */
package com.eldaNia.mobilecircle;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.eldaNia.mobilecircle.view.MyTextViewEx;

class SendEditorActionListener implements TextView.OnEditorActionListener {
    final ArticleDetailActivity detail;
    final MyTextViewEx input;
    SendEditorActionListener(ArticleDetailActivity detail, MyTextViewEx input) {
        this.detail = detail;
        this.input = input;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        // Only IME_ACTION_SEND is consumed. Returning false for other actions lets the default
        // editor handling run.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            detail.sendReply(input);
            result = true;
        }

        return result;
    }
}
