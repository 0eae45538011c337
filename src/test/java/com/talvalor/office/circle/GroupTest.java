/*
 * Tests the colleague circle's group screens: creating and editing groups, my groups, the group
 * list, join requests, invitations and member removal. Circle.newUser returns id, login phone and
 * display name at indexes 0, 1 and 2. Circle.group stores a group for an admin and returns its id.
 * The private helpers manage and myGroupPage perform the usual navigation from the feed. Tests act
 * through the screens, then confirm the result in stored rows with Circle.row and Circle.member,
 * polling with waitUntil since replies arrive asynchronously.
 */
package com.talvalor.office.circle;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.msg.GroupNoticeActivity;
import com.talvalor.office.activity.work.colleague_group.AddGroupActivity;
import com.talvalor.office.activity.work.colleague_group.ApplyReasonActivity;
import com.talvalor.office.activity.work.colleague_group.ColleagueGroupActivity1;
import com.talvalor.office.activity.work.colleague_group.ColleagueGroupManageActivity;
import com.talvalor.office.activity.work.colleague_group.EditGroupActivity;
import com.talvalor.office.activity.work.colleague_group.GroupApplyActivity;
import com.talvalor.office.activity.work.colleague_group.GroupApproveActivity;
import com.talvalor.office.activity.work.colleague_group.GroupListActivity;
import com.talvalor.office.activity.work.colleague_group.GroupMemberListActivity;
import com.talvalor.office.activity.work.colleague_group.InviteGroupActivity;
import com.talvalor.office.activity.work.colleague_group.MyGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store.Row;

