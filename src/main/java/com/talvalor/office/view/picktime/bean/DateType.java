package com.talvalor.office.view.picktime.bean;

/**
 * 时间选择对话框（utils.TimeUtil.timeDialog）显示哪些滚轮：
 * TYPE_ALL / TYPE_YMDHM 年月日时分，TYPE_YMD 年月日，TYPE_YM 年月，TYPE_HM 时分
 */
public enum DateType {
    TYPE_ALL,
    TYPE_YMDHM,
    TYPE_YMD,
    TYPE_YM,
    TYPE_HM
}
