package com.syvolin.pinyin.PYUtils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * LinkMovementMethod for texts with one ClickableSpan per character: a tap selects the character
 * under the finger. LinkMovementMethod itself takes the nearest character boundary, where two spans
 * meet, and selects the one before it, so a tap on a character's left half read its left neighbour.
 */
public class TapCharMovementMethod extends LinkMovementMethod {
    private static TapCharMovementMethod sInstance;

    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new TapCharMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean handled = super.onTouchEvent(widget, buffer, event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // The boundary right of the touch ends the character under the finger.
            if (off > layout.getLineStart(line) && layout.getPrimaryHorizontal(off) > x) {
                off--;
            }
            ClickableSpan[] links = buffer.getSpans(off, off + 1, ClickableSpan.class);
            if (links.length != 0) {
                Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
            }
        }
        return handled;
    }
}
