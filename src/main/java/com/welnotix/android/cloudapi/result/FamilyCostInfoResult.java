/*
 * Models the answer with my spending in a family, as one long cost.
 */
package com.welnotix.android.cloudapi.result;

import com.welnotix.android.sdk.lib.request.BaseResult;

/**
 * 我在家族中的消费
 */
public class FamilyCostInfoResult extends BaseResult {

    private Data data;

    public static class Data {

        private long cost;
    }
}
