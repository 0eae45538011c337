/*
 * Pairs a leave configuration id with its name as Strings; the id is text even though the sample
 * shows a number.
 */
package com.talvalor.office.entity;

/**
 * 公休实体类
 */

public class VacateType {

    /**
     * leave_config_id : 57
     * name : 病假
     */

    private String leave_config_id;
    private String name;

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
