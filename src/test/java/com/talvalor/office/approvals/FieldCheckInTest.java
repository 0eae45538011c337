/*
 * Drives the 外出打卡 check-in screens under Robolectric and then reads the backend's store to check
 * what the app saved. Each test makes a fresh user with Approvals.newUser; the first element of
 * the result is used as the user id and the second as the login phone. A location set through
 * LocationClient is state shared across tests, so it is cleared after every test. Every store read
 * is done inside synchronized (store).
 */
package com.talvalor.office.approvals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.luck.picture.lib.PictureSelector;
import com.talvalor.office.BackendSupport;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.sign.MySignListFragment;
import com.talvalor.office.activity.sign.SignOutActivity;
import com.talvalor.office.activity.sign.SignOutCustomActivity;
import com.talvalor.office.activity.sign.SignRecordActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Store;
import backend.Store.Row;

import static com.talvalor.office.approvals.Approvals.click;
import static com.talvalor.office.approvals.Approvals.open;
import static com.talvalor.office.approvals.Approvals.started;
import static com.talvalor.office.approvals.Approvals.text;
import static com.talvalor.office.approvals.Approvals.toast;
import static com.talvalor.office.approvals.Approvals.type;
import static com.talvalor.office.approvals.Approvals.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: a field check-in with the location, a photo and the customer visited; it then shows in the records. */
@RunWith(RobolectricTestRunner.class)
public class FieldCheckInTest {

    @After
    public void forgetTheLocation() {
        // Without this, a location set by one test would still be there in the next, and
        // noCheckInWithoutALocation needs no location at all.
        LocationClient.clearTestLocation();
    }

