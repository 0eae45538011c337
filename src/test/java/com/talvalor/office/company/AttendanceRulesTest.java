/*
 * Tests the admin's attendance rules screen, reached from the manager page of the "mine" tab.
 * Start and end times are picked in a dialog, work days on their own screen, the place through a
 * faked location and place search, and the radius from a bottom list. The place and work-day
 * screens are started for a result; the test builds each from the intent the app sent and hands
 * its result back with Company.giveBack. Saving writes a work_time_configs row keyed by company,
 * which the first test reads back field by field. The other tests check two refusals: an end
 * before the start, and a week with no work day.
 */
package com.talvalor.office.company;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.my.manager.AttendanceSettingActivity;
import com.talvalor.office.activity.my.manager.CompAddressActivity;
import com.talvalor.office.activity.my.manager.ManagerActivity;
import com.talvalor.office.activity.my.manager.WorkCycleActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import backend.Store.Row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Attendance rules: work hours, work days, the place of attendance and its radius. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceRulesTest {

    /**
     * Clears the faked location and places after each test, so none carry over to the next.
     */
    @After
    public void forgetThePlace() {
        LocationClient.clearTestLocation();
        PoiSearch.setTestPois(null);
    }

    @Test
    public void theAdminSetsHoursWorkDaysPlaceAndRadius() {
        JSONObject admin = Company.newAdmin();
        // The fix comes with a street address and a city, and the city is what the place screen
        // shows.
        LocationClient.setTestLocation(31.2304, 121.4737, "中国上海市黄浦区人民大道200号", "上海市");
        PoiInfo place = new PoiInfo();
        place.uid = "poi1";
        place.name = "人民广场";
        place.address = "上海市黄浦区人民大道120号";
        place.location = new LatLng(31.2317, 121.4752);
        // The place search answers with this one place, whose address and coordinates are checked
        // after the save.
        PoiSearch.setTestPois(Collections.singletonList(place));
        AttendanceSettingActivity rules = openRules(admin);

        pickTime(rules, R.id.ll_start_time, 8, 30);
        pickTime(rules, R.id.ll_end_time, 17, 30);

        Company.click(rules, R.id.ll_period);
        Intent cycle = Company.started(WorkCycleActivity.class);
        // Builds the work-day screen from the intent the rules screen sent. With the defaults,
        // Monday is ticked and Saturday is not.
        WorkCycleActivity days = Robolectric.buildActivity(WorkCycleActivity.class, cycle).setup().get();
        assertTrue(((CheckBox) days.findViewById(R.id.cb_1)).isChecked());
        assertFalse(((CheckBox) days.findViewById(R.id.cb_6)).isChecked());
        // Ticking Saturday adds it to the default days.
        Company.click(days, R.id.cb_6);
        Company.click(days, R.id.rl_right);
        Company.giveBack(rules, cycle, days);
        // The period text must end with Saturday's label after a comma.
        assertTrue(Company.text(rules, R.id.tv_period).endsWith("," + rules.getString(R.string.work_saturday)));

        Company.click(rules, R.id.ll_address);
        Intent where = Company.started(CompAddressActivity.class);
        CompAddressActivity address = Robolectric.buildActivity(CompAddressActivity.class, where).setup().get();
        BackendSupport.waitUntil("the place found shows", () -> "上海市".equals(Company.text(address, R.id.titlebar_city)));
        // Searches without typing anything, and the faked search still answers with its one place.
        Company.click(address, R.id.titlebar_right_Txt);
        ListView found = (ListView) address.findViewById(R.id.lv);
        BackendSupport.waitUntil("the places show", () -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        // Tapping the only row picks that place as the screen's result.
        BackendSupport.click(found.getAdapter().getView(0, null, found));
        Company.giveBack(rules, where, address);
        assertEquals("上海市黄浦区人民大道120号", Company.text(rules, R.id.tv_address));

        Company.click(rules, R.id.ll_range);
        // Picks a radius of 500 from the dialog list.
        Company.chooseInDialog("500");
        Company.click(rules, R.id.rl_right);

        // Fetches the row once, then polls its range until it reads 500.
        Row stored = Company.store().find("work_time_configs", "company_id", admin.getString("company_id"));
        BackendSupport.waitUntil("the rules are stored", () -> "500".equals(stored.str("range")));
        // Times are stored with seconds, so 8:30 becomes 08:30:00.
        assertEquals("08:30:00", stored.str("am_begin_time"));
        assertEquals("17:30:00", stored.str("pm_end_time"));
        // Saturday is stored as 1 and Sunday stays 0.
        assertEquals("1", stored.str("saturday"));
        assertEquals("0", stored.str("sunday"));
        assertEquals("上海市黄浦区人民大道120号", stored.str("address"));
        // The stored rati and longi are the picked place's coordinates, 31.2317 and 121.4752, not
        // the fix's 31.2304 and 121.4737.
        assertEquals("31.2317", stored.str("rati"));
        assertEquals("121.4752", stored.str("longi"));
        // A successful save closes the rules screen.
        BackendSupport.waitUntil("the rules screen closes", rules::isFinishing);
    }

    @Test
    public void aFixWithoutAnAddressStillLetsTheAdminPickThePlace() {
        JSONObject admin = Company.newAdmin();
        // The fix has a city but a null address, and the place screen must still show the city.
        LocationClient.setTestLocation(31.2304, 121.4737, null, "上海市");
        PoiInfo place = new PoiInfo();
        place.uid = "poi2";
        place.name = "人民广场";
        place.address = "上海市黄浦区人民大道120号";
        place.location = new LatLng(31.2317, 121.4752);
        PoiSearch.setTestPois(Collections.singletonList(place));
        AttendanceSettingActivity rules = openRules(admin);

        Company.click(rules, R.id.ll_address);
        Intent where = Company.started(CompAddressActivity.class);
        CompAddressActivity address = Robolectric.buildActivity(CompAddressActivity.class, where).setup().get();
        BackendSupport.waitUntil("the city found shows", () -> "上海市".equals(Company.text(address, R.id.titlebar_city)));
        ((EditText) address.findViewById(R.id.titlebar_et)).setText("人民广场");
        Company.click(address, R.id.titlebar_right_Txt);
        ListView found = (ListView) address.findViewById(R.id.lv);
        BackendSupport.waitUntil("the places show", () -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        BackendSupport.click(found.getAdapter().getView(0, null, found));
        Company.giveBack(rules, where, address);
        assertEquals("上海市黄浦区人民大道120号", Company.text(rules, R.id.tv_address));
    }

    @Test
    public void theWorkDayCannotEndBeforeItStarts() {
        JSONObject admin = Company.newAdmin();
        AttendanceSettingActivity rules = openRules(admin);
        // A start of 18:00 with an end of 9:00 puts the end before the start.
        pickTime(rules, R.id.ll_start_time, 18, 0);
        pickTime(rules, R.id.ll_end_time, 9, 0);
        Company.click(rules, R.id.rl_right);

        // The save is refused with a toast.
        assertEquals("上班时间应该小于下班时间", ShadowToast.getTextOfLatestToast());
        // The stored start stays at the default 09:00:00, which shows nothing was written.
        assertEquals("09:00:00", Company.store().find("work_time_configs", "company_id", admin.getString("company_id")).str("am_begin_time"));
        // The screen stays open for the admin to correct the times.
        assertFalse(rules.isFinishing());
    }

    @Test
    public void aWorkWeekNeedsAWorkDay() {
        JSONObject admin = Company.newAdmin();
        AttendanceSettingActivity rules = openRules(admin);
        Company.click(rules, R.id.ll_period);
        // Opened here with Company.open because this screen's result is never handed back.
        WorkCycleActivity days = Company.open(WorkCycleActivity.class);
        // The five weekday boxes start ticked and the others do not, so clicking these five leaves
        // no work day at all.
        for (int box : new int[]{R.id.cb_1, R.id.cb_2, R.id.cb_3, R.id.cb_4, R.id.cb_5}) {
            Company.click(days, box);
        }
        Company.click(days, R.id.rl_right);

        assertEquals("请选择工作日", ShadowToast.getTextOfLatestToast());
        // The work-day screen stays open after the refusal.
        assertFalse(days.isFinishing());
    }

    /**
     * Logs the admin in and opens the attendance row of the manager page. It waits until the start
     * time shows the default 09:00, which means the rules have loaded.
     */
    private static AttendanceSettingActivity openRules(JSONObject admin) {
        ManagerActivity manager = Company.openManager(admin);
        Company.click(manager, R.id.ll_attendance);
        AttendanceSettingActivity rules = Company.open(AttendanceSettingActivity.class);
        BackendSupport.waitUntil("the rules show", () -> "09:00".equals(Company.text(rules, R.id.tv_start_time)));
        return rules;
    }

    /** Opens the time picker of a row and picks the hour and minute. */
    private static void pickTime(AttendanceSettingActivity rules, int row, int hour, int minute) {
        Company.click(rules, row);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.np_hour)).setValue(hour);
        ((NumberPicker) picker.findViewById(R.id.np_minute)).setValue(minute);
        // The confirm button applies the hour and minute set on the two pickers.
        BackendSupport.click(picker.findViewById(R.id.tv_time_sure));
    }
}
