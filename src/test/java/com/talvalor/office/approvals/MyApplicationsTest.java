/*
 * Tests the "my applications" screens under Robolectric against the backend reached through
 * BackendSupport. Each test makes a fresh user and files an application, either with an Approvals
 * helper or a raw backend call. It may have the approver decide it, then opens the matching detail
 * activity from a tab of the approvals screen and acts on it. Assertions check both the widgets
 * and the stored rows, read back through application(...) and Approvals.approvals(...). Views fill
 * in only after replies arrive, so checks on loaded data first poll with BackendSupport.waitUntil.
 */
package com.talvalor.office.approvals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.approve.FinancialReimbursementDetialActivity;
import com.talvalor.office.activity.work.approve.GoodsPurchaseDetialActivity;
import com.talvalor.office.activity.work.approve.GoodsUseDetialActivity;
import com.talvalor.office.activity.work.approve.ModifyFinancialReimbursementActivity;
import com.talvalor.office.activity.work.approve.ModifyGoodsPurchaseActivity;
import com.talvalor.office.activity.work.approve.ModifyGoodsUseActivity;
import com.talvalor.office.activity.work.approve.VacateDetialActivity;
import com.talvalor.office.activity.work.office.apply.ModifyVacateActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.Store.Row;
import okhttp3.Dispatcher;

