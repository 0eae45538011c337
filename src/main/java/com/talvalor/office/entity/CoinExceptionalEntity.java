/*
 * Holds one coin record: its id, weekday, creation time, score, gift picture and head picture. It
 * also carries the months and monthscore values for its month, so a single flat list can carry
 * both the row and its heading data.
 */
package com.talvalor.office.entity;

/**
 * A coin (gift) record, with the month heading it falls under.
 */
public class CoinExceptionalEntity {

    private String id;
    private String weekday;
    /**
     * If the value follows this pattern, substring(0, 10) gives the day part and substring(11) the
     * HH:mm part. A shorter string makes substring throw.
     */
    private String created_at; // yyyy-MM-dd HH:mm
    private String score;
    private String gift_pic;
    private String headpic;
    private String months;
    /**
     * A plain string. Nothing checks that it equals the sum of the score fields of the rows in
     * that month.
     */
    private String monthscore;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getGift_pic() {
        return gift_pic;
    }

    public void setGift_pic(String gift_pic) {
        this.gift_pic = gift_pic;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getMonths() {
        return months;
    }

    public void setMonths(String months) {
        this.months = months;
    }

    public String getMonthscore() {
        return monthscore;
    }

    public void setMonthscore(String monthscore) {
        this.monthscore = monthscore;
    }
}
