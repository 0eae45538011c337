/*
 * Robolectric tests of the company screens reached from a new admin's my tab. openEditor walks
 * from the my tab to CompanyInfoActivity and then to EditComyInfoActivity, and keeps the info
 * screen in a field. At each step it waits until the company named "公司" plus the phone has loaded.
 * One test edits the contact and picks an industry through IndustryActivity, then checks both the
 * info screen and the backend's company row. Another dissolves the company and checks the logout
 * and the backend rows, and a third checks where a picked ID card photo is copied.
 */
package com.talvalor.office.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.LoginActivity;
import com.talvalor.office.activity.my.CompanyInfoActivity;
import com.talvalor.office.activity.my.EditComyInfoActivity;
import com.talvalor.office.activity.my.IndustryActivity;
import com.talvalor.office.activity.setting.LegalPersonActivity;
import com.talvalor.office.utils.SharedPutils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.Store.Row;

import static com.talvalor.office.account.Accounts.click;
import static com.talvalor.office.account.Accounts.open;
import static com.talvalor.office.account.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the admin edits the company's information (and the legal person's ID card photos), and dissolves the company. */
@RunWith(RobolectricTestRunner.class)
public class CompanyInfoTest {

    /**
     * Reads a TextView's current text as a String, for use in comparisons and waits.
     */
    private static String text(Activity activity, int view) {
        return ((TextView) activity.findViewById(view)).getText().toString();
    }

    /**
     * Set by openEditor and kept so that a test can check the info screen after the editor has
     * closed.
     */
    private CompanyInfoActivity info;

    private EditComyInfoActivity openEditor(String phone) {
        BackendSupport.click(Accounts.myTabOfNewAdmin(phone).findViewById(R.id.ll_com_info));
        info = open(CompanyInfoActivity.class);
        // A new admin's company is expected to be named "公司" followed by the phone, so the name
        // ties the screen to this test's account.
        BackendSupport.waitUntil("the company is shown", () -> ("公司" + phone).equals(text(info, R.id.tv_company_name)));
        click(info, R.id.rl_right);
        EditComyInfoActivity edit = open(EditComyInfoActivity.class);
        // The editor fills its fields from a reply, so the test waits for that as well.
        BackendSupport.waitUntil("the company is loaded", () -> ("公司" + phone).equals(text(edit, R.id.et_comy_name)));
        return edit;
    }

    @Test
    public void changedInformationShowsOnReturn() {
        String phone = Accounts.newPhone();
        EditComyInfoActivity edit = openEditor(phone);
        type(edit, R.id.et_contact, "赵敏");
        type(edit, R.id.et_contact_phone, "13912345678");
        click(edit, R.id.ll_sshy);
        Intent picker = Accounts.started(IndustryActivity.class);
        // The picker is built from the exact intent the editor started. Its result is later handed
        // back by hand with receiveResult, because Robolectric does not deliver results between
        // activities built separately.
        IndustryActivity industry = Robolectric.buildActivity(IndustryActivity.class, picker).setup().get();
        ListView list = (ListView) industry.findViewById(R.id.lv);
        // More than one entry is needed so that position 1, clicked next, exists.
        BackendSupport.waitUntil("the industries are listed", () -> list.getAdapter().getCount() > 1);
        // The entry at position 1 is expected to be the industry asserted below.
        list.performItemClick(null, 1, 1);
        shadowOf(edit).receiveResult(picker, shadowOf(industry).getResultCode(), shadowOf(industry).getResultIntent());
        assertEquals("金融", text(edit, R.id.tv_sshy));
        click(edit, R.id.rl_right);
        // The editor closes once the save has answered. The info screen then reloads, and the test
        // waits for the new contact to show there.
        BackendSupport.waitUntil("the information is saved", edit::isFinishing);
        BackendSupport.waitUntil("the new contact shows", () -> "赵敏".equals(text(info, R.id.tv_contact)));
        assertEquals("金融", text(info, R.id.tv_sshy));

        // The backend's company row is found by the company id the app stored at login.
        Row company = BackendSupport.backend().store.find("companies", "id", SharedPutils.getPreferences(edit).getCompany_id());
        assertEquals("赵敏", company.str("contacts"));
        assertEquals("金融", company.str("industry"));
    }

    @Test
    public void dissolvingTheCompanyLogsOut() {
        String phone = Accounts.newPhone();
        EditComyInfoActivity edit = openEditor(phone);
        // Read before dissolving, while the stored session still holds the user's data; the user
        // id is asserted empty afterwards.
        String companyId = SharedPutils.getPreferences(edit).getCompany_id();
        click(edit, R.id.tv_dissolve);
        Accounts.clickDialogButton("确定");
        Accounts.started(LoginActivity.class);
        // A GET carries its parameters in the query string, so the check is on the prefix rather
        // than on equality.
        assertTrue(BackendSupport.backend().lastCall("common/distory-team").startsWith("https GET /apis/common/distory-team?"));

        assertNull(BackendSupport.backend().store.find("companies", "id", companyId));
        // Status "5" is also what NoCompanyTest expects for a user whose application was
        // cancelled.
        assertEquals("5", BackendSupport.backend().store.find("users", "phone", phone).str("status"));
        assertEquals("", SharedPutils.getPreferences(edit).getUserID());
    }

    @Test
    public void aPickedIdCardPhotoStaysInTheAppsOwnFolder() throws Exception {
        // Any small file will do, because the test checks only where its copy lands, not what it
        // contains.
        File photo = File.createTempFile("card", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff});
        }
        BackendSupport.backend();
        LegalPersonActivity legal = Robolectric.buildActivity(LegalPersonActivity.class,
                new Intent().putExtra("state", "0")).setup().get();
        click(legal, R.id.rl_pos);
        BackendSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo));
        // The picker's intent is taken and answered with RESULT_OK and the file's URI, as a
        // gallery app would answer it.
        Intent pick = shadowOf(legal).getNextStartedActivityForResult().intent;
        shadowOf(legal).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // getExternalFilesDir(null) is the app's own external folder. The copy must be there and
        // not under shared external storage.
        assertTrue(new File(legal.getExternalFilesDir(null), "269office/Img/tempimg_1.jpg").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "269office/Img/tempimg_1.jpg").exists());
        // the card's load, sent when the screen opened, answers before the next test starts
        BackendSupport.waitUntil("the card's load has answered",
                () -> !ShadowDialog.getShownDialogs().get(0).isShowing());
    }
}
