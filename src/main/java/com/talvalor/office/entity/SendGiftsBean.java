/*
 * Holds one gift as strings plus a mutable basket count, with plain getters and setters and no
 * checks. It implements Serializable, so a whole bean, count included, can be written with Java
 * serialization, since every field is a String or an int.
 */
package com.talvalor.office.entity;

import java.io.Serializable;

/**
 * A gift to send. flag is "1" for the gift last tapped in the gallery; count is how many
 * of it are in the basket.
 */
public class SendGiftsBean implements Serializable {

    private String id;
    private String gift_name;
    private String gift_pic;
    /**
     * The score is kept as text, so any arithmetic must parse it first, and a non-numeric or null
     * value would throw in Integer.parseInt.
     */
    private String gift_score;
    private String obj_status;
    private String flag;
    /**
     * Public as well as reachable through getCount and setCount, so it can be changed without the
     * setter; a new bean starts at 0.
     */
    public int count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_pic() {
        return gift_pic;
    }

    public void setGift_pic(String gift_pic) {
        this.gift_pic = gift_pic;
    }

    public String getGift_score() {
        return gift_score;
    }

    public void setGift_score(String gift_score) {
        this.gift_score = gift_score;
    }

    public String getObj_status() {
        return obj_status;
    }

    public void setObj_status(String obj_status) {
        this.obj_status = obj_status;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
