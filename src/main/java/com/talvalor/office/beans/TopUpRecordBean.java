package com.talvalor.office.beans;

/**
 * 充值记录（与
 */
public class TopUpRecordBean extends com.talvalor.office.entity.TopUpRecordEntity {
}
