package com.talvalor.office.beans;

import com.talvalor.office.entity.ProductEntity;

/**
 * 产品列表的一条，与 ProductEntity.ResultBean 同一 JSON 结构
 */
public class ProductBean03 extends ProductEntity.ResultBean {
}
