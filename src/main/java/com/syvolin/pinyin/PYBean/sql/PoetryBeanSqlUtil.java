/*
 * Singleton over the POETRY_BEAN table. addList stores poems in one transaction. searchAll and
 * searchOne read them back through one query that fills PoetryBean's package-private fields
 * directly. COLUMNS fixes the column order for both writing and reading.
 */
package com.syvolin.pinyin.PYBean.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded poems.
 */
public class PoetryBeanSqlUtil {
    private static final PoetryBeanSqlUtil ourInstance = new PoetryBeanSqlUtil();
    /**
     * This order must match the fields array in addList and the cursor indexes 0 to 6 in query. A
     * new column has to be added in all three places.
     */
    private static final String[] COLUMNS = {"TITLE", "TIME", "AUTHOR", "DETAIL", "ZHUSHI", "YIWEN", "SHANGXI"};

    public static PoetryBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private PoetryBeanSqlUtil() {
    }

    /** A list that failed to parse (null) adds nothing. */
    public void addList(List<PoetryBean> list) {
        if (list == null) {
            return;
        }
        SQLiteDatabase db = DBHelper.db();
        // All poems of the list commit together, and an exception from any insert rolls the whole
        // list back.
        db.beginTransaction();
        try {
            for (PoetryBean bean : list) {
                ContentValues values = new ContentValues();
                // Paired with COLUMNS by index: fields[2], the author, goes to COLUMNS[2], AUTHOR.
                // A null field is stored as SQL NULL.
                String[] fields = {bean.title, bean.time, bean.author, bean.detail, bean.zhushi, bean.yiwen, bean.shangxi};
                for (int i = 0; i < COLUMNS.length; i++) {
                    values.put(COLUMNS[i], fields[i]);
                }
                // TITLE has no unique constraint, so adding the same pack twice stores each poem
                // again.
                db.insert("POETRY_BEAN", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<PoetryBean> searchAll() {
        return query(null, null);
    }

    /** The first poem with this title, or null. */
    public PoetryBean searchOne(String title) {
        // With duplicate titles, the earliest inserted row wins, because query orders by _id.
        List<PoetryBean> list = query("TITLE = ?", new String[]{title});
        return list.isEmpty() ? null : list.get(0);
    }

    private List<PoetryBean> query(String where, String[] args) {
        List<PoetryBean> list = new ArrayList<>();
        try (Cursor c = DBHelper.db().query("POETRY_BEAN", COLUMNS, where, args, null, null, "_id")) {
            while (c.moveToNext()) {
                PoetryBean bean = new PoetryBean();
                // The cursor indexes follow COLUMNS, from 0 for TITLE through 6 for SHANGXI.
                bean.title = c.getString(0);
                bean.time = c.getString(1);
                bean.author = c.getString(2);
                bean.detail = c.getString(3);
                bean.zhushi = c.getString(4);
                bean.yiwen = c.getString(5);
                bean.shangxi = c.getString(6);
                list.add(bean);
            }
        }
        return list;
    }
}
