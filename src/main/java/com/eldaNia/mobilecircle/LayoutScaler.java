/*
 * Resizes a view in place from design values given in dp, scaled by Setting.density, and hands the
 * changed layout params back to the view. Only non-zero width and height are applied, while
 * padding is always set.
 */
package com.eldaNia.mobilecircle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldaNia.Setting;

/**
 * Sizes a view from design values in dp: text size (sp, scaled to the screen), width and height
 * (0 keeps them), padding and margins, each left, top, right, bottom.
 */
final class LayoutScaler {

    private LayoutScaler() {
    }

    static void apply(View v, int textSize, int width, int height, int[] padding, int[] margins) {
        if (textSize > 0 && v instanceof TextView) {
            ((TextView) v).setTextSize(Setting.getFontSize(textSize));
        }
        // The view must already have layout params, for example by having been added to a parent,
        // because they are changed here and set back.
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (width > 0) {
            p.width = dp(width);
        }
        if (height > 0) {
            p.height = dp(height);
        }
        // Both padding and margins need four entries. Margins apply only when the params support
        // them.
        v.setPadding(dp(padding[0]), dp(padding[1]), dp(padding[2]), dp(padding[3]));
        if (p instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) p).setMargins(dp(margins[0]), dp(margins[1]), dp(margins[2]), dp(margins[3]));
        }
        v.setLayoutParams(p);
    }

    private static int dp(int value) {
        // Rounds to the nearest pixel. For example, 10 dp at a density of 1.5 gives 15 px.
        return Math.round(value * Setting.density);
    }
}
