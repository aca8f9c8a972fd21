/*
 * Custom view that animates 40 flakes falling through its area. Flake state lives in parallel
 * arrays that are filled once the view first gets a size. The frame runnable moves each flake down
 * by its speed and wraps flakes that left the bottom back above the top at a new x. It then
 * redraws and reposts itself every 40 ms. The running flag keeps at most one frame chain posted:
 * attaching or becoming visible starts it, and detaching or stopAnimationNow removes it.
 */
package com.syvolin.pinyin.PYMyView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Snow falling behind the screen's content while the view is shown; stopAnimationNow stops it
 * where it is.
 */
public class SnowFlyView extends View {
    private static final int FLAKES = 40;
    /**
     * 40 ms per frame is about 25 frames per second, and each flake moves by its speed in pixels
     * every frame.
     */
    private static final long FRAME_MS = 40;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final float[] x = new float[FLAKES];
    private final float[] y = new float[FLAKES];
    private final float[] speed = new float[FLAKES];
    private final float[] radius = new float[FLAKES];
    private boolean placed;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < FLAKES; i++) {
                y[i] += speed[i];
                // A flake wraps only once its top edge is below the view. It restarts with its
                // bottom edge at 0, so it slides in instead of appearing all at once.
                if (y[i] - radius[i] > getHeight()) {
                    y[i] = -radius[i];
                    x[i] = random.nextFloat() * getWidth();
                }
            }
            invalidate();
            // The runnable reposts itself, so the chain runs until stopAnimationNow calls
            // removeCallbacks.
            postDelayed(this, FRAME_MS);
        }
    };

    public SnowFlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0xB8, 0xD4, 0xEC));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Flakes are placed once, on the first non-zero size, and later size changes keep their
        // positions.
        if (!placed && w > 0 && h > 0) {
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < FLAKES; i++) {
                x[i] = random.nextFloat() * w;
                y[i] = random.nextFloat() * h;
                // Radius is 2 to 5 dp and speed 1 to 3 dp per frame. At density 3, a speed of 2dp
                // moves 6px per frame, or 150px per second.
                radius[i] = (2 + random.nextFloat() * 3) * density;
                speed[i] = (1 + random.nextFloat() * 2) * density;
            }
            placed = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startSnow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // A change away from VISIBLE does not stop the chain; only detaching or stopAnimationNow
        // does.
        if (visibility == VISIBLE) {
            startSnow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimationNow();
        super.onDetachedFromWindow();
    }

    private void startSnow() {
        // Without this flag, attaching followed by a visibility change would post two chains and
        // double the fall speed.
        if (!running) {
            running = true;
            postDelayed(frame, FRAME_MS);
        }
    }

    public void stopAnimationNow() {
        running = false;
        removeCallbacks(frame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before the first sizing, since the arrays are still all zero.
        if (!placed) {
            return;
        }
        for (int i = 0; i < FLAKES; i++) {
            canvas.drawCircle(x[i], y[i], radius[i], paint);
        }
    }
}
