/*
 * Stand-in for the screen-capture library com.youyi.yyscreencutlibrary (device screen capture,
 * not rebuilt): draws what the given Activity's window shows into a Bitmap (callers pass no area:
 * the whole window).
 */
package com.youyi.yyscreencutlibrary.SDK;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

public class YYScreenCutSDK {
    private static final YYScreenCutSDK ourInstance = new YYScreenCutSDK();

    public interface OnCutListener {
        void result(boolean isOK, Bitmap bitmap);
    }

    public static YYScreenCutSDK getInstance() {
        return ourInstance;
    }

    public void cutRect(Context context, Rect area, OnCutListener listener) {
        if (!(context instanceof Activity)) {
            listener.result(false, null);
            return;
        }
        View screen = ((Activity) context).getWindow().getDecorView();
        if (screen.getWidth() == 0 || screen.getHeight() == 0) {
            listener.result(false, null);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        listener.result(true, bitmap);
    }
}
