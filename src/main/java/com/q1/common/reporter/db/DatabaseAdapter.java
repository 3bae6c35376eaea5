/*
 * Stores raw report payloads in a local SQLite table so they can be read back and removed later.
 * getInstance hands out one adapter per application context. Each adapter wraps a private
 * SQLiteOpenHelper that creates the events table on first open. insert, delete and
 * queryHistoryList all lock on that helper, so calls through one adapter run one at a time. Rows
 * are written with the device time and read back as EventDBEntity objects, whose ids can then be
 * passed to delete.
 */
package com.q1.common.reporter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.entity.EventDBEntity;
import com.q1.common.util.CommLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseAdapter {

    /**
     * The column order here fixes the indexes that queryHistoryList reads: 0 id, 1 url, 2 data, 3
     * create_at.
     */
    private static final String CREATE_EVENTS_TABLE =
            "CREATE TABLE " + DatabaseAdapter.Table.EVENTS.getName()
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL, data TEXT NOT NULL, create_at LONG NOT NULL)";

    /**
     * Raising this value makes onUpgrade drop and recreate the events table, which discards every
     * stored row.
     */
    private static final int DB_VERSION = 1;

    private static final String DATABASE_NAME = "q1sdk_android.db";

    private final DatabaseHelper mDb;

    /**
     * Table names come from this enum, so the CREATE, DROP, insert, delete and query statements
     * all use the same name.
     */
    public enum Table {
        EVENTS("events");

        private final String mTableName;

        Table(String type) {
            mTableName = type;
        }

        public String getName() {
            return mTableName;
        }
    }

    private static final String KEY_URL = "url";
    private static final String KEY_DATA = "data";
    private static final String KEY_CREATED_AT = "create_at";

    /**
     * Keyed by context, and getInstance always asks Q1ContextWrapper for that context, so repeated
     * calls that see the same context reuse one adapter.
     */
    private static final Map<Context, DatabaseAdapter> sInstances = new HashMap<Context, DatabaseAdapter>();


    /**
     * 对外提供获取实例的方法，里面封装是否已实例化的判断
     *
     * @return
     */
    public static DatabaseAdapter getInstance() {
        // Locking the map makes the check-then-put atomic, so two threads cannot create two
        // adapters, and two helpers, for the same context.
        synchronized (sInstances) {
            Context appContext = Q1ContextWrapper.getContext();
            DatabaseAdapter ret;
            if (!sInstances.containsKey(appContext)) {
                ret = new DatabaseAdapter(appContext);
                sInstances.put(appContext, ret);
            } else {
                ret = sInstances.get(appContext);
            }
            return ret;
        }
    }

    /**
     * 以内部类的形式来实现创建被管理的数据库，同时绑定表
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context, String databaseName) {
            super(context, databaseName, null, DB_VERSION);
        }


        /**
         * Only closes the helper and leaves the database file in place; the next
         * getWritableDatabase call reopens it.
         */
        void deleteDatabase() {
            close();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_EVENTS_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + Table.EVENTS.getName());
            db.execSQL(CREATE_EVENTS_TABLE);
        }
    }

    /**
     * 默认指定数据库名称
     *
     * @param context
     */
    DatabaseAdapter(Context context) {
        this(context, DATABASE_NAME);
    }

    /**
     * 根据支持自定义数据库名称
     *
     * @param context
     * @param databaseName
     */
    DatabaseAdapter(Context context, String databaseName) {
        // Creating the helper does not open the file; SQLiteOpenHelper opens it, and runs onCreate
        // if needed, on the first getWritableDatabase call.
        mDb = new DatabaseHelper(context, databaseName);
    }


    /**
     * 根据URL和data 原始报文类型，进行入库存储,存在 event表中
     *
     * @param url
     * @param data
     * @return
     */
    public boolean insert(String url, byte[] data) {

        String tableName = Table.EVENTS.getName();
        try {
            // The inner catch handles SQLite errors by logging and closing the helper, then falls
            // through to return false. The outer catch turns any other Throwable into false, so
            // insert never throws.
            try {
                synchronized (mDb) {
                    SQLiteDatabase db = mDb.getWritableDatabase();
                    ContentValues cv = new ContentValues();
                    cv.put(KEY_URL, url);
                    // The payload bytes are stored as given; queryHistoryList reads this column
                    // back with getBlob.
                    cv.put(KEY_DATA, data);
                    // Epoch milliseconds from the device clock.
                    cv.put(KEY_CREATED_AT, System.currentTimeMillis());
                    // SQLiteDatabase.insert returns -1 on failure, so true means a row was
                    // written.
                    return db.insert(tableName, null, cv) != -1;
                }
            } catch (SQLiteException e) {
                CommLogUtils.e(Q1Tag.Q1_REPORT, "database add data failed, error msg :" + e.getMessage());
                // Closing the helper drops its cached connection, so the next call opens a new
                // one.
                mDb.deleteDatabase();
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }

    /**
     * 根据id删除
     *
     * @param id
     */
    public void delete(int id) {
        try {
            synchronized (mDb) {
                SQLiteDatabase db = mDb.getWritableDatabase();
                // A null database becomes an SQLiteException so it goes through the same log path
                // as a real failure; any Exception here is logged and swallowed.
                if (db == null) {
                    throw new SQLiteException("getWritableDatabase() is null");
                } else {
                    // Deleting an id that does not exist changes no rows and is not reported.
                    db.delete(Table.EVENTS.getName(), "id=?", new String[]{String.valueOf(id)});
                }
            }
        } catch (Exception e) {
            CommLogUtils.e(Q1Tag.Q1_REPORT, "database delete id(" + id + ") failed, error msg :" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 查询所有的入库数据
     *
     * @return
     */
    public List<EventDBEntity> queryHistoryList() {
        List<EventDBEntity> list = new ArrayList<EventDBEntity>();
        synchronized (mDb) {
            // getWritableDatabase runs outside the try below, so a failure to open the database
            // reaches the caller instead of returning an empty list.
            SQLiteDatabase mSQLiteDatabase = mDb.getWritableDatabase();
            if (mSQLiteDatabase == null) return list;
            Cursor mCursor = null;
            try {
                // Null columns and selection return every column of every row in table order, with
                // no ORDER BY.
                mCursor = mSQLiteDatabase.query(Table.EVENTS.getName(), null, null,
                        null, null, null, null);
                if (mCursor.getCount() > 0) {
                    mCursor.moveToFirst();
                    // Walks exactly getCount rows and advances once per entity; an empty table
                    // skips the loop and returns an empty list.
                    for (int i = 0; i < mCursor.getCount(); i++) {

                        EventDBEntity mEventDBEntity = new EventDBEntity();
                        mEventDBEntity.setId(mCursor.getInt(0));
                        mEventDBEntity.setUrl(mCursor.getString(1));
                        mEventDBEntity.setData(mCursor.getBlob(2));
                        mEventDBEntity.setCreate_at(mCursor.getLong(3));
                        list.add(mEventDBEntity);
                        mCursor.moveToNext();
                    }
                }
                mCursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                // 其他错误同样返回已读取的数据
            } finally {
                // Closes the cursor even when reading stops partway; in that case the list holds
                // the rows read before the error.
                if (mCursor != null) mCursor.close();
            }
        }

        return list;
    }


}
