/*
 * A family with its id and name; only the id has a getter.
 */
package com.welnotix.android.cloudapi.data;

/**
 * 家族
 */
public class Family {

    private long familyId;
    private String name;

    public long getFamilyId() {
        return familyId;
    }
}
