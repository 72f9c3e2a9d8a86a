package com.eldaNia.mobilecircle.tool;

/** The listener a window may be handed for its result (RedPacketView.setListener). */
public interface Callback {
}
