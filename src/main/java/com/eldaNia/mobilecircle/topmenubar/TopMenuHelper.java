package com.eldaNia.mobilecircle.topmenubar;

public final class TopMenuHelper {

    private TopMenuHelper() {
    }
}
