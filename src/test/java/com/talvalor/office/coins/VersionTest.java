/*
 * A Robolectric test of the update check on the my tab, run against version rows that the test
 * writes into the backend's Store. publish keeps a single versions row for mobile "0" and
 * overwrites its code, name, content, size and url. With version code "1", equal to this build,
 * the check only shows a toast. With "2", it opens a dialog showing the new version, the size and
 * the content.
 */
package com.talvalor.office.coins;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.fragment.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import backend.Store.Row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My tab's check for a new version of the app (this build is version code 1). */
@RunWith(RobolectricTestRunner.class)
public class VersionTest {

    @Test
    public void aNewerVersionOffersTheUpdateElseItIsTheNewest() {
        Row me = Coins.newColleague(Coins.newCompany(), 0);
        View tab = Coins.tab(me.str("phone"), R.id.rl_my, MyFragment.class);

        // A version code equal to the build's code 1 does not count as newer.
        publish("1", "1.0");
        BackendSupport.click(tab.findViewById(R.id.ll_update));
        BackendSupport.waitUntil("the app is the newest", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // The check is a GET to common/app-version01.
        assertTrue(BackendSupport.backend().lastCall("common/app-version01").startsWith("https GET /apis/common/app-version01"));

        // This changes the same row to code 2, which is newer than the build.
        publish("2", "2.0");
        BackendSupport.click(tab.findViewById(R.id.ll_update));
        // The dialog appears after the reply arrives, so the test waits for the one holding the
        // version label.
        BackendSupport.waitUntil("the update is offered", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_new_version) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("最新版本：2.0", ((TextView) update.findViewById(R.id.tv_new_version)).getText().toString());
        // The stored size "12.5" is shown with an M suffix.
        assertEquals("版本大小：12.5M", ((TextView) update.findViewById(R.id.tv_new_version_size)).getText().toString());
        assertEquals("更新内容：修复已知问题", ((TextView) update.findViewById(R.id.tv_update_content)).getText().toString());
    }

    /** The version of the Android app (mobile 0) that the backend offers. */
    private static void publish(String versionCode, String version) {
        Store store = BackendSupport.backend().store;
        synchronized (store) {
            // Find-or-insert keeps exactly one row for mobile "0", so a second publish replaces
            // the first rather than adding a competing row.
            Row row = store.find("versions", "mobile", "0");
            if (row == null) {
                row = store.insert("versions", new Row().with("mobile", "0"));
            }
            row.with("version_code", versionCode).with("version", version).with("content", "修复已知问题")
                    .with("size", "12.5").with("url", "http://app.deskhub.example/download/office-" + version + ".apk");
        }
    }
}
