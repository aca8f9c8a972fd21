package com.syvolin.pinyin.PYBean.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvolin.pinyin.AD.MyApp;

/**
 * The app's one database, over MyApp's context: the pinyin list, what the user has learned, and
 * the downloaded poems.
 */
class DBHelper extends SQLiteOpenHelper {
    private static DBHelper instance;
    private final Context context;

    private DBHelper(Context context) {
        super(context, "pinyin.db", null, 1);
        this.context = context;
    }

    static synchronized SQLiteDatabase db() {
        // Bound to the running application's context; a new application gets a new helper.
        if (instance == null || instance.context != MyApp.getContext()) {
            if (instance != null) {
                instance.close();
            }
            instance = new DBHelper(MyApp.getContext());
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE PIN_YIN_BEAN (_id INTEGER PRIMARY KEY AUTOINCREMENT, PINYIN TEXT, TYPE TEXT)");
        db.execSQL("CREATE TABLE REMEMBER_BEAN (_id INTEGER PRIMARY KEY AUTOINCREMENT, PINYIN TEXT UNIQUE, TYPE TEXT, TIME TEXT)");
        db.execSQL("CREATE TABLE POETRY_BEAN (_id INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, TIME TEXT,"
                + " AUTHOR TEXT, DETAIL TEXT, ZHUSHI TEXT, YIWEN TEXT, SHANGXI TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
