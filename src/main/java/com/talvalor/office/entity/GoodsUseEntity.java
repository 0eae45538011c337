/*
 * Holds one item of a goods use as its name, quantity and unit, all as text.
 */
package com.talvalor.office.entity;

/**
 * One item of a goods use.
 */
public class GoodsUseEntity {

    private String name;
    /**
     * Quantity as text, read together with units, for example "5" with "boxes".
     */
    private String num;
    private String units;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }
}
