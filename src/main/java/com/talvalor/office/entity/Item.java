package com.talvalor.office.entity;

/**
 * A key and its value, e.g. a city code and name or a notice category.
 */
public class Item {

    /**
     * The fields are public, and there are no setters, so any change writes them directly.
     */
    public String key;
    public String value;

    public Item(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Leaves both key and value null.
     */
    public Item() {
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
