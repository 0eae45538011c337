/*
 * Tests the contract screens as the admin: building a contract for a client with an approval flow,
 * representatives, dates and ordered products, rejecting an end date before the start, filtering
 * the list by invoice state, and editing a refused contract. Seed contracts go straight through
 * Crm.call in contract(), which returns the applications row the contract is stored in. The static
 * contracts field holds the list activity, and list() reads one of its fragments, so a test must
 * open the list before calling list().
 */
package com.talvalor.office.crm;

import android.widget.EditText;
import android.widget.ListView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.activity.work.sell.contract.ConFilterActivity;
import com.talvalor.office.activity.work.sell.contract.ConRepresentativeActivity;
import com.talvalor.office.activity.work.sell.contract.ContractActivity;
import com.talvalor.office.activity.work.sell.contract.ContractDetailsActivity;
import com.talvalor.office.activity.work.sell.contract.ContractFragment;
import com.talvalor.office.activity.work.sell.contract.CreatContractActivity;
import com.talvalor.office.activity.work.sell.contract.EditContractActivity;
import com.talvalor.office.activity.work.sell.contract.OrderProductActivity;
import com.talvalor.office.activity.work.sell.contract.SelectCustomerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Store.Row;

import static com.talvalor.office.crm.Crm.click;
import static com.talvalor.office.crm.Crm.open;
import static com.talvalor.office.crm.Crm.text;
import static com.talvalor.office.crm.Crm.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 4: contracts — creating one for a client with ordered products, the list and its filter, details, editing. */
@RunWith(RobolectricTestRunner.class)
public class ContractTest {

    /**
     * Set whenever a test opens the contract list; list() reads it.
     */
    private static ContractActivity contracts;

    private static ListView list(String arg) {
        // The argument selects a ContractFragment; every test here reads its contracts from "0".
        return (ListView) Crm.fragment(contracts, ContractFragment.class, arg).getView().findViewById(R.id.lv);
    }

    /** A contract of the client that the admin makes through the stand-in; returns it. */
    private static Row contract(Row client, String code, String status) {
        // Seeds a price of 3000, which the refused-contract test expects to see in the edit form.
        Crm.call("crm/contract/add-contract02", "user_id", "1", "company_id", "1", "custorm_id", client.str("id"),
                "contract_name", code + "合同", "contract_code", code, "price", "3000", "status", status,
                "custorm_name", client.str("username"), "own_id", "1", "bill_time", "2025-02-01", "start_date", "2025-01-01", "end_date", "2025-12-31",
                "due_time", "2025-01-01", "node_name_id", Crm.find("flows", "name", Crm.contractFlow()).str("id"));
        // Contracts are stored in the applications table and found again by their unique code.
        return Crm.find("applications", "contract_code", code);
    }

