/*
 * Holds one booking of a room as seven text fields with plain getters and setters that store
 * values unchanged. Date and times stay strings, so any ordering or overlap check needs parsing
 * first, and unset fields read as null.
 */
package com.talvalor.office.entity;

/**
 * One booking of a meeting room. users is the JSON array of the attendees, kept as text
 * and parsed into HeadImageEntity rows when shown.
 */
public class MettingRoomTimeEntity {

    private String room_time_id;
    /**
     * Because begin_time and end_time are strings, comparing them as text orders correctly only
     * when both use the same zero-padded form: as text "9:00" sorts after "10:00".
     */
    private String date;
    private String begin_time;
    private String end_time;
    private String name;
    private String theme;
    private String users;

    public String getRoom_time_id() {
        return room_time_id;
    }

    public void setRoom_time_id(String room_time_id) {
        this.room_time_id = room_time_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }
}
