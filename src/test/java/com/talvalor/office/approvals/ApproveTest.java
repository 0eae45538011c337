/*
 * Robolectric tests of deciding approvals, from the approver's side and the applicant's. Each test
 * adds a flow to the store with Approvals.flow, creates a user at position "3" and files an
 * application through the backend's endpoints. It then logs in as the manager or the applicant and
 * opens the application from a tab of the approval screen with openFromTab. The tab is 2 for the
 * approver's to-approve list and 1 for the applicant's decided list. Approvals.decide acts for any
 * approver who is not driven through the screens, and each test finishes by checking the
 * application and approval rows in the store.
 */
package com.talvalor.office.approvals;

import android.view.View;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.approve.ApprovalOpinionActivity;
import com.talvalor.office.activity.work.approve.ApproveActivity;
import com.talvalor.office.activity.work.approve.DepartureApplyDetialActivity;
import com.talvalor.office.activity.work.approve.DimissionApprovalActivity;
import com.talvalor.office.activity.work.approve.VacateDetialActivity;
import com.talvalor.office.activity.work.office.apply.CreateRecruitmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Store.Row;

import static com.talvalor.office.approvals.Approvals.application;
import static com.talvalor.office.approvals.Approvals.click;
import static com.talvalor.office.approvals.Approvals.open;
import static com.talvalor.office.approvals.Approvals.openFromTab;
import static com.talvalor.office.approvals.Approvals.text;
import static com.talvalor.office.approvals.Approvals.type;
import static com.talvalor.office.approvals.Approvals.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 5: the approver agrees or refuses; a next step goes to the next approver; the applicant sees the result. */
@RunWith(RobolectricTestRunner.class)
public class ApproveTest {

    @Test
    public void anAgreedLeaveGoesToTheNextApproverAndTheApplicantSeesTheResult() {
        // Two steps are stored with sort 1 and 2: first position "2", then position "1", so the
        // manager decides first and a second step must follow.
        String flow = Approvals.flow("17", "2", "1");
        String[] me = Approvals.newUser("3");
        // A unique reason lets applyLeave find exactly this application by its reason column.
        String reason = unique("参加婚礼");
        String id = Approvals.applyLeave(me[0], flow, reason);

        ApproveActivity approve = Approvals.approvals(Approvals.MANAGER, Approvals.PASSWORD);
        VacateDetialActivity detail = openFromTab(approve, 2, id, VacateDetialActivity.class);
        // The approval block becoming visible is taken as the sign that the detail has loaded and
        // its buttons can be clicked.
        BackendSupport.waitUntil("the detail", () -> detail.findViewById(R.id.ll_approval).getVisibility() == View.VISIBLE);
        assertTrue(Approvals.texts(detail.findViewById(R.id.ll_content)).contains(reason));
        click(detail, R.id.tv_agree);
        ApprovalOpinionActivity opinion = open(ApprovalOpinionActivity.class);
        type(opinion, R.id.et_remark, "同意，玩得开心");
        click(opinion, R.id.rl_right);
        BackendSupport.waitUntil("the decision is sent", opinion::isFinishing);

        // After the first agreement there are two approval rows. The first is decided ("1") and
        // carries the remark, and the second is pending ("0") for user "1". The application stays
        // at status "0" because a step remains.
        List<Row> steps = Approvals.approvals(application("1", "id", id));
        assertEquals(2, steps.size());
        assertEquals("1", steps.get(0).str("status"));
        assertEquals("同意，玩得开心", steps.get(0).str("message"));
        assertEquals("1", steps.get(1).str("to_user"));
        assertEquals("0", steps.get(1).str("status"));
        assertEquals("0", application("1", "id", id).str("status"));

        // decide posts for the first row still at status "0", which here is the second step, using
        // that row's to_user as the deciding user.
        Approvals.decide(id, "1", "同意");
        ApproveActivity mine = Approvals.approvals(me[1], Approvals.PASSWORD);
        // Tab 1 is the applicant's decided list, where the final result shows.
        VacateDetialActivity result = openFromTab(mine, 1, id, VacateDetialActivity.class);
        BackendSupport.waitUntil("the result", () -> "同意".equals(text(result, R.id.tv_approval_result)));
    }