    @Test
    public void aContractIsMadeForAClientWithOrderedProducts() {
        String name = Crm.unique("韩");
        Crm.client("1", name);
        // A uniquely named product, so its row in the order screen can be found by text.
        String product = Crm.unique("软件");
        Crm.call("crm/product/add-product01", "user_id", "1", "company_id", "1", "product_name", product,
                "number", Crm.unique("P"), "market_price", "500", "store", "20");
        String flow = Crm.contractFlow();

        Crm.openTile(Crm.ADMIN, Crm.ADMIN_PASSWORD, "合同");
        contracts = open(ContractActivity.class);
        click(contracts, R.id.iv_add);
        CreatContractActivity form = open(CreatContractActivity.class);
        // The form proposes its own contract code, and reading it here is how the stored contract
        // is found later.
        String code = text(form, R.id.tv_con_code);
        click(form, R.id.ll_approval);
        Crm.pick(form, ApprovalProcessActivity.class, R.id.lv, flow);
        Crm.choose(form, R.id.ll_state, "未开票");
        click(form, R.id.ll_client);
        Crm.pick(form, SelectCustomerActivity.class, R.id.lv, name);
        type(form, R.id.et_con_name, name + "采购合同");
        click(form, R.id.ll_j_stand);
        // The client's own name is picked as its representative; the other side picks a user by
        // name.
        Crm.pick(form, ConRepresentativeActivity.class, R.id.lv, name);
        click(form, R.id.ll_y_stand);
        Crm.pick(form, ConRepresentativeActivity.class, R.id.lv, "王立");
        Crm.pickDate(form, R.id.ll_qyrq, 2025, 3, 1);
        type(form, R.id.et_htje, "12000");
        Crm.pickDate(form, R.id.ll_htzq, 2025, 4, 1);
        Crm.pickDate(form, R.id.rl_starttime, 2025, 3, 1);
        Crm.pickDate(form, R.id.rl_endtime, 2026, 2, 28);
        click(form, R.id.ll_dgcp);
        OrderProductActivity order = Crm.openedAndLoaded(OrderProductActivity.class);
        ListView products = (ListView) order.findViewById(R.id.lv);
        // Every row is scanned for the product name; the match is selected and its count set to 2,
        // which is why the details later show 2 items and order_number is "2".
        for (int i = 0; i < products.getAdapter().getCount(); i++) {
            android.view.View row = Crm.row(products, i);
            if (Crm.texts(row).contains(product)) {
                row.findViewById(R.id.rl_item).performClick();
                ((EditText) row.findViewById(R.id.et_order_count)).setText("2");
            }
        }
        click(order, R.id.rl_right);
        // The order screen's result is handed back to the form before the form is saved.
        Crm.handBack(form, order);
        click(form, R.id.rl_right);
        BackendSupport.waitUntil("the contract is made", () -> Crm.find("applications", "contract_code", code) != null);

        Row contract = Crm.find("applications", "contract_code", code);
        // A contract saved from this form is stored with kind "21" and the typed price.
        assertEquals("21", contract.str("kind"));
        assertEquals("12000", contract.str("price"));
        assertEquals(name, contract.str("custorm_name"));
        List<Row> ordered = Crm.where("contract_products", "contract_id", contract.str("id"));
        // Only the one selected product is stored against the contract.
        assertEquals(1, ordered.size());
        assertEquals("2", ordered.get(0).str("order_number"));

        final ListView all = list("0");
        BackendSupport.waitUntil("the contract is listed", () -> Crm.listShows(all, code));
        Crm.clickRow(all, code);
        final ContractDetailsActivity details = open(ContractDetailsActivity.class);
        // The code sits inside a labelled text, so contains is used rather than equals.
        BackendSupport.waitUntil("the contract's details", () -> text(details, R.id.tv_htbh).contains(code));
        assertEquals("客户：" + name, text(details, R.id.tv_customer));
        assertEquals("甲方代表：" + name, text(details, R.id.tv_jfdb));
        assertEquals("乙方代表：王立", text(details, R.id.tv_yfdb));
        assertEquals("订购产品：2件", text(details, R.id.tv_dgcp));
        // A new contract shows the pending result until an approver acts on it.
        assertEquals("等待审核", text(details, R.id.tv_approval_result));
        assertTrue(BackendSupport.backend().lastCall("crm/customer/search-custorm01").startsWith("https GET /apis/crm/customer/search-custorm01"));
    }

