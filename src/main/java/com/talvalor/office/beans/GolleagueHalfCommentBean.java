package com.talvalor.office.beans;

import com.talvalor.office.entity.GolleagueHalfCommentEntity;

/**
 * 同事圈说说的一条评论（与 entity.GolleagueHalfCommentEntity 同一 JSON）
 */
public class GolleagueHalfCommentBean extends GolleagueHalfCommentEntity {
}
