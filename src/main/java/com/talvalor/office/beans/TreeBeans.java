/*
 * Holds one department node as id, parent_id, name and havechild Strings. Building the tree means
 * matching each row's parent_id against other rows' id.
 */
package com.talvalor.office.beans;

/**
 * 组织架构中的部门（树形列表的数据）：parent_id 为上级部门 id
 */
public class TreeBeans {
    private String id;
    private String parent_id;
    private String name;
    /**
     * havechild is a String flag, so it must be compared as text. Nothing checks it against
     * whether other rows really name this id as their parent_id.
     */
    private String havechild;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHavechild() {
        return havechild;
    }

    public void setHavechild(String havechild) {
        this.havechild = havechild;
    }
}
