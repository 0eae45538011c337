package com.talvalor.office.beans;

/**
 * 线索跟进记录下的一条评论
 */
public class ClueFollowCommentBean {
    private String name;
    private String head_pic;
    private String content;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
