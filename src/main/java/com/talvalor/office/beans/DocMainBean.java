/*
 * Keeps one document row as six Strings: id, title, year_date, categoryname, created_at and
 * head_pic. The accessors only store and return values, so nothing here parses the dates, and a
 * field that is never set reads as null.
 */
package com.talvalor.office.beans;

/**
 * 文档（按年月分组的文档列表中的一条）
 */
public class DocMainBean {
    private String id;
    private String title;
    /**
     * year_date is stored apart from created_at as its own raw text. Neither is derived from the
     * other or checked against it.
     */
    private String year_date;
    private String categoryname;
    private String created_at;
    private String head_pic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYear_date() {
        return year_date;
    }

    public void setYear_date(String year_date) {
        this.year_date = year_date;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }
}
