package com.talvalor.office.beans;

import com.talvalor.office.entity.WorkReportDetailsEntity.ResultBean.CommentBean.ReplyBean;

/**
 * 工作汇报评论的一条回复
 */
public class ReportCommentBackBean extends ReplyBean {
}
