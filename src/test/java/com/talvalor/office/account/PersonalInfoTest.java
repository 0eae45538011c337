/*
 * Tests the personal information screen reached from a new admin's mine tab. openInfo opens
 * EditPerInfoActivity, waits until the name field holds the phone number and keeps the tab's view
 * for later checks. uploadAvatar picks a temp file through the avatar dialog and reads back the
 * head_pic path from the store. The tests cover a rename with a qq value, the shape of an avatar
 * path, distinct paths that serve their own bytes, and an empty name being refused.
 */
package com.talvalor.office.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.my.EditPerInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.talvalor.office.account.Accounts.click;
import static com.talvalor.office.account.Accounts.open;
import static com.talvalor.office.account.Accounts.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Job 7: the personal information, its name shown on the "mine" tab, and the avatar. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    /**
     * Set by openInfo and read after the info screen finishes, to check the name the tab shows.
     */
    private View myTab;

    private EditPerInfoActivity openInfo(String phone) {
        myTab = Accounts.myTabOfNewAdmin(phone);
        BackendSupport.click(myTab.findViewById(R.id.rl_info));
        EditPerInfoActivity info = open(EditPerInfoActivity.class);
        EditText name = (EditText) info.findViewById(R.id.et_name);
        // Loading is complete when the name field shows the phone number, the value the test
        // expects before any edit.
        BackendSupport.waitUntil("the information is loaded", () -> phone.equals(name.getText().toString()));
        return info;
    }

    @Test
    public void theNewNameShowsOnTheMineTab() {
        String phone = Accounts.newPhone();
        EditPerInfoActivity info = openInfo(phone);
        // The phone has 11 digits, so substring(7) keeps the last four; 15012345678 gives 林晓5678,
        // a name unique to this run.
        type(info, R.id.et_name, "林晓" + phone.substring(7));
        type(info, R.id.et_qq, "10001");
        click(info, R.id.rl_right);
        // The screen finishes once the save succeeds, so isFinishing is the signal to wait on.
        BackendSupport.waitUntil("the information is saved", info::isFinishing);

        // myTab is the same view kept from before, so this checks that the tab updated without
        // being reopened.
        assertEquals("林晓" + phone.substring(7), ((TextView) myTab.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("10001", BackendSupport.backend().store.find("users", "phone", phone).str("qq"));
    }

    /** A new admin uploads the bytes as his avatar from his information screen; returns the path the stand-in keeps. */
    private String uploadAvatar(byte[] bytes) throws Exception {
        String phone = Accounts.newPhone();
        EditPerInfoActivity info = openInfo(phone);
        File photo = File.createTempFile("face", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(bytes);
        }
        PictureSelector.setNextSelection(Collections.singletonList(photo.getPath()));
        click(info, R.id.ll_avatar);
        // tv_2 in the avatar dialog leads to the picker, which returns the file queued just above.
        BackendSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_2));
        // The upload reply arrives through the looper, so the toast is awaited before the store is
        // read.
        BackendSupport.waitUntil("the avatar is uploaded", () -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        return BackendSupport.backend().store.find("users", "phone", phone).str("head_pic");
    }

    @Test
    public void aNewAvatarIsUploaded() throws Exception {
        // The stored path has the form upload/<digits>/image, for example upload/42/image.
        assertTrue(uploadAvatar(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff}).matches("upload/\\d+/image"));
    }

    @Test
    public void eachAvatarIsServedAtItsOwnPath() throws Exception {
        String first = uploadAvatar(new byte[]{(byte) 0xff, (byte) 0xd8, 1});
        // Each upload comes from its own new admin, and the two byte arrays differ only in their
        // last byte, so matching bytes prove the first path serves the first file.
        String second = uploadAvatar(new byte[]{(byte) 0xff, (byte) 0xd8, 2});
        assertNotEquals(first, second);
        // The stored path is relative, so it is joined to the portal host to fetch the image.
        Request load = new Request.Builder().url("http://portal.workhub.example/" + first).build();
        try (Response image = new OkHttpClient().newCall(load).execute()) {
            assertArrayEquals(new byte[]{(byte) 0xff, (byte) 0xd8, 1}, image.body().bytes());
        }
    }

    @Test
    public void anEmptyNameIsNotSaved() {
        String phone = Accounts.newPhone();
        EditPerInfoActivity info = openInfo(phone);
        // An empty name is refused before any request is sent, so the toast is present right after
        // click() and the stored name stays the phone number.
        type(info, R.id.et_name, "");
        click(info, R.id.rl_right);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, BackendSupport.backend().store.find("users", "phone", phone).str("name"));
    }
}
