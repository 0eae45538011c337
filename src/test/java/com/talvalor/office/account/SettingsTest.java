/*
 * Robolectric tests of the settings, about, help and feedback screens reached from the mine tab,
 * each starting from a fresh phone number given to Accounts.myTabOfNewAdmin. A test clicks a row
 * on that tab, opens the activity the app started and acts on it. It then checks the outcome in
 * the saved preferences, on screen or in the backend's store.
 */
package com.talvalor.office.account;

import android.view.View;
import android.widget.TextView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.LoginActivity;
import com.talvalor.office.activity.my.InfoFeedbackActivity;
import com.talvalor.office.activity.my.SettingActivity;
import com.talvalor.office.activity.setting.AboutUsActivity;
import com.talvalor.office.activity.setting.HelpActivity02;
import com.talvalor.office.utils.SharedPutils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.talvalor.office.account.Accounts.click;
import static com.talvalor.office.account.Accounts.open;
import static com.talvalor.office.account.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 9: settings and logging out; about, help and feedback from the "mine" tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void loggingOutReturnsToTheLoginScreenWithTheLoginCleared() {
        BackendSupport.click(Accounts.myTabOfNewAdmin(Accounts.newPhone()).findViewById(R.id.ll_setting));
        SettingActivity setting = open(SettingActivity.class);
        click(setting, R.id.ll_out_login);
        // Clicking the log-out row only raises a confirm dialog; LoginActivity is started after
        // its "确定" button is clicked.
        Accounts.clickDialogButton("确定");
        Accounts.started(LoginActivity.class);
        // The preferences are read with the settings activity as context, and both the user id and
        // the company id must come back empty after logging out.
        assertEquals("", SharedPutils.getPreferences(setting).getUserID());
        assertEquals("", SharedPutils.getPreferences(setting).getCompany_id());
    }

    @Test
    public void aboutAndHelpOpen() {
        // The tab view is kept in a variable because both the about row and the help row are
        // clicked on this same view.
        View myTab = Accounts.myTabOfNewAdmin(Accounts.newPhone());
        BackendSupport.click(myTab.findViewById(R.id.ll_about_us));
        AboutUsActivity about = open(AboutUsActivity.class);
        // Only the "V " prefix is checked, so the test holds whatever version number the app
        // shows.
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().startsWith("V "));
        BackendSupport.click(myTab.findViewById(R.id.ll_help_doc));
        HelpActivity02 help = open(HelpActivity02.class);
        assertEquals("帮助", ((TextView) help.findViewById(R.id.titlebar_title)).getText().toString());
    }

    @Test
    public void feedbackIsSent() {
        // The phone number serves both to create the account and as the contact typed into the
        // form, so the store lookup by contact finds this test's row alone.
        String phone = Accounts.newPhone();
        BackendSupport.click(Accounts.myTabOfNewAdmin(phone).findViewById(R.id.ll_feedback));
        InfoFeedbackActivity feedback = open(InfoFeedbackActivity.class);
        type(feedback, R.id.et_feedback, "希望增加夜间模式");
        type(feedback, R.id.et_phone, phone);
        click(feedback, R.id.rl_right);
        // The form finishing its activity is what the wait treats as the send being done; the
        // store is read only after that.
        BackendSupport.waitUntil("the feedback is sent", feedback::isFinishing);
        assertEquals("希望增加夜间模式", BackendSupport.backend().store.find("feedbacks", "contact", phone).str("content"));
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        String phone = Accounts.newPhone();
        BackendSupport.click(Accounts.myTabOfNewAdmin(phone).findViewById(R.id.ll_feedback));
        InfoFeedbackActivity feedback = open(InfoFeedbackActivity.class);
        // Only the phone is typed and the feedback text is left blank, which must stop the send.
        type(feedback, R.id.et_phone, phone);
        click(feedback, R.id.rl_right);
        assertEquals("请输入意见反馈", ShadowToast.getTextOfLatestToast());
        // No row with this contact may exist, showing the toast replaced the request rather than
        // came with it.
        assertTrue(BackendSupport.backend().store.where("feedbacks", "contact", phone).isEmpty());
    }
}
