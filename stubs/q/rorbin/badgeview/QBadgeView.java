/*
 * Stand-in for the badge library q.rorbin.badgeview (not served by any registry): bindTarget puts
 * the target and this view in one FrameLayout, in the target's place, and this view draws a red
 * badge with the number or text on the target's corner.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class QBadgeView extends View {
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText = "";
    private int mGravity = Gravity.END | Gravity.TOP;
    private float mOffsetX;
    private float mOffsetY;

    public QBadgeView(Context context) {
        super(context);
        mBadgePaint.setColor(Color.RED);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public QBadgeView bindTarget(View target) {
        if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            FrameLayout holder = new FrameLayout(getContext());
            parent.removeView(target);
            parent.addView(holder, index, target.getLayoutParams());
            holder.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            holder.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    /**
     * Here 0 shows "0" and a negative number shows its digits. The library's QBadgeView hides the
     * badge for 0 and draws a plain dot for a negative number.
     */
    public QBadgeView setBadgeNumber(int number) {
        mText = number > 99 ? "99+" : String.valueOf(number);
        invalidate();
        return this;
    }

    public QBadgeView setBadgeText(String text) {
        mText = text == null ? "" : text;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        mGravity = gravity;
        invalidate();
        return this;
    }

    /** isDpValue: the offsets are in dp, else in pixels. */
    public QBadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        float scale = isDpValue ? getResources().getDisplayMetrics().density : 1;
        mOffsetX = offsetX * scale;
        mOffsetY = offsetY * scale;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mText.isEmpty()) {
            return;
        }
        float radius = mTextPaint.getTextSize() * 0.8f;
        float halfWidth = Math.max(radius, mTextPaint.measureText(mText) / 2 + radius / 2);
        int horizontal = Gravity.getAbsoluteGravity(mGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        float cx = horizontal == Gravity.LEFT ? mOffsetX + halfWidth : getWidth() - mOffsetX - halfWidth;
        float cy = (mGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? getHeight() - mOffsetY - radius : mOffsetY + radius;
        canvas.drawRoundRect(cx - halfWidth, cy - radius, cx + halfWidth, cy + radius, radius, radius, mBadgePaint);
        canvas.drawText(mText, cx, cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
    }
}
