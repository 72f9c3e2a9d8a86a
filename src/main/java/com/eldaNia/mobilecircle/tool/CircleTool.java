package com.eldaNia.mobilecircle.tool;

public final class CircleTool {

    private CircleTool() {
    }
}
