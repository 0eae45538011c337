package com.talvalor.office.beans;

/**
 * 下属及其当天的打卡（与 entity.SuborStfEntity 同一 JSON）
 */
public class SuborStfBean extends com.talvalor.office.entity.SuborStfEntity {
}
