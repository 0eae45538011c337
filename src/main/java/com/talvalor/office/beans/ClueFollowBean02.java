/*
 * Clue follow-up with all of CustromerFollowBeans' fields, adding its own image list.
 */
package com.talvalor.office.beans;

/**
 * 线索跟进记录；comments 为评论列表的 JSON 文本，lead_img 为以 # 分隔的图片路径
 */
public class ClueFollowBean02 extends CustromerFollowBeans {
    private String lead_img;

    public String getLead_img() {
        return lead_img;
    }

    public void setLead_img(String lead_img) {
        this.lead_img = lead_img;
    }
}
