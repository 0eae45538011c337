package com.talvalor.office.entity;

/**
 * A meeting member shown by head picture only.
 */
public class HeadImageEntity {

    /**
     * This is the only field, so nothing here tells two attendees apart.
     */
    private String head_pic;

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }
}
