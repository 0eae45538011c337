/*
 * Covers the feed and a talk's own page, seeding talks, likes, groups and members through Circle
 * calls before a user opens the feed. Each test finds a talk's row by its unique text and taps a
 * control inside that row, which either starts another activity or shows a dialog. The test
 * catches the started intent, builds that screen from it, and when the screen finishes hands its
 * result back with returnTo. The checks then read both the screen's text and the stored rows
 * (circle_posts, circle_likes, circle_comments, circle_replies, circle_notices). Because work
 * finishes asynchronously, the tests poll with waitUntil rather than asserting at once.
 */
package com.talvalor.office.circle;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.colleague_group.AtGroupMemberListActivity;
import com.talvalor.office.activity.work.colleague_group.ColleagueGroupActivity1;
import com.talvalor.office.activity.work.colleague_group.ForwardSendTalkActivity;
import com.talvalor.office.activity.work.colleague_group.SendTalkActivity;
import com.talvalor.office.activity.work.colleague_group.TalkContentActivity;
import com.talvalor.office.activity.work.office.task.CreateTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Store.Row;

import static com.talvalor.office.BackendSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 2: the feed and a talk's page — pictures, likes, comments and replies, forwards, @, deleting. */
@RunWith(RobolectricTestRunner.class)
public class TalkTest {

    @Test
    public void aColleaguesTalkShowsWithItsPictureWhichOpensFullScreen() {
        String[] me = Circle.newUser();
        String[] colleague = Circle.newUser();
        String words = Circle.unique("看看新办公室");
        Circle.post(colleague[0], Circle.companyGroup(colleague[0]), words, "upload/office.png");

        final ColleagueGroupActivity1 feed = Circle.openFeed(me[1]);
        waitUntil("the colleague's talk in the feed", () -> Circle.talkAt(feed, words) >= 0);
        ListView list = (ListView) feed.findViewById(R.id.lv_talk);
        View row = Circle.row(list, Circle.talkAt(feed, words));
        // The row must show the poster's display name, which is index 2 of the user array.
        assertTrue(Circle.texts(row).contains(colleague[2]));
        ViewGroup pictures = (ViewGroup) row.findViewById(R.id.multi_imageview);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        // Clicking the first image starts the preview at position 0, with the talk's pictures in
        // the "previewSelectList" extra.
        BackendSupport.click(pictures.getChildAt(0));

        Intent preview = Circle.started(PictureExternalPreviewActivity.class);
        assertEquals(0, preview.getIntExtra("position", -1));
        List<LocalMedia> shown = (List<LocalMedia>) preview.getSerializableExtra("previewSelectList");
        assertEquals("http://app.workcircle.example/upload/office.png", shown.get(0).getPath());
    }

    @Test
    public void aLikeACommentAndAReplyShowOnTheTalksPage() {
        String[] me = Circle.newUser();
        String[] colleague = Circle.newUser();
        String words = Circle.unique("新品上线");
        String talkId = Circle.post(colleague[0], Circle.companyGroup(colleague[0]), words, "");

        final ColleagueGroupActivity1 feed = Circle.openFeed(me[1]);
        waitUntil("the colleague's talk in the feed", () -> Circle.talkAt(feed, words) >= 0);
        ListView list = (ListView) feed.findViewById(R.id.lv_talk);
        // Tapping the text area of a feed row starts TalkContentActivity for that talk.
        BackendSupport.click(Circle.row(list, Circle.talkAt(feed, words)).findViewById(R.id.content));
        final TalkContentActivity talk = Circle.open(TalkContentActivity.class);
        waitUntil("the talk's page", () -> words.equals(Circle.text(talk, R.id.content)));
        assertEquals(colleague[2], Circle.text(talk, R.id.name));
        assertEquals(View.GONE, talk.findViewById(R.id.delete).getVisibility());

        Circle.click(talk, R.id.ll_like);
        waitUntil("the like is done", () -> "操作成功".equals(Circle.toast()));
        // The like is stored in circle_likes keyed by the talk id in s_id, so exactly one row
        // means one like.
        waitUntil("the like is stored", () -> Circle.rows("circle_likes", "s_id", talkId).size() == 1);
        assertEquals(me[0], Circle.rows("circle_likes", "s_id", talkId).get(0).str("user_id"));

        Circle.click(talk, R.id.ll_comment);
        // Sending with an empty comment box only shows the toast "请输入评论内容" and stores nothing.
        Circle.click(talk, R.id.btn_send);
        assertEquals("请输入评论内容", Circle.toast());
        String comment = Circle.unique("恭喜");
        Circle.type(talk, R.id.et_sendmessage, comment);
        Circle.click(talk, R.id.btn_send);
        // The comment tab's label carries the count, so "评论 1" together with the comment text in
        // the list shows the page reloaded with the new comment.
        waitUntil("the comment in the list", () -> "评论 1".equals(Circle.text(talk, R.id.rb_comment))
                && Circle.rowWith(comments(talk), comment) >= 0);
        assertEquals(me[0], Circle.row("circle_comments", "content", comment).str("user_id"));
        // The like count survives that reload as "赞 1".
        assertEquals("赞 1", Circle.text(talk, R.id.rb_like_num));

        ListView commentList = comments(talk);
        // Tapping the reply control inside the comment's row makes the next send a reply to that
        // comment instead of a new comment.
        BackendSupport.click(Circle.row(commentList, Circle.rowWith(commentList, comment)).findViewById(R.id.rb_comment));
        // Idling lets the queued UI work from the tap run, so that the typed text goes into the
        // reply box.
        Circle.idle();
        String reply = Circle.unique("谢谢");
        Circle.type(talk, R.id.et_sendmessage, reply);
        Circle.click(talk, R.id.btn_send);
        waitUntil("the reply under the comment", () -> Circle.rowWith(comments(talk), reply) >= 0);
        Row stored = Circle.row("circle_replies", "content", reply);
        assertEquals(me[0], stored.str("user_id"));
        // The receiver is me as well, because the comment being answered is my own.
        assertEquals(me[0], stored.str("receive_user_id"));

        // Tapping the like count switches the page to the liker list. That list view can be
        // missing until the switch happens, so the check allows for null.
        Circle.click(talk, R.id.rb_like_num);
        waitUntil("who liked it", () -> {
            ListView likers = (ListView) talk.findViewById(R.id.lv_like);
            return likers != null && Circle.rowWith(likers, me[2]) >= 0;
        });
    }

