package com.talvalor.office.entity;

/**
 * 考勤页广告图（与 beans.AdBean 同一 JSON）
 */
public class AdEntity extends com.talvalor.office.beans.AdBean {
}
