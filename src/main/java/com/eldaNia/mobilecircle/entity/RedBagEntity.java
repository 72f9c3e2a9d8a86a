package com.eldaNia.mobilecircle.entity;

/** A red bag: sender, target ("" for fans), packets, beans in all, packets left, message. */
public class RedBagEntity {
    public final String userName, target, message;
    public final int count, beans, left;

    public RedBagEntity(String userName, String target, int count, int beans, int left, String message) {
        this.userName = userName;
        this.target = target;
        this.count = count;
        this.beans = beans;
        this.left = left;
        this.message = message;
    }
}
