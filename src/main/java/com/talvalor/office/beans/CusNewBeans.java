package com.talvalor.office.beans;

/**
 * 客户列表的一条，与 CustromerNewBean 同一 JSON 结构
 */
public class CusNewBeans extends CustromerNewBean {
}
