package com.talvalor.office.entity;

/**
 * A gift picked to send and how many of it.
 */
public class GiftPool {

    /**
     * Names the gift to send.
     */
    private String gift_id;
    /**
     * This is 0 when never set.
     */
    private int count;

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
