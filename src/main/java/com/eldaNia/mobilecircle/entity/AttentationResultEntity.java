/*
 * Immutable pair that parseAttention builds from the success and Tips tags of the server's answer.
 */
package com.eldaNia.mobilecircle.entity;

/** The answer to a follow or unfollow: 1 when done, and the server's tip. */
public class AttentationResultEntity {
    public final int success;
    public final String tips;

    public AttentationResultEntity(int success, String tips) {
        this.success = success;
        this.tips = tips;
    }
}
