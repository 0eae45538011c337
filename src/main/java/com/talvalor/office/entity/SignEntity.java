package com.talvalor.office.entity;

/**
 * 今日打卡记录（与 beans.SignBean02 同一 JSON）
 */
public class SignEntity extends com.talvalor.office.beans.SignBean02 {
}
