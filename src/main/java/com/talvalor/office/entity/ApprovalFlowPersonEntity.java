/*
 * Data holder for one approver in an approval flow: node id, user id, name, avatar, level and
 * position name, all kept as strings.
 */
package com.talvalor.office.entity;

/**
 * 审批流程中的一级审批人
 */
public class ApprovalFlowPersonEntity {

    private String node_id;
    private String user_id;
    private String username;
    private String head_pic;
    /**
     * The level is a string, so sorting by it compares text: "10" sorts before "2" unless it is
     * converted to a number first.
     */
    private String level;  // 审批级别
    private String position_name;

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }
}
