/*
 * Exercises the CRM client screens end to end, signed in as the admin, and checks each UI action
 * against rows in the backend store and the recorded request lines. Tests seed data either through
 * the UI or directly through Crm.call. They then reach a client's details through the details
 * helper, which opens the client list and taps the named row. The static clients field holds the
 * list activity opened last, and all() reads the full-list tab from it. The last test leaves the
 * list before its reply comes back and waits until OkHttp has no running calls.
 */
package com.talvalor.office.crm;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.sell.client.ClientActivity;
import com.talvalor.office.activity.work.sell.client.ClientContractActivity;
import com.talvalor.office.activity.work.sell.client.ClientDetailsActivity;
import com.talvalor.office.activity.work.sell.client.ClientFragment;
import com.talvalor.office.activity.work.sell.client.ClientInfoDetailsActivity;
import com.talvalor.office.activity.work.sell.client.CreatClientActivity;
import com.talvalor.office.activity.work.sell.clue.AddFzrActivity;
import com.talvalor.office.activity.work.sell.clue.WriteFollowActivity;
import com.talvalor.office.activity.work.sell.follow.RecordDetailsActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Store.Row;

import static com.talvalor.office.crm.Crm.click;
import static com.talvalor.office.crm.Crm.open;
import static com.talvalor.office.crm.Crm.text;
import static com.talvalor.office.crm.Crm.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 2: clients — creating one (kept among the contacts), its details, contracts and follow-ups, handing it over. */
@RunWith(RobolectricTestRunner.class)
public class ClientTest {

    /**
     * Set by every test that opens the client list; all() reads it, so it must be assigned before
     * all() is called.
     */
    private static ClientActivity clients;

    private static ListView all() {
        // The argument "0" selects the fragment with every client; the first test also reads the
        // "2" fragment, where a client stored with custorm_status "2" is expected to appear.
        return (ListView) Crm.fragment(clients, ClientFragment.class, "0").getView().findViewById(R.id.lv);
    }

    private static ClientDetailsActivity details(String name) {
        Crm.openTile(Crm.ADMIN, Crm.ADMIN_PASSWORD, "客户");
        clients = open(ClientActivity.class);
        Crm.clickRow(all(), name);
        final ClientDetailsActivity details = open(ClientDetailsActivity.class);
        // The details load after the activity opens, so the test waits for the name instead of
        // asserting at once.
        BackendSupport.waitUntil("the client's details", () -> name.equals(text(details, R.id.tv_name)));
        return details;
    }

    @Test
    public void aNewClientIsListedAndKeptAmongTheContacts() {
        Crm.openTile(Crm.ADMIN, Crm.ADMIN_PASSWORD, "客户");
        clients = open(ClientActivity.class);
        click(clients, R.id.rl_right);
        CreatClientActivity form = open(CreatClientActivity.class);
        String name = Crm.unique("冯");
        String mobile = Crm.phone();
        type(form, R.id.et_name, name);
        type(form, R.id.et_phone, mobile);
        type(form, R.id.et_company_name, name + "贸易");
        // The first save must be refused because no follow-up state is chosen; the form stays open
        // for the second attempt.
        click(form, R.id.rl_right);
        assertEquals("请选择跟进状态", Crm.toast());
        Crm.choose(form, R.id.ll_follow_state, "意向");
        click(form, R.id.rl_right);
        BackendSupport.waitUntil("the form closes", form::isFinishing);

        Row client = Crm.find("customers", "mobile", mobile);
        // The chosen follow-up state is stored on the client as "2", the value the "2" tab checked
        // below is expected to list.
        assertEquals("2", client.str("custorm_status"));
        // Creating a client also writes a client_contacts row with the same mobile, carrying the
        // company name typed on the form.
        assertEquals(name + "贸易", Crm.find("client_contacts", "mobile", mobile).str("company_name"));
        BackendSupport.waitUntil("the client is listed", () -> Crm.listShows(all(), name));
        ListView interested = (ListView) Crm.fragment(clients, ClientFragment.class, "2").getView().findViewById(R.id.lv);
        BackendSupport.waitUntil("the client is listed as interested", () -> Crm.listShows(interested, name));
        // lastCall gives the recorded request line for that path; only the method and path prefix
        // is compared, so anything after it in the line is ignored.
        assertTrue(BackendSupport.backend().lastCall("crm/customer/custorm-list02").startsWith("https GET /apis/crm/customer/custorm-list02"));
    }

