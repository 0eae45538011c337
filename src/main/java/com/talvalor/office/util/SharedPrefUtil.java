/*
 * Persists the app's login, user-profile, company, department and one-time-guide state as
 * key/value pairs in one private SharedPreferences file, through paired static setters and
 * getters. The file handle is opened once, when the class is first loaded, from the application
 * singleton, so BaseApplication must already hold its instance before any method here runs. Every
 * setter writes with commit(), which blocks the calling thread until the disk write finishes, and
 * its boolean success result is dropped. When a key is absent, getters fall back to a fixed
 * default: true for the guide and first-use flags, false for the login flag, -1 for the like count
 * and the empty string for text values.
 */
package com.talvalor.office.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvalor.office.application.BaseApplication;

public class SharedPrefUtil {
    /**
     * Static final and bound eagerly. If BaseApplication.getInstance() returns null at class load,
     * this initializer throws, and the class stays unusable for the rest of the process.
     */
    private static final SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences("269",
            Context.MODE_PRIVATE);
    //是否首次使用软件
    public static void setFirstUse(boolean isFirstUse) {
        // Until false is committed here, getFirstUse reports true, because the key is absent on a
        // fresh install.
        prefs.edit().putBoolean("isFirstUse", isFirstUse).commit();
    }
    public static boolean getFirstUse() {
        return prefs.getBoolean("isFirstUse", true);
    }

    //首页是否显示使用说明
    public static void setHomeGuide(boolean isFirstUse) {
        // The value is stored under its own key, homeGuide, so it is independent of the isFirstUse
        // flag despite the shared parameter name.
        prefs.edit().putBoolean("homeGuide", isFirstUse).commit();
    }
    public static boolean getHomeGuide() {
        return prefs.getBoolean("homeGuide", true);
    }

    //首页是否登陆使用
    public static void setFirstLogin(boolean isFirstUse) {
        // The key isFirstLogin is distinct from is_logined, so this first-login flag and the
        // logged-in state change separately.
        prefs.edit().putBoolean("isFirstLogin", isFirstUse).commit();
    }
    public static boolean getFirstLogin() {
        return prefs.getBoolean("isFirstLogin", true);
    }

    //是否已经登陆
    public static void setLogined(boolean isLogined) {
        // Read back by getIsLogined further down through the same key. That getter defaults to
        // false, so a fresh install reports logged out.
        prefs.edit().putBoolean("is_logined", isLogined).commit();
    }
    //记录登录的类型
    public static void setLogintype(String value) {
        // Stored as given. getLogintype returns the empty string until this runs, so callers can
        // test for "no login type" with isEmpty().
        prefs.edit().putString("oauth_type", value).commit();
    }
    public static String getLogintype() {
        return prefs.getString("oauth_type","");
    }

    //微博的id
    public static void setWbuid(String value) {
        prefs.edit().putString("wbuid", value).commit();
    }
    public static String getWbuid() {
        return prefs.getString("wbuid","");
    }
    //微信的id
    public static void setWxuid(String value) {
        prefs.edit().putString("wxuid", value).commit();
    }
    public static String getWxuid() {
        return prefs.getString("wxuid","");
    }

    public static void setqquid(String value) {
        prefs.edit().putString("qquid", value).commit();
    }
    public static String getqquid() {
        return prefs.getString("qquid","");
    }

    public static void setJoptype(String value) {
        prefs.edit().putString("joptype", value).commit();
    }
    public static String getJoptype() {
        return prefs.getString("joptype","");
    }

    //导航图的更换图片
    public static void setImage(String value) {
        prefs.edit().putString("ImgPath", value).commit();
    }
    public static String getImage() {
        return prefs.getString("ImgPath","");
    }

    //是否已经登陆
    public static boolean getIsLogined() {
        return prefs.getBoolean("is_logined", false);
    }

    public static void setUserID(String value){
        // A null value makes the editor remove the userID entry, after which getUserID returns the
        // empty default again.
        prefs.edit().putString("userID", value).commit();
    }
    public static String getUserID(){
        return prefs.getString("userID","");
    }

    public static void setUserName(String value){
        prefs.edit().putString("userName",value).commit();
    }
    public static String getUserName(){
        return prefs.getString("userName","");
    }

    /**
     * The coin count is kept as text, so any caller that parses it must handle the empty-string
     * default.
     */
    public static void setCoinNum(String value){
        prefs.edit().putString("coinNum",value).commit();
    }
    public static String getCoinNum(){
        return prefs.getString("coinNum","");
    }

    public static void setSex(String value){
        prefs.edit().putString("sex",value).commit();
    }
    public static String getSex(){
        return prefs.getString("sex","");
    }

    public static void setPwd(String value){
        prefs.edit().putString("pwd",value).commit();
    }
    public static String getPwd(){
        return prefs.getString("pwd","");
    }

    public static void setPhone(String value){
        prefs.edit().putString("phone",value).commit();
    }
    public static String getPhone(){
        return prefs.getString("phone","");
    }

    public static void setCompID(String value){
        prefs.edit().putString("compID",value).commit();
    }
    public static String getCompID(){
        return prefs.getString("compID","");

    }

    public static void setCompName(String value){
        prefs.edit().putString("compName",value).commit();
    }
    public static String getCompName(){
        return prefs.getString("compName","");
    }

    public static void setHeadPic(String value){
        prefs.edit().putString("headPic",value).commit();
    }
    public static String getHeadPic(){
        return prefs.getString("headPic","");
    }

    public static void setNoPreHeadPic(String value){
        prefs.edit().putString("headNoPrePic",value).commit();
    }
    public static String getNoPreHeadPic(){
        return prefs.getString("headNoPrePic","");
    }

