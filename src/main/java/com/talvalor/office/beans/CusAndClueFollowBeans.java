/*
 * Holds one follow-up entry tied to a custorm_id or leads_id, with the follower's name and avatar
 * and the follow-up time split into display parts. All nine fields are Strings with getter and
 * setter pairs and no validation.
 */
package com.talvalor.office.beans;

public class CusAndClueFollowBeans {
    private String id;//	int	ID
    private String custorm_id;//	int	客户id
    /**
     * Lead id kept beside custorm_id; nothing here enforces that only one of the two is set.
     */
    private String leads_id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLeads_id() {
        return leads_id;
    }

    public void setLeads_id(String leads_id) {
        this.leads_id = leads_id;
    }

    public String getCustorm_id() {
        return custorm_id;
    }

    public void setCustorm_id(String custorm_id) {
        this.custorm_id = custorm_id;
    }

    private String head_pic;//	string	头像
    private String time;//	string	跟进内容时间（yyyy-mm-dd hh:mm）
    private String week_time;//	string	用以显示跟进时间 年-月 （yyyy-mm）
    private String month;    //string	用以显示跟进时间天 （dd）
    private String name;//	string	姓名
    /**
     * Type string with no code list given; its values come from the data source unchanged.
     */
    private String type;

    /**
     * Despite the name, the field note says this holds the day part (dd); the year-month part
     * lives in week_time.
     */
    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setWeek_time(String week_time) {
        this.week_time = week_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getTime() {
        return time;
    }

    public String getWeek_time() {
        return week_time;
    }

    public String getName() {
        return name;
    }
}
