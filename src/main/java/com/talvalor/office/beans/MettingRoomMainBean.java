/*
 * Holds one room's listing data as six Strings. The accessors store and return values without
 * validation.
 */
package com.talvalor.office.beans;

/**
 * 会议室
 */
public class MettingRoomMainBean {
    private String id;
    private String room_name;
    private String room_address;
    private String room_image;
    /**
     * hold_number is text, not an int. A caller must parse it before comparing capacities, and a
     * non-numeric value only fails at that point.
     */
    private String hold_number;
    /**
     * status is an opaque String code. This class defines no values for it.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getRoom_address() {
        return room_address;
    }

    public void setRoom_address(String room_address) {
        this.room_address = room_address;
    }

    public String getRoom_image() {
        return room_image;
    }

    public void setRoom_image(String room_image) {
        this.room_image = room_image;
    }

    public String getHold_number() {
        return hold_number;
    }

    public void setHold_number(String hold_number) {
        this.hold_number = hold_number;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
