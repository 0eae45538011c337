/*
 * One organisation-tree entry with id, parent_depart, name, leader and department flags, level,
 * depart_id and parent_name. Six fields carry tree-bean annotations: TreeNodeId on id, TreeNodePid
 * on parent_depart, TreeNodeLabel on name, TreeNodeName on parent_name, and the two flag
 * annotations on is_leader and is_depart; level and depart_id carry none. Accessors pass values
 * straight through.
 */
package com.talvalor.office.entity;

import com.talvalor.office.util.tree.bean.TreeNodeId;
import com.talvalor.office.util.tree.bean.TreeNodeLabel;
import com.talvalor.office.util.tree.bean.TreeNodeName;
import com.talvalor.office.util.tree.bean.TreeNodePid;
import com.talvalor.office.util.tree.bean.TreeNodeisDepart;
import com.talvalor.office.util.tree.bean.TreeNodeisleader;

public class OrganEntity {


    /**
     * id : 9
     * name : aa
     * parent_depart : 0
     * is_leader : 0
     * is_depart : 1
     * level : 1
     * depart_id : 1
     * parent_name : 111
     */

    @TreeNodeName
    private String parent_name;

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    @TreeNodeId
    private String id;
    @TreeNodeLabel
    private String name;
    @TreeNodeisleader
    private String is_leader;
    @TreeNodeisDepart
    private String is_depart;



    /**
     * Holds the parent's id as text; the sample pairs parent_depart 0 with level 1.
     */
    @TreeNodePid
    private String parent_depart;


    /**
     * The only int field, so it reads as 0 when unset, and it is stored independently of
     * parent_depart; nothing keeps the two consistent.
     */
    private int level;
    private String depart_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }



    public String getIs_leader() {
        return is_leader;
    }

    public void setIs_leader(String is_leader) {
        this.is_leader = is_leader;
    }

    public String getIs_depart() {
        return is_depart;
    }

    public void setIs_depart(String is_depart) {
        this.is_depart = is_depart;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getDepart_id() {
        return depart_id;
    }

    public void setDepart_id(String depart_id) {
        this.depart_id = depart_id;
    }

    public String getParent_depart() {
        return parent_depart;
    }

    public void setParent_depart(String parent_depart) {
        this.parent_depart = parent_depart;
    }

}
