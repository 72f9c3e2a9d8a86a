/*
 * Immutable red bag that XmlResponseParser.redBag builds from the ID, UserName, Count, Beans, Left
 * and Message tags.
 */
package com.eldaNia.mobilecircle.entity;

/** A red bag: id, sender, packets, beans in all, packets left, message. */
public class RedBagEntity {
    public final String id, userName, message;
    /**
     * The three counts arrive through ParseUtils.toInt, while id is copied as it is and may be
     * null.
     */
    public final int count, beans, left;

    public RedBagEntity(String id, String userName, int count, int beans, int left, String message) {
        this.id = id;
        this.userName = userName;
        this.count = count;
        this.beans = beans;
        this.left = left;
        this.message = message;
    }
}
