/*
 * No setter or constructor here writes the two fields; they are only read through the getters.
 */
package com.eldaNia.mobilecircle.entity;

/** A JSON reply: {"success": code, "message": text}. */
public class Common {
    private int success;
    private String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
