package com.talvalor.office.beans;

/**
 * 工作汇报评论的一条回复
 */
public class ReportCommentBackBean {
    private String comment_id;
    private String user_id;
    private String dohuifuname;
    private String dohuifuhead_pic;
    private String beihuifuname;
    private String content;
    private String created_at;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDohuifuname() {
        return dohuifuname;
    }

    public void setDohuifuname(String dohuifuname) {
        this.dohuifuname = dohuifuname;
    }

    public String getDohuifuhead_pic() {
        return dohuifuhead_pic;
    }

    public void setDohuifuhead_pic(String dohuifuhead_pic) {
        this.dohuifuhead_pic = dohuifuhead_pic;
    }

    public String getBeihuifuname() {
        return beihuifuname;
    }

    public void setBeihuifuname(String beihuifuname) {
        this.beihuifuname = beihuifuname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
