/*
 * Checks the follow-up record screen, which has one page for clue follow-ups and one for client
 * follow-ups. Each test creates a uniquely named clue or client and logs a follow-up on it through
 * a backend call. It then opens the screen as the admin and waits for that name in the matching
 * page's list. The clue test goes on into the record's details and through the comment dialog.
 * There an empty comment is refused with a toast, while a filled one raises the row's comment
 * count and is listed under the row.
 */
package com.talvalor.office.crm;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.sell.follow.ClientRecordFragment;
import com.talvalor.office.activity.work.sell.follow.ClueRecordFragment;
import com.talvalor.office.activity.work.sell.follow.FollowRecordActivity;
import com.talvalor.office.activity.work.sell.follow.RecordDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Store.Row;

import static com.talvalor.office.crm.Crm.click;
import static com.talvalor.office.crm.Crm.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 3: the follow-up records — of clues and of clients, a record's details and its comments. */
@RunWith(RobolectricTestRunner.class)
public class FollowRecordTest {

    @Test
    public void aClueFollowUpIsListedAndCommented() {
        String name = Crm.unique("蒋");
        Row clue = Crm.clue(name);
        // A follow-up on the clue by user 1; its remark is the text the details list must show.
        Crm.call("crm/leads-follow-log/leads-follow-log-add01", "user_id", "1", "company_id", "1", "leads_id", clue.str("id"),
                "lianxi_type", "3", "remark", "微信发了资料");
        Crm.openTile(Crm.ADMIN, Crm.ADMIN_PASSWORD, "跟进记录");
        FollowRecordActivity records = open(FollowRecordActivity.class);
        // The clue page is shown first, so unlike the client test no tab is clicked before its
        // list is read.
        ListView list = Crm.loaded(Crm.fragment(records, ClueRecordFragment.class, null).getView(), R.id.lv);
        BackendSupport.waitUntil("the clue's follow-up", () -> Crm.listShows(list, name));
        // The list can hold other clues' follow-ups, so the row is found by the unique name rather
        // than by position, and the click goes to its rl_item view.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (Crm.texts(Crm.row(list, i)).contains(name)) {
                Crm.row(list, i).findViewById(R.id.rl_item).performClick();
                break;
            }
        }
        RecordDetailsActivity details = open(RecordDetailsActivity.class);
        final ListView follows = Crm.loaded(details.getWindow().getDecorView(), R.id.lv);
        assertTrue(Crm.listShows(follows, "微信发了资料"));
        assertTrue(Crm.listShows(follows, "微信"));

        // Row 0 is taken as the single follow-up of this fresh clue.
        Crm.row(follows, 0).findViewById(R.id.ll_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with the field still empty must be refused with a prompt toast; the same
        // dialog is then filled and confirmed again.
        dialog.getWindow().findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入评论内容", Crm.toast());
        ((EditText) dialog.getWindow().findViewById(R.id.et_comment)).setText("尽快约见面");
        dialog.getWindow().findViewById(R.id.tv_sure).performClick();
        // The comment is posted asynchronously; once the row's counter reads 1, its nested comment
        // list holds the text.
        BackendSupport.waitUntil("the comment is counted", () -> "1".equals(Crm.text(Crm.row(follows, 0), R.id.tv_commentNum)));
        ListView comments = (ListView) Crm.row(follows, 0).findViewById(R.id.mlv);
        assertTrue(Crm.texts(Crm.row(comments, 0)).contains("尽快约见面"));
        assertTrue(BackendSupport.backend().lastCall("crm/leads/follow-up-leads").startsWith("https GET /apis/crm/leads/follow-up-leads"));
    }

    @Test
    public void aClientFollowUpIsListed() {
        String name = Crm.unique("沈");
        Row client = Crm.client("1", name);
        Crm.call("crm/customer/today-contanct01", "user_id", "1", "company_id", "1", "custorm_id", client.str("id"),
                "follow_type", "1", "remark", "电话回访");
        Crm.openTile(Crm.ADMIN, Crm.ADMIN_PASSWORD, "跟进记录");
        FollowRecordActivity records = open(FollowRecordActivity.class);
        // The client page is not the one shown first, so its tab is clicked before its fragment's
        // list is read.
        click(records, R.id.tv_kh);
        final ListView list = (ListView) Crm.fragment(records, ClientRecordFragment.class, null).getView().findViewById(R.id.lv);
        BackendSupport.waitUntil("the client's follow-up", () -> Crm.listShows(list, name));
        // Confirms the page loaded through a GET of the client follow-up endpoint.
        assertTrue(BackendSupport.backend().lastCall("crm/leads/follow-up-customer").startsWith("https GET /apis/crm/leads/follow-up-customer"));
    }
}
