/*
 * Uses the content-provider lifecycle as an early startup hook. When the system creates the
 * provider, onCreate takes its Context and asks the AppInitializer instance for that context to
 * discover and run initializers. A null Context is reported as a StartupException. All data
 * operations throw IllegalStateException, so the provider serves no content.
 */
package com.q1.common.init;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 在 Application.onCreate 之前随进程启动，发现并初始化其 meta-data 中列出的 {@link Initializer}。
 * 不提供任何数据，查询和修改均不支持。
 */
public class InitializationProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (context == null) {
            throw new StartupException(new IllegalStateException("Context cannot be null"));
        }
        AppInitializer.getInstance(context).discoverAndInitialize();
        // Returning true tells the system that the provider loaded successfully.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new IllegalStateException("Not allowed.");
    }

    @Override
    public String getType(Uri uri) {
        throw new IllegalStateException("Not allowed.");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new IllegalStateException("Not allowed.");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new IllegalStateException("Not allowed.");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new IllegalStateException("Not allowed.");
    }
}
