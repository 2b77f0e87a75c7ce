package com.tuya.smart.homepage.view.bean;

/** One page of the home screen: a room, or every device with room id -1. */
public class RoomUIBean {
    private final long roomId;
    private final String name;

    public RoomUIBean(long roomId, String name) {
        this.roomId = roomId;
        this.name = name;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }
}
