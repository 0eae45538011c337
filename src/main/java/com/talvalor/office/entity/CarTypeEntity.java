/*
 * Holds two string fields with plain accessors. Nothing ties a key to its value beyond the object
 * holding both.
 */
package com.talvalor.office.entity;

/**
 * A car type: key and display value.
 */
public class CarTypeEntity {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
