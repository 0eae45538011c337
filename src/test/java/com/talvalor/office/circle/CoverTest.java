/*
 * Checks that changing the feed cover keeps the picked picture, by walking the flow a user takes.
 * The steps are: a click on the cover in the feed's first list row, the gallery choice in the
 * dialog that follows, then the ACTION_PICK and crop requests, whose results are handed back
 * through Robolectric. The test then checks that a cover row is stored for the user and that the
 * cover view shows the cropped bitmap.
 */
package com.talvalor.office.circle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.colleague_group.ColleagueGroupActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.talvalor.office.BackendSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: changing the feed's cover with a picture from the gallery, cropped. */
@RunWith(RobolectricTestRunner.class)
public class CoverTest {

    @Test
    public void aPictureFromTheGalleryCroppedBecomesMyCover() {
        final String[] me = Circle.newUser();
        ColleagueGroupActivity1 feed = Circle.openFeed(me[1]);
        ListView list = (ListView) feed.findViewById(R.id.lv_talk);
        // The cover is the first child of the view at list position 0.
        ImageView cover = (ImageView) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
        BackendSupport.click(cover);
        Circle.idle();
        Dialog choose = ShadowDialog.getLatestDialog();
        BackendSupport.click(choose.findViewById(R.id.tv_2));

        Intent pick = Circle.startedFor(feed, Intent.ACTION_PICK);
        // The picked picture's URI must be passed on as the crop request's data, which the next
        // assertion checks.
        shadowOf(feed).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = Circle.startedFor(feed, "com.android.camera.action.CROP");
        assertEquals("content://media/external/images/media/7", crop.getDataString());
        Bitmap cropped = Bitmap.createBitmap(350, 350, Bitmap.Config.ARGB_8888);
        // The cropped picture comes back as a Bitmap in the "data" extra; assertSame later shows
        // the cover displays this very object.
        shadowOf(feed).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        waitUntil("the cover is stored", () -> Circle.row("circle_covers", "user_id", me[0]) != null);
        // The stored picture path must be upload/ followed by digits and /image.
        assertTrue(Circle.row("circle_covers", "user_id", me[0]).str("pic").matches("upload/\\d+/image"));
        assertSame(cropped, ((BitmapDrawable) cover.getDrawable()).getBitmap());
    }
}
