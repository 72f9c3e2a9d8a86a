/*
 * Identifies a module, both as a command's source and in BaseModule.register's error message.
 */
package com.welnotix.android.framework.modules;

public enum ModuleID {
    USER_SYSTEM
}
