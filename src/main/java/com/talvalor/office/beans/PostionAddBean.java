/*
 * Gathers the four strings for adding or editing a position within a department: department name
 * and id, the department_position value and the position name, each with a getter and setter.
 */
package com.talvalor.office.beans;

public class PostionAddBean {
    /**
     * depart_name: 部门名称
     * department_id: 部门id
     * department_position: 部门职位（选填  当修改部门时必须传）
     * position_name: 职位名称
     */
    private String depart_name;
    private String department_id;
    /**
     * Optional per the class note, yet required when the department is changed; the bean itself
     * enforces neither case.
     */
    private String department_position;
    private String position_name;

    public String getDepart_name() {
        return depart_name;
    }

    public void setDepart_name(String depart_name) {
        this.depart_name = depart_name;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public String getDepartment_position() {
        return department_position;
    }

    public void setDepartment_position(String department_position) {
        this.department_position = department_position;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }
}
