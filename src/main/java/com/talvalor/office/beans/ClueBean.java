/*
 * Clue list row that adds a next-contact date to ClueEntity's ResultBean.
 */
package com.talvalor.office.beans;

import com.talvalor.office.entity.ClueEntity;

/**
 * 线索列表的一条（旧版线索页），多了下次联系时间
 */
public class ClueBean extends ClueEntity.ResultBean {
    private String next_date;

    public String getNext_date() {
        return next_date;
    }

    public void setNext_date(String next_date) {
        this.next_date = next_date;
    }
}
