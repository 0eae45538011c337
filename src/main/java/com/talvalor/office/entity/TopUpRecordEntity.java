/*
 * Holds one recharge record, every value a String with plain getters and setters and no
 * arithmetic.
 */
package com.talvalor.office.entity;

/**
 * 充值记录：shop/shop-integral/recharge-list 的 list 项
 */
public class TopUpRecordEntity {

    private String id;
    /**
     * Amounts are text, so any sum needs parsing; "50" and "30" give 80 only after conversion,
     * while string + would give "5030".
     */
    private String money;  // 充值金额
    private String score;  // 获得点币
    private String time;
    private String day;
    private String mouth;  // 月份
    /**
     * This total is held on each record as given and is never computed from money here; the bean
     * adds nothing up.
     */
    private String summoney;  // 当月充值合计

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMouth() {
        return mouth;
    }

    public void setMouth(String mouth) {
        this.mouth = mouth;
    }

    public String getSummoney() {
        return summoney;
    }

    public void setSummoney(String summoney) {
        this.summoney = summoney;
    }
}
