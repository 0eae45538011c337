/*
 * Exercises the application forms end to end under Robolectric. A test logs a user in, opens a
 * form directly or through the type picker, chooses an approval flow built on the backend, fills
 * the fields and submits. A successful submission finishes the form, so the tests wait on
 * isFinishing and then look up the stored application by its kind code and by a column holding a
 * unique value typed into the form. submitEach packages that cycle, and the picker test calls it
 * in an order that matters where one kind depends on another, as time off does on approved
 * overtime.
 */
package com.talvalor.office.approvals;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.apply.CreateActiveActivity;
import com.talvalor.office.activity.work.office.apply.CreateAdjustmentActivity;
import com.talvalor.office.activity.work.office.apply.CreateAkikoActivity;
import com.talvalor.office.activity.work.office.apply.CreateApplyLeaveActivity;
import com.talvalor.office.activity.work.office.apply.CreateAttendanceActivity;
import com.talvalor.office.activity.work.office.apply.CreateBillingApplyActivity;
import com.talvalor.office.activity.work.office.apply.CreateBussinessActivity;
import com.talvalor.office.activity.work.office.apply.CreateCarApplyActivity;
import com.talvalor.office.activity.work.office.apply.CreateCardActivity;
import com.talvalor.office.activity.work.office.apply.CreateCitififyBorrowActivity;
import com.talvalor.office.activity.work.office.apply.CreateDepartureApplyActivity;
import com.talvalor.office.activity.work.office.apply.CreateEntertainActivity;
import com.talvalor.office.activity.work.office.apply.CreateFinancialReimbursementActivity;
import com.talvalor.office.activity.work.office.apply.CreateGoodsPurchaseActivity;
import com.talvalor.office.activity.work.office.apply.CreateGoodsUseActivity;
import com.talvalor.office.activity.work.office.apply.CreateMoneyPreActivity;
import com.talvalor.office.activity.work.office.apply.CreateOutBuisinessActivity;
import com.talvalor.office.activity.work.office.apply.CreateOvertimeActivity;
import com.talvalor.office.activity.work.office.apply.CreatePayApplyActivity;
import com.talvalor.office.activity.work.office.apply.CreatePositiveApplyActivity;
import com.talvalor.office.activity.work.office.apply.CreateRecruitmentActivity;
import com.talvalor.office.activity.work.office.apply.CreateRestActivity;
import com.talvalor.office.activity.work.office.apply.CreateSalaryApplyActivity;
import com.talvalor.office.activity.work.office.apply.DismissionReasonActivity;
import com.talvalor.office.activity.work.office.apply.GoodsPurchaseParticularsActivity;
import com.talvalor.office.activity.work.office.apply.SelectApplyTypeActivity;
import com.talvalor.office.activity.work.sell.contract.CreatContractActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import backend.Store;
import backend.Store.Row;

import static com.talvalor.office.approvals.Approvals.applyFor;
import static com.talvalor.office.approvals.Approvals.application;
import static com.talvalor.office.approvals.Approvals.choose;
import static com.talvalor.office.approvals.Approvals.click;
import static com.talvalor.office.approvals.Approvals.open;
import static com.talvalor.office.approvals.Approvals.pickFlow;
import static com.talvalor.office.approvals.Approvals.pickTime;
import static com.talvalor.office.approvals.Approvals.pickType;
import static com.talvalor.office.approvals.Approvals.started;
import static com.talvalor.office.approvals.Approvals.toast;
import static com.talvalor.office.approvals.Approvals.type;
import static com.talvalor.office.approvals.Approvals.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: applying — the type picker opens the form of each kind, which submits through the chosen flow. */
@RunWith(RobolectricTestRunner.class)
public class ApplyTest {

