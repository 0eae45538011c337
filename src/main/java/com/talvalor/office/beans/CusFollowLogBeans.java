package com.talvalor.office.beans;

/**
 * 客户详情里的最近跟进记录；follow_img 为以 # 分隔的图片路径
 */
public class CusFollowLogBeans {
    private String name;
    private String head_pic;
    private String lianxi_type;
    private String remark;
    private String address;
    private String follow_time;
    private String follow_img;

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

    public String getLianxi_type() {
        return lianxi_type;
    }

    public void setLianxi_type(String lianxi_type) {
        this.lianxi_type = lianxi_type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFollow_time() {
        return follow_time;
    }

    public void setFollow_time(String follow_time) {
        this.follow_time = follow_time;
    }

    public String getFollow_img() {
        return follow_img;
    }

    public void setFollow_img(String follow_img) {
        this.follow_img = follow_img;
    }
}