    @Test
    public void aFieldCheckInShowsInMyRecords() throws IOException {
        // A unique address lets the punch be found later by punch_address. It also means the wait
        // on tv_address cannot be met by a value left from an earlier run.
        String address = unique("北京市朝阳区建国路");
        LocationClient.setTestLocation(39.908, 116.459, address, "北京市");
        String customer = unique("客户公司");
        String[] me = Approvals.newUser("3");
        // The customer is added for this user so that it shows in the customer picker the check-in
        // opens.
        Approvals.call("crm/customer/add-personal-customer", "user_id", me[0], "company_id", "1", "username", "周经理",
                "mobile", "13912340000", "company_name", customer, "custorm_status", "1", "company_address", "北京市海淀区");
        Store store = BackendSupport.backend().store;
        MainActivity main = Approvals.openTile(me[1], Approvals.PASSWORD, "外出打卡");
        final SignOutActivity out = open(SignOutActivity.class);
        // Nothing goes on until the address is on screen, because a check-in with no location is
        // refused (see noCheckInWithoutALocation).
        BackendSupport.waitUntil("the location", () -> address.equals(text(out, R.id.tv_address)));

        click(out, R.id.rl_custom);
        Intent request = started(SignOutCustomActivity.class);
        SignOutCustomActivity customers = Robolectric.buildActivity(SignOutCustomActivity.class, request).setup().get();
        final ListView list = (ListView) customers.findViewById(R.id.lv);
        // A one-element array, because the lambda cannot assign a local variable; -1 means the
        // customer has not been seen yet.
        final int[] position = {-1};
        BackendSupport.waitUntil("the customer in the list", () -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                // Rows whose adapter item is null are skipped. If several rows match, position
                // ends up at the last one.
                if (list.getAdapter().getItem(i) != null && Approvals.hasText(Approvals.row(list, i), customer)) {
                    position[0] = i;
                }
            }
            return position[0] >= 0;
        });
        list.performItemClick(null, position[0], position[0]);
        // Hands the picker's result code and intent back to the check-in screen, as finishing the
        // picker would; only after that is tv_custom filled.
        shadowOf(out).receiveResult(request, shadowOf(customers).getResultCode(), shadowOf(customers).getResultIntent());
        assertEquals(customer, text(out, R.id.tv_custom));

        // The picker is told to return this temp file's path the next time it is asked, so
        // clicking iv_photo1 attaches it without any real gallery.
        File photo = File.createTempFile("visit", ".jpg");
        try (FileOutputStream bytes = new FileOutputStream(photo)) {
            bytes.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        PictureSelector.setNextSelection(Collections.singletonList(photo.getPath()));
        click(out, R.id.iv_photo1);
        // Runs the main looper so the selection reaches the screen before the reason is typed and
        // the check-in is sent.
        Approvals.idle();
        type(out, R.id.et_reason, "签合同");
        click(out, R.id.bt_sign);
        // The screen finishing is taken as the sign that the backend accepted the check-in.
        BackendSupport.waitUntil("the check-in is sent", out::isFinishing);

        Row punch;
        synchronized (store) {
            punch = store.find("punches", "punch_address", address);
        }
        assertEquals(me[0], punch.str("user_id"));
        assertEquals(customer, punch.str("company_name"));
        assertEquals("签合同", punch.str("message"));
        // An upload/ path shows the photo was uploaded and its stored path recorded, rather than
        // the local file path.
        assertTrue(punch.str("punch_img").startsWith("upload/"));

        Approvals.openTile(main, "考勤记录");
        SignRecordActivity records = open(SignRecordActivity.class);
        MySignListFragment mine = null;
        // If several fragments are MySignListFragment, the loop keeps the last one.
        for (Fragment fragment : records.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MySignListFragment) {
                mine = (MySignListFragment) fragment;
            }
        }
        final ListView punches = (ListView) mine.getView().findViewById(R.id.lv);
        BackendSupport.waitUntil("my records", () -> punches.getAdapter() != null && !punches.getAdapter().isEmpty()
                && punches.getAdapter().getItem(0) != null);
        // The user is new and has only this one punch, so row 0 must be it; the row text goes into
        // the failure message.
        String row = Approvals.texts(Approvals.row(punches, 0));
        assertTrue(row, row.contains("外出打卡") && row.contains(address) && row.contains(customer));
    }

    @Test
    public void moreCustomersOfASearchAreStillOnlyThoseFound() {
        String[] me = Approvals.newUser("3");
        String found = unique("远洋贸易");
        // Eleven matching and eleven other customers make 22 in all. The unfiltered first page and
        // the first page of search results both hold 10 rows, and the eleventh match only appears
        // on the search's second page.
        for (int i = 0; i < 11; i++) {
            Approvals.call("crm/customer/add-personal-customer", "user_id", me[0], "company_id", "1", "username", "周经理",
                    "mobile", "13912340000", "company_name", found + "分公司" + i, "custorm_status", "1",
                    "company_address", "北京市海淀区");
            Approvals.call("crm/customer/add-personal-customer", "user_id", me[0], "company_id", "1", "username", "李经理",
                    "mobile", "13912340001", "company_name", unique("其他客户"), "custorm_status", "1",
                    "company_address", "北京市海淀区");
        }
        Approvals.openTile(me[1], Approvals.PASSWORD, "外出打卡");
        SignOutActivity out = open(SignOutActivity.class);
        click(out, R.id.rl_custom);
        SignOutCustomActivity customers = open(SignOutCustomActivity.class);
        final ListView list = (ListView) customers.findViewById(R.id.lv);
        // shown() counts only rows with a non-null item, so the footer is left out of the 10.
        BackendSupport.waitUntil("the first page of my customers", () -> shown(list).size() == 10);

        // Typing alone does not search; the IME search action on the query field is what sends it.
        type(customers, R.id.query, found);
        ((TextView) customers.findViewById(R.id.query)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A size of 10 alone could still be the unfiltered page, so the tenth row holding the
        // search text is what marks the search results as arrived.
        BackendSupport.waitUntil("the customers found", () -> shown(list).size() == 10 && shown(list).get(9).contains(found));
        // Selecting the last adapter position scrolls to the end of the list, which is what should
        // make it load the next page.
        list.setSelection(list.getAdapter().getCount() - 1);
        BackendSupport.waitUntil("the next page of the customers found", () -> shown(list).size() > 10);
        // With 11 matches the second page adds one row. Every row shown, on both pages, must
        // belong to the search.
        for (String row : shown(list)) {
            assertTrue(row, row.contains(found));
        }
    }

    /** The texts of the list's rows (not its footer). */
    private static List<String> shown(ListView list) {
        // Positions whose adapter item is null are skipped; per the doc comment, that is the
        // footer.
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) != null) {
                rows.add(Approvals.texts(Approvals.row(list, i)));
            }
        }
        return rows;
    }

    @Test
    public void noCheckInWithoutALocation() {
        // Cleared again here as well, so this test does not depend on test order.
        LocationClient.clearTestLocation();
        String[] me = Approvals.newUser("3");
        Approvals.openTile(me[1], Approvals.PASSWORD, "外出打卡");
        SignOutActivity out = open(SignOutActivity.class);
        click(out, R.id.bt_sign);
        // The refusal shows as a toast, and the click must not reach the backend.
        assertEquals("正在定位，请稍后再试", toast());
        Store store = BackendSupport.backend().store;
        synchronized (store) {
            assertTrue(store.where("punches", "user_id", me[0]).isEmpty());
        }
    }
}