    @Test
    public void aLeaveGoesThroughTheChosenFlowToItsFirstApprover() {
        // A leave flow of type 17 built with two ids after the type; after submission exactly one
        // approval, to user 2, must exist.
        String flow = Approvals.flow("17", "2", "1");
        // me[0] is the new user's id, compared with the stored user_id, and me[1] is the login
        // name used with the shared password.
        String[] me = Approvals.newUser("3");
        // A unique reason lets the stored leave be found among rows left by other tests.
        String reason = unique("看病");
        CreateApplyLeaveActivity form = applyFor(me[1], Approvals.PASSWORD, "请假申请", CreateApplyLeaveActivity.class);
        // applyFor logs in and ends on the form of the named kind, whose title must read 新建
        // followed by that name.
        assertEquals("新建请假申请", Approvals.text(form, R.id.tv_title));
        pickFlow(form, flow);
        choose(form, R.id.ll_vacate_type, "病假");
        // The arguments are year, month, day, hour and minute.
        pickTime(form, R.id.ll_sDate, 2025, 3, 3, 9, 0);
        pickTime(form, R.id.ll_eDate, 2025, 3, 3, 18, 0);
        type(form, R.id.et_vacate_time, "8");
        type(form, R.id.et_remark, reason);
        click(form, R.id.rl_right);
        // The form closes itself only after a successful submission, so finishing is the sign that
        // the leave was sent.
        BackendSupport.waitUntil("the leave is sent", form::isFinishing);

        // Leaves are stored under kind 1, a code distinct from the flow type 17.
        Row leave = application("1", "reason", reason);
        assertEquals(me[0], leave.str("user_id"));
        // The date is compared as the exact text the form sent, with the month zero-padded and the
        // day not.
        assertEquals("2025-03-3 09:00", leave.str("begin_date"));
        // A newly submitted application is stored with status 0.
        assertEquals("0", leave.str("status"));
        List<Row> approvals = Approvals.approvals(leave);
        assertEquals(1, approvals.size());
        // One approval row, addressed to user 2, is all that submission creates for this flow.
        assertEquals("2", approvals.get(0).str("to_user"));
    }

    /** One kind of application: its name in the picker, its form, how to fill it, and a value it stores. */
    interface Filling {
        /**
         * Must enter the given value into the field that submitEach later searches by column;
         * other fields may take fixed values.
         */
        void fill(Activity form, String value);
    }

    /**
     * Runs one picker entry to completion: it builds a flow of flowType with id 2, opens the form
     * started by the preceding pickType, fills it, presses the submit view and waits for the form
     * to finish. The row is then found by kind and by column equal to the unique value, and it
     * must have status 0. For example, an outing uses kind 2, column reason and flow type 18.
     */
    private static void submitEach(String name, Class<? extends Activity> screen, String kind, String column,
                                   String flowType, int submit, Filling filling) {
        String flow = Approvals.flow(flowType, "2");
        String value = unique("值");
        // Builds whichever activity the last tap started, so the caller must call pickType right
        // before this.
        Activity form = open(screen);
        pickFlow(form, flow);
        filling.fill(form, value);
        click(form, submit);
        BackendSupport.waitUntil(name + " is sent", form::isFinishing);
        Row stored = application(kind, column, value);
        // A null row means no application of this kind holds the value in that column.
        assertNotNull(name + " is stored", stored);
        assertEquals(name, "0", stored.str("status"));
    }

