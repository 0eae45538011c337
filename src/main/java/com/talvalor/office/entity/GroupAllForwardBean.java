/*
 * Holds one forward of a colleague-circle post: the forwarder's name, head picture and the forward
 * time.
 */
package com.talvalor.office.entity;

/**
 * One forward of a colleague-circle post: who forwarded it and when.
 */
public class GroupAllForwardBean {

    private String name;
    private String head_pic;
    /**
     * Time of the forward as text; no date format is enforced here.
     */
    private String created_at;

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

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
