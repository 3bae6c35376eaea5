/*
 * Keeps APM crash reports in a local SQLite table until a report for them succeeds. getInstance
 * hands out one adapter per application context. insert stores a ReportBean as Gson JSON with a
 * timestamp and returns the row id, delete removes a row by that id, and queryHistoryList reads
 * every stored row back as CrashDBBean objects. All three lock on the shared DatabaseHelper, so on
 * one adapter they run one at a time. Each method first asks PatchProxy whether a patch handles
 * the call, and if so returns the patch's result instead of running its own body.
 */
package com.q1.sdk.common.apm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.apm.bean.ReportBean;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.CrashDBBean;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashDatabaseAdapter {
    public static com.q1.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    /**
     * Adapters keyed by the Context they were built with. getInstance only ever looks up the
     * application context from ContextRepository.
     */
    private static final Map<Context, CrashDatabaseAdapter> sInstances = new HashMap<>();

    private static final String DATABASE_NAME = "q1sdk_android_crash.db";

    /**
     * Names of the tables in this database. EVENTS is the only one, and both CREATE_EVENTS_TABLE
     * and onUpgrade read its name from here.
     */
    public enum Table {

        EVENTS("crash_events");

        public static com.q1.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
        private final String mTableName;

        Table(String tableName) {
            mTableName = tableName;
        }

        public String getName() {
            return mTableName;
        }
    }

    /**
     * Opens the database file on the first getWritableDatabase call and creates crash_events
     * through onCreate when the file is new.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        public static com.q1.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
        public DatabaseHelper(Context context, String name) {
            super(context, name, null, DB_VERSION);
        }

        /**
         * Closes the helper's connection, so the next getWritableDatabase call opens a fresh one.
         * insert calls this after a SQLiteException.
         */
        void deleteDatabase() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 483, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            close();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 484, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
                return;
            }
            db.execSQL(CREATE_EVENTS_TABLE);
        }

        /**
         * SQLiteOpenHelper calls this when DB_VERSION is higher than the version stored in the
         * file. The table is dropped and recreated, so unsent crash rows are discarded rather than
         * migrated.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
            if (PatchProxy.proxy(new Object[]{db, Integer.valueOf(oldV), Integer.valueOf(newV)}, this, changeQuickRedirect, false, 485, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            String table = Table.EVENTS.getName();
            db.execSQL("DROP TABLE IF EXISTS " + table);
            db.execSQL(CREATE_EVENTS_TABLE);
        }
    }

    private static final int DB_VERSION = 1;

    private static final String KEY_CREATED_AT = "create_at";

    private static final String KEY_CRASH_EVENT_DATA = "crash_event_data";

    /**
     * The column order is id, crash_event_data, create_at. queryHistoryList depends on this order
     * when it reads columns 0 and 1 by index.
     */
    private static final String CREATE_EVENTS_TABLE =
            "CREATE TABLE " + Table.EVENTS.getName() +
                    " (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    KEY_CRASH_EVENT_DATA + " TEXT NOT NULL, " +
                    KEY_CREATED_AT + " LONG NOT NULL)";

    private final DatabaseHelper mDb;

    /**
     * Returns the adapter cached for the application context, building it on first use. The lock
     * on sInstances keeps two threads from each creating an adapter and helper for the same
     * context.
     */
    public static CrashDatabaseAdapter getInstance() {
        com.q1.meituan.robust.PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 479, new Class[0], CrashDatabaseAdapter.class);
        if (proxy.isSupported) {
            return (CrashDatabaseAdapter) proxy.result;
        }
        synchronized (sInstances) {
            ContextRepository repository =
                    CacheFactory.obtainRepository(ContextRepository.class);
            Context context = repository.getApplicationContext();
            CrashDatabaseAdapter instance;
            if (!sInstances.containsKey(context)) {
                instance = new CrashDatabaseAdapter(context);
                sInstances.put(context, instance);
            } else {
                instance = sInstances.get(context);
            }
            return instance;
        }
    }

    CrashDatabaseAdapter(Context context) {
        this(context, DATABASE_NAME);
    }

    CrashDatabaseAdapter(Context context, String name) {
        mDb = new DatabaseHelper(context, name);
    }

    /**
     * Returns the new row id, or -1 when the write fails, whether from db.insert or from a caught
     * exception. The id later goes to CrashEventReportCallback and delete. AUTOINCREMENT ids start
     * at 1, so a -1 matches no row.
     */
    public long insert(ReportBean reportBean) {
        com.q1.meituan.robust.PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reportBean}, this, changeQuickRedirect, false, 480, new Class[]{ReportBean.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        long ret = -1;
        String tableName = Table.EVENTS.getName();
        try {
            try {
                synchronized (mDb) {
                    SQLiteDatabase db = mDb.getWritableDatabase();
                    ContentValues v = new ContentValues();
                    v.put(KEY_CRASH_EVENT_DATA, GsonUtils.toJson(reportBean));
                    v.put(KEY_CREATED_AT, System.currentTimeMillis());
                    ret = db.insert(tableName, null, v);
                }
            } catch (SQLiteException e) {
                Q1LogUtils.e(Q1Tag.Q1_REPORT,
                        "database add data failed, error msg :" + e.getMessage());
                // After a SQLite error the connection is closed, so the next insert, delete or
                // query reopens it.
                mDb.deleteDatabase();
            }
        } catch (Throwable th) {
        }
        return ret;
    }

    /**
     * Deletes the row whose id equals the argument; an id with no matching row deletes nothing. A
     * null database is reported to Q1SDKExceptionManager, and any exception is logged, not thrown.
     */
    public void delete(long id) {
        if (PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 481, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            synchronized (mDb) {
                SQLiteDatabase db = mDb.getWritableDatabase();

                if (null != db) {
                    String table = Table.EVENTS.getName();
                    db.delete(table, "id=?", new String[]{String.valueOf(id)});
                } else {
                    String msg = "getWritableDatabase() is null";
                    Q1SDKExceptionManager.getInstance().onException(msg, Q1Tag.Q1_OTHER);
                }
            }
        } catch (Exception e) {
            Q1LogUtils.e("database delete id(" + id + ") failed, error msg :" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns every stored crash row as a CrashDBBean. It returns an empty list when the database
     * can't be opened, and the rows read so far when the query throws. Example: a row with id 7
     * and a JSON payload becomes CrashDBBean(7, the ReportBean parsed back by Gson).
     */
    public List<CrashDBBean> queryHistoryList() {
        com.q1.meituan.robust.PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 482, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<CrashDBBean> list = new ArrayList<>();
        synchronized (mDb) {
            SQLiteDatabase db;
            try {
                db = mDb.getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
                return list;
            }
            if (null == db) {
                return list;
            }
            Cursor cursor = null;
            try {
                cursor = db.query(Table.EVENTS.getName(), null, null, null, null, null, null);
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    for (int i = 0; i < cursor.getCount(); i++) {
                        // Column 0 is id and column 1 is the JSON payload, per
                        // CREATE_EVENTS_TABLE; the id is read as an int.
                        int id = cursor.getInt(0);
                        ReportBean bean = GsonUtils.toBean(cursor.getString(1), ReportBean.class);
                        list.add(new CrashDBBean(id, bean));
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
            return list;
        }
    }
}
