/*
 * Stores one slot of a room as five Strings: item, begin_time and end_time, status, and the
 * room_time_id of the slot record.
 */
package com.talvalor.office.beans;

/**
 * 会议室一天中的时段（item 为时段序号，逗号分隔）
 */
public class MettingRoomTimeBean {
    /**
     * The class keeps the raw text, such as "3,4,5". Splitting it on commas into separate slot
     * numbers is left to callers.
     */
    private String item;
    private String begin_time;
    private String end_time;
    private String status;
    private String room_time_id;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRoom_time_id() {
        return room_time_id;
    }

    public void setRoom_time_id(String room_time_id) {
        this.room_time_id = room_time_id;
    }
}