import static com.talvalor.office.BackendSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 4: circle groups — creating, editing, my groups and the group list, joining, inviting, removing. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    @Test
    public void aNewGroupNeedsANameThenShowsInMyGroups() {
        String[] me = Circle.newUser();
        ColleagueGroupManageActivity manage = manage(me[1]);
        Circle.click(manage, R.id.rl_right);
        final AddGroupActivity add = Circle.open(AddGroupActivity.class);
        // An entry option is chosen first, so the empty-name toast is the only check that can stop
        // the commit.
        Circle.click(add, R.id.rl_join3);
        Circle.click(add, R.id.tv_commit);
        assertEquals("请添加小组名称", Circle.toast());

        String name = Circle.unique("读书会");
        Circle.type(add, R.id.et_group_name, name);
        Circle.click(add, R.id.tv_commit);
        // The row appears only after the backend reply, so it is polled by its unique name before
        // being read.
        waitUntil("the group is stored", () -> Circle.row("circle_groups", "group_name", name) != null);
        Row group = Circle.row("circle_groups", "group_name", name);
        assertEquals(me[0], group.str("admin_user_id"));
        // The option chosen with rl_join3 is stored as add_type "3".
        assertEquals("3", group.str("add_type"));
        waitUntil("the form closes", add::isFinishing);

        Circle.click(manage, R.id.ll_my_group);
        MyGroupActivity mine = Circle.open(MyGroupActivity.class);
        final ListView list = (ListView) mine.findViewById(R.id.lv_group);
        // My groups loads its list asynchronously, so the new group is awaited rather than
        // expected at once.
        waitUntil("the group in my groups", () -> Circle.rowWith(list, name) >= 0);
    }

    @Test
    public void theAdminEditsTheGroupFromItsPage() {
        String[] me = Circle.newUser();
        String name = Circle.unique("羽毛球");
        // The group is stored directly with add_type "1" and its id is kept for the store checks
        // after editing.
        String group = Circle.group(me[0], name, "1");
        GroupApplyActivity page = myGroupPage(me[1], name);
        // add_type "1" is shown with this label, and the admin gets an edit control instead of the
        // apply button.
        assertEquals("只有管理员邀请才能进入", Circle.text(page, R.id.tv_apply_type));
        assertEquals("编辑", Circle.text(page, R.id.tv_right));
        assertEquals(View.GONE, page.findViewById(R.id.tv_apply).getVisibility());

        Circle.click(page, R.id.rl_right);
        // The intent that started the edit screen is captured so the result can be returned to the
        // group page afterwards.
        Intent request = Circle.started(EditGroupActivity.class);
        final EditGroupActivity edit = Circle.open(EditGroupActivity.class, request);
        assertEquals(name, Circle.text(edit, R.id.et_group_name));
        String renamed = Circle.unique("羽毛球队");
        Circle.type(edit, R.id.et_group_name, renamed);
        // The rl_join2 option is stored as add_type "2", as asserted below.
        Circle.click(edit, R.id.rl_join2);
        Circle.click(edit, R.id.tv_commit);
        waitUntil("the edit screen closes", edit::isFinishing);
        Row stored = Circle.row("circle_groups", "id", group);
        assertEquals(renamed, stored.str("group_name"));
        assertEquals("2", stored.str("add_type"));

        // Returning the result to the page makes it show the new name and the label for the new
        // entry type.
        Circle.returnTo(page, request, edit);
        assertEquals(renamed, Circle.text(page, R.id.tv_name));
        assertEquals("组员邀请才能进入", Circle.text(page, R.id.tv_apply_type));
    }

    @Test
    public void aColleagueAsksToJoinFromTheGroupListWithAReason() {
        String[] admin = Circle.newUser();
        String[] me = Circle.newUser();
        String name = Circle.unique("摄影");
        // add_type "3" makes the group one that colleagues can ask to join from the list.
        String group = Circle.group(admin[0], name, "3");

        ColleagueGroupManageActivity manage = manage(me[1]);
        Circle.click(manage, R.id.ll_group_list);
        GroupListActivity groups = Circle.open(GroupListActivity.class);
        final ListView list = (ListView) groups.findViewById(R.id.lv);
        waitUntil("the group in the list", () -> Circle.rowWith(list, name) >= 0);
        View row = Circle.row(list, Circle.rowWith(list, name));
        assertEquals("申请加入", ((TextView) row.findViewById(R.id.tv_send)).getText().toString());
        BackendSupport.click(row.findViewById(R.id.tv_send));
        GroupApplyActivity page = Circle.open(GroupApplyActivity.class);
        assertEquals(name, Circle.text(page, R.id.tv_name));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_apply).getVisibility());
        Circle.click(page, R.id.tv_apply);

        final ApplyReasonActivity reason = Circle.open(ApplyReasonActivity.class);
        // The send control starts hidden; it is clicked only after a reason has been typed.
        assertEquals(View.GONE, reason.findViewById(R.id.tv_send).getVisibility());
        String why = Circle.unique("我喜欢拍照");
        Circle.type(reason, R.id.et_edit, why);
        Circle.click(reason, R.id.tv_send);
        // The request stores the asker as user_id and the group's admin as to_user, with
        // message_status "0".
        waitUntil("the request is stored", () -> Circle.row("circle_join_requests", "reason", why) != null);
        Row request = Circle.row("circle_join_requests", "reason", why);
        assertEquals(group, request.str("group_id"));
        assertEquals(me[0], request.str("user_id"));
        assertEquals(admin[0], request.str("to_user"));
        assertEquals("0", request.str("message_status"));
        waitUntil("the reason screen closes", reason::isFinishing);
    }

    @Test
    public void aRowScrolledOnFromAnInviteOnlyGroupStillOffersToJoinAnOpenOne() {
        String[] admin = Circle.newUser();
        String[] me = Circle.newUser();
        String closed = Circle.unique("桥牌");
        String open = Circle.unique("围棋");
        Circle.group(admin[0], closed, "1");
        Circle.group(admin[0], open, "3");

        Circle.click(manage(me[1]), R.id.ll_group_list);
        GroupListActivity groups = Circle.open(GroupListActivity.class);
        final ListView list = (ListView) groups.findViewById(R.id.lv);
        waitUntil("both groups in the list", () -> Circle.rowWith(list, closed) >= 0 && Circle.rowWith(list, open) >= 0);
        View row = Circle.row(list, Circle.rowWith(list, closed));
        assertEquals(View.GONE, row.findViewById(R.id.tv_send).getVisibility());
        // Scrolling, the list hands the row it no longer shows to the next group.
        row = list.getAdapter().getView(Circle.rowWith(list, open), row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_send).getVisibility());
        assertEquals("申请加入", ((TextView) row.findViewById(R.id.tv_send)).getText().toString());
    }

    @Test
    public void theAdminInvitesAColleagueWhoAgreesFromTheNotice() {
        String[] me = Circle.newUser();
        final String[] colleague = Circle.newUser();
        String name = Circle.unique("合唱团");
        String group = Circle.group(me[0], name, "1");
        GroupApplyActivity page = myGroupPage(me[1], name);
        Circle.click(page, R.id.ll_number);
        GroupMemberListActivity members = Circle.open(GroupMemberListActivity.class);
        assertEquals(View.VISIBLE, members.findViewById(R.id.rl_right).getVisibility());
        assertEquals("邀请", Circle.text(members, R.id.tv_right));
        Circle.click(members, R.id.rl_right);

        InviteGroupActivity invite = Circle.open(InviteGroupActivity.class);
        final ListView list = (ListView) invite.findViewById(R.id.lv);
        // The adapter may still be null while the colleague list loads, so that is checked before
        // looking for a row.
        waitUntil("the colleagues", () -> list.getAdapter() != null && Circle.rowWith(list, colleague[2]) >= 0);
        // The colleague is picked by tapping their row, then the right-hand control sends the
        // invitation.
        BackendSupport.click(Circle.row(list, Circle.rowWith(list, colleague[2])).findViewById(R.id.item_ll));
        Circle.click(invite, R.id.rl_right);
        waitUntil("the invitation is stored", () -> Circle.row("circle_join_requests", "to_user", colleague[0]) != null);
        Row invitation = Circle.row("circle_join_requests", "to_user", colleague[0]);
        assertEquals(group, invitation.str("group_id"));
        // An invitation is stored with kind "1", which sets it apart from a request made by the
        // joiner.
        assertEquals("1", invitation.str("kind"));
        waitUntil("the invite screen closes", invite::isFinishing);

        // The notice text is built from the admin's display name and the group name, and is used
        // to find the row in both lists.
        String content = me[2] + "邀请你加入小组“" + name + "”";
        GroupNoticeActivity notices = Circle.openNotices(colleague[1], content);
        final ListView noticeList = (ListView) notices.findViewById(R.id.lv);
        waitUntil("the invitation among the notices", () -> Circle.rowWith(noticeList, content) >= 0);
        BackendSupport.click(Circle.row(noticeList, Circle.rowWith(noticeList, content)).findViewById(R.id.ll_view));
        GroupApproveActivity approve = Circle.open(GroupApproveActivity.class);
        final ListView invitations = (ListView) approve.findViewById(R.id.lv);
        waitUntil("the invitation to agree to", () -> Circle.rowWith(invitations, content) >= 0);
        // Agreeing from the approval screen must add the colleague as a member of the group.
        BackendSupport.click(Circle.row(invitations, Circle.rowWith(invitations, content)).findViewById(R.id.tv_agree));
        waitUntil("the colleague is a member", () -> Circle.member(group, colleague[0]) != null);
        // Agreeing is expected to go out as a GET request with a query string.
        assertTrue(BackendSupport.backend().lastCall("circle/agree-join").startsWith("https GET /apis/circle/agree-join?"));
    }

    @Test
    public void theAdminRemovesAMember() {
        String[] me = Circle.newUser();
        final String[] colleague = Circle.newUser();
        String name = Circle.unique("跑步");
        final String group = Circle.group(me[0], name, "2");
        // The member is added directly: the admin invites through the backend, then the colleague
        // agrees using the id of the stored request.
        Circle.call("circle/visit-member", me[0], "group_id", group, "v_user_id", colleague[0]);
        Circle.call("circle/agree-join", colleague[0], "group_id", group,
                "message_id", Circle.row("circle_join_requests", "to_user", colleague[0]).str("id"));
        assertNotNull(Circle.member(group, colleague[0]));

        final GroupApplyActivity page = myGroupPage(me[1], name);
        // The count includes the admin, so two members means the colleague has joined.
        waitUntil("two members", () -> "2名成员".equals(Circle.text(page, R.id.tv_number)));
        Circle.click(page, R.id.ll_number);
        GroupMemberListActivity members = Circle.open(GroupMemberListActivity.class);
        final ListView list = (ListView) members.findViewById(R.id.lv_group);
        waitUntil("the members", () -> Circle.rowWith(list, colleague[2]) >= 0);
        // The admin's own name is shown in its own view above the list rather than as a list row.
        assertEquals(me[2], Circle.text(members, R.id.tv_member_name));
        BackendSupport.click(Circle.row(list, Circle.rowWith(list, colleague[2])).findViewById(R.id.tv_delete));
        waitUntil("the member is removed", () -> Circle.member(group, colleague[0]) == null);
        // Both the store and the shown list must drop the member; the list is polled separately
        // because it refreshes after the reply.
        waitUntil("the list without them", () -> Circle.rowWith(list, colleague[2]) < 0);
    }

    @Test
    public void theFirstMemberAfterTheHiddenAdminRowShowsTheirLetter() {
        String[] me = Circle.newUser();
        final String[] colleague = Circle.newUser();
        String name = Circle.unique("登山");
        String group = Circle.group(me[0], name, "2");
        Circle.call("circle/visit-member", me[0], "group_id", group, "v_user_id", colleague[0]);
        Circle.call("circle/agree-join", colleague[0], "group_id", group,
                "message_id", Circle.row("circle_join_requests", "to_user", colleague[0]).str("id"));

        Circle.click(myGroupPage(me[1], name), R.id.ll_number);
        GroupMemberListActivity members = Circle.open(GroupMemberListActivity.class);
        final ListView list = (ListView) members.findViewById(R.id.lv_group);
        waitUntil("the members", () -> Circle.rowWith(list, colleague[2]) >= 0);
        View row = Circle.row(list, Circle.rowWith(list, colleague[2]));
        // The admin's row is not shown in the list, so the colleague's row is the first visible
        // one and must still show its section header, here the letter "T".
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_title).getVisibility());
        assertEquals("T", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
    }

    /** Logs in and opens the circle's management screen from the feed. */
    private static ColleagueGroupManageActivity manage(String phone) {
        ColleagueGroupActivity1 feed = Circle.openFeed(phone);
        // The feed's right-hand control must read as the management entry before it is clicked.
        assertEquals("管理", Circle.text(feed, R.id.tv_right));
        Circle.click(feed, R.id.rl_right);
        return Circle.open(ColleagueGroupManageActivity.class);
    }

    /** Logs in and opens the page of one of my groups from my groups. */
    private static GroupApplyActivity myGroupPage(String phone, String name) {
        ColleagueGroupManageActivity manage = manage(phone);
        Circle.click(manage, R.id.ll_my_group);
        MyGroupActivity mine = Circle.open(MyGroupActivity.class);
        final ListView list = (ListView) mine.findViewById(R.id.lv_group);
        waitUntil("the group in my groups", () -> Circle.rowWith(list, name) >= 0);
        int position = Circle.rowWith(list, name);
        // The row's position is passed as both position and id, since the click handler receives
        // both.
        list.performItemClick(Circle.row(list, position), position, position);
        final GroupApplyActivity page = Circle.open(GroupApplyActivity.class);
        assertEquals(name, Circle.text(page, R.id.tv_name));
        // The member count is filled in by a later reply, so callers get the page only after it
        // has loaded.
        waitUntil("the group's members", () -> Circle.text(page, R.id.tv_number).endsWith("名成员"));
        return page;
    }
}
