/*
 * Immutable room entry holding the name parseMemeRoomList reads from each Room tag.
 */
package com.eldaNia.mobilecircle.show;

/** A meme room: its name. */
public class MemeRoomItem {
    public final String name;

    public MemeRoomItem(String name) {
        this.name = name;
    }
}
