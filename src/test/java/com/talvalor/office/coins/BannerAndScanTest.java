/*
 * Robolectric tests for two features: the work tab's banner, which opens a screen chosen by each
 * banner row, and the my tab's scan entry, which logs the user in on the PC. Banner rows go
 * straight into the backend's Store before the tab is built. clickPage then finds each row's index
 * among the position "1" banners, moves the pager there and taps the page at the pager's scroll
 * offset. The scan test hands a code to the screen by answering its scanner request, then checks
 * the backend record and that a second use of the code is refused. Each Store access holds the
 * store's monitor.
 */
package com.talvalor.office.coins;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.my.ScanActivity;
import com.talvalor.office.activity.setting.HelpActivity02;
import com.talvalor.office.activity.setting.InviteColleaguesActivity;
import com.talvalor.office.activity.work.function.SendGiftActivity;
import com.talvalor.office.fragment.ApplyFragment;
import com.talvalor.office.fragment.MyFragment;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Store;
import backend.Store.Row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The work tab's banner, which opens a screen by its type, and the scan that logs in on the PC. */
@RunWith(RobolectricTestRunner.class)
public class BannerAndScanTest {

    @Test
    public void theBannerOpensHelpScanRecommendOrSendGiftByItsType() {
        // A colleague of a new company with a balance of 0, whose phone logs in the tab below.
        Row me = Coins.newColleague(Coins.newCompany(), 0);
        // A unique title, so the extra checked below can only match this row.
        String title = Coins.unique("使用帮助");
        // With is_html "1" the banner opens HelpActivity02, passing the row's redirect and title
        // as extras (checked after the first click).
        Row help = banner(new Row().with("is_html", "1").with("redirect", "http://app.deskhub.example/h5/help").with("title", title));
        // With is_html "0" the row's type picks the screen: in this test "1" opens scanning, "2"
        // inviting colleagues and "3" sending a gift.
        Row scan = banner(new Row().with("is_html", "0").with("type", "1"));
        Row recommend = banner(new Row().with("is_html", "0").with("type", "2"));
        Row gift = banner(new Row().with("is_html", "0").with("type", "3"));

        // The tab is built only after all four rows are stored, so the banner list it loads
        // already holds them.
        View tab = Coins.tab(me.str("phone"), R.id.rl_work, ApplyFragment.class);
        final Banner banner = (Banner) tab.findViewById(R.id.banner);
        // The Banner's first child is its ViewPager. Its adapter is set only once the banner data
        // arrives, and clicking before that would find no pages.
        BackendSupport.waitUntil("the banner shows", () -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null);
        clickPage(tab, help);
        // Coins.started hands back the intent that started this screen, so its extras can be read.
        Intent page = Coins.started(HelpActivity02.class);
        assertEquals("http://app.deskhub.example/h5/help", page.getStringExtra("redirect"));
        assertEquals(title, page.getStringExtra("title"));
        clickPage(tab, scan);
        // For the other types, the test checks only which screen is started.
        Coins.started(ScanActivity.class);
        clickPage(tab, recommend);
        Coins.started(InviteColleaguesActivity.class);
        clickPage(tab, gift);
        Coins.started(SendGiftActivity.class);
    }

    @Test
    public void aScannedCodeLogsMeInOnThePcOnce() {
        Row me = Coins.newColleague(Coins.newCompany(), 0);
        // The uuid is unique, so the pc_logins row found below can only come from this run.
        String uuid = Coins.unique("pc-login-");

        View tab = Coins.tab(me.str("phone"), R.id.rl_my, MyFragment.class);
        // Tapping the scan entry starts ScanActivity, which at once asks a scanner app for a code.
        BackendSupport.click(tab.findViewById(R.id.ll_scan));
        final ScanActivity scan = Coins.open(ScanActivity.class);
        scanned(scan, uuid);
        // The PC login panel is expected to be visible once the scan result has been delivered.
        assertEquals(View.VISIBLE, scan.findViewById(R.id.ll_login_pc).getVisibility());
        BackendSupport.click(scan.findViewById(R.id.bt_login));
        // The screen finishing is the sign that the login call succeeded.
        BackendSupport.waitUntil("the PC is logged in", scan::isFinishing);
        // lastCall records the scheme, the method and the path, so this pins the login to a POST.
        assertEquals("https POST /apis/user/saoma-login", BackendSupport.backend().lastCall("user/saoma-login"));
        Store store = BackendSupport.backend().store;
        synchronized (store) {
            // The backend stores the uuid against the id of the logged-in user.
            assertEquals(me.str("id"), store.find("pc_logins", "uuid", uuid).str("user_id"));
        }

        // the same code a second time
        BackendSupport.click(tab.findViewById(R.id.ll_scan));
        // A fresh scan screen for the second attempt with the same uuid.
        final ScanActivity again = Coins.open(ScanActivity.class);
        scanned(again, uuid);
        BackendSupport.click(again.findViewById(R.id.bt_login));
        // The refusal shows up only as a toast, so the test polls the latest toast text.
        BackendSupport.waitUntil("the code is refused", () -> "二维码已失效".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves the scan screen open.
        assertTrue(!again.isFinishing());
    }

    /** The scanner app the screen opened reads the code (the camera is a device: here the test gives the code). */
    private static void scanned(Activity scan, String code) {
        // The screen started the scanner for a result. The test takes that request and checks that
        // it uses the SCAN action.
        Intent scanner = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scanner.getAction());
        // Answers the request as the scanner would: RESULT_OK with the code in the SCAN_RESULT
        // extra.
        shadowOf(scan).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
    }

    /** A banner of the work tab (position 1) that the backend holds. */
    private static Row banner(Row banner) {
        // Position "1" ties the banner to the work tab, and the unique image path keeps every
        // inserted row distinct. The stored row is returned so clickPage can find it again with
        // indexOf.
        Store store = BackendSupport.backend().store;
        synchronized (store) {
            return store.insert("banners", banner.with("position", "1").with("url", "uploads/banner/" + Coins.unique("b") + ".png")
                    .with("title", banner.str("title")).with("type", banner.str("type")));
        }
    }

    /** Turns the banner to the page of the stored banner and taps it. */
    private static void clickPage(View tab, Row banner) {
        // The index is the row's place among all stored position "1" banners, which assumes the
        // pager lists them in store order. Example: if the store holds only this test's four rows,
        // gift is at index 3.
        int index;
        Store store = BackendSupport.backend().store;
        synchronized (store) {
            List<Row> banners = store.where("banners", "position", "1");
            index = banners.indexOf(banner);
        }
        ViewPager pages = (ViewPager) ((Banner) tab.findViewById(R.id.banner)).getChildAt(0);
        // Without a smooth scroll the page becomes current at once, with no animation to wait for.
        pages.setCurrentItem(index, false);
        // A layout pass gives the pager's children real positions, which the loop below compares.
        Coins.layOut(tab.getRootView());
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            // The shown page is the child whose left edge equals the pager's scroll offset. Cached
            // neighbours sit one width to either side.
            if (page.getLeft() == pages.getScrollX()) {
                BackendSupport.click(page);
                return;
            }
        }
        // Reached when no child is at the offset, for example when indexOf gave -1.
        throw new AssertionError("no page " + index);
    }
}
