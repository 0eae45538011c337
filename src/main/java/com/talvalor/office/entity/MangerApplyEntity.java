package com.talvalor.office.entity;

/**
 * There are no constructor or accessors; photo and type stay 0 until assigned.
 */
public class MangerApplyEntity {
    public  String title;//外勤名称
    public  int photo;//外勤图片
    public  int type;//外勤类型

}
