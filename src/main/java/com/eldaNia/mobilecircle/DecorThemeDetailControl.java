/*
 * Shows one line, the article_decor_theme text filled with the id from the intent's
 * "DECORDETAIL_ID" extra. It also reads "DECORDETAIL_BACKCENTER" into backCenter, defaulting to
 * false when absent.
 */
package com.eldaNia.mobilecircle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.AbsoluteLayout;

import com.eldaNia.R;
import com.eldaNia.Setting;
import com.eldaNia.control.BaseControl;

/** 主题详情: the shared theme that the intent names. */
public class DecorThemeDetailControl extends BaseControl {
    final String decorId;
    /** Whether back returns to the theme centre. */
    final boolean backCenter;

    public DecorThemeDetailControl(Context context, AbsoluteLayout.LayoutParams params, Intent intent) {
        super(context);
        // A missing extra gives null, which the format then prints as the text "null".
        decorId = intent.getStringExtra("DECORDETAIL_ID");
        backCenter = intent.getBooleanExtra("DECORDETAIL_BACKCENTER", false);
        setBackEnabled(true);
        setBackgroundColor(Color.WHITE);
        Setting.addTextView(context, this, context.getString(R.string.article_decor_theme, decorId), 0, 0, params.width, Setting.rowHeight);
        updateLayout(params);
    }
}
