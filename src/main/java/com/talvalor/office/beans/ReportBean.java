/*
 * Adds id, commentnum, source, flag and comment_flag Strings to
 * WorkReportDetailsEntity.ResultBean. One report row then exposes the parent's detail fields
 * together with these list fields.
 */
package com.talvalor.office.beans;

import com.talvalor.office.entity.WorkReportDetailsEntity;

/**
 * 工作汇报（日报、周报、月报）
 */
public class ReportBean extends WorkReportDetailsEntity.ResultBean {
    private String id;
    /**
     * commentnum is text. A count to compare or add to must be parsed first, and a value that was
     * never set reads as null.
     */
    private String commentnum;
    private String source;
    private String flag;
    private String comment_flag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getComment_flag() {
        return comment_flag;
    }

    public void setComment_flag(String comment_flag) {
        this.comment_flag = comment_flag;
    }
}
