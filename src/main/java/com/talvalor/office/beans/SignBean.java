package com.talvalor.office.beans;

/**
 * 考勤记录中的一次打卡
 */
public class SignBean {
    private String id;
    private String punch_id;
    private String type;
    private String typename;
    private String day;
    private String time;
    private String created_at;
    private String punch_address;
    private String company_name;
    private String status;
    private String place_error;
    private int is_show_button;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPunch_id() {
        return punch_id;
    }

    public void setPunch_id(String punch_id) {
        this.punch_id = punch_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getPunch_address() {
        return punch_address;
    }

    public void setPunch_address(String punch_address) {
        this.punch_address = punch_address;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPlace_error() {
        return place_error;
    }

    public void setPlace_error(String place_error) {
        this.place_error = place_error;
    }

    public int getIs_show_button() {
        return is_show_button;
    }

    public void setIs_show_button(int is_show_button) {
        this.is_show_button = is_show_button;
    }
}
