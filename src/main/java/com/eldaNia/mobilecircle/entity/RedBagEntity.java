package com.eldaNia.mobilecircle.entity;

/** A red bag: id, sender, target ("" for fans), packets, beans in all, packets left, message. */
public class RedBagEntity {
    public final String id, userName, target, message;
    public final int count, beans, left;

    public RedBagEntity(String id, String userName, String target, int count, int beans, int left, String message) {
        this.id = id;
        this.userName = userName;
        this.target = target;
        this.count = count;
        this.beans = beans;
        this.left = left;
        this.message = message;
    }
}
