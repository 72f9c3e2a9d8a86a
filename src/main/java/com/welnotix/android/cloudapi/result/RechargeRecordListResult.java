/*
 * Models one page of recharge records; each record carries only its amount, as a long.
 */
package com.welnotix.android.cloudapi.result;

import com.welnotix.android.sdk.lib.request.BaseResult;

import java.util.List;

/**
 * 充值记录（分页）
 */
public class RechargeRecordListResult extends BaseResult {

    private List<Record> data;

    public static class Record {

        private long amount;
    }
}
