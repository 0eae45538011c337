/*
 * Holds one selectable leave type as an id string paired with its display name, set and read only
 * through plain getters and setters.
 */
package com.talvalor.office.beans;

public class ApplyLeaveTypeBean {
    private String leave_config_id;//假期类型id
    private String name;//假期名称(如：事假)

    public String getLeave_config_id() {
        return leave_config_id;
    }

    public void setLeave_config_id(String leave_config_id) {
        this.leave_config_id = leave_config_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
