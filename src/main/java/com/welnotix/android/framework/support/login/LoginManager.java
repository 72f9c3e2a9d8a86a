/*
 * Holds the login type enum, which has a single value.
 */
package com.welnotix.android.framework.support.login;

public final class LoginManager {

    public enum LoginType {
        OFFICIAL
    }
}
