/*
 * Holds one member who liked a colleague-circle post, by name and head picture.
 */
package com.talvalor.office.entity;

/**
 * One member who liked a colleague-circle post.
 */
public class GroupZanMemberEntity {

    /**
     * Display name only; no user id is kept, so the member cannot be looked up from this object.
     */
    private String name;
    private String head_pic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }
}
