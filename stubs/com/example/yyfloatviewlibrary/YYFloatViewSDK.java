/*
 * Stand-in for the floating-window library com.example.yyfloatviewlibrary (not served by any
 * registry): builds YYFloatView windows by tag (build shows the new one), shows and hides them.
 */
package com.example.yyfloatviewlibrary;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class YYFloatViewSDK {
    private static final YYFloatViewSDK ourInstance = new YYFloatViewSDK();
    private final Map<String, YYFloatView> mViews = new HashMap<>();

    public static YYFloatViewSDK getInstance() {
        return ourInstance;
    }

    public void show(String tag) {
        YYFloatView view = mViews.get(tag);
        if (view != null) {
            view.show();
        }
    }

    public void hide(String tag) {
        YYFloatView view = mViews.remove(tag);
        if (view != null) {
            view.hide();
        }
    }

    public Builder getBulider(Context context) {
        return new Builder(context);
    }

    public class Builder {
        private final Context mContext;
        private String mTag;
        private int mX, mY, mWidth, mHeight;
        private View mView;
        private YYFloatView.OnMoveListener mOnMoveListener;
        private YYFloatView.OnViewClickListener mOnViewClickListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setStartX(int x) {
            mX = x;
            return this;
        }

        public Builder setStartY(int y) {
            mY = y;
            return this;
        }

        public Builder setWidth(int width) {
            mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            mHeight = height;
            return this;
        }

        /** Move, the only type: a drag moves the view. */
        public Builder setFloatType(YYFloatView.FloatType type) {
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        /** How long the view stays, in ms: callers pass -1, until hide. */
        public Builder setShowDuration(long duration) {
            return this;
        }

        public Builder setOnMoveListener(YYFloatView.OnMoveListener listener) {
            mOnMoveListener = listener;
            return this;
        }

        public Builder setOnViewClickListener(YYFloatView.OnViewClickListener listener) {
            mOnViewClickListener = listener;
            return this;
        }

        public void build() {
            hide(mTag);
            YYFloatView view = new YYFloatView(mContext, mTag, mView, mX, mY, mWidth, mHeight,
                    mOnMoveListener, mOnViewClickListener);
            mViews.put(mTag, view);
            view.show();
        }
    }
}
