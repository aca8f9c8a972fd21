/*
 * Stand-in for the UI kit com.youyi.yyviewsdklibrary (not served by any registry): a row of two
 * buttons, 取消 (child 0) and 确定 (child 1).
 */
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyButtomView extends LinearLayout {
    private onItemClickListener mListener;

    public interface onItemClickListener {
        void onCancelClick(View v);

        void onSureClick(View v);
    }

    public MyButtomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        button("取消", Color.rgb(0xE6, 0xE6, 0xE6), Color.DKGRAY).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancelClick(v);
                }
            }
        });
        button("确定", Color.rgb(0xFF, 0x8A, 0x3D), Color.WHITE).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSureClick(v);
                }
            }
        });
    }

    private TextView button(String text, int background, int textColor) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(background);
        view.setTextColor(textColor);
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return view;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }
}
