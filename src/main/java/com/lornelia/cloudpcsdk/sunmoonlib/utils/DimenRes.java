/*
 * Holds resource ids, not sizes; resolve them through Resources before use.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.utils;

import com.lornelia.cloudpcsdk.R;

public final class DimenRes {
    public static int[] dimens = {R.dimen.dl_margin_small, R.dimen.dl_margin, R.dimen.dl_text_size};
}
