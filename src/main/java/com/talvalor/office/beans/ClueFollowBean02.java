package com.talvalor.office.beans;

/**
 * 线索跟进记录；comments 为评论列表的 JSON 文本，lead_img 为以 # 分隔的图片路径
 */
public class ClueFollowBean02 {
    private String id;
    private String name;
    private String head_pic;
    private String year;
    private String day;
    private String follow_time;
    private String lianxi_type;
    private String address;
    private String remark;
    private String comment_count;
    private String comments;
    private String lead_img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getFollow_time() {
        return follow_time;
    }

    public void setFollow_time(String follow_time) {
        this.follow_time = follow_time;
    }

    public String getLianxi_type() {
        return lianxi_type;
    }

    public void setLianxi_type(String lianxi_type) {
        this.lianxi_type = lianxi_type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getLead_img() {
        return lead_img;
    }

    public void setLead_img(String lead_img) {
        this.lead_img = lead_img;
    }
}
