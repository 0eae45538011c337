package com.talvalor.office.beans;

/**
 * 线索跟进记录下的一条评论
 */
public class ClueFollowCommentBean extends CustromerFollowCommentBean {
}
