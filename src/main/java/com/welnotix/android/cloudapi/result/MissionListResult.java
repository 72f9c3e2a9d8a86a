/*
 * Models the mission-list answer; getData and then getCompletedMission give the completed
 * missions, and either getter returns null while its field is unset.
 */
package com.welnotix.android.cloudapi.result;

import com.welnotix.android.sdk.lib.request.BaseResult;

import java.util.Map;

/**
 * 任务列表
 */
public class MissionListResult extends BaseResult {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * 已完成的任务：任务id到奖励状态（0未领取，1已领取）
         */
        private Map<String, Integer> completedMission;

        public Map<String, Integer> getCompletedMission() {
            return completedMission;
        }
    }
}