    @Test
    public void eachKindOfTheTypePickerOpensItsFormWhichSubmits() {
        String[] me = Approvals.newUser("3");
        Approvals.openTile(me[1], Approvals.PASSWORD, "申请");
        SelectApplyTypeActivity picker = open(SelectApplyTypeActivity.class);

        // Each entry repeats the same steps: tap the kind in the one picker, then submit its form.
        pickType(picker, "请假申请");
        submitEach("请假申请", CreateApplyLeaveActivity.class, "1", "reason", "17", R.id.rl_right, (form, value) -> {
            choose(form, R.id.ll_vacate_type, "事假");
            pickTime(form, R.id.ll_sDate, 2025, 4, 1, 9, 0);
            pickTime(form, R.id.ll_eDate, 2025, 4, 1, 12, 0);
            type(form, R.id.et_vacate_time, "3");
            type(form, R.id.et_remark, value);
        });
        pickType(picker, "外出申请");
        submitEach("外出申请", CreateBussinessActivity.class, "2", "reason", "18", R.id.rl_right, (form, value) -> {
            pickTime(form, R.id.ll_bussiness_time, 2025, 4, 2, 0, 0);
            pickTime(form, R.id.ll_sDate, 2025, 4, 2, 9, 0);
            pickTime(form, R.id.ll_eDate, 2025, 4, 2, 11, 0);
            type(form, R.id.et_remark, value);
        });
        pickType(picker, "加班申请");
        submitEach("加班申请", CreateOvertimeActivity.class, "5", "reason", "21", R.id.rl_right, (form, value) -> {
            choose(form, R.id.ll_overtime_type, "工作日");
            pickTime(form, R.id.ll_sDate, 2025, 4, 3, 18, 0);
            pickTime(form, R.id.ll_eDate, 2025, 4, 3, 22, 0);
            type(form, R.id.et_overtime_time, "4");
            type(form, R.id.et_remark, value);
        });
        pickType(picker, "考勤异常");
        submitEach("考勤异常", CreateAttendanceActivity.class, "6", "reason", "22", R.id.rl_right, (form, value) -> {
            pickTime(form, R.id.ll_attendance_date, 2025, 4, 4, 0, 0);
            choose(form, R.id.ll_attendance_time, "上班");
            choose(form, R.id.ll_attendance_reason, "忘记打卡");
            type(form, R.id.et_remark, value);
        });
        // The last recorded call to the attendance error endpoint must be a GET.
        assertTrue(BackendSupport.backend().lastCall("attendance-error/error-create01").startsWith("https GET /apis/attendance-error/error-create01"));
        pickType(picker, "出差申请");
        // For business trips the unique value is the address, stored as city_name, while the
        // remark is fixed.
        submitEach("出差申请", CreateOutBuisinessActivity.class, "3", "city_name", "19", R.id.rl_right, (form, value) -> {
            type(form, R.id.et_bussiness_address, value);
            pickTime(form, R.id.ll_sDate, 2025, 4, 5, 0, 0);
            pickTime(form, R.id.ll_eDate, 2025, 4, 7, 0, 0);
            choose(form, R.id.ll_bussiness_go, "自己预订");
            choose(form, R.id.ll_bussiness_back, "公司预订");
            type(form, R.id.et_remark, "拜访客户");
        });
        // time off needs overtime approved first: the approver agrees to the overtime above
        Row overtime = Approvals.approvals(application("5", "user_id", me[0])).get(0);
        // Approves that overtime as user 2 of company 1; work_user_id takes the approval row's id
        // and work_id the application it belongs to.
        Approvals.call("examine/examine-result01", "user_id", "2", "company_id", "1", "work_user_id", overtime.str("id"),
                "work_id", overtime.str("application_id"), "is_cross", "1", "message", "同意");
        pickType(picker, "调休申请");
        // The 2 hours asked for stay within the 4 hours of overtime approved just above.
        submitEach("调休申请", CreateRestActivity.class, "4", "reason", "20", R.id.rl_right, (form, value) -> {
            type(form, R.id.et_rest_time, "2");
            pickTime(form, R.id.ll_sDate, 2025, 4, 8, 9, 0);
            pickTime(form, R.id.ll_eDate, 2025, 4, 8, 11, 0);
            type(form, R.id.et_remark, value);
        });

        pickType(picker, "财务报销");
        // This kind first asks for an expense category in a dialog, and its form starts only after
        // the choice.
        Approvals.chooseInDialog("交通费");
        // Advances the main looper 600 ms so work the choice posted with a delay runs, and the
        // form is started before submitEach opens it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        submitEach("财务报销", CreateFinancialReimbursementActivity.class, "7", "reason", "3", R.id.rl_right, (form, value) -> {
            type(form, R.id.et_reimbursement_reason, value);
            type(form, R.id.et_goods_remark, "拜访客户打车");
            // The first row of the expense detail list; its fields are set directly on the row's
            // views.
            View detail = Approvals.row((ListView) form.findViewById(R.id.lv_goods_use), 0);
            BackendSupport.click(detail.findViewById(R.id.et_date));
            // The date field opens a time dialog; idling lets it show so that its confirm button
            // can fill in the date.
            Approvals.idle();
            BackendSupport.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_time_sure));
            ((android.widget.EditText) detail.findViewById(R.id.et_name)).setText("出租车");
            ((android.widget.EditText) detail.findViewById(R.id.et_money)).setText("56.5");
            ((android.widget.EditText) detail.findViewById(R.id.et_bill_cont)).setText("2");
            ((android.widget.EditText) detail.findViewById(R.id.et_info)).setText("往返");
        });
        pickType(picker, "现金预支");
        // Here the remark is the searched value and is stored as description.
        submitEach("现金预支", CreateMoneyPreActivity.class, "10", "description", "2", R.id.rl_right, (form, value) -> {
            choose(form, R.id.ll_money_use, "业务费");
            type(form, R.id.et_request_money, "2000");
            pickTime(form, R.id.ll_repayment_time, 2025, 5, 1, 0, 0);
            type(form, R.id.et_remark, value);
        });
        pickType(picker, "付款申请");
        // The payee is the searched value, stored as receive_side.
        submitEach("付款申请", CreatePayApplyActivity.class, "9", "receive_side", "4", R.id.rl_right, (form, value) -> {
            choose(form, R.id.ll_fund_type, "办公费用");
            type(form, R.id.et_request_money, "3000");
            choose(form, R.id.ll_payment_type, "银行");
            type(form, R.id.et_payee, value);
            type(form, R.id.et_opening_bank, "招商银行");
            type(form, R.id.et_money_account, "6225880012345678");
            pickTime(form, R.id.ll_pay_time, 2025, 5, 2, 0, 0);
        });
        pickType(picker, "开票申请");
        // The invoice title is stored as bill_header.
        submitEach("开票申请", CreateBillingApplyActivity.class, "8", "bill_header", "1", R.id.rl_right, (form, value) -> {
            type(form, R.id.et_invoice_title, value);
            type(form, R.id.et_invoice_money, "10000");
            choose(form, R.id.ll_invoice_type, "增值税普通发票");
            type(form, R.id.et_ratepayer, "91110000123456789X");
            type(form, R.id.et_opening_bank, "工商银行");
            type(form, R.id.et_bank_address, "北京市朝阳区");
            type(form, R.id.et_bank_account, "6222020012345678");
            type(form, R.id.et_company_address, "北京市海淀区");
            type(form, R.id.et_company_number, "01088886666");
        });
        pickType(picker, "招聘申请");
        // The requested position is stored as position.
        submitEach("招聘申请", CreateRecruitmentActivity.class, "13", "position", "5", R.id.rl_right, (form, value) -> {
            choose(form, R.id.ll_apply_department, "销售部");
            type(form, R.id.et_recruit_depart, value);
            type(form, R.id.et_recruit_num, "2");
            type(form, R.id.et_request_salary, "8000");
            type(form, R.id.et_desc, "负责华北区销售");
            type(form, R.id.et_duty, "开拓客户");
        });
        pickType(picker, "转正申请");
        // This form stores its remark as application_form.
        submitEach("转正申请", CreatePositiveApplyActivity.class, "14", "application_form", "6", R.id.rl_right, (form, value) -> {
            pickTime(form, R.id.ll_sDate, 2025, 1, 2, 0, 0);
            pickTime(form, R.id.ll_eDate, 2025, 4, 2, 0, 0);
            type(form, R.id.et_remark, value);
        });
        pickType(picker, "岗位调动");
        submitEach("岗位调动", CreateAdjustmentActivity.class, "11", "description", "7", R.id.rl_right, (form, value) -> {
            // Waits for the current department to load before choosing the new one, so the form
            // holds both.
            BackendSupport.waitUntil("my department", () -> !Approvals.text(form, R.id.tv_old_department).isEmpty());
            choose(form, R.id.ll_new_department, "总经办");
            choose(form, R.id.ll_new_position, "总经理");
            type(form, R.id.et_request_salary, "12000");
            type(form, R.id.et_remark, value);
        });
        pickType(picker, "薪资调整");
        submitEach("薪资调整", CreateSalaryApplyActivity.class, "15", "description", "8", R.id.rl_right, (form, value) -> {
            type(form, R.id.et_original_salary, "5000");
            type(form, R.id.et_request_salary, "6000");
            type(form, R.id.et_remark, value);
        });
        pickType(picker, "离职申请");
        // This form stores its remark as my_trans.
        submitEach("离职申请", CreateDepartureApplyActivity.class, "12", "my_trans", "9", R.id.rl_right, (form, value) -> {
            pickTime(form, R.id.ll_sDate, 2023, 1, 2, 0, 0);
            pickTime(form, R.id.ll_eDate, 2025, 6, 30, 0, 0);
            choose(form, R.id.ll_dimission_type, "辞职");
            // The reason field starts a separate list screen whose result has to be passed back by
            // hand.
            click(form, R.id.ll_dimission_reason);
            android.content.Intent request = started(DismissionReasonActivity.class);
            // Built from the intent the form started, so the list screen gets the same extras.
            DismissionReasonActivity reasons = Robolectric.buildActivity(DismissionReasonActivity.class, request).setup().get();
            RecyclerView list = (RecyclerView) reasons.findViewById(R.id.rv_reason);
            // Idles so the list lays out its rows before the first one is tapped.
            Approvals.idle();
            BackendSupport.click(list.getChildAt(0).findViewById(R.id.item_ll));
            click(reasons, R.id.rl_right);
            // Hands the list screen's result code and intent to the form as if it had returned,
            // because the two activities were built separately.
            shadowOf(form).receiveResult(request, shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());
            type(form, R.id.et_remark, value);
        });
        pickType(picker, "用章申请");
        submitEach("用章申请", CreateAkikoActivity.class, "18", "reason", "10", R.id.rl_right, (form, value) -> {
            choose(form, R.id.ll_akiko_type, "合同章");
            pickTime(form, R.id.ll_sDate, 2025, 5, 6, 9, 0);
            pickTime(form, R.id.ll_eDate, 2025, 5, 6, 17, 0);
            type(form, R.id.et_remark, value);
        });
        pickType(picker, "招待申请");
        // This form submits from tv_right rather than rl_right, and stores the visited company as
        // company_name.
        submitEach("招待申请", CreateEntertainActivity.class, "19", "company_name", "11", R.id.tv_right, (form, value) -> {
            type(form, R.id.et_entertain_company, value);
            type(form, R.id.et_entertain_name, "赵总");
            type(form, R.id.et_entertain_duty, "采购总监");
            type(form, R.id.et_entertain_phone, "13711112222");
            type(form, R.id.et_request_salary, "1500");
        });
        pickType(picker, "名片申请");
        // The name on the card is stored as user_name.
        submitEach("名片申请", CreateCardActivity.class, "17", "user_name", "12", R.id.rl_right, (form, value) -> {
            type(form, R.id.et_name, value);
            choose(form, R.id.ll_apply_department, "销售部");
            choose(form, R.id.ll_apply_position, "销售代表");
            type(form, R.id.et_emial, "card@talvalor.cn");
            type(form, R.id.et_phone, "13811112222");
        });
        pickType(picker, "活动申请");
        // The activity title is stored as theme.
        submitEach("活动申请", CreateActiveActivity.class, "16", "theme", "13", R.id.rl_right, (form, value) -> {
            type(form, R.id.et_title, value);
            type(form, R.id.et_request_salary, "5000");
            type(form, R.id.et_remark, "提升团队凝聚力");
            type(form, R.id.et_scheme, "郊游");
            pickTime(form, R.id.ll_sDate, 2025, 5, 10, 9, 0);
            pickTime(form, R.id.ll_eDate, 2025, 5, 10, 17, 0);
        });
        pickType(picker, "证件借用");
        submitEach("证件借用", CreateCitififyBorrowActivity.class, "20", "remark", "14", R.id.rl_right, (form, value) -> {
            choose(form, R.id.ll_citifify_borrow, "营业执照");
            pickTime(form, R.id.ll_sDate, 2025, 5, 12, 9, 0);
            pickTime(form, R.id.ll_eDate, 2025, 5, 13, 9, 0);
            type(form, R.id.et_remark, value);
        });
        // A car with a unique plate is added for company 1, so the car picker offers an entry that
        // no other test shares.
        final String plate = unique("京A");
        Store store = BackendSupport.backend().store;
        // The insert is done while holding the store's monitor, the same lock taken by any other
        // code that synchronizes on it.
        synchronized (store) {
            store.insert("cars", new Row().with("company_id", "1").with("xinghao", "帕萨特").with("chepai", plate));
        }
        pickType(picker, "车辆申请");
        submitEach("车辆申请", CreateCarApplyActivity.class, "22", "remark", "16", R.id.rl_right, (form, value) -> {
            // The picker labels a car as its model followed by the plate in parentheses.
            choose(form, R.id.ll_car, "帕萨特(" + plate + ")");
            pickTime(form, R.id.ll_sDate, 2025, 5, 14, 9, 0);
            pickTime(form, R.id.ll_eDate, 2025, 5, 14, 18, 0);
            type(form, R.id.et_remark, value);
        });
        pickType(picker, "物品领用");
        // Goods use submits from tv_commit and stores the name field as article_use.
        submitEach("物品领用", CreateGoodsUseActivity.class, "23", "article_use", "23", R.id.tv_commit, (form, value) -> {
            View goods = Approvals.row((ListView) form.findViewById(R.id.lv_goods_use), 0);
            ((android.widget.EditText) goods.findViewById(R.id.et_name)).setText("签字笔");
            ((android.widget.EditText) goods.findViewById(R.id.et_count)).setText("10");
            ((android.widget.EditText) goods.findViewById(R.id.et_units)).setText("支");
            type(form, R.id.et_goods_name, value);
        });
        pickType(picker, "物品采购");
        submitEach("物品采购", CreateGoodsPurchaseActivity.class, "24", "apply_cause", "24", R.id.tv_commit, (form, value) -> {
            // Purchase details are entered on a separate screen and returned to the form the same
            // way as the leaving reason above.
            click(form, R.id.ll_purchase);
            android.content.Intent request = started(GoodsPurchaseParticularsActivity.class);
            GoodsPurchaseParticularsActivity goods = Robolectric.buildActivity(GoodsPurchaseParticularsActivity.class, request).setup().get();
            View row = Approvals.row((ListView) goods.findViewById(R.id.lv_goods_purchase), 0);
            ((android.widget.EditText) row.findViewById(R.id.et_type)).setText("办公用品");
            ((android.widget.EditText) row.findViewById(R.id.et_name)).setText("打印纸");
            ((android.widget.EditText) row.findViewById(R.id.et_norms)).setText("A4");
            ((android.widget.EditText) row.findViewById(R.id.et_num)).setText("5");
            ((android.widget.EditText) row.findViewById(R.id.et_units)).setText("箱");
            ((android.widget.EditText) row.findViewById(R.id.et_unit_price)).setText("120");
            click(goods, R.id.rl_right);
            // Passes the details screen's result to the form as if that screen had returned.
            shadowOf(form).receiveResult(request, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
            choose(form, R.id.ll_pay_type, "对公转账");
            type(form, R.id.et_reimbursement_reason, value);
        });
        pickType(picker, "合同申请");
        // The contract entry opens a screen in another module, so the test only checks that this
        // screen is started.
        assertNotNull(started(CreatContractActivity.class));
    }

    @Test
    public void aLeaveNeedsAFlowAndAnEndAfterItsStart() {
        // The flow exists, but it is chosen only after the first refusal.
        String flow = Approvals.flow("17", "2");
        String[] me = Approvals.newUser("3");
        CreateApplyLeaveActivity form = applyFor(me[1], Approvals.PASSWORD, "请假申请", CreateApplyLeaveActivity.class);
        choose(form, R.id.ll_vacate_type, "年假");
        pickTime(form, R.id.ll_sDate, 2025, 3, 5, 9, 0);
        // The end is a day before the start, so the time check fails once a flow is chosen.
        pickTime(form, R.id.ll_eDate, 2025, 3, 4, 9, 0);
        type(form, R.id.et_vacate_time, "8");
        click(form, R.id.rl_right);
        // With no flow chosen, the flow message comes first even though the times are also wrong.
        assertEquals(form.getString(R.string.please_select_approve_flow), toast());
        pickFlow(form, flow);
        click(form, R.id.rl_right);
        assertEquals(form.getString(R.string.compare_time), toast());
        // Neither refused attempt stores a leave.
        assertNull(application("1", "user_id", me[0]));
    }

    @Test
    public void reimbursementAndGoodsNeedTheirDetails() {
        String[] me = Approvals.newUser("3");
        Approvals.openTile(me[1], Approvals.PASSWORD, "申请");
        SelectApplyTypeActivity picker = open(SelectApplyTypeActivity.class);
        pickType(picker, "财务报销");
        Approvals.chooseInDialog("邮费");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        CreateFinancialReimbursementActivity cash = open(CreateFinancialReimbursementActivity.class);
        pickFlow(cash, Approvals.flow("3", "2"));
        type(cash, R.id.et_reimbursement_reason, "寄合同");
        type(cash, R.id.et_goods_remark, "寄合同给客户");
        click(cash, R.id.rl_right);
        // The detail rows were left empty, so the reimbursement is refused with its own message.
        assertEquals("报销明细填写不全", toast());
        pickType(picker, "物品领用");
        CreateGoodsUseActivity goods = open(CreateGoodsUseActivity.class);
        pickFlow(goods, Approvals.flow("23", "2"));
        type(goods, R.id.et_goods_name, "办公");
        click(goods, R.id.tv_commit);
        // The goods list has no filled row, so goods use is refused as well.
        assertEquals("物品领用明细不能为空", toast());
        // Kind 7 is reimbursement and kind 23 is goods use; neither may be stored.
        assertNull(application("7", "user_id", me[0]));
        assertNull(application("23", "user_id", me[0]));
    }

    @Test
    public void theStandInRefusesTimeOffBeyondOvertimeAndFlowsWithoutApprovers() {
        String[] me = Approvals.newUser("3");
        Approvals.openTile(me[1], Approvals.PASSWORD, "申请");
        SelectApplyTypeActivity picker = open(SelectApplyTypeActivity.class);
        pickType(picker, "调休申请");
        CreateRestActivity rest = open(CreateRestActivity.class);
        // Waits for the remaining time to load; this new user has no approved overtime, so asking
        // for 4 hours must be refused.
        BackendSupport.waitUntil("the time left", () -> Approvals.text(rest, R.id.tv_rest_time).contains("0"));
        pickFlow(rest, Approvals.flow("20", "2"));
        type(rest, R.id.et_rest_time, "4");
        click(rest, R.id.rl_right);
        assertEquals("申请调休时间不能超过剩余调休时间", toast());

        pickType(picker, "外出申请");
        CreateBussinessActivity out = open(CreateBussinessActivity.class);
        // A flow built with id 99, for which the backend answers that the flow has no approver and
        // stores nothing.
        pickFlow(out, Approvals.flow("18", "99"));
        pickTime(out, R.id.ll_bussiness_time, 2025, 4, 2, 0, 0);
        pickTime(out, R.id.ll_sDate, 2025, 4, 2, 9, 0);
        pickTime(out, R.id.ll_eDate, 2025, 4, 2, 10, 0);
        type(out, R.id.et_remark, "送材料");
        click(out, R.id.rl_right);
        // The refusal arrives in the backend's answer, so the toast is polled for.
        BackendSupport.waitUntil("the stand-in's answer", () -> "该审批流程没有审批人，请联系管理员".equals(toast()));
        assertNull(application("2", "user_id", me[0]));
    }
}
