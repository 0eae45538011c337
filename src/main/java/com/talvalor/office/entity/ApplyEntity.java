/*
 * Holds a result made of an int code, a message string and a nested ResultBean of many flat
 * fields. Every field is private and reached only through a getter and setter pair. The getter
 * returns the stored value and the setter overwrites it, with no checks or conversion. The fields
 * mix String, int and Object types, and this decides how callers must read each one: a String may
 * be null, an int reads 0 when unset, and an Object must be cast or checked first.
 */
package com.talvalor.office.entity;

public class ApplyEntity {

    /**
     * An int field starts at 0, so getCode also returns 0 when setCode was never called.
     */
    private int code;
    private String message;
    /**
     * Stays null until setResult is called. getResult returns this same instance, so changes made
     * through it are seen here too.
     */
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested class, so it can be created without an outer ApplyEntity. Every field starts
     * as null or 0.
     */
    public static class ResultBean {

        private String id;
        private String company_id;
        private String user_id;
        private String head_pic;
        private String sex;
        private String name;
        /**
         * Fields declared Object, such as this one, accept a value of any type. Code reading them
         * must check or cast before using them as a String or a number.
         */
        private Object en_name;
        private String mobile;
        private Object native_place_province;
        private Object native_place_city;
        private Object birthday;
        private Object nation;
        private Object card_id;
        private String marriage_status;
        private String political_status;
        private Object join_party_date;
        private Object registered_residence_province;
        private Object registered_residence_city;
        private Object registered_residence_type;
        /**
         * department and department_name are stored separately; neither is derived from the other
         * here.
         */
        private String department;
        private String job;
        private Object education;
        private Object health;
        private Object degree;
        private Object school;
        private Object subject;
        private Object graduating_date;
        private String email;
        private Object contact_mobile;
        private String qq;
        private String wechat;
        private Object live_address;
        private String entry_date;
        private Object remark;
        private String created_at;
        private String updated_at;
        private Object hometown;
        private String overtime_range;
        private String work_status;
        private String obj_status;
        private String team_status;
        private String extra_info;
        private String extra_menu;
        private String is_email;
        private Object background_img;
        private String department_name;
        private String is_leader;
        /**
         * The is_set_* flags are ints while is_leader above is a String. An int flag reads 0 when
         * unset; a String flag may be null and needs equals to compare.
         */
        private int is_set_depart;
        private int is_set_position;
        private int is_set_address;
        private String address_range;
        /**
         * longi and rati are Strings, so any numeric use needs a null check and parsing first.
         */
        private String longi;
        private String rati;
        private String am_begin_time;
        private String pm_end_time;
        private String dianbi;
        /**
         * These three counts are Strings, while shenpiCount and renwuCount below are ints. The
         * String counts may be null and need parsing; the int counts default to 0.
         */
        private String richengCount;
        private String tonggaoCount;
        private String huibaoCount;
        private int shenpiCount;
        private int renwuCount;
        private String is_admin;
        private String group_id;
        private int is_have_node;
        private int is_pubnotice;
        private int is_kaoqin;
        /**
         * An int, so an unset value reads the same as an explicit 0.
         */
        private int verification;
        private String redact;
        private String site;
        private String province_name;
        /**
         * city_name is Object, while province_name and zone_name beside it are Strings.
         */
        private Object city_name;
        private String zone_name;
        private String industry_id;
        private String mid_industry_id;
        private String mid_industry_name;
        /**
         * These two are Object, unlike mid_industry_id and mid_industry_name above, which are
         * Strings.
         */
        private Object parent_industry_id;
        private Object parent_industry_name;
        private String organization_code_pic;
        private String license_number;
        private String legal_person;
        private String shot_name;
        private String workforce;
        private String address;
        /**
         * Kept separately from is_email above; both are Strings and neither is derived from the
         * other.
         */
        private String is_open_email;//E-mail功能开启不开启
        private String user_status;

        /**
         * Every setter stores the argument as given, so null can be placed in any reference field
         * and is returned by its getter unchanged.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Accessor order does not follow field order: the pairs for is_open_email and user_status
         * sit here near the top.
         */
        public String getIs_open_email() {
            return is_open_email;
        }

        public void setIs_open_email(String is_open_email) {
            this.is_open_email = is_open_email;
        }