    @Test
    public void aLikeIsTakenBackAfterACommentReloadsTheTalksPage() {
        String[] me = Circle.newUser();
        String words = Circle.unique("点赞");
        String talkId = Circle.post(me[0], Circle.companyGroup(me[0]), words, "");
        final ColleagueGroupActivity1 feed = Circle.openFeed(me[1]);
        waitUntil("my talk in the feed", () -> Circle.talkAt(feed, words) >= 0);
        ListView list = (ListView) feed.findViewById(R.id.lv_talk);
        BackendSupport.click(Circle.row(list, Circle.talkAt(feed, words)).findViewById(R.id.content));
        final TalkContentActivity talk = Circle.open(TalkContentActivity.class);
        waitUntil("the talk's page", () -> words.equals(Circle.text(talk, R.id.content)));

        // The like is made first and only checked in storage, before a comment forces the page to
        // reload.
        Circle.click(talk, R.id.ll_like);
        waitUntil("the like is stored", () -> Circle.rows("circle_likes", "s_id", talkId).size() == 1);
        Circle.click(talk, R.id.ll_comment);
        Circle.type(talk, R.id.et_sendmessage, Circle.unique("好"));
        Circle.click(talk, R.id.btn_send);
        waitUntil("the page reloaded with the comment", () -> "评论 1".equals(Circle.text(talk, R.id.rb_comment)));
        // After the reload the page still knows the like is mine, so a second tap removes it
        // instead of adding a second like.
        Circle.click(talk, R.id.ll_like);
        waitUntil("the like is taken back", () -> Circle.rows("circle_likes", "s_id", talkId).isEmpty());
    }

    @Test
    public void aForwardShowsInTheFeedAndOnTheForwardedTalksPage() {
        String[] me = Circle.newUser();
        String[] colleague = Circle.newUser();
        String words = Circle.unique("招聘启事");
        String talkId = Circle.post(colleague[0], Circle.companyGroup(colleague[0]), words, "upload/job.png");

        final ColleagueGroupActivity1 feed = Circle.openFeed(me[1]);
        waitUntil("the colleague's talk in the feed", () -> Circle.talkAt(feed, words) >= 0);
        ListView list = (ListView) feed.findViewById(R.id.lv_talk);
        // The forward control in the row starts ForwardSendTalkActivity with the talk to forward.
        BackendSupport.click(Circle.row(list, Circle.talkAt(feed, words)).findViewById(R.id.ll_transmit));
        Intent request = Circle.started(ForwardSendTalkActivity.class);
        final ForwardSendTalkActivity forward = Circle.open(ForwardSendTalkActivity.class, request);
        assertEquals("转发说说", Circle.text(forward, R.id.et_edit));
        String mine = Circle.unique("帮忙转发");
        Circle.type(forward, R.id.et_edit, mine);
        Circle.click(forward, R.id.tv_send);
        waitUntil("the forward is stored", () -> Circle.row("circle_posts", "content", mine) != null);
        // The forward is a separate circle_posts row whose forward_s_id points at the original
        // talk's id.
        assertEquals(talkId, Circle.row("circle_posts", "content", mine).str("forward_s_id"));
        waitUntil("the forward screen closes", forward::isFinishing);

        Circle.returnTo(feed, request, forward);
        waitUntil("the forward in the feed", () -> Circle.talkAt(feed, mine) >= 0);
        View row = Circle.row(list, Circle.talkAt(feed, mine));
        // A forward's row quotes the original as "@", the poster's name, a full-width colon and
        // the original text.
        assertTrue(Circle.texts(row).contains("@" + colleague[2] + "：" + words));
        assertEquals(View.VISIBLE, row.findViewById(R.id.multi_forward_multi_imageview).getVisibility());

        // The original talk is opened from its own row, not the forward's, to count its forwards.
        BackendSupport.click(Circle.row(list, Circle.talkAt(feed, words)).findViewById(R.id.content));
        final TalkContentActivity talk = Circle.open(TalkContentActivity.class);
        // The forward tab label carries the count: "转发 1" after one forward.
        waitUntil("one forward on the talk's page", () -> "转发 1".equals(Circle.text(talk, R.id.rb_transpond)));
        Circle.click(talk, R.id.rb_transpond);
        waitUntil("who forwarded it", () -> {
            ListView forwards = (ListView) talk.findViewById(R.id.lv_transpond);
            return forwards != null && Circle.rowWith(forwards, me[2]) >= 0;
        });
    }

