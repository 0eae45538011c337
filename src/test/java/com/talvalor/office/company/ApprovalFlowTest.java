/*
 * Robolectric tests of approval flows, run as an admin who reaches the flow list through manager,
 * authority management and flow setting. Creating a flow is a chain of three screens: name,
 * approvers, then range. The range screen's choosers are built by hand from the intents it
 * started, and their results are handed back with Company.giveBack. Results are checked in the
 * backend's Store and through direct backend calls. newFlow seeds a two-step flow through those
 * calls, and openFlow opens the only listed flow's edit screen.
 */
package com.talvalor.office.company;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.my.manager.AddFlowPostionActivity;
import com.talvalor.office.activity.my.manager.AuthorityManagementActivity;
import com.talvalor.office.activity.my.manager.ChooseUseApplyActivity;
import com.talvalor.office.activity.my.manager.ChooseUseRangeActivity;
import com.talvalor.office.activity.my.manager.CreateApprovalPersonalActivity;
import com.talvalor.office.activity.my.manager.CreateFlowNameActivity;
import com.talvalor.office.activity.my.manager.CreateFlowRangeActivity;
import com.talvalor.office.activity.my.manager.EditFlowSettingActivity;
import com.talvalor.office.activity.my.manager.FlowSettingActivity;
import com.talvalor.office.activity.my.manager.ManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store.Row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Approval flows: the admin names one, gives it approvers step by step and its range; edits and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalFlowTest {

    @Test
    public void aNewFlowIsOfferedToTheApplicationsItServes() {
        JSONObject admin = Company.newAdmin();
        String companyId = admin.getString("company_id");
        // The approver and the applicant are in the admin's own company and department.
        Row approver = Company.newColleague(companyId, admin.getString("department"));
        Row applicant = Company.newColleague(companyId, admin.getString("department"));
        FlowSettingActivity flows = openFlows(admin);

        Company.click(flows, R.id.rl_right);
        CreateFlowNameActivity name = Company.open(CreateFlowNameActivity.class);
        ((EditText) name.findViewById(R.id.et_name)).setText("请假审批");
        Company.click(name, R.id.rl_right);
        // Confirming the name leads on to the approvers screen.
        CreateApprovalPersonalActivity steps = Company.open(CreateApprovalPersonalActivity.class);

        Company.click(steps, R.id.ll_add_flow);
        AddFlowPostionActivity pick = Company.open(AddFlowPostionActivity.class);
        // The step's approver is chosen by name from the list.
        Company.clickRow((ListView) pick.findViewById(R.id.lv), approver.str("name"));
        Company.click(pick, R.id.rl_right);
        RecyclerView stepList = (RecyclerView) steps.findViewById(R.id.rv);
        // Confirming the pick adds one step to the approvers screen's list.
        BackendSupport.waitUntil("the step shows", () -> stepList.getAdapter().getItemCount() == 1);

        Company.click(steps, R.id.rl_right);
        CreateFlowRangeActivity range = Company.open(CreateFlowRangeActivity.class);
        // The departments chooser is started for a result. The test builds it from the started
        // intent, picks the company row, confirms, and giveBack passes its result back to the
        // range screen.
        Company.click(range, R.id.ll_range_pos);
        Intent departments = Company.started(ChooseUseRangeActivity.class);
        ChooseUseRangeActivity chooseDepartments = Robolectric.buildActivity(ChooseUseRangeActivity.class, departments).setup().get();
        Company.clickRow((ListView) chooseDepartments.findViewById(R.id.lv), admin.getString("companyname"));
        Company.click(chooseDepartments, R.id.rl_right);
        Company.giveBack(range, departments, chooseDepartments);
        Company.click(range, R.id.ll_range_approve);
        // The application-type chooser goes through the same hand-built round trip.
        Intent types = Company.started(ChooseUseApplyActivity.class);
        ChooseUseApplyActivity chooseTypes = Robolectric.buildActivity(ChooseUseApplyActivity.class, types).setup().get();
        Company.clickRow((ListView) chooseTypes.findViewById(R.id.lv), "请假申请");
        Company.click(chooseTypes, R.id.rl_right);
        Company.giveBack(range, types, chooseTypes);
        // The range screen shows the picked application type.
        assertEquals("请假申请", Company.text(range, R.id.tv_range_approve));
        Company.click(range, R.id.rl_right);

        RecyclerView list = (RecyclerView) flows.findViewById(R.id.rv);
        // Finishing the range screen returns to the flow list, which must now hold the new flow.
        BackendSupport.waitUntil("the flow shows in the list", () -> list.getAdapter().getItemCount() == 1);
        // The name and approvers screens are finished along the way.
        assertTrue(steps.isFinishing() && name.isFinishing());
        Row flow = Company.store().find("flows", "name", "请假审批");
        // The stored step of the flow points at the chosen approver.
        assertEquals(approver.str("id"), Company.store().find("flow_nodes", "flow_id", flow.str("id")).str("user_id"));
        // The applicant is offered the flow for type "17" and not for "18", so the chosen range
        // decides where the flow appears.
        JSONArray offered = (JSONArray) Company.call("examination-node/choice-node-list",
                "user_id", applicant.str("id"), "company_id", companyId, "type", "17");
        assertEquals("请假审批", offered.getJSONObject(0).getString("node_name"));
        assertEquals(0, ((JSONArray) Company.call("examination-node/choice-node-list",
                "user_id", applicant.str("id"), "company_id", companyId, "type", "18")).size());
    }

    @Test
    public void backFromTheApproversTheAdminGoesOnWithTheSameFlow() {
        JSONObject admin = Company.newAdmin();
        String flowName = Company.unique("用车审批");
        FlowSettingActivity flows = openFlows(admin);
        Company.click(flows, R.id.rl_right);
        CreateFlowNameActivity name = Company.open(CreateFlowNameActivity.class);
        ((EditText) name.findViewById(R.id.et_name)).setText(flowName);
        Company.click(name, R.id.rl_right);
        CreateApprovalPersonalActivity steps = Company.open(CreateApprovalPersonalActivity.class);

        // Going back from the approvers screen finishes only that screen and leaves the name
        // screen open.
        Company.click(steps, R.id.rl_back);
        assertTrue(steps.isFinishing());
        Company.click(name, R.id.rl_right);
        CreateApprovalPersonalActivity again = Company.open(CreateApprovalPersonalActivity.class);
        // Confirming the same name again must not store a second flow.
        assertEquals(1, Company.store().where("flows", "name", flowName).size());
        // The reopened approvers screen gets the existing flow's id in its node_name_id extra.
        assertEquals(Company.store().find("flows", "name", flowName).str("id"), again.getIntent().getStringExtra("node_name_id"));
    }

    @Test
    public void theAdminRenamesAFlowAndDeletesOneOfItsSteps() {
        JSONObject admin = Company.newAdmin();
        String companyId = admin.getString("company_id");
        // The flow is seeded with two steps and type "3" before the list is opened.
        String flowId = newFlow(admin, "报销审批", "3");
        FlowSettingActivity flows = openFlows(admin);
        EditFlowSettingActivity edit = openFlow(flows);
        // The labels reflect the two seeded steps and the seeded type.
        assertEquals("二级审批", Company.text(edit, R.id.tv_flow));
        assertEquals("财务报销", Company.text(edit, R.id.tv_range_approve));

        Company.click(edit, R.id.ll_flow);
        CreateApprovalPersonalActivity steps = Company.open(CreateApprovalPersonalActivity.class);
        RecyclerView stepList = (RecyclerView) steps.findViewById(R.id.rv);
        BackendSupport.waitUntil("the steps show", () -> stepList.getAdapter().getItemCount() == 2);
        // Swiping the first step reveals a delete action, which asks for confirmation.
        Company.swipeAndDelete(steps, stepList, 0);
        Company.waitForDialog("确定删除吗?");
        Company.clickDialogButton("确定");
        BackendSupport.waitUntil("one step is left", () -> stepList.getAdapter().getItemCount() == 1);
        // The delete reaches the backend, leaving one stored step.
        assertEquals(1, Company.store().where("flow_nodes", "flow_id", flowId).size());
        Company.click(steps, R.id.rl_right);
        // The edit screen's step label updates after the approvers screen is confirmed.
        BackendSupport.waitUntil("the flow shows one step", () -> "一级审批".equals(Company.text(edit, R.id.tv_flow)));

        Company.click(edit, R.id.ll_name);
        CreateFlowNameActivity name = Company.open(CreateFlowNameActivity.class);
        // The name screen opens filled with the current name.
        assertEquals("报销审批", Company.text(name, R.id.et_name));
        ((EditText) name.findViewById(R.id.et_name)).setText("差旅报销审批");
        Company.click(name, R.id.rl_right);
        BackendSupport.waitUntil("the new name shows", () -> "差旅报销审批".equals(Company.text(edit, R.id.tv_name)));
        assertEquals("差旅报销审批", Company.store().find("flows", "id", flowId).str("name"));
        // Renaming keeps the flow in the same company.
        assertEquals(companyId, Company.store().find("flows", "id", flowId).str("company_id"));
    }

    @Test
    public void theAdminDeletesAFlow() {
        JSONObject admin = Company.newAdmin();
        String flowId = newFlow(admin, "付款审批", "4");
        FlowSettingActivity flows = openFlows(admin);
        EditFlowSettingActivity edit = openFlow(flows);
        // The details are fetched with a GET to node-detail.
        assertTrue(BackendSupport.backend().lastCall("examination-node/node-detail")
                .startsWith("https GET /apis/examination-node/node-detail?"));

        // The commit button deletes the flow, after a dialog whose text is a string resource.
        Company.click(edit, R.id.tv_commit);
        Company.waitForDialog(edit.getString(R.string.exit_apply));
        Company.clickDialogButton("确定");
        RecyclerView list = (RecyclerView) flows.findViewById(R.id.rv);
        BackendSupport.waitUntil("the flow leaves the list", () -> list.getAdapter().getItemCount() == 0);
        // Deleting removes the flow together with all of its steps.
        assertNull(Company.store().find("flows", "id", flowId));
        assertTrue(Company.store().where("flow_nodes", "flow_id", flowId).isEmpty());
        assertTrue(BackendSupport.backend().lastCall("examination-node/delete-node-name")
                .startsWith("https GET /apis/examination-node/delete-node-name?"));
    }

    @Test
    public void aFlowNeedsANameApproversAndARange() {
        JSONObject admin = Company.newAdmin();
        FlowSettingActivity flows = openFlows(admin);
        Company.click(flows, R.id.rl_right);
        CreateFlowNameActivity name = Company.open(CreateFlowNameActivity.class);
        Company.click(name, R.id.rl_right);
        assertEquals("请输入流程名称", ShadowToast.getTextOfLatestToast());

        ((EditText) name.findViewById(R.id.et_name)).setText(Company.unique("流程"));
        Company.click(name, R.id.rl_right);
        CreateApprovalPersonalActivity steps = Company.open(CreateApprovalPersonalActivity.class);
        // The empty-state view shows while the flow has no steps.
        BackendSupport.waitUntil("the empty list shows", () -> steps.findViewById(R.id.ll_empty).isShown());
        Company.click(steps, R.id.rl_right);
        assertEquals("请添加审批人", ShadowToast.getTextOfLatestToast());

        Company.click(steps, R.id.ll_add_flow);
        AddFlowPostionActivity pick = Company.open(AddFlowPostionActivity.class);
        Company.click(pick, R.id.rl_right);
        assertEquals("请选择审批人", ShadowToast.getTextOfLatestToast());
        Company.clickRow((ListView) pick.findViewById(R.id.lv), admin.getString("name"));
        Company.click(pick, R.id.rl_right);
        RecyclerView stepList = (RecyclerView) steps.findViewById(R.id.rv);
        BackendSupport.waitUntil("the step shows", () -> stepList.getAdapter().getItemCount() == 1);
        Company.click(steps, R.id.rl_right);
        CreateFlowRangeActivity range = Company.open(CreateFlowRangeActivity.class);
        Company.click(range, R.id.rl_right);
        assertEquals("请选择适用部门", ShadowToast.getTextOfLatestToast());
        // After the refusal the range screen stays open.
        assertFalse(range.isFinishing());
    }

    /** A flow of two steps (both approved by the admin) for the flow type, set up through the stand-in: its id. */
    private static String newFlow(JSONObject admin, String name, String type) {
        String companyId = admin.getString("company_id");
        // add-node-name returns the new flow's id. The two add-node-position calls then add the
        // other colleague and the admin as approvers, in that order.
        String flowId = ((JSONObject) Company.call("examination-node/add-node-name", "company_id", companyId,
                "node_name", name)).getString("node_name_id");
        Row other = Company.newColleague(companyId, admin.getString("department"));
        Company.call("examination-node/add-node-position", "company_id", companyId, "node_name_id", flowId,
                "node_user_id", other.str("id"));
        Company.call("examination-node/add-node-position", "company_id", companyId, "node_name_id", flowId,
                "node_user_id", admin.getString("id"));
        // The range is the admin's department and the given type.
        Company.call("examination-node/add-node-role", "company_id", companyId, "node_name_id", flowId,
                "departments", admin.getString("department"), "types", type);
        return flowId;
    }

    private static FlowSettingActivity openFlows(JSONObject admin) {
        ManagerActivity manager = Company.openManager(admin);
        Company.click(manager, R.id.ll_authority);
        AuthorityManagementActivity authority = Company.open(AuthorityManagementActivity.class);
        Company.click(authority, R.id.ll_flow_setting);
        FlowSettingActivity flows = Company.open(FlowSettingActivity.class);
        // The list's adapter is set once the flows load, which is what this waits for.
        BackendSupport.waitUntil("the flows show", () -> ((RecyclerView) flows.findViewById(R.id.rv)).getAdapter() != null);
        return flows;
    }

    /** Taps the first flow of the list and waits for its details. */
    private static EditFlowSettingActivity openFlow(FlowSettingActivity flows) {
        RecyclerView list = (RecyclerView) flows.findViewById(R.id.rv);
        // Only one flow is expected, so position 0 is that flow.
        BackendSupport.waitUntil("the flow shows", () -> list.getAdapter().getItemCount() == 1);
        // A layout pass creates the view holder for position 0.
        Company.layOut(flows);
        BackendSupport.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_mian));
        EditFlowSettingActivity edit = Company.open(EditFlowSettingActivity.class);
        // A non-empty step label means the details have loaded.
        BackendSupport.waitUntil("the flow's details show", () -> !Company.text(edit, R.id.tv_flow).isEmpty());
        return edit;
    }
}