    public static void setAdmin(String value){
        prefs.edit().putString("admin",value).commit();
    }
    public static String getAdmin(){
        return prefs.getString("admin","");
    }

    public static void setCompStatus(String value){
        prefs.edit().putString("compStatus", value).commit();
    }
    public static String getCompStatus(){
        return prefs.getString("compStatus","");
    }

    public static void setMood(String value){
        prefs.edit().putString("mood",value).commit();
    }
    public static String getMood(){
        return prefs.getString("mood","");
    }

    public static void setInviteCode(String value){
        prefs.edit().putString("InviteCode",value).commit();
    }
    public static String getInviteCode(){
        return prefs.getString("InviteCode","");
    }

    public static void setShortKey(String value){
        prefs.edit().putString("shortcutKey",value).commit();
    }
    public static String getShortKey(){
        return prefs.getString("shortcutKey","");
    }

    public static void setDepartName(String value){
        prefs.edit().putString("departName",value).commit();
    }
    public static String getDepartName(){
        return prefs.getString("departName","");
    }

    /**
     * Shares the key departId with setDeparmettId_C below.
     */
    public static void setDepartId(String value){
        prefs.edit().putString("departId",value).commit();
    }
    public static String getDepartId(){
        return prefs.getString("departId","");
    }

    public static void setIsLeader(String value){
        prefs.edit().putString("isleader",value).commit();
    }
    public static String getIsLeader(){
        return prefs.getString("isleader","");
    }

    //通讯录分组提示
    public static void setOrg_01(boolean isFirstUse_01) {
        // Each of the three contact-grouping tips has its own key, homeGuide_01 to homeGuide_03,
        // separate from homeGuide. Each one reads true until it is set.
        prefs.edit().putBoolean("homeGuide_01", isFirstUse_01).commit();
    }
    public static boolean getOrg_01() {
        return prefs.getBoolean("homeGuide_01", true);
    }

    public static void setOrg_02(boolean isFirstUse_02) {
        prefs.edit().putBoolean("homeGuide_02", isFirstUse_02).commit();
    }
    public static boolean getOrg_02() {
        return prefs.getBoolean("homeGuide_02", true);
    }

    public static void setOrg_03(boolean isFirstUse_03) {
        prefs.edit().putBoolean("homeGuide_03", isFirstUse_03).commit();
    }
    public static boolean getOrg_03() {
        return prefs.getBoolean("homeGuide_03", true);
    }


    //管理器中的工作模块
    public static void setWorkMoudular(String value){
        prefs.edit().putString("workMoudular",value).commit();
    }
    public static String getWorkMoudular(){
        return prefs.getString("workMoudular","");
    }

    //建站流程
    public static void setFlow(boolean isFirst_flow) {
        // Stored under flow_01, so getFlow reads true until setFlow(false) is committed.
        prefs.edit().putBoolean("flow_01", isFirst_flow).commit();
    }
    public static boolean getFlow() {
        return prefs.getBoolean("flow_01", true);
    }
    //建站提醒
    //是否首次使用建站提醒界面
    public static void setFirstUseReport(boolean Report) {
        // Has its own key, so the first-use state of this reminder screen is tracked apart from
        // isFirstUse.
        prefs.edit().putBoolean("isFirstUseReport", Report).commit();
    }
    public static boolean getFirstUseReport() {
        return prefs.getBoolean("isFirstUseReport", true);
    }

    //建站类型
    public static void setReportType(String value){
        prefs.edit().putString("reportType",value).commit();
    }
    public static String getReportType(){
        return prefs.getString("reportType","");
    }

    //建站状态
    public static void setReportStatus(String value){
        prefs.edit().putString("reportStatus",value).commit();
    }
    public static String getReportStatus(){
        return prefs.getString("reportStatus","");
    }
    //当前部门Id
    public static void setDeparmettId_C(String value) {
        // Writes the same key, departId, as setDepartId. Whichever runs last wins, and getDepartId
        // and getDeparmettId_C both return that value.
        prefs.edit().putString("departId", value).commit();
    }
    public static String getDeparmettId_C() {
        return prefs.getString("departId", "");

    }
    public static void setstartTime(String value) {
        // Times are kept as plain strings with no format enforced here, so writers and readers
        // must agree on one.
        prefs.edit().putString("startTime", value).commit();
    }
    public static String getstartTime() {
        return prefs.getString("startTime", "");
    }

    public static void setendTime(String value) {
        prefs.edit().putString("endTime", value).commit();
    }
    public static String getendTime() {
        return prefs.getString("endTime", "");
    }

    public static void setOrgTitle(String value) {
        prefs.edit().putString("orgtitle", value).commit();
    }
    public static String getOrgTitle() {
        return prefs.getString("orgtitle", "");
    }

    //保存当前用户是公司中级别最高的
    public static void setisFlowUser(String value) {
        prefs.edit().putString("isFlowUser", value).commit();
    }
    public static String getisFlowUser() {
        return prefs.getString("isFlowUser", "");
    }

    //关注数量
    public static void setLikeNum(int likeNum) {
        // This is the only int entry. getLikeNum returns -1 when nothing is stored, which lets
        // callers tell an unset count from a real count of 0.
        prefs.edit().putInt("isLikeNum", likeNum).commit();
    }
    public static int getLikeNum() {
        return prefs.getInt("isLikeNum", -1);
    }

    public static void setisKaoqing(String value) {
        // Stored as a string, so callers compare its text rather than a boolean.
        prefs.edit().putString("isKaoqing", value).commit();
    }

    public static String getisKaoqing() {
        return prefs.getString("isKaoqing", "");
    }

}
