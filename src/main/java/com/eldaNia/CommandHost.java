/*
 * Implemented by windows whose typed lines end up in handleCommand.
 */
package com.eldaNia;

/** 命令宿主: runs the commands its input fires. */
interface CommandHost {
    void handleCommand(String command);
}
