/*
 * Models the followed-rooms answer; getData returns the list of room ids.
 */
package com.welnotix.android.cloudapi.result;

import com.welnotix.android.sdk.lib.request.BaseResult;

import java.util.List;

/**
 * 关注的主播（房间）id
 */
public class FavStarListResult extends BaseResult {

    private List<Long> data;

    public List<Long> getData() {
        return data;
    }
}
