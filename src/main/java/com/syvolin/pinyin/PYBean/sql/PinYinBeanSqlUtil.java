/*
 * Singleton over DBHelper's PIN_YIN_BEAN table. addList writes beans in one transaction and fills
 * in their ids. searchAll and searchList read the rows back through one shared query, ordered by
 * _id.
 */
package com.syvolin.pinyin.PYBean.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The pinyin list, in insert order.
 */
public class PinYinBeanSqlUtil {
    private static final PinYinBeanSqlUtil ourInstance = new PinYinBeanSqlUtil();

    public static PinYinBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private PinYinBeanSqlUtil() {
    }

    public void addList(List<PinYinBean> list) {
        SQLiteDatabase db = DBHelper.db();
        // One transaction covers the whole list. If any insert throws, endTransaction runs without
        // setTransactionSuccessful and every row of the list is rolled back.
        db.beginTransaction();
        try {
            for (PinYinBean bean : list) {
                ContentValues values = new ContentValues();
                values.put("PINYIN", bean.pinyin);
                values.put("TYPE", bean.type);
                // insert returns the new row id, or -1 when SQLite rejects the row, so a bean can
                // come back with id -1.
                bean.id = db.insert("PIN_YIN_BEAN", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<PinYinBean> searchAll() {
        return query(null, null);
    }

    public List<PinYinBean> searchList(String type) {
        // Matches the stored type text exactly.
        return query("TYPE = ?", new String[]{type});
    }

    private List<PinYinBean> query(String where, String[] args) {
        List<PinYinBean> list = new ArrayList<>();
        // try-with-resources closes the cursor even if reading throws. The database returned by
        // DBHelper.db() is not closed here.
        try (Cursor c = DBHelper.db().query("PIN_YIN_BEAN", new String[]{"_id", "PINYIN", "TYPE"}, where, args, null, null, "_id")) {
            while (c.moveToNext()) {
                list.add(new PinYinBean(c.getLong(0), c.getString(1), c.getString(2)));
            }
        }
        return list;
    }
}
