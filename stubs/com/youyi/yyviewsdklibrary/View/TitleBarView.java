/*
 * Stand-in for the UI kit com.youyi.yyviewsdklibrary (not served by any registry): a title bar
 * with a back control (child 0: a word from android:contentDescription, an icon from android:src),
 * the title (child 1: android:title) and a menu (child 2: android:text).
 */
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;

public class TitleBarView extends RelativeLayout {
    private static final int[] ATTRS = sorted(android.R.attr.src, android.R.attr.text,
            android.R.attr.title, android.R.attr.contentDescription);

    private final TextView mBack;
    private final TextView mTitle;
    private final TextView mMenu;
    private onItemClickListener mListener;

    public interface onItemClickListener {
        void onTitleClick(View v);

        void onBackClick(View v);

        void onMenuClick(View v);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        mBack = part(a.getString(index(android.R.attr.contentDescription)), Gravity.START | Gravity.CENTER_VERTICAL, ALIGN_PARENT_START);
        mTitle = part(a.getString(index(android.R.attr.title)), Gravity.CENTER, CENTER_IN_PARENT);
        mMenu = part(a.getString(index(android.R.attr.text)), Gravity.END | Gravity.CENTER_VERTICAL, ALIGN_PARENT_END);
        int back = a.getResourceId(index(android.R.attr.src), 0);
        a.recycle();
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        if (back != 0) {
            setImgBack(back);
        }
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBackClick(v);
                }
            }
        });
        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTitleClick(v);
                }
            }
        });
        mMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onMenuClick(v);
                }
            }
        });
    }

    private TextView part(String text, int gravity, int rule) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(gravity);
        view.setCompoundDrawablePadding(8);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(rule);
        addView(view, params);
        return view;
    }

    private static int[] sorted(int... attrs) {
        Arrays.sort(attrs);
        return attrs;
    }

    private static int index(int attr) {
        return Arrays.binarySearch(ATTRS, attr);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setMenu(String menu) {
        mMenu.setText(menu);
    }

    public void setImgBack(int resId) {
        mBack.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
    }
}
