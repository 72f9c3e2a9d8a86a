/*
 * Page model of group sales: a list of GroupInfo entries plus a tips string, both exposed through
 * getters only.
 */
package com.eldaNia.mobilecircle.entity;

import java.util.List;

/** A page of group sales with the tips line: {"groupInfoList": [...], "tips": text}. */
public class GroupSaleList {
    private List<GroupInfo> groupInfoList;
    private String tips;

    /**
     * A plain mutable record holding a title and two int fields, price and joined.
     */
    public static class GroupInfo {
        public String title;
        public int price, joined;
    }

    public List<GroupInfo> getGroupInfoList() {
        return groupInfoList;
    }

    public String getTips() {
        return tips;
    }
}