        public String getCompany_id() {
            return company_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public String getUser_status() {
            return user_status;
        }

        public void setUser_status(String user_status) {
            this.user_status = user_status;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns whatever object was last set, so callers cannot assume it is a String.
         */
        public Object getEn_name() {
            return en_name;
        }

        public void setEn_name(Object en_name) {
            this.en_name = en_name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public Object getNative_place_province() {
            return native_place_province;
        }

        public void setNative_place_province(Object native_place_province) {
            this.native_place_province = native_place_province;
        }

        public Object getNative_place_city() {
            return native_place_city;
        }

        public void setNative_place_city(Object native_place_city) {
            this.native_place_city = native_place_city;
        }

        public Object getBirthday() {
            return birthday;
        }

        public void setBirthday(Object birthday) {
            this.birthday = birthday;
        }

        public Object getNation() {
            return nation;
        }

        public void setNation(Object nation) {
            this.nation = nation;
        }

        public Object getCard_id() {
            return card_id;
        }

        public void setCard_id(Object card_id) {
            this.card_id = card_id;
        }

        public String getMarriage_status() {
            return marriage_status;
        }

        public void setMarriage_status(String marriage_status) {
            this.marriage_status = marriage_status;
        }

        public String getPolitical_status() {
            return political_status;
        }

        public void setPolitical_status(String political_status) {
            this.political_status = political_status;
        }

        public Object getJoin_party_date() {
            return join_party_date;
        }

        public void setJoin_party_date(Object join_party_date) {
            this.join_party_date = join_party_date;
        }

        public Object getRegistered_residence_province() {
            return registered_residence_province;
        }

        public void setRegistered_residence_province(Object registered_residence_province) {
            this.registered_residence_province = registered_residence_province;
        }

        public Object getRegistered_residence_city() {
            return registered_residence_city;
        }

        public void setRegistered_residence_city(Object registered_residence_city) {
            this.registered_residence_city = registered_residence_city;
        }

        public Object getRegistered_residence_type() {
            return registered_residence_type;
        }

        public void setRegistered_residence_type(Object registered_residence_type) {
            this.registered_residence_type = registered_residence_type;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public Object getEducation() {
            return education;
        }

        public void setEducation(Object education) {
            this.education = education;
        }

        public Object getHealth() {
            return health;
        }

        public void setHealth(Object health) {
            this.health = health;
        }

        public Object getDegree() {
            return degree;
        }

        public void setDegree(Object degree) {
            this.degree = degree;
        }

        public Object getSchool() {
            return school;
        }

        public void setSchool(Object school) {
            this.school = school;
        }

        public Object getSubject() {
            return subject;
        }

        public void setSubject(Object subject) {
            this.subject = subject;
        }

        public Object getGraduating_date() {
            return graduating_date;
        }

        public void setGraduating_date(Object graduating_date) {
            this.graduating_date = graduating_date;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public Object getContact_mobile() {
            return contact_mobile;
        }

        public void setContact_mobile(Object contact_mobile) {
            this.contact_mobile = contact_mobile;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public Object getLive_address() {
            return live_address;
        }

        public void setLive_address(Object live_address) {
            this.live_address = live_address;
        }

        public String getEntry_date() {
            return entry_date;
        }

        public void setEntry_date(String entry_date) {
            this.entry_date = entry_date;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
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

        public Object getHometown() {
            return hometown;
        }

        public void setHometown(Object hometown) {
            this.hometown = hometown;
        }

        public String getOvertime_range() {
            return overtime_range;
        }

        public void setOvertime_range(String overtime_range) {
            this.overtime_range = overtime_range;
        }

        public String getWork_status() {
            return work_status;
        }

        public void setWork_status(String work_status) {
            this.work_status = work_status;
        }

        public String getObj_status() {
            return obj_status;
        }

        public void setObj_status(String obj_status) {
            this.obj_status = obj_status;
        }

        public String getTeam_status() {
            return team_status;
        }

        public void setTeam_status(String team_status) {
            this.team_status = team_status;
        }

        public String getExtra_info() {
            return extra_info;
        }

        public void setExtra_info(String extra_info) {
            this.extra_info = extra_info;
        }

        public String getExtra_menu() {
            return extra_menu;
        }

        public void setExtra_menu(String extra_menu) {
            this.extra_menu = extra_menu;
        }

        public String getIs_email() {
            return is_email;
        }

        public void setIs_email(String is_email) {
            this.is_email = is_email;
        }

        public Object getBackground_img() {
            return background_img;
        }

        public void setBackground_img(Object background_img) {
            this.background_img = background_img;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
        }

        public String getIs_leader() {
            return is_leader;
        }

        public void setIs_leader(String is_leader) {
            this.is_leader = is_leader;
        }

        /**
         * Returns 0 when never set, the same as an explicit 0.
         */
        public int getIs_set_depart() {
            return is_set_depart;
        }

        public void setIs_set_depart(int is_set_depart) {
            this.is_set_depart = is_set_depart;
        }

        public int getIs_set_position() {
            return is_set_position;
        }

        public void setIs_set_position(int is_set_position) {
            this.is_set_position = is_set_position;
        }

        public int getIs_set_address() {
            return is_set_address;
        }

        public void setIs_set_address(int is_set_address) {
            this.is_set_address = is_set_address;
        }

        public String getAddress_range() {
            return address_range;
        }

        public void setAddress_range(String address_range) {
            this.address_range = address_range;
        }

        public String getLongi() {
            return longi;
        }

        public void setLongi(String longi) {
            this.longi = longi;
        }

        public String getRati() {
            return rati;
        }

        public void setRati(String rati) {
            this.rati = rati;
        }

        public String getAm_begin_time() {
            return am_begin_time;
        }

        public void setAm_begin_time(String am_begin_time) {
            this.am_begin_time = am_begin_time;
        }

        public String getPm_end_time() {
            return pm_end_time;
        }

        public void setPm_end_time(String pm_end_time) {
            this.pm_end_time = pm_end_time;
        }

        public String getDianbi() {
            return dianbi;
        }

        public void setDianbi(String dianbi) {
            this.dianbi = dianbi;
        }

        public String getRichengCount() {
            return richengCount;
        }

        public void setRichengCount(String richengCount) {
            this.richengCount = richengCount;
        }

        public String getTonggaoCount() {
            return tonggaoCount;
        }

        public void setTonggaoCount(String tonggaoCount) {
            this.tonggaoCount = tonggaoCount;
        }

        public String getHuibaoCount() {
            return huibaoCount;
        }

        public void setHuibaoCount(String huibaoCount) {
            this.huibaoCount = huibaoCount;
        }

        /**
         * int counts start at 0, whereas the String counts such as getHuibaoCount return null when
         * never set.
         */
        public int getShenpiCount() {
            return shenpiCount;
        }

        public void setShenpiCount(int shenpiCount) {
            this.shenpiCount = shenpiCount;
        }

        public int getRenwuCount() {
            return renwuCount;
        }

        public void setRenwuCount(int renwuCount) {
            this.renwuCount = renwuCount;
        }

        public String getIs_admin() {
            return is_admin;
        }

        public void setIs_admin(String is_admin) {
            this.is_admin = is_admin;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public int getIs_have_node() {
            return is_have_node;
        }

        public void setIs_have_node(int is_have_node) {
            this.is_have_node = is_have_node;
        }

        public int getIs_pubnotice() {
            return is_pubnotice;
        }

        public void setIs_pubnotice(int is_pubnotice) {
            this.is_pubnotice = is_pubnotice;
        }

        public int getIs_kaoqin() {
            return is_kaoqin;
        }

        public void setIs_kaoqin(int is_kaoqin) {
            this.is_kaoqin = is_kaoqin;
        }

        public int getVerification() {
            return verification;
        }

        public void setVerification(int verification) {
            this.verification = verification;
        }

        public String getRedact() {
            return redact;
        }

        public void setRedact(String redact) {
            this.redact = redact;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        /**
         * Returns Object, unlike getProvince_name and getZone_name, which return String.
         */
        public Object getCity_name() {
            return city_name;
        }

        public void setCity_name(Object city_name) {
            this.city_name = city_name;
        }

        public String getZone_name() {
            return zone_name;
        }

        public void setZone_name(String zone_name) {
            this.zone_name = zone_name;
        }

        public String getIndustry_id() {
            return industry_id;
        }

        public void setIndustry_id(String industry_id) {
            this.industry_id = industry_id;
        }

        public String getMid_industry_id() {
            return mid_industry_id;
        }

        public void setMid_industry_id(String mid_industry_id) {
            this.mid_industry_id = mid_industry_id;
        }

        public String getMid_industry_name() {
            return mid_industry_name;
        }

        public void setMid_industry_name(String mid_industry_name) {
            this.mid_industry_name = mid_industry_name;
        }

        public Object getParent_industry_id() {
            return parent_industry_id;
        }

        public void setParent_industry_id(Object parent_industry_id) {
            this.parent_industry_id = parent_industry_id;
        }

        public Object getParent_industry_name() {
            return parent_industry_name;
        }

        public void setParent_industry_name(Object parent_industry_name) {
            this.parent_industry_name = parent_industry_name;
        }

        public String getOrganization_code_pic() {
            return organization_code_pic;
        }

        public void setOrganization_code_pic(String organization_code_pic) {
            this.organization_code_pic = organization_code_pic;
        }

        public String getLicense_number() {
            return license_number;
        }

        public void setLicense_number(String license_number) {
            this.license_number = license_number;
        }

        public String getLegal_person() {
            return legal_person;
        }

        public void setLegal_person(String legal_person) {
            this.legal_person = legal_person;
        }

        public String getShot_name() {
            return shot_name;
        }

        public void setShot_name(String shot_name) {
            this.shot_name = shot_name;
        }

        public String getWorkforce() {
            return workforce;
        }

        public void setWorkforce(String workforce) {
            this.workforce = workforce;
        }

        /**
         * The class defines no equals, hashCode or toString of its own, so two instances with
         * equal fields still compare unequal.
         */
        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
