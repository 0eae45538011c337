/*
 * Pairs an id with its xinghao text as two plain string fields, set and read without any checking.
 */
package com.talvalor.office.entity;

/**
 * A car model (型号) of the company.
 */
public class CarTrademarkEntity {

    private String id;
    private String xinghao;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getXinghao() {
        return xinghao;
    }

    public void setXinghao(String xinghao) {
        this.xinghao = xinghao;
    }
}
