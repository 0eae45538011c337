/*
 * Describes one customer record: identity, address, logo, level, status and type codes, lock and
 * view state, contact statistics, contact times and timestamps. All fields but two are Strings
 * whose numeric codes stay text; custorm_status is an int and prev_contanct_time is an Object, so
 * those two behave differently when missing or parsed. Each field has a plain getter and setter
 * with no defaulting, so absent String and Object values read back as null, while custorm_status
 * reads back as 0.
 */
package com.talvalor.office.beans;

public class CustromerNewBean {
    private String id;//id  ,
    private String user_id;//创建人id  ,
    private String company_id;//企业id  ,
    private String company_name;//客户名称  ,
    private String address_code;//地址code  ,
    private String company_address;//客户地址  ,
    private String head_pic;//客户logo  ,
    private String level;//客户等级（1=A级；2=B级；3=C级；4=D级）  ,
    /**
     * The field note lists two code sets, so the same value such as "2" reads as 合作中 for a lead
     * but 跟进 for a customer; the bean records nothing that says which set applies.
     */
    private String status;//(String)线索状态（1=已签约；2=合作中；3=已失败）客户状态（1=新客；2=跟进；3=准客户；4=签约客户；5=争取客户；6=重点客户；7=失败客户）  ,
    private String type;//类型：1潜在客户  2意向客户  3机会客户  4成交客户  5无效客户,
    private String lock_status;//锁状态（0=未锁定；1=锁定中；2=到期；3=永久；4=公海；5=合同；6=项目）  ,
    private String view_status;//查看状态（1=不可查看；2=可查看）  ,
    private String remark;//备注  ,
    /**
     * Count kept as text, so arithmetic needs Integer.parseInt, which throws NumberFormatException
     * on an empty or non-numeric value.
     */
    private String contact_rate;//客户联系次数  ,
    /**
     * Code direction: 0 means free and 1 charged, the reverse of is_vip, where 1 means yes.
     */
    private String is_free;//是否免费拨打（0=免费拨打；1=收费拨打）  ,
    private String last_time;//上次联系时间  ,
    /**
     * Day count stored as text; parse it before comparing, since string order ranks "10" before
     * "9".
     */
    private String days;//未联系天数  ,
    private String is_vip;//是否是集团客户（0=不是；1=是）  ,
    private String website;//访问网址  ,
    /**
     * Typed Object, unlike next_contanct_time, so it holds whatever value the parser assigns;
     * check its runtime type before treating it as a string.
     */
    private Object prev_contanct_time;//上次联系时间  ,
    private String  next_contanct_time;//下次联系时间  ,
    /**
     * An int, so an absent value reads as 0, which lies outside the listed codes 1 to 4.
     */
    private int custorm_status;//	:	客户跟进状态：1超期未开始 2跟进开始超期 3未跟进 4正常
    private String created_at;//创建时间  ,
    private String updated_at;//修改时间  ,
    private String obj_status;//状态（1正常 2删除）,
    /**
     * Name string without a field note; set and read as is.
     */
    private String username;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getAddress_code() {
        return address_code;
    }

    public void setAddress_code(String address_code) {
        this.address_code = address_code;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLock_status() {
        return lock_status;
    }

    public void setLock_status(String lock_status) {
        this.lock_status = lock_status;
    }

    public String getView_status() {
        return view_status;
    }

    public void setView_status(String view_status) {
        this.view_status = view_status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getContact_rate() {
        return contact_rate;
    }

    public void setContact_rate(String contact_rate) {
        this.contact_rate = contact_rate;
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public Object getPrev_contanct_time() {
        return prev_contanct_time;
    }

    public void setPrev_contanct_time(Object prev_contanct_time) {
        this.prev_contanct_time = prev_contanct_time;
    }

    public String getNext_contanct_time() {
        return next_contanct_time;
    }

    public void setNext_contanct_time(String next_contanct_time) {
        this.next_contanct_time = next_contanct_time;
    }

    public int getCustorm_status() {
        return custorm_status;
    }

    public void setCustorm_status(int custorm_status) {
        this.custorm_status = custorm_status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getObj_status() {
        return obj_status;
    }

    public void setObj_status(String obj_status) {
        this.obj_status = obj_status;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
