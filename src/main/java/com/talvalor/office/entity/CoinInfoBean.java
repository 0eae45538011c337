/*
 * Holds one coin-detail line: the date text, a name, a direction code and a score, all as strings.
 */
package com.talvalor.office.entity;

/**
 * One entry of the coin detail list.
 */
public class CoinInfoBean {

    private String dates;
    private String name;
    /**
     * Only "1" means an increase. Null, blank and every other value count as a decrease, so a sign
     * chosen with "1".equals(type) gives "+" or "-".
     */
    private String type; // 1 增, 其他 减
    private String score;

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
