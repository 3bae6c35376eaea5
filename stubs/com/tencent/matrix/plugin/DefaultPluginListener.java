package com.tencent.matrix.plugin;

import android.content.Context;
import android.util.Log;

import com.tencent.matrix.report.Issue;

/**
 * Stand-in for Tencent Matrix's default plugin listener (not served; see com.tencent.matrix.Matrix):
 * receives the issues a plugin reports and writes them to the Android log.
 */
public class DefaultPluginListener {

    private static final String TAG = "Matrix.DefaultPluginListener";

    public DefaultPluginListener(Context context) {
    }

    public void onReportIssue(Issue issue) {
        Log.i(TAG, "report issue content: " + issue);
    }
}