    @Test
    public void mentioningAColleagueInATalkTellsThem() {
        String[] me = Circle.newUser();
        String[] colleague = Circle.newUser();
        String groupName = Circle.unique("项目组");
        String group = Circle.group(me[0], groupName, "2");
        Circle.call("circle/visit-member", me[0], "group_id", group, "v_user_id", colleague[0]);
        Circle.call("circle/agree-join", colleague[0], "group_id", group,
                "message_id", Circle.rows("circle_join_requests", "user_id", colleague[0]).get(0).str("id"));

        ColleagueGroupActivity1 feed = Circle.openFeed(me[1]);
        Circle.click(feed, R.id.write);
        final SendTalkActivity send = Circle.open(SendTalkActivity.class);
        // The range must be chosen before pressing @, because with no range the @ button only
        // shows a toast, as PostTest checks.
        Circle.click(send, R.id.ll_range);
        Circle.chooseInDialog(groupName);
        Circle.click(send, R.id.footer_at);
        Intent request = Circle.started(AtGroupMemberListActivity.class);
        final AtGroupMemberListActivity members = Circle.open(AtGroupMemberListActivity.class, request);
        final ListView list = (ListView) members.findViewById(R.id.lv_group);
        waitUntil("the group's members", () -> Circle.rowWith(list, colleague[2]) >= 0);
        int position = Circle.rowWith(list, colleague[2]);
        // Performing the item click on a freshly built row view picks that member, which the
        // member screen returns as its result.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Handing the result back to the send screen inserts "@" and the name into the edit box.
        Circle.returnTo(send, request, members);
        assertTrue(Circle.text(send, R.id.et_edit).contains("@" + colleague[2]));

        ((EditText) send.findViewById(R.id.et_edit)).append("明天开会");
        Circle.click(send, R.id.tv_send);
        // Mentions are stored as user ids each followed by a comma. A mention of a user with id 7
        // alone is stored as "7,".
        waitUntil("the talk is stored", () -> Circle.row("circle_posts", "at_user_id", colleague[0] + ",") != null);
        Row talk = Circle.row("circle_posts", "at_user_id", colleague[0] + ",");
        assertEquals(group, talk.str("group_id"));
        // The notice's item_id joins the talk id and the group id with "#", for example "12#3".
        Row notice = Circle.row("circle_notices", "item_id", talk.str("id") + "#" + group);
        assertEquals(colleague[0], notice.str("user_id"));
        assertTrue(notice.str("content").startsWith(me[2] + "在说说中提到了你"));
    }

    @Test
    public void iDeleteMyTalkFromTheFeed() {
        String[] me = Circle.newUser();
        String words = Circle.unique("发错了");
        String talkId = Circle.post(me[0], Circle.companyGroup(me[0]), words, "");

        final ColleagueGroupActivity1 feed = Circle.openFeed(me[1]);
        waitUntil("my talk in the feed", () -> Circle.talkAt(feed, words) >= 0);
        ListView list = (ListView) feed.findViewById(R.id.lv_talk);
        View row = Circle.row(list, Circle.talkAt(feed, words));
        // On my own talk the delete control is visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete).getVisibility());
        BackendSupport.click(row.findViewById(R.id.delete));
        // Idling lets the confirm dialog show before the test reads it.
        Circle.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除吗?", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // The right-hand button confirms the delete. Both the feed row and the stored row must
        // then be gone.
        BackendSupport.click(dialog.findViewById(R.id.tv_right));
        waitUntil("the talk leaves the feed", () -> Circle.talkAt(feed, words) < 0);
        assertNull(Circle.row("circle_posts", "id", talkId));
    }

