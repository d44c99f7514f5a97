/*
 * Static helpers over a SQLite database with two tables: apps keyed by package name with a
 * selected flag, and stored notifications. Every call goes through db(), which opens the database
 * once per application object and returns the writable handle. Reads map cursor rows into AppInfo
 * or NotificationInfo lists, and writes build ContentValues from those entities.
 */
package com.galvenia.charging.app.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blankj.utilcode.util.Utils;
import com.galvenia.charging.mvp.model.entity.AppInfo;
import com.galvenia.charging.mvp.model.entity.NotificationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知栏清理用的本地数据库：用户应用表（是否拦截其通知）和拦截下来的通知表
 */
public class DbUtils {
    private static final String DB_NAME = "notification.db";
    private static final String TABLE_APP = "app";
    private static final String TABLE_NOTIFICATION = "notification";

    /**
     * The helper and the context it was built for are shared by all calls; db() is synchronized so
     * two threads never build separate helpers.
     */
    private static SQLiteOpenHelper sHelper;
    private static Context sContext;

    /**
     * 应用对象换了（例如测试里每次新建）就重新打开
     */
    private static synchronized SQLiteDatabase db() {
        if (sHelper == null || sContext != Utils.getApp()) {
            sContext = Utils.getApp();
            // Schema version 1; onCreate runs only when the database file does not exist yet.
            sHelper = new SQLiteOpenHelper(sContext, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Using package_name as the primary key allows one row per app; selected holds
                    // 0 or 1.
                    db.execSQL("CREATE TABLE " + TABLE_APP + " (package_name TEXT PRIMARY KEY, app_name TEXT,"
                            + " version_name TEXT, version_code INTEGER, app_icon TEXT, selected INTEGER)");
                    // AUTOINCREMENT ids grow with insertion order, which getNotification uses to
                    // break ties between equal post times.
                    db.execSQL("CREATE TABLE " + TABLE_NOTIFICATION + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + " package_name TEXT, title TEXT, text TEXT, post_time INTEGER, res_id INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }

    public static List<AppInfo> getApp() {
        List<AppInfo> list = new ArrayList<>();
        // Rows are sorted by app_name. An empty table gives an empty list, and try-with-resources
        // closes the cursor even if a column lookup throws.
        try (Cursor c = db().query(TABLE_APP, null, null, null, null, null, "app_name")) {
            while (c.moveToNext()) {
                AppInfo info = new AppInfo();
                info.setPackageName(c.getString(c.getColumnIndexOrThrow("package_name")));
                info.setAppName(c.getString(c.getColumnIndexOrThrow("app_name")));
                info.setVersionName(c.getString(c.getColumnIndexOrThrow("version_name")));
                info.setVersionCode(c.getInt(c.getColumnIndexOrThrow("version_code")));
                info.setAppIcon(c.getString(c.getColumnIndexOrThrow("app_icon")));
                // Any nonzero stored value reads as selected.
                info.setSelected(c.getInt(c.getColumnIndexOrThrow("selected")) != 0);
                list.add(info);
            }
        }
        return list;
    }

    /**
     * 按包名保存，已有的同包名记录被替换
     */
    public static void saveApp(AppInfo info) {
        ContentValues values = appValues(info);
        values.put("package_name", info.getPackageName());
        // CONFLICT_REPLACE deletes the old row and inserts the new one, so every column comes from
        // info.
        db().insertWithOnConflict(TABLE_APP, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void updateApp(AppInfo info) {
        // Only an existing row changes; if no row has this package name, nothing is written. The
        // package name itself is never changed here.
        db().update(TABLE_APP, appValues(info), "package_name = ?", new String[]{info.getPackageName()});
    }

    /**
     * Leaves out package_name, which saveApp adds for the insert and updateApp uses only in the
     * WHERE clause.
     */
    private static ContentValues appValues(AppInfo info) {
        ContentValues values = new ContentValues();
        values.put("app_name", info.getAppName());
        values.put("version_name", info.getVersionName());
        values.put("version_code", info.getVersionCode());
        values.put("app_icon", info.getAppIcon());
        values.put("selected", info.isSelected() ? 1 : 0);
        return values;
    }

    public static void saveNotification(NotificationInfo info) {
        ContentValues values = new ContentValues();
        values.put("package_name", info.getPackageName());
        values.put("title", info.getTitle());
        values.put("text", info.getText());
        values.put("post_time", info.getWhen());
        values.put("res_id", info.getResId());
        // Each call adds a new row, even for identical notifications.
        db().insert(TABLE_NOTIFICATION, null, values);
    }

    /**
     * 最新的在前
     */
    public static List<NotificationInfo> getNotification() {
        List<NotificationInfo> list = new ArrayList<>();
        // Equal post_time values fall back to _id, so of two notifications with the same time, the
        // one inserted later comes first.
        try (Cursor c = db().query(TABLE_NOTIFICATION, null, null, null, null, null, "post_time DESC, _id DESC")) {
            while (c.moveToNext()) {
                list.add(new NotificationInfo(c.getString(c.getColumnIndexOrThrow("package_name")),
                        c.getString(c.getColumnIndexOrThrow("title")),
                        c.getString(c.getColumnIndexOrThrow("text")),
                        c.getLong(c.getColumnIndexOrThrow("post_time")),
                        c.getInt(c.getColumnIndexOrThrow("res_id"))));
            }
        }
        return list;
    }

    public static long getCount() {
        return DatabaseUtils.queryNumEntries(db(), TABLE_NOTIFICATION);
    }

    public static void deleteAllNotification() {
        db().delete(TABLE_NOTIFICATION, null, null);
    }

    /**
     * Removes only rows whose package_name matches exactly.
     */
    public static void deleteAllNotification(String packageName) {
        db().delete(TABLE_NOTIFICATION, "package_name = ?", new String[]{packageName});
    }
}
