/*
 * Attaches a QBadgeView to a view's top-end corner, offset 10 horizontally and 0 vertically,
 * showing either a number or a text. Each call builds a new badge view for the target.
 */
package com.syvolin.pinyin.PYUtils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import q.rorbin.badgeview.QBadgeView;

public class BadgeUtil{

    public static void setNum(Context context,View v,int num){
        QBadgeView qBadgeView = new QBadgeView(context);
        qBadgeView.bindTarget(v)
                .setBadgeNumber(num)
                .setBadgeGravity(Gravity.END|Gravity.TOP)
                .setGravityOffset(10, 0, true);

    }
    public static void setText(Context context, View v, String str){
        QBadgeView qBadgeView = new QBadgeView(context);
        qBadgeView.bindTarget(v)
                .setBadgeText(str)
                .setBadgeGravity(Gravity.END|Gravity.TOP)
                .setGravityOffset(10, 0, true);

    }

}
