/*
 * Drives the post screen end to end under Robolectric, against rows the tests create through the
 * Circle helpers. The first test logs in through the feed and taps write to reach
 * SendTalkActivity. It then adds text, a picture, a place and a group range, and sends. It checks
 * the stored circle_posts row, then hands the result back to the feed and switches the feed to
 * that group. The second test opens the post screen with no range chosen. The test location is set
 * inside a test and cleared after each one.
 */
package com.talvalor.office.circle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.luck.picture.lib.PictureSelector;
import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.colleague_group.ColleagueGroupActivity1;
import com.talvalor.office.activity.work.colleague_group.SendTalkActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import backend.Store.Row;

import static com.talvalor.office.BackendSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1: posting a talk — words, a picture, the place and the range it goes to. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {

    @After
    public void forgetTheLocation() {
        LocationClient.clearTestLocation();
    }

    @Test
    public void aTalkWithAPictureAndThePlaceGoesToTheChosenGroupAndShowsInItsFeed() throws Exception {
        // Each user array is used as: index 0 for ids compared with stored user_id columns, index
        // 1 to log in, and index 2 as the name the screens show.
        String[] me = Circle.newUser();
        String[] colleague = Circle.newUser();
        String companyTalk = Circle.unique("公司里的说说");
        Circle.post(colleague[0], Circle.companyGroup(me[0]), companyTalk, "");
        String groupName = Circle.unique("球队");
        String group = Circle.group(me[0], groupName, "3");

        final ColleagueGroupActivity1 feed = Circle.openFeed(me[1]);
        waitUntil("the colleague's talk in the feed", () -> Circle.talkAt(feed, companyTalk) >= 0);
        Circle.click(feed, R.id.write);
        Intent request = Circle.started(SendTalkActivity.class);
        final SendTalkActivity send = Circle.open(SendTalkActivity.class, request);
        assertEquals("写说说", Circle.text(send, R.id.tv_title));

        String words = Circle.unique("周末打球");
        Circle.type(send, R.id.et_edit, words);
        // The file holds only the four leading bytes of the PNG signature, enough for a file with
        // a .png name that the picker can hand over.
        File picture = File.createTempFile("court", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // The selection is queued before the photo button is clicked, so the pick that the click
        // triggers returns this one file.
        PictureSelector.setNextSelection(Collections.singletonList(picture.getPath()));
        Circle.click(send, R.id.footer_photo);
        // the chosen picture and the "add" tile
        waitUntil("the picture is chosen", () -> ((RecyclerView) send.findViewById(R.id.rv_photo)).getAdapter().getItemCount() == 2);
        LocationClient.setTestLocation(39.908, 116.459, "北京市朝阳区建国路88号", "北京市");
        Circle.click(send, R.id.ll_addr);
        waitUntil("the place", () -> "北京市朝阳区建国路88号".equals(Circle.text(send, R.id.tv_addr)));
        // Before any choice the range reads "公司", the company-wide default.
        assertEquals("公司", Circle.text(send, R.id.tv_range));
        Circle.click(send, R.id.ll_range);
        Circle.chooseInDialog(groupName);
        assertEquals(groupName, Circle.text(send, R.id.tv_range));
        // The send button must be visible once text and a range are set.
        assertEquals(View.VISIBLE, send.findViewById(R.id.tv_send).getVisibility());

        Circle.click(send, R.id.tv_send);
        // The row is stored off the UI thread, so the test polls for it and then reads it again
        // for the checks.
        waitUntil("the talk is stored", () -> Circle.row("circle_posts", "content", words) != null);
        Row talk = Circle.row("circle_posts", "content", words);
        assertEquals(me[0], talk.str("user_id"));
        assertEquals(group, talk.str("group_id"));
        assertEquals("北京市朝阳区建国路88号", talk.str("address"));
        // The stored image path does not keep the temp file's name. It is rebuilt as
        // upload/<digits>/image.png, so "upload/123/image.png" matches while "upload/court5.png"
        // would not.
        assertTrue(talk.str("img").matches("upload/\\d+/image\\.png"));
        waitUntil("the post screen closes", send::isFinishing);

        Circle.returnTo(feed, request, send);
        // the feed switches to the group through the cover's "切换"
        ListView list = (ListView) feed.findViewById(R.id.lv_talk);
        // Adapter position 0 is the cover header. It is built fresh here, and its second child is
        // the control that opens the group choice.
        ViewGroup header = (ViewGroup) list.getAdapter().getView(0, null, list);
        BackendSupport.click(header.getChildAt(1));
        Circle.chooseInDialog(groupName);
        waitUntil("the talk in the group's feed", () -> Circle.talkAt(feed, words) >= 0);
        assertEquals(-1, Circle.talkAt(feed, companyTalk));
        // The row view is looked up again by the talk's current position, because the switch
        // reordered the list.
        View row = Circle.row(list, Circle.talkAt(feed, words));
        assertEquals(View.VISIBLE, row.findViewById(R.id.multi_imageview).getVisibility());
        assertTrue(Circle.texts(row).contains("北京市朝阳区建国路88号"));
    }

    @Test
    public void withNoRangeTheAtButtonAsksForOneAndTheTalkGoesToTheCompany() {
        String[] me = Circle.newUser();
        // Logging in directly and building SendTalkActivity with no intent leaves the range unset,
        // which this test depends on.
        BackendSupport.logIn(me[1], Circle.PASSWORD);
        SendTalkActivity send = Robolectric.buildActivity(SendTalkActivity.class).setup().get();
        // With no range chosen, the @ button only shows the toast "未选择范围" and opens no member
        // list.
        Circle.click(send, R.id.footer_at);
        assertEquals("未选择范围", Circle.toast());

        String words = Circle.unique("没选范围");
        Circle.type(send, R.id.et_edit, words);
        Circle.click(send, R.id.tv_send);
        waitUntil("the talk is stored", () -> Circle.row("circle_posts", "content", words) != null);
        // A talk sent without a range is stored under my company group.
        assertEquals(Circle.companyGroup(me[0]), Circle.row("circle_posts", "content", words).str("group_id"));
    }
}
