/*
 * Persists unconsumed tasks in one SQLite table in q1_apm_task.db, so they outlast the process.
 * Tasks are written with insert, removed by id with delete, and reloaded oldest first with
 * queryAllTask. The helper is a lazily built process-wide singleton on the application context.
 * Its synchronized methods serialize access from all threads.
 */
package com.q1.sdk.apm.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.bean.Task;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存未消费成功的任务。taskInfo 以 json 文本保存，读出的任务的 taskInfo 是该文本
 */
public class TaskDBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "q1_apm_task.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "apm_task";

    private static final String KEY_ID = "task_id";
    private static final String KEY_TYPE = "type";
    private static final String KEY_PRIORITY = "priority";
    private static final String KEY_TASK_INFO = "task_info";
    private static final String KEY_CREATED_AT = "create_at";

    /**
     * task_id is the primary key, which lets insert replace a row with the same id rather than add
     * a second one.
     */
    private static final String CREATE_TABLE = "CREATE TABLE " + TABLE + " (" +
            KEY_ID + " TEXT PRIMARY KEY, " +
            KEY_TYPE + " INTEGER NOT NULL, " +
            KEY_PRIORITY + " INTEGER NOT NULL, " +
            KEY_TASK_INFO + " TEXT, " +
            KEY_CREATED_AT + " INTEGER NOT NULL)";

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed helper
     * to other threads.
     */
    private static volatile TaskDBHelper sInstance;

    private TaskDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    public static TaskDBHelper getInstance() {
        if (sInstance == null) {
            synchronized (TaskDBHelper.class) {
                if (sInstance == null) {
                    // Holds the application context rather than an activity. If
                    // Q1ContextWrapper.getContext() returns null, this line throws a
                    // NullPointerException.
                    sInstance = new TaskDBHelper(Q1ContextWrapper.getContext().getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops the table with every stored task in it, so raising DB_VERSION discards
        // unconsumed tasks.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        db.execSQL(CREATE_TABLE);
    }

    /**
     * 同一 id 再次写入时覆盖
     */
    public synchronized void insert(Task task) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID, task.id);
        values.put(KEY_TYPE, task.type);
        values.put(KEY_PRIORITY, task.priority);
        // A String taskInfo is stored as is and any other object as Gson json. After queryAllTask,
        // taskInfo is therefore a String or null, never the original type.
        values.put(KEY_TASK_INFO, task.taskInfo == null ? null
                : task.taskInfo instanceof String ? (String) task.taskInfo : GsonUtils.toJson(task.taskInfo));
        // create_at is the time of writing. Re-inserting a task with the same id resets it and
        // moves that task to the end of the queryAllTask order.
        values.put(KEY_CREATED_AT, System.currentTimeMillis());
        // Unlike delete, this write does not catch exceptions, so a database failure reaches the
        // caller.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void delete(String taskId) {
        // A null id is ignored without logging.
        if (taskId == null) {
            return;
        }
        try {
            // A failed delete is only logged, so the row stays and is reloaded by the next
            // queryAllTask.
            getWritableDatabase().delete(TABLE, KEY_ID + "=?", new String[]{taskId});
        } catch (Exception e) {
            LogUtils.w(ApmTag.Q1_APM_TASKS, "TaskDBHelper, delete() 失败, taskId: " + taskId + ", " + e);
        }
    }

    /**
     * 按写入先后返回全部任务，读取失败时返回已读到的部分
     */
    public synchronized List<Task> queryAllTask() {
        List<Task> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(TABLE,
                    new String[]{KEY_ID, KEY_TYPE, KEY_PRIORITY, KEY_TASK_INFO},
                    null, null, null, null, KEY_CREATED_AT + " ASC");
            while (cursor.moveToNext()) {
                Task task = new Task();
                task.id = cursor.getString(0);
                task.type = cursor.getInt(1);
                task.priority = cursor.getInt(2);
                task.taskInfo = cursor.getString(3);
                // status is not stored, so every reloaded task gets TASK_STATUS_ADDED_IN_DB
                // whatever its status was when written.
                task.status = Task.TASK_STATUS_ADDED_IN_DB;
                list.add(task);
            }
        } catch (Exception e) {
            // On error, the rows read so far are returned. This may be an empty list but is never
            // null.
            LogUtils.w(ApmTag.Q1_APM_TASKS, "TaskDBHelper, queryAllTask() 失败, " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
