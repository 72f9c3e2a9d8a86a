/*
 * Each build call makes a fresh horizontal LinearLayout coloured with Setting.buttonNormalColor as
 * read at that moment; bars already built keep their colour when the setting changes later.
 */
package com.eldaNia.newmobiletool;

import android.content.Context;
import android.widget.LinearLayout;

/** 顶部栏: the strip a window draws at its top; the window sets its size. */
public class TopBarBuilder {
    private final Context context;

    public TopBarBuilder(Context context) {
        this.context = context;
    }

    public LinearLayout build() {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(com.eldaNia.Setting.buttonNormalColor);
        return bar;
    }
}
