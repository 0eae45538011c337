/*
 * Starts the test backend and brings up LoginActivity under Robolectric with native graphics. It
 * walks the decor view tree to print every visible text, button and field with its hint. It then
 * lays the window out at 720 by 1280 pixels and writes it as a PNG to target/start.png.
 */
package com.talvalor.office;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvalor.office.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (README): the backend stand-in and the launcher screen under Robolectric.
 * Prints what the screen shows and saves a picture of it to target/start.png. Not a test of a job:
 * surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendSupport.backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View screen = login.getWindow().getDecorView();
        System.out.println("== " + login.getClass().getSimpleName() + " ==");
        show(screen);
        // Measuring with EXACTLY specs and then laying out at the same bounds gives the decor view
        // the bitmap's size before it draws into it.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(picture));
        // The target directory must already exist relative to the working directory, or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved target/start.png ==");
    }

    private static void show(View view) {
        // A view that is not VISIBLE is skipped together with all its children, so hidden parts of
        // the screen print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Button and EditText both extend TextView, so this label tells them apart, and any
            // other TextView prints as text.
            String kind = view instanceof Button ? "button" : view instanceof EditText ? "field" : "text";
            // Empty views with no hint are left out, while an empty field with a hint prints as
            // "field: " followed by its hint.
            if (text.getText().length() > 0 || text.getHint() != null) {
                System.out.println(kind + ": " + text.getText()
                        + (text.getHint() != null ? "  (hint: " + text.getHint() + ")" : ""));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
