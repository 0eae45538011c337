package com.talvalor.office.entity;

/**
 * One comment of a colleague-circle post; the post screen only counts these.
 */
public class GroupAllCommentEntity {
}
