/*
 * From a new admin's mine tab, opens InviteColleaguesActivity and reveals its share panel by
 * tapping the invite code. It then shares to WEIXIN with ShareAction set to succeed, and expects a
 * success toast and the panel hidden again.
 */
package com.talvalor.office.account;

import android.view.View;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.InviteColleaguesActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.talvalor.office.account.Accounts.click;
import static com.talvalor.office.account.Accounts.open;
import static org.junit.Assert.assertEquals;

/** Job 8: recommending the app shares the invite link through the share service. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @After
    public void tearDown() {
        // ShareAction's success setting is static and would carry into later tests, so it is reset
        // after each one.
        ShareAction.setShareSucceeds(SHARE_MEDIA.WEIXIN, false);
    }

    @Test
    public void theInviteLinkIsSharedToWechat() {
        BackendSupport.click(Accounts.myTabOfNewAdmin(Accounts.newPhone()).findViewById(R.id.ll_invite));
        InviteColleaguesActivity invite = open(InviteColleaguesActivity.class);
        click(invite, R.id.tv_invitecode);
        assertEquals(View.VISIBLE, invite.findViewById(R.id.ll_share).getVisibility());
        // Success is switched on only after the panel shows, just before the tap that shares.
        ShareAction.setShareSucceeds(SHARE_MEDIA.WEIXIN, true);
        click(invite, R.id.ll_wechat);
        // The share result arrives through the main looper, so the test waits for the toast, which
        // begins with SHARE_MEDIA's string form.
        BackendSupport.waitUntil("the share is done", () -> (SHARE_MEDIA.WEIXIN + " 分享成功").equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, invite.findViewById(R.id.ll_share).getVisibility());
    }
}
