package com.eldaNia.mobilecircle.show;

/** A meme room: its id and name. */
public class MemeRoomItem {
    public final String id, name;

    public MemeRoomItem(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
