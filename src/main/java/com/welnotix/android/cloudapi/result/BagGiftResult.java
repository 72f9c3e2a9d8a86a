/*
 * Models the bag answer: data is a list of gifts, each an id with its count.
 */
package com.welnotix.android.cloudapi.result;

import com.welnotix.android.sdk.lib.request.BaseResult;

import java.util.List;

/**
 * 背包礼物
 */
public class BagGiftResult extends BaseResult {

    private List<Gift> data;

    public static class Gift {

        private long giftId;
        private int count;
    }
}
