/*
 * Holds six String criteria (huibao_type, zhuangtai, depart_id with its depart_name, start_time
 * and end_time), each set and read through a plain accessor.
 */
package com.talvalor.office.entity;

public class RepFilterEntity {

    private String huibao_type;
     private String depart_id;
     /**
      * start_time and end_time are unparsed text; no check keeps start before end or either of
      * them non-null.
      */
     private String start_time;
     private String end_time;
     private String zhuangtai;
     /**
      * Kept beside depart_id with nothing tying the two, so a caller changing one must update the
      * other.
      */
     private String depart_name;

    public String getDepart_name() {
        return depart_name;
    }

    public void setDepart_name(String depart_name) {
        this.depart_name = depart_name;
    }

    public String getHuibao_type() {
        return huibao_type;
    }

    public void setHuibao_type(String huibao_type) {
        this.huibao_type = huibao_type;
    }

    public String getZhuangtai() {
        return zhuangtai;
    }

    public void setZhuangtai(String zhuangtai) {
        this.zhuangtai = zhuangtai;
    }

    public String getDepart_id() {
        return depart_id;
    }

    public void setDepart_id(String depart_id) {
        this.depart_id = depart_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
