package com.talvalor.office.entity;

/**
 * A department or a position to pick in an application; department lists fill the
 * department fields, position lists the position fields.
 */
public class RecruitTypeEntity {

    /**
     * One class serves both lists. A department entry leaves the position pair null, and a
     * position entry leaves the department pair null.
     */
    private String department_id;
    private String depart_name;
    private String position_id;
    private String position_name;

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public String getDepart_name() {
        return depart_name;
    }

    public void setDepart_name(String depart_name) {
        this.depart_name = depart_name;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }
}
