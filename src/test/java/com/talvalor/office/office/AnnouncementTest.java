/*
 * Covers company announcements from publishing to read counts. Each test logs in through
 * Office.tile and drives the screens through the Office helpers. The results are checked against
 * the backend store's announcements and announcement_reads rows. The main test publishes as the
 * admin and notes the unread count, then opens the announcement as another user. It then comes
 * back as the admin to see one reader and both people lists. A second test shows that a missing
 * title is refused with a toast and nothing is stored. The screens are closed after every test, so
 * each test starts from a fresh log-in.
 */
package com.talvalor.office.office;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.comp_announcement.AnnounPeopleLookNumActivity;
import com.talvalor.office.activity.work.office.comp_announcement.CompAnnounDetialActivity;
import com.talvalor.office.activity.work.office.comp_announcement.CompAnnounSubmitFragment;
import com.talvalor.office.activity.work.office.comp_announcement.CompAnnouncementActivity;
import com.talvalor.office.activity.work.office.comp_announcement.CreateCompAnnounActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;
import backend.Store.Row;

import static com.talvalor.office.office.Office.click;
import static com.talvalor.office.office.Office.open;
import static com.talvalor.office.office.Office.text;
import static com.talvalor.office.office.Office.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job 6: company announcements — published, listed, opened, and who has and has not read them. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {

    @After
    public void closeScreens() {
        Office.closeScreens();
    }

    /** Clicks the announcement's row in a list (the row's own click opens the detail). */
    private static CompAnnounDetialActivity openFrom(AdapterView<?> list, String title) {
        // The click goes to the row's inner ll view, not performItemClick, because that view's own
        // listener opens the detail. The title is waited for because the detail fills in after its
        // load.
        BackendSupport.click(Office.row(list, Office.rowWith(list, title)).findViewById(R.id.ll));
        CompAnnounDetialActivity detail = open(CompAnnounDetialActivity.class);
        BackendSupport.waitUntil("the announcement is shown", () -> title.equals(text(detail, R.id.tv_anno_title)));
        return detail;
    }

    /**
     * Counts the announcement_reads rows of one notice whose is_read equals the given value,
     * holding the store's lock as other store readers do. For example, rows with is_read 0, 1, 0
     * give 2 for "0".
     */
    private static int reads(String noticeId, String isRead) {
        Store store = BackendSupport.backend().store;
        synchronized (store) {
            int count = 0;
            for (Row read : store.where("announcement_reads", "notice_id", noticeId)) {
                count += isRead.equals(read.str("is_read")) ? 1 : 0;
            }
            return count;
        }
    }

    @Test
    public void anAnnouncementIsPublishedReadAndItsReadersListed() {
        CompAnnouncementActivity notices = Office.tile(Office.ADMIN, Office.ADMIN_PASSWORD, "公司通告", CompAnnouncementActivity.class);
        click(notices, R.id.rl_right);
        CreateCompAnnounActivity form = open(CreateCompAnnounActivity.class);
        String title = Office.unique("国庆放假通知");
        type(form, R.id.et_title, title);
        type(form, R.id.et_content, "十月一日至七日放假。");
        click(form, R.id.rl_right);
        // The form finishes itself only after a successful publish, so isFinishing marks that the
        // row now exists.
        BackendSupport.waitUntil("the announcement is published", form::isFinishing);
        String id = Office.find("announcements", "title", title).str("id");
        // Taken right after publishing, this unread count is what the detail must show as "N人未读"
        // while nobody has read it yet.
        int unread = reads(id, "0");

        // tv_submit switches to the list of announcements this admin sent. The loop below keeps
        // the last CompAnnounSubmitFragment found and reads its list view.
        click(notices, R.id.tv_submit);
        AdapterView<?> mine = null;
        for (Fragment fragment : notices.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CompAnnounSubmitFragment) {
                mine = (AdapterView<?>) fragment.getView().findViewById(R.id.lv);
            }
        }
        CompAnnounDetialActivity detail = openFrom(mine, title);
        assertEquals("0人已读", text(detail, R.id.tv_look_num));
        assertEquals(unread + "人未读", text(detail, R.id.tv_unLook_num));

        CompAnnouncementActivity received = Office.tile(Office.REP, Office.PASSWORD, "公司通告", CompAnnouncementActivity.class);
        // The ordinary user gets no create button on this screen.
        assertEquals(View.GONE, received.findViewById(R.id.rl_right).getVisibility());
        CompAnnounDetialActivity read = openFrom((AdapterView<?>) received.findViewById(R.id.lv), title);
        assertEquals("十月一日至七日放假。", text(read, R.id.tv_content).trim());
        // Opening the detail as the second user is expected to write exactly one row with is_read
        // "1".
        assertEquals(1, reads(id, "1"));

        // A fresh admin log-in and a reopened detail are needed to see the count the read just
        // changed.
        CompAnnouncementActivity again = Office.tile(Office.ADMIN, Office.ADMIN_PASSWORD, "公司通告", CompAnnouncementActivity.class);
        click(again, R.id.tv_submit);
        for (Fragment fragment : again.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CompAnnounSubmitFragment) {
                mine = (AdapterView<?>) fragment.getView().findViewById(R.id.lv);
            }
        }
        CompAnnounDetialActivity counted = openFrom(mine, title);
        assertEquals("1人已读", text(counted, R.id.tv_look_num));
        click(counted, R.id.tv_look_num);
        AnnounPeopleLookNumActivity readers = open(AnnounPeopleLookNumActivity.class);
        RecyclerView people = (RecyclerView) readers.findViewById(R.id.rv);
        // The readers screen opened from tv_look_num must list the user who read it. The screen
        // from tv_unLook_num below must list someone who did not.
        Office.itemWith(people, "张伟");
        click(counted, R.id.tv_unLook_num);
        AnnounPeopleLookNumActivity others = open(AnnounPeopleLookNumActivity.class);
        Office.itemWith((RecyclerView) others.findViewById(R.id.rv), "李娜");
    }

    @Test
    public void anAnnouncementNeedsATitle() {
        CompAnnouncementActivity notices = Office.tile(Office.ADMIN, Office.ADMIN_PASSWORD, "公司通告", CompAnnouncementActivity.class);
        click(notices, R.id.rl_right);
        CreateCompAnnounActivity form = open(CreateCompAnnounActivity.class);
        String content = Office.unique("没有标题的通告");
        type(form, R.id.et_content, content);
        click(form, R.id.rl_right);
        assertEquals("请输入通告标题", Office.toast());
        // The refused form must leave no announcement carrying this content in the store.
        assertNull(Office.find("announcements", "content", content));
    }
}
