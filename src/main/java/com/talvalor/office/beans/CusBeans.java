package com.talvalor.office.beans;

/**
 * 客户列表（选择客户）的一条，与 CustromerNewBean 同一 JSON 结构
 */
public class CusBeans extends CustromerNewBean {
}
