/*
 * Custom view that draws a progress ring: a grey full circle as the track, a coloured arc over it
 * running clockwise from the top, and the percentage as centred text. SetCurrent clamps the value
 * and triggers a redraw. The ring colour is read once from XML in the constructor, and stroke and
 * text sizes scale with screen density.
 */
package com.syvolin.pinyin.PYMyView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.syvolin.pinyin.R;

/**
 * A ring filled to a share in percent, in the colour of app:ringColor, with the share in the
 * middle.
 */
public class MyCircleProgress extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int percent;

    public MyCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyCircleProgress);
        // Falls back to green when the layout sets no ringColor. The TypedArray is recycled right
        // after it is read.
        ringPaint.setColor(a.getColor(R.styleable.MyCircleProgress_ringColor, Color.rgb(0x3C, 0xB3, 0x71)));
        a.recycle();
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.rgb(0xE6, 0xE6, 0xE6));
        trackPaint.setStyle(Paint.Style.STROKE);
        // Both paints use the same 6dp stroke, so the arc lies exactly on the track.
        trackPaint.setStrokeWidth(6 * density);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    public void SetCurrent(int percent) {
        // Clamps the value to 0..100, so 130 draws a full ring and -5 draws an empty one.
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke width keeps the stroke inside the view. At density 2 the
        // stroke is 12px, so the oval starts 6px in.
        float inset = trackPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // The arc starts at -90 degrees, the top, and sweeps clockwise. 25 percent gives
        // 25*360/100 = 90 degrees, a quarter ring.
        canvas.drawArc(oval, -90, percent * 360f / 100, false, ringPaint);
        // drawText places text by its baseline, so subtracting half of ascent plus descent centres
        // the text vertically.
        canvas.drawText(percent + "%", getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
