/*
 * Keeps the logged-in user's profile, company and role flags in one private SharedPreferences
 * file, each value stored as a String under its own key. getPreferences builds a new wrapper on
 * every call, but all wrappers read and write the same file. A value set through one wrapper is
 * therefore seen through any other. Each setter writes with commit, which blocks until the value
 * is on disk. Each getter returns "" for a key never set or removed by clearData.
 */
package com.talvalor.office.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录用户信息的 SharedPreferences 存储
 */
public class SharedPutils {
    /**
     * This is the name of the preferences file, and changing it would leave all existing stored
     * values unreachable.
     */
    private static final String FILE_NAME = "office_user";
    private SharedPreferences prefs;

    private SharedPutils(Context context) {
        // The application context is used so the wrapper does not keep a reference to an Activity
        // that was passed in.
        prefs = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPutils getPreferences(Context context) {
        // Nothing is cached here; each call returns a new wrapper around the same named file.
        return new SharedPutils(context);
    }

    /**
     * 清除全部用户信息（退出、解散公司）
     */
    public void clearData() {
        // Removes every key in the file, so afterwards every getter returns "".
        prefs.edit().clear().commit();
    }

    //用户 id
    public void setUserID(String value) {
        // commit runs synchronously on the calling thread, so setting several values in a row
        // costs one disk write each.
        prefs.edit().putString("userID", value).commit();
    }
    public String getUserID() {
        // Returns "" when no id has been stored, for example after clearData.
        return prefs.getString("userID", "");
    }

    //公司 id
    public void setCompany_id(String value) {
        prefs.edit().putString("company_id", value).commit();
    }
    public String getCompany_id() {
        return prefs.getString("company_id", "");
    }

    //公司名称
    public void setCompanyname(String value) {
        prefs.edit().putString("companyname", value).commit();
    }
    public String getCompanyname() {
        return prefs.getString("companyname", "");
    }

    //用户名字
    public void setUserName(String value) {
        prefs.edit().putString("userName", value).commit();
    }
    public String getUserName() {
        return prefs.getString("userName", "");
    }

    //头像完整地址
    public void setAvatar(String value) {
        prefs.edit().putString("avatar", value).commit();
    }
    public String getAvatar() {
        return prefs.getString("avatar", "");
    }

    //头像相对地址（不带域名）
    public void setNoPreHeadPic(String value) {
        prefs.edit().putString("noPreHeadPic", value).commit();
    }
    public String getNoPreHeadPic() {
        return prefs.getString("noPreHeadPic", "");
    }

    //登录手机号
    public void setPhone(String value) {
        prefs.edit().putString("phone", value).commit();
    }
    public String getPhone() {
        return prefs.getString("phone", "");
    }

    //登录密码
    public void setPwd(String value) {
        prefs.edit().putString("pwd", value).commit();
    }
    public String getPwd() {
        return prefs.getString("pwd", "");
    }

    //在职状态
    public void setWork_status(String value) {
        prefs.edit().putString("work_status", value).commit();
    }

    //部门名称
    public void setDepartment_name(String value) {
        prefs.edit().putString("department_name", value).commit();
    }

    //部门 id
    public void setDepartment_id(String value) {
        prefs.edit().putString("department_id", value).commit();
    }
    public String getDepartment_id() {
        return prefs.getString("department_id", "");
    }

    //是否管理员
    public void setIs_admin(String value) {
        prefs.edit().putString("is_admin", value).commit();
    }
    public String getIs_admin() {
        // Flags like this one are stored and returned as strings, so callers compare text rather
        // than booleans.
        return prefs.getString("is_admin", "");
    }

    //是否部门领导
    public void setIs_leader(String value) {
        prefs.edit().putString("is_leader", value).commit();
    }
    public String getIs_leader() {
        return prefs.getString("is_leader", "");
    }

    //职位
    public void setjob(String value) {
        prefs.edit().putString("job", value).commit();
    }
    public String getjob() {
        return prefs.getString("job", "");
    }

    //工作台常用模块，逗号分隔
    public void setWorkMoudular(String value) {
        // The value is one comma-separated string, and splitting or joining it is left to the
        // caller.
        prefs.edit().putString("workMoudular", value).commit();
    }
    public String getWorkMoudular() {
        return prefs.getString("workMoudular", "");
    }

    //第三方登录类型
    public void setLogintype(String value) {
        // The setter name and the stored key differ, and the value goes under "oauth_type".
        prefs.edit().putString("oauth_type", value).commit();
    }

    //微信 id
    public void setWxuid(String value) {
        prefs.edit().putString("wxuid", value).commit();
    }
    public String getWxuid() {
        return prefs.getString("wxuid", "");
    }

    //微博 id
    public void setWbuid(String value) {
        prefs.edit().putString("wbuid", value).commit();
    }
    public String getWbuid() {
        return prefs.getString("wbuid", "");
    }

    //QQ id
    public void setqquid(String value) {
        prefs.edit().putString("qquid", value).commit();
    }
    public String getqquid() {
        return prefs.getString("qquid", "");
    }

    //是否审批流程人员
    public void setisFlowUser(String value) {
        prefs.edit().putString("isFlowUser", value).commit();
    }
    public String getisFlowUser() {
        return prefs.getString("isFlowUser", "");
    }

    //是否公告发布人
    public void setis_pubnoticer(String value) {
        prefs.edit().putString("is_pubnoticer", value).commit();
    }

    public String getis_pubnoticer() {
        return prefs.getString("is_pubnoticer", "");
    }

    //是否需要考勤
    public void setis_kaoqin(String value) {
        prefs.edit().putString("is_kaoqin", value).commit();
    }
    public String getis_kaoqin() {
        return prefs.getString("is_kaoqin", "");
    }

    //是否开通邮箱
    public void setis_open_email(String value) {
        prefs.edit().putString("is_open_email", value).commit();
    }
    public String getis_open_email() {
        return prefs.getString("is_open_email", "");
    }

    //工作台轮播图已关闭为 "1"
    public void setAd(String value) {
        prefs.edit().putString("ad", value).commit();
    }
    public String getAd() {
        // Returns "" until setAd has been called, so after a fresh login or clearData the value is
        // not "1".
        return prefs.getString("ad", "");
    }
}