import static com.talvalor.office.approvals.Approvals.application;
import static com.talvalor.office.approvals.Approvals.click;
import static com.talvalor.office.approvals.Approvals.open;
import static com.talvalor.office.approvals.Approvals.openFromTab;
import static com.talvalor.office.approvals.Approvals.text;
import static com.talvalor.office.approvals.Approvals.toast;
import static com.talvalor.office.approvals.Approvals.type;
import static com.talvalor.office.approvals.Approvals.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 4: my applications — the lists, each kind's detail, withdrawing, changing and deleting. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationsTest {

    @Test
    public void aPendingApplicationIsWithdrawn() {
        // The returned pair is used as id and login: me[0] is passed as the applicant's id, and
        // me[1] is passed with Approvals.PASSWORD to sign in.
        String[] me = Approvals.newUser("3");
        // applyLeave returns the new application's id, which the tab lookup and the row lookups
        // below use.
        String id = Approvals.applyLeave(me[0], Approvals.flow("17", "2"), unique("体检"));
        // Tab 0 is used while the application is still undecided; the refused cases below open tab
        // 1 instead.
        VacateDetialActivity detail = openFromTab(Approvals.approvals(me[1], Approvals.PASSWORD), 0, id,
                VacateDetialActivity.class);
        // The withdraw control becomes visible only once the detail has loaded, so the text
        // assertions that follow must wait for it.
        BackendSupport.waitUntil("the withdraw button", () -> detail.findViewById(R.id.rl_right).getVisibility() == View.VISIBLE);
        // lastCall gives scheme, method and path as one string, so this confirms that the list was
        // fetched with GET.
        assertTrue(BackendSupport.backend().lastCall("examine/my-apply-list").startsWith("https GET /apis/examine/my-apply-list"));
        assertEquals("等待审核", text(detail, R.id.tv_approval_result));
        assertEquals("撤回", text(detail, R.id.tv_right));
        click(detail, R.id.rl_right);
        // The withdrawal reply is asynchronous, so the toast is polled rather than read once.
        BackendSupport.waitUntil("the withdrawal", () -> "撤回成功".equals(toast()));
        // After withdrawal the stored row is expected to carry status "3".
        assertEquals("3", application("1", "id", id).str("status"));
        // No approval rows are expected to remain for a withdrawn application.
        assertTrue(Approvals.approvals(application("1", "id", id)).isEmpty());
    }

    @Test
    public void aRefusedApplicationIsChangedAndGoesBackToTheApprover() {
        String[] me = Approvals.newUser("3");
        String id = Approvals.applyLeave(me[0], Approvals.flow("17", "2"), unique("回老家"));
        // The decision "0" with a remark makes the application appear under tab 1, which is opened
        // below.
        Approvals.decide(id, "0", "请写明原因");
        VacateDetialActivity detail = openFromTab(Approvals.approvals(me[1], Approvals.PASSWORD), 1, id,
                VacateDetialActivity.class);
        // The change row appears only for a refused application whose detail has loaded; clicking
        // before that would find nothing to open.
        BackendSupport.waitUntil("the change button", () -> detail.findViewById(R.id.ll_go_change).getVisibility() == View.VISIBLE);
        click(detail, R.id.tv_change);
        ModifyVacateActivity change = open(ModifyVacateActivity.class);
        String reason = unique("回老家办理户口");
        type(change, R.id.et_remark, reason);
        click(change, R.id.rl_right);
        // The change screen finishing is the sign that the backend accepted the edit; the stored
        // row is read only after that.
        BackendSupport.waitUntil("the change is sent", change::isFinishing);

        Row leave = application("1", "id", id);
        assertEquals(reason, leave.str("reason"));
        // Changing a refused application resets its status to "0", and its first approval row is
        // also back at "0", awaiting the approver again.
        assertEquals("0", leave.str("status"));
        assertEquals("0", Approvals.approvals(leave).get(0).str("status"));
    }

    /** Applies for a leave that the approver refuses, and deletes it from its detail; returns the detail. */
    private static VacateDetialActivity deleteRefusedLeave() {
        String[] me = Approvals.newUser("3");
        String id = Approvals.applyLeave(me[0], Approvals.flow("17", "2"), unique("旅游"));
        Approvals.decide(id, "0", "旺季不批");
        VacateDetialActivity detail = openFromTab(Approvals.approvals(me[1], Approvals.PASSWORD), 1, id,
                VacateDetialActivity.class);
        // Both the delete control and the change row are awaited, so the click lands on a detail
        // that has fully switched to its refused layout.
        BackendSupport.waitUntil("the delete button", () -> detail.findViewById(R.id.tv_delete).getVisibility() == View.VISIBLE
                && detail.findViewById(R.id.ll_go_change).getVisibility() == View.VISIBLE);
        click(detail, R.id.tv_delete);
        // Deletion happens only after the confirmation dialog is accepted; without this click the
        // detail would never finish.
        Approvals.clickDialogButton("确定");
        BackendSupport.waitUntil("the deletion", detail::isFinishing);
        // The finishing activity is returned so callers can still read its intent and views.
        return detail;
    }

    @Test
    public void aRefusedApplicationIsDeleted() {
        // The detail was opened with the application's id in the "item_id" extra, so a null lookup
        // shows the row is gone from the store.
        assertNull(application("1", "id", deleteRefusedLeave().getIntent().getStringExtra("item_id")));
    }

    @Test
    public void theDeletedApplicationIsNotLoadedAgain() {
        VacateDetialActivity detail = deleteRefusedLeave();
        // The OkHttpUtils client's dispatcher is watched so the check below runs only after every
        // request started around the deletion has answered.
        Dispatcher calls = OkHttpUtils.getOkHttpClient().dispatcher();
        BackendSupport.waitUntil("every call has answered", () -> calls.runningCallsCount() == 0);
        // Queued UI work then runs, so any reply handled after the deletion has already changed
        // the views.
        Approvals.idle();
        // The empty placeholder must stay hidden, which shows the detail did not reload and report
        // the deleted application as missing.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void aLonePointTypedInAChangedReimbursementCountsAsNothing() {
        String[] me = Approvals.newUser("3");
        String reason = unique("出差");
        // The reimbursement is filed straight through the backend with one detail row of 20 and
        // empty trip fields, skipping the create screen.
        Approvals.call("cash/add-cash02", "user_id", me[0], "company_id", "1",
                "node_name_id", Approvals.flowId(Approvals.flow("3", "2")), "type", "5", "reason", reason,
                "business_site", "", "business_start", "", "business_end", "", "cash_money", "20", "message", "",
                "detail", "[{\"date\":\"2025-05-01\",\"name\":\"地铁\",\"money\":\"20\",\"bill_count\":\"1\",\"info\":\"\"}]");
        // The row is found by its unique reason, since the raw call returns no id here.
        String id = application("7", "reason", reason).str("id");
        Approvals.decide(id, "0", "请重填金额");
        FinancialReimbursementDetialActivity detail = openFromTab(Approvals.approvals(me[1], Approvals.PASSWORD), 1, id,
                FinancialReimbursementDetialActivity.class);
        BackendSupport.waitUntil("the change button", () -> detail.findViewById(R.id.ll_go_change).getVisibility() == View.VISIBLE);
        // The reimbursement detail is expected to be fetched with POST, unlike the leave list's
        // GET.
        assertTrue(BackendSupport.backend().lastCall("cash/cash-detail02").startsWith("https POST /apis/cash/cash-detail02"));
        click(detail, R.id.tv_change);
        ModifyFinancialReimbursementActivity change = open(ModifyFinancialReimbursementActivity.class);
        ListView rows = (ListView) change.findViewById(R.id.lv_goods_use);
        // The list rows are built only after the detail reply, so the edit below needs at least
        // one child view.
        BackendSupport.waitUntil("the reimbursement row", () -> rows.getChildCount() > 0);
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_money)).setText(".");
        // The total is recomputed from the edited row: with the only row's amount typed as a lone
        // ".", the expected total is "0".
        assertEquals("0", text(change, R.id.tv_all_charge));
    }

    @Test
    public void aPictureDeletedFromARefusedPurchaseIsNotSentAgain() {
        String[] me = Approvals.newUser("3");
        String cause = unique("办公用品");
        // The purchase is stored with two pictures, receipt1.jpg and receipt2.jpg, so one can be
        // removed and one kept.
        Approvals.call("office-supplies/purchase", "user_id", me[0], "company_id", "1",
                "node_name_id", Approvals.flowId(Approvals.flow("24", "2")), "apply_cause", cause, "total_money", "30",
                "payment", "2", "remark", "", "article_purchase", "[{\"type\":\"文具\",\"name\":\"笔记本\",\"norms\":\"A5\","
                        + "\"num\":\"3\",\"units\":\"本\",\"unit_price\":\"10\",\"all_price\":\"30\"}]",
                "img1", "receipt1.jpg", "img2", "receipt2.jpg");
        String id = application("24", "apply_cause", cause).str("id");
        Approvals.decide(id, "0", "少买一些");
        GoodsPurchaseDetialActivity detail = openFromTab(Approvals.approvals(me[1], Approvals.PASSWORD), 1, id,
                GoodsPurchaseDetialActivity.class);
        BackendSupport.waitUntil("the change button", () -> detail.findViewById(R.id.ll_go_change).getVisibility() == View.VISIBLE);
        click(detail, R.id.ll_go_change);
        ModifyGoodsPurchaseActivity change = open(ModifyGoodsPurchaseActivity.class);
        RecyclerView photos = (RecyclerView) change.findViewById(R.id.rv_photo);
        // More than one child is awaited so both pictures are in the grid before the first is
        // deleted.
        BackendSupport.waitUntil("the pictures", () -> photos.getChildCount() > 1);
        // The first tile's delete control removes receipt1.jpg from the change form.
        BackendSupport.click(photos.getChildAt(0).findViewById(R.id.ll_del));
        click(change, R.id.tv_commit);
        BackendSupport.waitUntil("the change is sent", change::isFinishing);

        // Only the picture that was kept should be sent again, leaving img_arr with receipt2.jpg
        // alone.
        assertEquals(Arrays.asList("receipt2.jpg"), application("24", "id", id).get("img_arr"));
    }

    @Test
    public void aRefusedGoodsUseWithoutPicturesOpensForChangeWithItsFlowAndPictureGrid() {
        String[] me = Approvals.newUser("3");
        String use = unique("会议用");
        String flow = Approvals.flow("23", "2");
        Approvals.call("office-supplies/receive", "user_id", me[0], "company_id", "1",
                "node_name_id", Approvals.flowId(flow), "article_use", use, "remark", "",
                "article_content", "[{\"name\":\"白板笔\",\"num\":\"5\",\"units\":\"支\"}]");
        Row application = application("23", "article_use", use);
        // The row is changed under the store's monitor, so backend code that locks the same store
        // does not see it half-edited.
        synchronized (BackendSupport.backend().store) {
            // Removing img_arr leaves the application with no picture list at all, the case this
            // test covers.
            application.remove("img_arr");
        }
        Approvals.decide(application.str("id"), "0", "用途写清楚");
        GoodsUseDetialActivity detail = openFromTab(Approvals.approvals(me[1], Approvals.PASSWORD), 1,
                application.str("id"), GoodsUseDetialActivity.class);
        BackendSupport.waitUntil("the change button", () -> detail.findViewById(R.id.ll_go_change).getVisibility() == View.VISIBLE);
        click(detail, R.id.ll_go_change);
        ModifyGoodsUseActivity change = open(ModifyGoodsUseActivity.class);
        // The change screen must show the same flow text that Approvals.flow returned when the
        // application was made.
        assertEquals(flow, text(change, R.id.tv_approval_flow));
        RecyclerView photos = (RecyclerView) change.findViewById(R.id.rv_photo);
        // With no pictures stored, the grid should hold exactly one child: the tile for adding a
        // picture.
        BackendSupport.waitUntil("the add-picture tile", () -> photos.getChildCount() == 1);
    }

    @Test
    public void eachKindOpensItsOwnDetail() {
        String[] me = Approvals.newUser("3");
        String reason = unique("差旅");
        // The type is sent as "5" with a total of 88.5; the detail below is expected to show the
        // matching label and amount.
        Approvals.call("cash/add-cash02", "user_id", me[0], "company_id", "1",
                "node_name_id", Approvals.flowId(Approvals.flow("3", "2")), "type", "5", "reason", reason,
                "business_site", "", "business_start", "", "business_end", "", "cash_money", "88.5", "message", "打车",
                "detail", "[{\"date\":\"2025-05-01\",\"name\":\"出租车\",\"money\":\"88.5\",\"bill_count\":\"1\",\"info\":\"往返\"}]");
        String use = unique("会议用");
        Approvals.call("office-supplies/receive", "user_id", me[0], "company_id", "1",
                "node_name_id", Approvals.flowId(Approvals.flow("23", "2")), "article_use", use, "remark", "",
                "article_content", "[{\"name\":\"白板笔\",\"num\":\"5\",\"units\":\"支\"}]");

        // Neither application has been decided, so both are reached through tab 0.
        FinancialReimbursementDetialActivity cash = openFromTab(Approvals.approvals(me[1], Approvals.PASSWORD), 0,
                application("7", "reason", reason).str("id"), FinancialReimbursementDetialActivity.class);
        // The amount is polled because the detail fills in only after its reply arrives.
        BackendSupport.waitUntil("the reimbursement", () -> "88.5".equals(text(cash, R.id.tv_all_price)));
        assertEquals("交通费", text(cash, R.id.tv_reimbursement_type));
        assertEquals(reason, text(cash, R.id.tv_depart));

        GoodsUseDetialActivity goods = openFromTab(Approvals.approvals(me[1], Approvals.PASSWORD), 0,
                application("23", "article_use", use).str("id"), GoodsUseDetialActivity.class);
        // The goods-use detail shows the use text in the same view id that the reimbursement uses
        // for its reason.
        BackendSupport.waitUntil("the goods use", () -> use.equals(text(goods, R.id.tv_depart)));
    }
}