    @Test
    public void aForwardThatMentionsAColleagueCanBeSent() {
        String[] me = Circle.newUser();
        String[] colleague = Circle.newUser();
        String words = Circle.unique("周报");
        Circle.post(colleague[0], Circle.companyGroup(colleague[0]), words, "");

        final ColleagueGroupActivity1 feed = Circle.openFeed(me[1]);
        waitUntil("the colleague's talk in the feed", () -> Circle.talkAt(feed, words) >= 0);
        ListView list = (ListView) feed.findViewById(R.id.lv_talk);
        BackendSupport.click(Circle.row(list, Circle.talkAt(feed, words)).findViewById(R.id.ll_transmit));
        // The forward screen is built from the intent that the forward control started.
        ForwardSendTalkActivity forward = Circle.open(ForwardSendTalkActivity.class, Circle.started(ForwardSendTalkActivity.class));
        // Unlike the post screen, the forward screen's @ button opens the member list without a
        // range being chosen first.
        Circle.click(forward, R.id.footer_at);
        Intent request = Circle.started(AtGroupMemberListActivity.class);
        final AtGroupMemberListActivity members = Circle.open(AtGroupMemberListActivity.class, request);
        final ListView people = (ListView) members.findViewById(R.id.lv_group);
        waitUntil("the group's members", () -> Circle.rowWith(people, colleague[2]) >= 0);
        int position = Circle.rowWith(people, colleague[2]);
        people.performItemClick(people.getAdapter().getView(position, null, people), position, position);
        Circle.returnTo(forward, request, members);
        // Once a member is picked, the send button stays visible, so the forward with a mention
        // can still be sent.
        assertEquals(View.VISIBLE, forward.findViewById(R.id.tv_send).getVisibility());
    }

    @Test
    public void aTalkTurnedIntoATaskKeepsItsWords() {
        String[] me = Circle.newUser();
        String words = Circle.unique("周五在b座开会");
        String talk = words + "[bq_3]";
        Circle.post(me[0], Circle.companyGroup(me[0]), talk, "");

        final ColleagueGroupActivity1 feed = Circle.openFeed(me[1]);
        waitUntil("my talk in the feed", () -> Circle.talkAt(feed, talk) >= 0);
        ListView list = (ListView) feed.findViewById(R.id.lv_talk);
        // The row's to-task control starts CreateTaskActivity, passing the text in the
        // "colleague_content" extra.
        BackendSupport.click(Circle.row(list, Circle.talkAt(feed, talk)).findViewById(R.id.ll_toTask));
        assertEquals(words, Circle.started(CreateTaskActivity.class).getStringExtra("colleague_content"));
    }

    @Test
    public void eachTalkInTheFeedShowsItsOwnLikers() {
        String[] me = Circle.newUser();
        String[] colleague = Circle.newUser();
        String group = Circle.companyGroup(me[0]);
        String once = Circle.unique("早安");
        String twice = Circle.unique("晚安");
        String onceId = Circle.post(me[0], group, once, "");
        String twiceId = Circle.post(me[0], group, twice, "");
        Circle.call("circle/fabulous-shuo-shuo", colleague[0], "s_id", onceId, "s_create_user_id", me[0], "flag", "1");
        Circle.call("circle/fabulous-shuo-shuo", colleague[0], "s_id", twiceId, "s_create_user_id", me[0], "flag", "1");
        Circle.call("circle/fabulous-shuo-shuo", me[0], "s_id", twiceId, "s_create_user_id", me[0], "flag", "1");

        final ColleagueGroupActivity1 feed = Circle.openFeed(me[1]);
        waitUntil("both talks in the feed", () -> Circle.talkAt(feed, once) >= 0 && Circle.talkAt(feed, twice) >= 0);
        ListView list = (ListView) feed.findViewById(R.id.lv_talk);
        View onceRow = Circle.row(list, Circle.talkAt(feed, once));
        View twiceRow = Circle.row(list, Circle.talkAt(feed, twice));
        // Each row's liker grid counts only that talk's likes: 1 for the first and 2 for the
        // second. This shows the rows do not share a liker list.
        assertEquals(1, ((GridView) onceRow.findViewById(R.id.gv_like)).getAdapter().getCount());
        assertEquals(2, ((GridView) twiceRow.findViewById(R.id.gv_like)).getAdapter().getCount());
    }

    /** The comment list of a talk's page. */
    private static ListView comments(TalkContentActivity talk) {
        return (ListView) talk.findViewById(R.id.fl_detail).findViewById(R.id.lv_like);
    }
}
