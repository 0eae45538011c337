/*
 * Drives the permission screens under a fresh company admin and checks both the on-screen lists
 * and the rows in the backend's store. Each test creates an admin and one colleague in the same
 * company and department. It reaches a holder list through openPermission, adds the colleague
 * through add, then swipes a row away and confirms the dialog. The list behind the attendance row
 * lets the added holder be removed. The list behind the announcement row refuses to remove the
 * admin at position 0. The admin list refuses to remove its only admin, and sets the colleague's
 * is_admin to "1" on add and back to "0" on removal.
 */
package com.talvalor.office.company;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.my.manager.AddPermissionsPostionActivity;
import com.talvalor.office.activity.my.manager.AuthorityManagementActivity;
import com.talvalor.office.activity.my.manager.CompAnnounPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store.Row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Permissions: who may see attendance reports or publish announcements besides the admins, and the admins. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    @Test
    public void theAdminGivesAColleagueTheAttendanceReportsAndTakesThemBack() {
        JSONObject admin = Company.newAdmin();
        // The colleague shares the admin's company id and department, so the people picker opened
        // in add can find them by name.
        Row colleague = Company.newColleague(admin.getString("company_id"), admin.getString("department"));
        CompAnnounPermissionActivity holders = openPermission(admin, R.id.ll_attendance_setting);
        assertEquals("考勤报告权限设置", Company.text(holders, R.id.tv_title));
        RecyclerView list = (RecyclerView) holders.findViewById(R.id.rv);
        // The list starts with the admin as its only row, so a later count of 2 means the
        // colleague's row was added.
        BackendSupport.waitUntil("the admin shows", () -> list.getAdapter().getItemCount() == 1);
        assertTrue(BackendSupport.backend().lastCall("examine/examine-position01").startsWith("https GET /apis/examine/examine-position01"));

        add(holders, colleague);
        BackendSupport.waitUntil("the colleague shows", () -> list.getAdapter().getItemCount() == 2);
        // The grant is checked in the store, not only on screen; its type must be "5" here, while
        // the same kind of row made from the announcement list must be "7".
        Row grant = Company.store().find("examine_positions", "user_id", colleague.str("id"));
        assertEquals("5", grant.str("type"));

        // Position 1 is the row that appeared after the admin's, which is the colleague's.
        Company.swipeAndDelete(holders, list, 1);
        Company.waitForDialog("确认删除吗?");
        Company.clickDialogButton("确定");
        BackendSupport.waitUntil("the colleague leaves the list", () -> list.getAdapter().getItemCount() == 1);
        // Removing the row must also delete every stored grant for the colleague, not just the
        // list entry.
        assertTrue(Company.store().where("examine_positions", "user_id", colleague.str("id")).isEmpty());
    }

    @Test
    public void theAdminsKeepThePermissionToPublishAnnouncements() {
        JSONObject admin = Company.newAdmin();
        Row colleague = Company.newColleague(admin.getString("company_id"), admin.getString("department"));
        CompAnnounPermissionActivity holders = openPermission(admin, R.id.ll_annuncement_setting);
        assertEquals("公司通告管理设置", Company.text(holders, R.id.tv_title));
        RecyclerView list = (RecyclerView) holders.findViewById(R.id.rv);
        add(holders, colleague);
        BackendSupport.waitUntil("the colleague shows", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("7", Company.store().find("examine_positions", "user_id", colleague.str("id")).str("type"));

        // Position 0 is the admin's own row, which this list must refuse to delete.
        Company.swipeAndDelete(holders, list, 0);
        Company.waitForDialog("确认删除吗?");
        Company.clickDialogButton("确定");
        assertEquals("该用户是管理员，不可删除", ShadowToast.getTextOfLatestToast());
        // The refusal leaves both rows in place; the count is read straight after the toast.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aNewAdminIsAddedAndTheLastOneCannotBeRemoved() {
        JSONObject admin = Company.newAdmin();
        Row colleague = Company.newColleague(admin.getString("company_id"), admin.getString("department"));
        CompAnnounPermissionActivity admins = openPermission(admin, R.id.ll_admin_setting);
        RecyclerView list = (RecyclerView) admins.findViewById(R.id.rv);
        // Only the admin is listed at first, which makes them the last admin for the removal
        // attempt below.
        BackendSupport.waitUntil("the admin shows", () -> list.getAdapter().getItemCount() == 1);

        Company.swipeAndDelete(admins, list, 0);
        Company.waitForDialog("确认删除吗?");
        Company.clickDialogButton("确定");
        // Removal is refused with a toast while only one admin exists; the colleague is added only
        // after this check.
        assertEquals("您是最后一位管理员不可删除", ShadowToast.getTextOfLatestToast());

        add(admins, colleague);
        BackendSupport.waitUntil("the new admin shows", () -> list.getAdapter().getItemCount() == 2);
        // The same Row object is read after the add and again after the removal, and both checks
        // expect it to show the backend's change to is_admin.
        assertEquals("1", colleague.str("is_admin"));
        Company.swipeAndDelete(admins, list, 1);
        Company.waitForDialog("确认删除吗?");
        Company.clickDialogButton("确定");
        BackendSupport.waitUntil("the new admin leaves the list", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("0", colleague.str("is_admin"));
    }

    /**
     * The row id passed in chooses which holder list opens; all three tests land on the same
     * CompAnnounPermissionActivity class, and each checks that list's title or contents.
     */
    private static CompAnnounPermissionActivity openPermission(JSONObject admin, int row) {
        Company.click(Company.openManager(admin), R.id.ll_authority);
        AuthorityManagementActivity authority = Company.open(AuthorityManagementActivity.class);
        Company.click(authority, row);
        return Company.open(CompAnnounPermissionActivity.class);
    }

    /** Taps "+" and picks the colleague in the list of the company's people. */
    private static void add(CompAnnounPermissionActivity holders, Row colleague) {
        // rl_right is the holder screen's add button; on the picker the same id confirms the
        // choice.
        Company.click(holders, R.id.rl_right);
        AddPermissionsPostionActivity pick = Company.open(AddPermissionsPostionActivity.class);
        ListView people = (ListView) pick.findViewById(R.id.lv);
        // The people list fills in after the picker opens, so this waits until a row with the
        // colleague's name exists.
        BackendSupport.waitUntil("the people show", () -> Company.rowWith(people, colleague.str("name")) >= 0);
        // The picker is laid out before clickRow looks for the row by name.
        Company.layOut(pick);
        Company.clickRow(people, colleague.str("name"));
        // Confirming closes the pick; the callers wait for the new row rather than assuming it is
        // already there.
        Company.click(pick, R.id.rl_right);
    }
}
