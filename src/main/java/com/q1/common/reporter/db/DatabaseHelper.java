/*
 * Keeps report events in their own SQLite database, apart from the adapter's. Each row has a task
 * id, a text payload and a text creation time. getInstance returns one shared helper, created from
 * the first context it is given. Each data method opens the database through the helper and runs a
 * single statement or query. All of them except update then close the database before returning,
 * so the next call reopens it.
 */
package com.q1.common.reporter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.q1.common.reporter.entity.EventRequest;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "q1_report.db";

    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_NAME = "events";

    private static final String COL_ID = "id";
    //业务id
    private static final String COL_TASK_ID = "taskId";
    //报文
    private static final String COL_JSON = "data";
    //入库时间
    private static final String COL_CREATE_TIME = "createTime";

    /**
     * 'if not exists' lets onCreate run against a file that already has the table without failing.
     * The column order sets the indexes 0 to 3 read by getAllData and queryByTaskId.
     */
    private static final String CREATE_TABLE = "create table if not exists " + TABLE_NAME + "(" +
            COL_ID + " integer primary key autoincrement, " +
            COL_TASK_ID + " text not null, " +
            COL_JSON + " text not null, " +
            COL_CREATE_TIME + " text not null)";
    private static final String SELECT_BY_TASK_ID = "select * from " + TABLE_NAME + " where " + COL_TASK_ID + "=?";
    private static final String DELETE_BY_TASK_ID = "delete from " + TABLE_NAME + " where " + COL_TASK_ID + "=?";

    private static DatabaseHelper mInstance;

    /**
     * Once the instance exists, later contexts are ignored; the lock stops two threads from
     * creating two helpers.
     */
    public static DatabaseHelper getInstance(Context context) {
        synchronized (DatabaseHelper.class) {
            if (mInstance == null) {
                mInstance = new DatabaseHelper(context);
            }
            return mInstance;
        }
    }

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    private void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    /**
     * Empty, so raising DATABASE_VERSION changes no schema and keeps existing rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    public List<EventRequest> getAllData() {
        List<EventRequest> dataList = new ArrayList<EventRequest>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db = getWritableDatabase();
        // Rows come back in whatever order SQLite returns, since there is no ORDER BY. moveToFirst
        // returning false means an empty table and an empty list.
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                EventRequest data = new EventRequest();
                // The integer id is read as text and parsed back to an int.
                data.setId(Integer.parseInt(cursor.getString(0)));
                data.setTaskId(cursor.getString(1));
                data.setJsonData(cursor.getString(2));
                data.setCreateTime(cursor.getString(3));
                dataList.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return dataList;
    }

    public long insert(EventRequest data) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COL_TASK_ID, data.getTaskId());
        values.put(COL_JSON, data.getJsonData());
        values.put(COL_CREATE_TIME, data.getCreateTime());
        // Returns the new row id, or -1 when SQLite reports a failure.
        long id = db.insert(TABLE_NAME, null, values);
        db.close();
        return id;
    }

    public EventRequest queryByTaskId(String taskId) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_BY_TASK_ID, new String[]{taskId});
        // When no row matches, the cursor and database are released and null is returned.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return null;
        }
        // Only the first matching row is returned, even if several rows share the task id.
        EventRequest data = new EventRequest();
        data.setId(Integer.parseInt(cursor.getString(0)));
        data.setTaskId(cursor.getString(1));
        data.setJsonData(cursor.getString(2));
        data.setCreateTime(cursor.getString(3));
        cursor.close();
        db.close();
        return data;
    }

    public int update(EventRequest data) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COL_TASK_ID, data.getTaskId());
        values.put(COL_JSON, data.getJsonData());
        values.put(COL_CREATE_TIME, data.getCreateTime());
        // Matches on id, not task id, and returns the number of rows changed; 0 means no row had
        // that id.
        return db.update(TABLE_NAME, values, COL_ID + " = ?",
                new String[]{String.valueOf(data.getId())});
    }

    public void delete(EventRequest data) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_NAME, COL_ID + " = ?", new String[]{String.valueOf(data.getId())});
        db.close();
    }

    public void deleteByTaskId(String taskId) {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every row with this task id in one statement.
        db.execSQL(DELETE_BY_TASK_ID, new Object[]{taskId});
        db.close();
    }
}
