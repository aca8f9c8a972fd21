/*
 * Stand-in for the floating-window library com.example.yyfloatviewlibrary (not served by any
 * registry): one view in its own overlay window (WindowManager), which a drag moves (FloatType.Move)
 * and a tap reports.
 */
package com.example.yyfloatviewlibrary;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public class YYFloatView {
    public enum FloatType {Move}

    public interface OnMoveListener {
        void onMove(int x, int y);
    }

    public interface OnViewClickListener {
        void onClick(String tag, View view);
    }

    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
    private final View mView;
    private boolean mShown;

    YYFloatView(Context context, final String tag, View view, int x, int y, int width, int height,
                final OnMoveListener onMoveListener, final OnViewClickListener onViewClickListener) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mView = view;
        mParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.gravity = Gravity.START | Gravity.TOP;
        mParams.x = x;
        mParams.y = y;
        mParams.width = width;
        mParams.height = height;
        final int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    onViewClickListener.onClick(tag, v);
                }
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY;
            private int startX, startY;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = mParams.x;
                        startY = mParams.y;
                        moved = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        if (moved || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                            moved = true;
                            mParams.x = startX + (int) dx;
                            mParams.y = startY + (int) dy;
                            if (mShown) {
                                mWindowManager.updateViewLayout(mView, mParams);
                            }
                            if (onMoveListener != null) {
                                onMoveListener.onMove(mParams.x, mParams.y);
                            }
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (!moved) {
                            v.performClick();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    void show() {
        if (!mShown) {
            mWindowManager.addView(mView, mParams);
            mShown = true;
        }
    }

    void hide() {
        if (mShown) {
            mWindowManager.removeView(mView);
            mShown = false;
        }
    }
}
