/*
 * Holds one purchase line as text fields: type, name, specification, quantity, unit, unit price
 * and total price. No value is computed or checked here.
 */
package com.talvalor.office.entity;

/**
 * One item of a goods purchase.
 */
public class GoodsPurchaseEntity {

    private String type;
    private String name;
    private String norms; // 规格
    /**
     * Quantity as text, parsed by callers before arithmetic.
     */
    private String num;
    private String units;
    /**
     * Unit price as text; parse before multiplying by num.
     */
    private String unit_price;
    /**
     * Stored rather than derived: with num "3" and unit_price "2.50" it reads "7.50" only if the
     * caller set it so, since nothing here keeps the three values consistent.
     */
    private String all_price;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNorms() {
        return norms;
    }

    public void setNorms(String norms) {
        this.norms = norms;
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

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getAll_price() {
        return all_price;
    }

    public void setAll_price(String all_price) {
        this.all_price = all_price;
    }
}
