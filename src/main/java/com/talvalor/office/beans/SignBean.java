package com.talvalor.office.beans;

import com.talvalor.office.entity.SignRecordEntity;

/**
 * 考勤记录中的一次打卡
 */
public class SignBean extends SignRecordEntity {
}
