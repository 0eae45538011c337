/*
 * Tests the work tab's module grid through the app screens and checks the user's extra_info in the
 * backend store, where the grid's module names are kept comma-separated. Each test first sets
 * extra_info with user/modify-extra, logs in, and opens the work tab through workTab. The last
 * test swaps OkHttpUtils' client through reflection for one that holds back the user/get-extra
 * reply. It restores the old client in a finally block, because that client is static state shared
 * across tests.
 */
package com.talvalor.office.approvals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.MangerApplyActivity;
import com.talvalor.office.entity.ApplyGvEntity;
import com.talvalor.office.fragment.ApplyFragment;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Semaphore;

import backend.Store;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static com.talvalor.office.approvals.Approvals.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 6: managing the work grid — adding a module, and saving the grid from its edit mode. */
@RunWith(RobolectricTestRunner.class)
public class WorkGridTest {

    /**
     * Reads the user's extra_info under the store's lock. Throws NullPointerException if the user
     * row is missing.
     */
    private static String extra(String userId) {
        Store store = BackendSupport.backend().store;
        synchronized (store) {
            return store.find("users", "id", userId).str("extra_info");
        }
    }

    /**
     * Clicks the work tab and returns the view of its ApplyFragment. Throws AssertionError when no
     * such fragment is attached.
     */
    private static View workTab(MainActivity main) {
        BackendSupport.click(main.findViewById(R.id.rl_work));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ApplyFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no work tab");
    }

    @Test
    public void aModuleIsAddedToTheWorkGrid() {
        String[] me = Approvals.newUser("3");
        Approvals.call("user/modify-extra", "user_id", me[0], "company_id", "1", "extra_info", "日程,任务,申请,审批");
        MainActivity main = BackendSupport.logIn(me[1], Approvals.PASSWORD);
        final View work = workTab(main);
        BackendSupport.waitUntil("the work grid", () -> ((AdapterView<?>) work.findViewById(R.id.gv1)).getAdapter() != null);
        BackendSupport.click(work.findViewById(R.id.ll_manger_apply));
        MangerApplyActivity manage = open(MangerApplyActivity.class);
        ListView modules = (ListView) manage.findViewById(R.id.lv);
        View row = null;
        // Builds each row view and keeps the last one that shows 外出打卡. Row 0 must show 已添加, being
        // one of the four modules already set.
        for (int i = 0; i < modules.getAdapter().getCount(); i++) {
            View candidate = Approvals.row(modules, i);
            if (Approvals.hasText(candidate, "外出打卡")) {
                row = candidate;
            }
        }
        assertTrue(Approvals.hasText(row, "添加"));
        assertTrue(Approvals.hasText(Approvals.row(modules, 0), "已添加"));
        BackendSupport.click(row.findViewById(R.id.item_tv_type));
        // Adding appends to the list: "日程,任务,申请,审批" should become "日程,任务,申请,审批,外出打卡", so both the
        // suffix and the old prefix are checked.
        BackendSupport.waitUntil("the module is saved", () -> extra(me[0]).endsWith(",外出打卡"));
        assertTrue(extra(me[0]).startsWith("日程,任务,申请,审批"));
    }

    @Test
    public void theGridIsSavedFromItsEditMode() {
        String[] me = Approvals.newUser("3");
        Approvals.call("user/modify-extra", "user_id", me[0], "company_id", "1", "extra_info", "申请,审批,客户,合同");
        MainActivity main = BackendSupport.logIn(me[1], Approvals.PASSWORD);
        final View work = workTab(main);
        final AdapterView<?> grid = (AdapterView<?>) work.findViewById(R.id.gv1);
        // The four names set give gv1 two tiles; the wait needs exactly that count before
        // long-clicking position 0.
        BackendSupport.waitUntil("the work grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        assertEquals(View.VISIBLE, work.findViewById(R.id.rl_edit_tab).getVisibility());
        // extra_info is changed behind the app's back, so the later check can only pass if saving
        // sends the grid the app holds.
        Approvals.call("user/modify-extra", "user_id", me[0], "company_id", "1", "extra_info", "审批");
        BackendSupport.click(work.findViewById(R.id.tv_complate));
        // After tv_complate, extra_info must be the app's four modules again, not the 审批 written
        // just before.
        BackendSupport.waitUntil("the grid is saved", () -> "申请,审批,客户,合同".equals(extra(me[0])));
    }

    @Test
    public void theApprovalsBadgeShowsWhenTheCountsAnswerBeforeTheGrid() throws Exception {
        String[] me = Approvals.newUser("3");
        Approvals.call("user/modify-extra", "user_id", me[0], "company_id", "1", "extra_info", "审批");
        Store store = BackendSupport.backend().store;
        synchronized (store) {
            // Two unread approvals for this user; the badge check below expects flag 2 on the
            // first tile.
            store.insert("approvals", new Store.Row().with("to_user", me[0]).with("is_read", "0"));
            store.insert("approvals", new Store.Row().with("to_user", me[0]).with("is_read", "0"));
        }
        // the grid's reply waits until every other call of the log-in has answered
        Field client = OkHttpUtils.class.getDeclaredField("sClient");
        client.setAccessible(true);
        OkHttpClient app = OkHttpUtils.getOkHttpClient();
        Semaphore grid = new Semaphore(0);
        client.set(null, app.newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("user/get-extra")) {
                // Blocks the OkHttp thread that carries the grid request until the test releases
                // the semaphore.
                grid.acquireUninterruptibly();
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            View work = workTab(BackendSupport.logIn(me[1], Approvals.PASSWORD));
            // A client built with newBuilder shares its dispatcher with the original, so the
            // original's dispatcher counts the replaced client's calls too.
            Dispatcher calls = app.dispatcher();
            // One running call (the held grid call) and nothing queued means every other log-in
            // call has answered.
            BackendSupport.waitUntil("the counts answer", () -> calls.runningCallsCount() == 1 && calls.queuedCallsCount() == 0);
            // Runs the main looper so the answered calls' callbacks, such as the counts, are
            // applied before the grid reply comes in.
            Approvals.idle();
            grid.release();
            AdapterView<?> tiles = (AdapterView<?>) work.findViewById(R.id.gv1);
            BackendSupport.waitUntil("the approvals badge", () -> tiles.getAdapter() != null
                    && ((ApplyGvEntity) tiles.getAdapter().getItem(0)).flag == 2);
        } finally {
            // A second release is harmless and frees the held call if the test failed before
            // releasing. Restoring the field hands later tests the app's own client.
            grid.release();
            client.set(null, app);
        }
    }
}
