/*
 * Drives the company certification screen end to end under Robolectric. openCertification
 * registers an account that creates a company and logs in. It accepts the work tab's prompt and
 * waits until EnterpriseAttestationActivity shows the uncertified state and the company name.
 * fillIn types the licence number, legal person and address, then picks a company size from a
 * dialog list. One test attaches a licence picture and checks the stored request and the company
 * row. The other leaves the picture out and checks that nothing is stored.
 */
package com.talvalor.office.account;

import android.widget.ListView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.my.manager.certification.EnterpriseAttestationActivity;
import com.talvalor.office.utils.SharedPutils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import backend.Store.Row;

import static com.talvalor.office.account.Accounts.click;
import static com.talvalor.office.account.Accounts.open;
import static com.talvalor.office.account.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job 6: the work tab asks the admin of an uncertified company to certify it; the request goes for review. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    private static String text(android.app.Activity activity, int view) {
        return ((TextView) activity.findViewById(view)).getText().toString();
    }

    private EnterpriseAttestationActivity openCertification(String phone) {
        Accounts.registerWithCompany(phone, "secret12", "认证公司" + phone);
        BackendSupport.logIn(phone, "secret12");
        Accounts.waitForDialog("企业未认证,快去认证吧");
        // Choosing 确定 on the prompt is what starts EnterpriseAttestationActivity, which open()
        // then waits for.
        Accounts.clickDialogButton("确定");
        EnterpriseAttestationActivity certify = open(EnterpriseAttestationActivity.class);
        // The state and the name are filled in after setup, so reading them at once could see
        // blank text; both are awaited before returning.
        BackendSupport.waitUntil("the state is shown", () -> "企业未认证".equals(text(certify, R.id.tv_state)));
        BackendSupport.waitUntil("the company's name is filled in", () -> ("认证公司" + phone).equals(text(certify, R.id.et_comp_name)));
        return certify;
    }

    private static void fillIn(EnterpriseAttestationActivity certify) {
        type(certify, R.id.et_license_number, "91310000MA1K000000");
        type(certify, R.id.et_legal_person, "王立");
        type(certify, R.id.et_address, "上海市黄浦区人民大道200号");
        click(certify, R.id.rl_scale);
        // The size picker is the latest dialog, and its list fills after it opens, so the test
        // waits before clicking.
        ListView scales = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        BackendSupport.waitUntil("the sizes are listed", () -> scales.getAdapter().getCount() > 0);
        // Position 1 is the second size. The first test expects workforce "2", so a position of 1
        // is stored as 2.
        scales.performItemClick(null, 1, 1);
    }

    @Test
    public void aCertificationRequestGoesForReview() throws Exception {
        String phone = Accounts.newPhone();
        EnterpriseAttestationActivity certify = openCertification(phone);
        fillIn(certify);
        // The file holds only a few bytes, which gives the upload some content.
        File licence = File.createTempFile("licence", ".png");
        try (FileOutputStream out = new FileOutputStream(licence)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // Queues this path as the picker's result, so tapping the licence image selects it without
        // a gallery.
        PictureSelector.setNextSelection(Collections.singletonList(licence.getPath()));
        click(certify, R.id.iv_licence);
        click(certify, R.id.bt_submit);
        BackendSupport.waitUntil("the request is under review", () -> "认证审核中...".equals(text(certify, R.id.tv_state)));

        // The company id is read from the app's own preferences and is the key for looking up the
        // request in the store.
        String companyId = SharedPutils.getPreferences(certify).getCompany_id();
        Row request = BackendSupport.backend().store.find("certifications", "company_id", companyId);
        assertEquals("认证公司" + phone, request.str("shot_name"));
        assertEquals("91310000MA1K000000", request.str("license_number"));
        assertEquals("2", request.str("workforce"));
        // Submitting changes the company row as well, not only adding a certification row.
        assertEquals("3", BackendSupport.backend().store.find("companies", "id", companyId).str("verification"));
    }

    @Test
    public void aRequestWithoutTheLicenceIsNotSent() {
        String phone = Accounts.newPhone();
        EnterpriseAttestationActivity certify = openCertification(phone);
        fillIn(certify);
        click(certify, R.id.bt_submit);
        // The toast is checked right after click(), whose looper run is enough because the check
        // happens before any request is sent.
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        // A null lookup shows that no request reached the store.
        assertNull(BackendSupport.backend().store.find("certifications", "company_id",
                SharedPutils.getPreferences(certify).getCompany_id()));
    }
}
