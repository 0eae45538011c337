/*
 * A transparent overlay over the whole content area that breaks a view's current image into a 15
 * by 15 grid of square particles and animates them for 800 ms. attach2Window adds the overlay over
 * the activity's content. explode then samples one pixel per cell for colour, gives each particle
 * a start point in overlay coordinates and a velocity away from the view's centre, and starts an
 * animator whose progress drives onDraw. The overlay removes itself when the animation ends, or at
 * once if the view has no size.
 */
package com.talvalor.office.view.explosionField;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.Random;

/**
 * 盖在整个窗口上的透明层，把一个 View 炸成碎片：按 View 的图像取色生成碎片，
 * 碎片从中心向四周飞散、下落并淡出，动画结束后这一层自己从窗口移除
 */
public class ExplosionField extends View {

    private static final int PARTICLE_COUNT = 15;//每边的碎片数
    private static final long DURATION = 800;

    private Paint mPaint = new Paint();
    /**
     * Parallel arrays indexed by k = row * PARTICLE_COUNT + column, holding each particle's start
     * position, its velocity in pixels per full animation, and its square size.
     */
    private float[] mX, mY, mVx, mVy, mSize;
    private int[] mColor;
    /**
     * Animation progress from 0 to 1, written by the animator and read by onDraw.
     */
    private float mProgress;

    public ExplosionField(Context context) {
        super(context);
    }

    /**
     * 在 activity 的内容区上面加一层 ExplosionField
     */
    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField explosionField = new ExplosionField(activity);
        rootView.addView(explosionField, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return explosionField;
    }

    public void explode(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width == 0 || height == 0) {
            removeSelf();
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The bitmap is used only for its sampled pixels and is recycled once the particles are
        // built.
        view.draw(new Canvas(bitmap));

        // View 在本层中的位置
        int[] viewLocation = new int[2];
        int[] fieldLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        getLocationInWindow(fieldLocation);
        // Subtracting the overlay's own window position gives overlay coordinates; for example, a
        // view at (100, 400) over an overlay at (0, 75) starts at (100, 325).
        float left = viewLocation[0] - fieldLocation[0];
        float top = viewLocation[1] - fieldLocation[1];

        int count = PARTICLE_COUNT * PARTICLE_COUNT;
        mX = new float[count];
        mY = new float[count];
        mVx = new float[count];
        mVy = new float[count];
        mSize = new float[count];
        mColor = new int[count];
        Random random = new Random();
        float cellW = (float) width / PARTICLE_COUNT;
        float cellH = (float) height / PARTICLE_COUNT;
        float maxSpeed = Math.max(width, height);
        for (int i = 0; i < PARTICLE_COUNT; i++) {
            for (int j = 0; j < PARTICLE_COUNT; j++) {
                int k = i * PARTICLE_COUNT + j;
                // Sampling is at the cell centre: for a view 300 pixels wide, cellW is 20, so
                // column 3 samples x = 70.
                int px = (int) (j * cellW + cellW / 2);
                int py = (int) (i * cellH + cellH / 2);
                mColor[k] = bitmap.getPixel(px, py);
                mX[k] = left + px;
                mY[k] = top + py;
                // 以 View 中心为原点向外飞，速度带些随机
                float dx = px - width / 2f;
                float dy = py - height / 2f;
                float speed = maxSpeed * (0.5f + random.nextFloat());
                // Adding 1 avoids division by zero for a particle exactly at the centre, which is
                // then left with almost no speed.
                float length = (float) Math.sqrt(dx * dx + dy * dy) + 1;
                // Velocity is a unit direction times a speed between 0.5 and 1.5 times the view's
                // larger side, covered over the whole animation.
                mVx[k] = dx / length * speed;
                mVy[k] = dy / length * speed;
                // Each square is between 0.5 and 1 times the larger cell side.
                mSize[k] = Math.max(cellW, cellH) * (0.5f + random.nextFloat() / 2);
            }
        }
        bitmap.recycle();

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removal after the last frame means each overlay serves only one explosion.
                removeSelf();
            }
        });
        animator.start();
    }

    private void removeSelf() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mX == null) {
            return;
        }
        float t = mProgress;
        // A downward drift that grows with t squared and reaches half the overlay's height at t =
        // 1.
        float gravity = getHeight() * t * t / 2;
        // Alpha falls linearly (at t = 0.5 it is 127) and is capped below by each pixel's own
        // alpha.
        int alpha = (int) (255 * (1 - t));
        for (int k = 0; k < mX.length; k++) {
            // Fully transparent samples would draw nothing, so they are skipped.
            if (Color.alpha(mColor[k]) == 0) {
                continue;
            }
            mPaint.setColor(mColor[k]);
            mPaint.setAlpha(Math.min(alpha, Color.alpha(mColor[k])));
            float x = mX[k] + mVx[k] * t;
            float y = mY[k] + mVy[k] * t + gravity;
            // Particles shrink to half their size by the end.
            float size = mSize[k] * (1 - t / 2);
            canvas.drawRect(x, y, x + size, y + size, mPaint);
        }
    }
}
