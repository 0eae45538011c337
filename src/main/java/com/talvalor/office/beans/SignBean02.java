/*
 * Holds one punch record as five Strings and one int, with plain accessors.
 */
package com.talvalor.office.beans;

/**
 * 打卡记录
 */
public class SignBean02 {
    private String punch_id;
    private String title;
    private String address;
    private String status;
    /**
     * place_error is a separate String, not folded into status. Callers read the two
     * independently.
     */
    private String place_error;
    /**
     * is_show_button is the only int field. It defaults to 0 when never set, while the String
     * fields default to null.
     */
    private int is_show_button;

    public String getPunch_id() {
        return punch_id;
    }

    public void setPunch_id(String punch_id) {
        this.punch_id = punch_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPlace_error() {
        return place_error;
    }

    public void setPlace_error(String place_error) {
        this.place_error = place_error;
    }

    public int getIs_show_button() {
        return is_show_button;
    }

    public void setIs_show_button(int is_show_button) {
        this.is_show_button = is_show_button;
    }
}