    @Test
    public void aContractCannotEndBeforeItStarts() {
        Crm.openTile(Crm.ADMIN, Crm.ADMIN_PASSWORD, "合同");
        click(open(ContractActivity.class), R.id.iv_add);
        CreatContractActivity form = open(CreatContractActivity.class);
        click(form, R.id.ll_approval);
        Crm.pick(form, ApprovalProcessActivity.class, R.id.lv, Crm.contractFlow());
        Crm.choose(form, R.id.ll_state, "未开票");
        String name = Crm.unique("杨");
        Crm.client("1", name);
        click(form, R.id.ll_client);
        Crm.pick(form, SelectCustomerActivity.class, R.id.lv, name);
        type(form, R.id.et_con_name, "年度合同");
        click(form, R.id.ll_j_stand);
        Crm.pick(form, ConRepresentativeActivity.class, R.id.lv, name);
        click(form, R.id.ll_y_stand);
        Crm.pick(form, ConRepresentativeActivity.class, R.id.lv, "王立");
        Crm.pickDate(form, R.id.ll_qyrq, 2025, 3, 1);
        type(form, R.id.et_htje, "500");
        Crm.pickDate(form, R.id.ll_htzq, 2025, 4, 1);
        Crm.pickDate(form, R.id.rl_starttime, 2025, 6, 1);
        // The start date is later than the end date, so the save must be refused with a toast and
        // the form kept open.
        Crm.pickDate(form, R.id.rl_endtime, 2025, 5, 1);
        click(form, R.id.rl_right);
        assertEquals("合同生效日期不能大于到期日期", Crm.toast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void theListIsFilteredByInvoiceState() {
        String name = Crm.unique("朱");
        Row client = Crm.client("1", name);
        String open = Crm.unique("HTA");
        String invoiced = Crm.unique("HTB");
        // Two contracts differ only in status, "1" and "2"; the invoiced filter must keep only the
        // "2" one.
        contract(client, open, "1");
        contract(client, invoiced, "2");
        Crm.openTile(Crm.ADMIN, Crm.ADMIN_PASSWORD, "合同");
        contracts = open(ContractActivity.class);
        final ListView all = list("0");
        BackendSupport.waitUntil("both are listed", () -> Crm.listShows(all, open) && Crm.listShows(all, invoiced));
        click(contracts, R.id.iv_filter);
        ConFilterActivity filter = open(ConFilterActivity.class);
        Crm.choose(filter, R.id.ll_state, "已开票");
        click(filter, R.id.tv_confirm);
        // all is the list read before filtering and is checked again after it, so the filter must
        // update that same list.
        BackendSupport.waitUntil("only the invoiced one is listed", () -> Crm.listShows(all, invoiced) && !Crm.listShows(all, open));
    }

    @Test
    public void aRefusedContractIsEditedAndAskedAgain() {
        String name = Crm.unique("秦");
        Row contract = contract(Crm.client("1", name), Crm.unique("HTC"), "1");
        // The first approval row for the contract names the approver in to_user and its own id.
        Row approval = Crm.where("approvals", "application_id", contract.str("id")).get(0);
        // Records a refusal as that approver, with a message, so the details show the refused
        // result.
        Crm.call("examine/examine-result01", "user_id", approval.str("to_user"), "company_id", "1",
                "work_user_id", approval.str("id"), "work_id", contract.str("id"), "is_cross", "0", "message", "金额不对");
        Crm.openTile(Crm.ADMIN, Crm.ADMIN_PASSWORD, "合同");
        contracts = open(ContractActivity.class);
        Crm.clickRow(list("0"), contract.str("contract_code"));
        final ContractDetailsActivity details = open(ContractDetailsActivity.class);
        BackendSupport.waitUntil("the refusal shows", () -> "不同意".equals(text(details, R.id.tv_approval_result)));
        click(details, R.id.tv_change);
        final EditContractActivity edit = open(EditContractActivity.class);
        // The edit form loads the seeded price of 3000 before it is changed.
        BackendSupport.waitUntil("the form is filled in", () -> "3000".equals(text(edit, R.id.et_htje)));
        assertEquals(name, text(edit, R.id.tv_client));
        type(edit, R.id.et_htje, "3500");
        click(edit, R.id.rl_right);
        BackendSupport.waitUntil("the contract is changed", () -> "3500".equals(Crm.find("applications", "id", contract.str("id")).str("price")));
        // Saving the edit stores the new price and also resets the status to "0".
        assertEquals("0", Crm.find("applications", "id", contract.str("id")).str("status"));
        // A successful edit closes the details screen as well.
        BackendSupport.waitUntil("the details close", details::isFinishing);
    }
}
