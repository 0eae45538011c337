/*
 * Tests creating clues as the admin: a filled-in form saves and the clue shows in the list and in
 * search, while a missing or invalid phone number, or one another clue already has, is refused.
 * The address test feeds the Baidu SDK's test hooks a location and one point of interest. It
 * clears both in finally, so tests that follow run without either.
 */
package com.talvalor.office.crm;

import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.CityPoiSearchActivity;
import com.talvalor.office.activity.work.sell.clue.ClueActivity;
import com.talvalor.office.activity.work.sell.clue.CreatClueActivity;
import com.talvalor.office.activity.work.sell.clue.SerchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import backend.Store.Row;

import static com.talvalor.office.crm.Crm.click;
import static com.talvalor.office.crm.Crm.open;
import static com.talvalor.office.crm.Crm.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1: clues — creating one (with the phone check), the list and the search. */
@RunWith(RobolectricTestRunner.class)
public class ClueTest {

    @Test
    public void aNewClueIsListedAndFound() {
        Crm.openTile(Crm.ADMIN, Crm.ADMIN_PASSWORD, "线索");
        ClueActivity clues = open(ClueActivity.class);
        click(clues, R.id.iv_add);
        CreatClueActivity form = open(CreatClueActivity.class);
        String name = Crm.unique("周");
        String mobile = Crm.phone();
        type(form, R.id.et_name, name);
        type(form, R.id.et_phone, mobile);
        type(form, R.id.et_company_name, name + "科技");
        click(form, R.id.rl_right);
        // Name, phone and company are the only fields filled, and the form is expected to save and
        // close with them.
        BackendSupport.waitUntil("the form closes", form::isFinishing);

        Row clue = Crm.find("clues", "mobile", mobile);
        assertEquals(name, clue.str("contacts_name"));
        assertEquals(name + "科技", clue.str("name"));
        final ListView list = (ListView) clues.findViewById(R.id.lv);
        BackendSupport.waitUntil("the clue is listed", () -> Crm.listShows(list, name));
        assertTrue(BackendSupport.backend().lastCall("crm/leads/get-leads-list01").startsWith("https GET /apis/crm/leads/get-leads-list01"));

        click(clues, R.id.iv_serch);
        SerchActivity search = open(SerchActivity.class);
        // Searching by the mobile without its first three digits checks that part of a number
        // finds the clue.
        type(search, R.id.query, mobile.substring(3));
        ((TextView) search.findViewById(R.id.query)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = Crm.loaded(search.getWindow().getDecorView(), R.id.lv);
        // Exactly one row is expected, and its texts must include the company name.
        assertEquals(1, found.getAdapter().getCount());
        assertTrue(Crm.texts(Crm.row(found, 0)).contains(name + "科技"));
    }

    @Test
    public void aClueNeedsAValidPhoneNumberNoOtherClueHas() {
        Row other = Crm.clue(Crm.unique("吴"));
        Crm.openTile(Crm.ADMIN, Crm.ADMIN_PASSWORD, "线索");
        click(open(ClueActivity.class), R.id.iv_add);
        CreatClueActivity form = open(CreatClueActivity.class);
        type(form, R.id.et_name, Crm.unique("郑"));
        type(form, R.id.et_company_name, "郑氏商行");
        click(form, R.id.rl_right);
        // The empty phone is checked at once; the two later messages are waited for because they
        // arrive after a request.
        assertEquals("请输入手机号", Crm.toast());

        type(form, R.id.et_phone, "12345");
        click(form, R.id.rl_right);
        BackendSupport.waitUntil("the stand-in's answer", () -> "请输入正确的手机号".equals(Crm.toast()));

        type(form, R.id.et_phone, other.str("mobile"));
        click(form, R.id.rl_right);
        BackendSupport.waitUntil("the stand-in's answer", () -> "该手机号的线索已存在".equals(Crm.toast()));
        // After all three refusals the form is still open.
        assertTrue(!form.isFinishing());
    }

    @Test
    public void theAddressIsSearchedBeforeAnyFixAndFoundFromAFixWithoutAnAddress() {
        PoiInfo place = new PoiInfo();
        place.uid = "poi-clue";
        place.name = "人民广场";
        place.address = "上海市黄浦区人民大道120号";
        place.location = new LatLng(31.2317, 121.4752);
        try {
            // With no test location, the first search must fail with a toast.
            LocationClient.clearTestLocation();
            PoiSearch.setTestPois(Collections.singletonList(place));
            Crm.openTile(Crm.ADMIN, Crm.ADMIN_PASSWORD, "线索");
            click(open(ClueActivity.class), R.id.iv_add);
            CreatClueActivity form = open(CreatClueActivity.class);

            click(form, R.id.iv_location);
            CityPoiSearchActivity unlocated = open(CityPoiSearchActivity.class);
            // Clears earlier toasts so the next check sees only this screen's failure message.
            ShadowToast.reset();
            type(unlocated, R.id.query, "人民广场");
            click(unlocated, R.id.rl_sure);
            assertEquals("定位失败，请检查网络", Crm.toast());
            assertTrue(!unlocated.isFinishing());
            // Back closes the screen that had no location, so the next tap opens a fresh search
            // screen.
            click(unlocated, R.id.rl_back);

            // A location with a city but no address string; the search must still find the seeded
            // place.
            LocationClient.setTestLocation(31.2304, 121.4737, null, "上海市");
            click(form, R.id.iv_location);
            CityPoiSearchActivity search = open(CityPoiSearchActivity.class);
            type(search, R.id.query, "人民广场");
            click(search, R.id.rl_sure);
            Crm.clickRow(Crm.loaded(search.getWindow().getDecorView(), R.id.lv), "人民广场");
            // handBack returns the search screen's result to the form, which fills its address
            // field.
            Crm.handBack(form, search);
            assertEquals("上海市黄浦区人民大道120号", Crm.text(form, R.id.et_address));

            String mobile = Crm.phone();
            type(form, R.id.et_name, Crm.unique("卫"));
            type(form, R.id.et_phone, mobile);
            type(form, R.id.et_company_name, "卫氏商行");
            click(form, R.id.rl_right);
            BackendSupport.waitUntil("the form closes", form::isFinishing);
            // The picked place's address is stored on the saved clue.
            assertEquals("上海市黄浦区人民大道120号", Crm.find("clues", "mobile", mobile).str("address"));
        } finally {
            LocationClient.clearTestLocation();
            // null removes the injected points so later tests see none of them.
            PoiSearch.setTestPois(null);
        }
    }
}
