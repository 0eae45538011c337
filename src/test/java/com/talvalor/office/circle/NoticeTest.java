/*
 * Tests the circle notices a user reaches from the message tab, with the data set up through
 * Circle's backend calls. Each test posts the events that make notices, opens the notices screen
 * once the tab shows the expected latest notice, and clicks the matching row. It then checks which
 * screen started with which extras, or what changed in the store. The notice helper finds a user's
 * stored notice by the text it contains.
 */
package com.talvalor.office.circle;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.msg.GroupNoticeActivity;
import com.talvalor.office.activity.work.colleague_group.GroupApproveActivity;
import com.talvalor.office.activity.work.colleague_group.TalkContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store.Row;

import static com.talvalor.office.BackendSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** Job 5 (and the admin's side of job 4): the circle notices addressed to me, from the message tab. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Test
    public void likesAndCommentsOnMyTalkAreListedAndOpenTheTalk() {
        String[] me = Circle.newUser();
        String[] colleague = Circle.newUser();
        String words = Circle.unique("周报已发");
        String group = Circle.companyGroup(me[0]);
        String talkId = Circle.post(me[0], group, words, "");
        // flag 1 is sent with the like; the like and the comment each give me a notice.
        Circle.call("circle/fabulous-shuo-shuo", colleague[0], "s_id", talkId, "s_create_user_id", me[0], "flag", "1");
        String comment = Circle.unique("辛苦了");
        Circle.call("circle/comment-shuo-shuo", colleague[0], "s_id", talkId, "content", comment, "at_user_id", "");

        // The comment is the later of the two events, so its text is the one expected as the tab's
        // latest notice.
        GroupNoticeActivity notices = Circle.openNotices(me[1], colleague[2] + "评论了你的说说：" + comment);
        final ListView list = (ListView) notices.findViewById(R.id.lv);
        waitUntil("the notices", () -> Circle.rowWith(list, comment) >= 0);
        // The like notice's text joins the colleague's name, 赞了你的说说：, and the talk's words.
        int like = Circle.rowWith(list, colleague[2] + "赞了你的说说：" + words);
        BackendSupport.click(Circle.row(list, like).findViewById(R.id.ll_view));

        Intent opened = Circle.started(TalkContentActivity.class);
        assertEquals(talkId, opened.getStringExtra("id"));
        assertEquals(group, opened.getStringExtra("group_id"));
        // Only the clicked like notice becomes read; the comment notice stays "0", so opening one
        // notice does not mark the others.
        waitUntil("the notice is read", () -> "1".equals(notice(me[0], "赞了你的说说").str("is_read")));
        assertEquals("0", notice(me[0], "评论了你的说说").str("is_read"));
    }

    @Test
    public void theAdminAgreesToAJoinRequestFromTheNotice() {
        String[] admin = Circle.newUser();
        final String[] colleague = Circle.newUser();
        String name = Circle.unique("篮球");
        // The group is made with add_type "3", and the colleague's join request then raises a
        // notice for the admin who runs the group.
        final String group = Circle.group(admin[0], name, "3");
        String why = Circle.unique("会打后卫");
        Circle.call("circle/apply-join-group", colleague[0], "group_id", group, "reason", why);

        // This text must match the notice exactly, both as the tab's latest notice and as a row in
        // the list.
        String content = colleague[2] + "申请加入小组“" + name + "”：" + why;
        GroupNoticeActivity notices = Circle.openNotices(admin[1], content);
        final ListView list = (ListView) notices.findViewById(R.id.lv);
        waitUntil("the request among the notices", () -> Circle.rowWith(list, content) >= 0);
        BackendSupport.click(Circle.row(list, Circle.rowWith(list, content)).findViewById(R.id.ll_view));

        GroupApproveActivity approve = Circle.open(GroupApproveActivity.class);
        final ListView requests = (ListView) approve.findViewById(R.id.lv);
        waitUntil("the request to agree to", () -> Circle.rowWith(requests, content) >= 0);
        View row = Circle.row(requests, Circle.rowWith(requests, content));
        BackendSupport.click(row.findViewById(R.id.tv_agree));
        // Agreeing adds the colleague to circle_members, and the same row view then changes its
        // tv_replyed label to 已同意.
        waitUntil("the colleague is a member", () -> Circle.member(group, colleague[0]) != null);
        waitUntil("the row shows it", () -> "已同意".equals(((TextView) row.findViewById(R.id.tv_replyed)).getText().toString()));
        // The join request is found by its unique reason, and its message_status must be "1".
        assertEquals("1", Circle.row("circle_join_requests", "reason", why).str("message_status"));
    }

    /**
     * Returns the first of the user's notices whose content contains the text, and throws
     * AssertionError if there is none.
     */
    private static Row notice(String user, String content) {
        for (Row notice : Circle.rows("circle_notices", "user_id", user)) {
            if (notice.str("content").contains(content)) {
                return notice;
            }
        }
        throw new AssertionError("no notice " + content);
    }
}