    @Test
    public void aClientEditedWithoutPickingTheCityKeepsIt() {
        String name = Crm.unique("蒋");
        String mobile = Crm.phone();
        // Seeds address_code "330100" directly, so the edit below starts from a stored city that
        // the form never picks.
        Crm.call("crm/customer/add-personal-customer", "user_id", "1", "company_id", "1", "username", name,
                "mobile", mobile, "company_name", name + "公司", "custorm_status", "2", "sex", "1", "level", "B",
                "address_code", "330100");
        ClientDetailsActivity details = details(name);
        click(details, R.id.rl_compy_info);
        click(open(ClientInfoDetailsActivity.class), R.id.rl_right);
        final CreatClientActivity form = open(CreatClientActivity.class);
        // Waits until the loaded client fills the form before typing into it.
        BackendSupport.waitUntil("the client's form", () -> name.equals(text(form, R.id.et_name)));
        type(form, R.id.et_zw, "采购经理");
        click(form, R.id.rl_right);
        BackendSupport.waitUntil("the form closes", form::isFinishing);
        Row client = Crm.find("customers", "mobile", mobile);
        assertEquals("采购经理", client.str("position"));
        // Saving with only the position changed must keep the seeded address code.
        assertEquals("330100", client.str("address_code"));
    }

    @Test
    public void aClientIsFollowedUpAndShowsItsContracts() {
        String name = Crm.unique("陈");
        Row client = Crm.client("1", name);
        // The contract needs an approval flow id, looked up in flows by the name contractFlow
        // returns.
        String flow = Crm.contractFlow();
        Crm.call("crm/contract/add-contract02", "user_id", "1", "company_id", "1", "custorm_id", client.str("id"),
                "contract_name", name + "年度合同", "contract_code", Crm.unique("HT"), "price", "8000", "status", "1",
                "start_date", "2025-01-01", "end_date", "2025-12-31", "due_time", "2025-01-01",
                "node_name_id", Crm.find("flows", "name", flow).str("id"));
        final ClientDetailsActivity details = details(name);
        // The details count the one contract seeded above.
        assertEquals("1个", text(details, R.id.tv_contract_num));

        click(details, R.id.tv_creat);
        WriteFollowActivity follow = open(WriteFollowActivity.class);
        type(follow, R.id.et_content, "上门演示了产品");
        click(follow, R.id.rl_right);
        // A follow-up saved without a method is refused with a toast; the save after choosing one
        // goes through.
        assertEquals("请选择跟进方式", Crm.toast());
        Crm.choose(follow, R.id.ll_state, "上门拜访");
        click(follow, R.id.rl_right);
        // The check runs on the details activity that stayed open underneath, which must refresh
        // once the follow-up is saved.
        BackendSupport.waitUntil("the follow-up shows", () -> "上门演示了产品".equals(text(details, R.id.tv_follow_content)));
        // With a follow-up present, the record view is the one shown.
        assertEquals(View.VISIBLE, details.findViewById(R.id.rl_y_record).getVisibility());

        click(details, R.id.ll_follow_record);
        RecordDetailsActivity records = open(RecordDetailsActivity.class);
        // The follow-up record list shows the method chosen above.
        assertTrue(Crm.listShows(Crm.loaded(records.getWindow().getDecorView(), R.id.lv), "上门拜访"));

        click(details, R.id.ll_contract);
        ClientContractActivity contracts = open(ClientContractActivity.class);
        // The contracts list shows the seeded contract's price.
        assertTrue(Crm.listShows(Crm.loaded(contracts.getWindow().getDecorView(), R.id.lv), "8000"));
    }

    @Test
    public void aClientIsHandedOverToAColleague() {
        String name = Crm.unique("褚");
        Row client = Crm.client("1", name);
        ClientDetailsActivity details = details(name);
        assertEquals("转让", text(details, R.id.tv_right));
        click(details, R.id.rl_right);
        AddFzrActivity pick = open(AddFzrActivity.class);
        assertEquals("转让客户", text(pick, R.id.tv_title));
        // Tapping a colleague in the picker starts the handover; no further confirmation is
        // clicked.
        Crm.clickRow(Crm.loaded(pick.getWindow().getDecorView(), R.id.lv), "张伟");
        assertEquals("https POST /apis/common/get-department-list", BackendSupport.backend().lastCall("common/get-department-list"));
        // The handover is done when the stored client's user_id becomes "3".
        BackendSupport.waitUntil("the client is handed over", () -> "3".equals(Crm.find("customers", "id", client.str("id")).str("user_id")));
        BackendSupport.waitUntil("the details close", details::isFinishing);
        // After the handover the client has exactly one charge row.
        assertEquals(1, Crm.where("customer_charges", "custorm_id", client.str("id")).size());
    }

    @Test
    public void theClientsAreLeftBeforeTheirListArrives() {
        Crm.openTile(Crm.ADMIN, Crm.ADMIN_PASSWORD, "客户");
        // The Intent for ClientActivity is reused to build a second, separate instance below.
        Intent started = Crm.started(ClientActivity.class);
        // the stand-in answers the list only once the user has gone back
        synchronized (BackendSupport.backend().store) {
            Robolectric.buildActivity(ClientActivity.class, started).setup().pause().stop().destroy();
        }
        // Waiting for OkHttp's dispatcher to empty lets the reply reach the destroyed activity;
        // Crm.idle then runs the pending work, and with no assertion the test fails only if
        // handling that late reply throws.
        BackendSupport.waitUntil("the list's reply", () -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        Crm.idle();
    }
}
