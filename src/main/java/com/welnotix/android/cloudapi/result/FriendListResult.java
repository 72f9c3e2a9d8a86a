/*
 * Models the friends answer; data is a list of user ids.
 */
package com.welnotix.android.cloudapi.result;

import com.welnotix.android.sdk.lib.request.BaseResult;

import java.util.List;

/**
 * 好友的用户id
 */
public class FriendListResult extends BaseResult {

    private List<Long> data;
}