    @Test
    public void aRefusalWithItsReasonShowsToTheApplicant() {
        // A single-step flow, so this one refusal settles the application.
        String flow = Approvals.flow("17", "2");
        String[] me = Approvals.newUser("3");
        String id = Approvals.applyLeave(me[0], flow, unique("搬家"));

        VacateDetialActivity detail = openFromTab(Approvals.approvals(Approvals.MANAGER, Approvals.PASSWORD), 2, id,
                VacateDetialActivity.class);
        BackendSupport.waitUntil("the detail", () -> detail.findViewById(R.id.ll_approval).getVisibility() == View.VISIBLE);
        click(detail, R.id.tv_disagree);
        ApprovalOpinionActivity opinion = open(ApprovalOpinionActivity.class);
        type(opinion, R.id.et_remark, "月底项目上线，请改期");
        click(opinion, R.id.rl_right);
        BackendSupport.waitUntil("the decision is sent", opinion::isFinishing);
        // A refusal leaves the application at status "2", while a single agreement gives "1" in
        // the departure test.
        assertEquals("2", application("1", "id", id).str("status"));

        VacateDetialActivity result = openFromTab(Approvals.approvals(me[1], Approvals.PASSWORD), 1, id,
                VacateDetialActivity.class);
        BackendSupport.waitUntil("the result", () -> "不同意".equals(text(result, R.id.tv_approval_result)));
        // The approver's refusal remark must appear among the texts of the detail's approval list.
        assertTrue(Approvals.texts(result.findViewById(R.id.rv_approve)).contains("月底项目上线，请改期"));
    }

    @Test
    public void aDepartureIsAgreedWithTheHandover() {
        String flow = Approvals.flow("9", "2");
        String[] me = Approvals.newUser("3");
        String handover = unique("客户资料交给李娜");
        // The reasons are posted joined with '#', and the detail must show them joined with ','
        // instead.
        Approvals.call("leave-office-apply/add-apply02", "user_id", me[0], "company_id", "1",
                "node_name_id", Approvals.flowId(flow), "ruzhi_time", "2023-01-02", "lizhi_time", "2025-06-30",
                "lizhi_type", "1", "other_type", "", "lizhi_other", "有更好的发展#继续深造", "application_form", "",
                "my_trans", handover);
        // Departures are stored with kind "12", and the unique handover text picks out this test's
        // row.
        String id = application("12", "my_trans", handover).str("id");

        DepartureApplyDetialActivity detail = openFromTab(Approvals.approvals(Approvals.MANAGER, Approvals.PASSWORD), 2,
                id, DepartureApplyDetialActivity.class);
        BackendSupport.waitUntil("the detail", () -> detail.findViewById(R.id.ll_approval).getVisibility() == View.VISIBLE);
        // The expected text keeps its trailing space, as the comparison is exact.
        assertEquals("辞职 ", text(detail, R.id.tv_dimission_type));
        assertEquals("有更好的发展,继续深造", text(detail, R.id.tv_dimission_reason));
        click(detail, R.id.tv_agree);
        DimissionApprovalActivity opinion = open(DimissionApprovalActivity.class);
        // The two fields are saved separately; the text in R.id.et ends up on the approval row as
        // jiaojieshixiang.
        type(opinion, R.id.et, "已交接全部客户");
        type(opinion, R.id.et_approval, "同意");
        click(opinion, R.id.rl_right);
        BackendSupport.waitUntil("the decision is sent", opinion::isFinishing);

        Row step = Approvals.approvals(application("12", "id", id)).get(0);
        assertEquals("已交接全部客户", step.str("jiaojieshixiang"));
        assertEquals("1", application("12", "id", id).str("status"));
    }
    @Test
    public void aRefusedRecruitmentIsEditedWithItsPosition() {
        // Recruitments use flow type "5" and are stored with kind "13", found again by the unique
        // position.
        String flow = Approvals.flow("5", "2");
        String[] me = Approvals.newUser("3");
        String position = unique("测试工程师");
        Approvals.call("job-fair-apply/add-apply01", "user_id", me[0], "company_id", "1", "node_name_id",
                Approvals.flowId(flow), "department", "1", "position", position, "numbers", "2", "salary", "8000",
                "description", "测试", "duty", "写用例");
        String id = application("13", "position", position).str("id");
        // Passing "0" refuses the only step without going through the screens.
        Approvals.decide(id, "0", "人数太多");

        VacateDetialActivity detail = openFromTab(Approvals.approvals(me[1], Approvals.PASSWORD), 1, id,
                VacateDetialActivity.class);
        // The change row becomes visible only once the refusal has loaded, and it leads to the
        // edit form.
        BackendSupport.waitUntil("the refusal", () -> detail.findViewById(R.id.ll_go_change).getVisibility() == View.VISIBLE);
        click(detail, R.id.tv_change);
        CreateRecruitmentActivity form = open(CreateRecruitmentActivity.class);
        // The edit form must open already filled, with the position in R.id.et_recruit_depart.
        assertEquals(position, text(form, R.id.et_recruit_depart));
        click(form, R.id.rl_right);
        BackendSupport.waitUntil("the edit is sent", form::isFinishing);
        // Resubmitting without edits must keep the stored position unchanged.
        assertEquals(position, application("13", "id", id).str("position"));
    }
}
