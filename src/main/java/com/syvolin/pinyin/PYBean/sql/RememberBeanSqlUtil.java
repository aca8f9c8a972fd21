package com.syvolin.pinyin.PYBean.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * What the user has learned, keyed by the pinyin.
 */
public class RememberBeanSqlUtil {
    private static final RememberBeanSqlUtil ourInstance = new RememberBeanSqlUtil();

    public static RememberBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private RememberBeanSqlUtil() {
    }

    /** Stores a learned pinyin; one that is stored already keeps its first record. */
    public void add(RememberBean bean) {
        ContentValues values = new ContentValues();
        values.put("PINYIN", bean.pinyin);
        values.put("TYPE", bean.type);
        values.put("TIME", bean.time);
        bean.id = DBHelper.db().insertWithOnConflict("REMEMBER_BEAN", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** The record of this pinyin, or null when it is not learned. */
    public RememberBean searchOne(String pinyin) {
        List<RememberBean> list = query("PINYIN = ?", new String[]{pinyin});
        return list.isEmpty() ? null : list.get(0);
    }

    public List<RememberBean> searchList(String type) {
        return query("TYPE = ?", new String[]{type});
    }

    public List<RememberBean> searchAll() {
        return query(null, null);
    }

    /** Deletes the record of this pinyin. */
    public void delByID(String pinyin) {
        DBHelper.db().delete("REMEMBER_BEAN", "PINYIN = ?", new String[]{pinyin});
    }

    private List<RememberBean> query(String where, String[] args) {
        List<RememberBean> list = new ArrayList<>();
        try (Cursor c = DBHelper.db().query("REMEMBER_BEAN", new String[]{"_id", "PINYIN", "TYPE", "TIME"}, where, args, null, null, "_id")) {
            while (c.moveToNext()) {
                list.add(new RememberBean(c.getLong(0), c.getString(1), c.getString(2), c.getString(3)));
            }
        }
        return list;
    }
}
