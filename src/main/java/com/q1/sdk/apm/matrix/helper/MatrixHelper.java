/*
 * Builds the Matrix TracePlugin used at startup, with FPS, ANR, signal-ANR, startup and
 * idle-handler tracing on and evil-method tracing off. Trace files go into a matrix_trace folder
 * under the app's external Documents directory.
 */
package com.q1.sdk.apm.matrix.helper;

import android.app.Application;
import android.os.Environment;

import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.tencent.matrix.trace.TracePlugin;
import com.tencent.matrix.trace.config.TraceConfig;
import com.tencent.mrs.plugin.IDynamicConfig;

import java.io.File;

public class MatrixHelper {

    /**
     * These fields are public and non-final, so changing them before configureTracePlugin runs
     * changes the folder and the ANR file name.
     */
    public  static String  MATRIX_TRACE_DIR = "matrix_trace";
    public static  String ANR_TRACE_FILE_NAME = "anr_trace";

    public TracePlugin configureTracePlugin(Application application, IDynamicConfig dynamicConfig) {
        File traceFileDir = new File(application.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), MATRIX_TRACE_DIR);
        if (!traceFileDir.exists()) {
            // A failed mkdirs is only logged, and the plugin is still built with paths inside the
            // folder that could not be created.
            boolean success = traceFileDir.mkdirs();
            if (!success) {
                LogUtils.e(ApmTag.Q1_APM_MATRIX,"failed to create traceFileDir: " + traceFileDir.getAbsolutePath());
            }
        }

        File anrTraceFile = new File(traceFileDir, ANR_TRACE_FILE_NAME);
        File printTraceFile = new File(traceFileDir, "print_trace");
        TraceConfig traceConfig = new TraceConfig.Builder()
                .dynamicConfig(dynamicConfig)
                .enableFPS(true)
                .enableEvilMethodTrace(false)
                .enableAnrTrace(true)
                .enableStartup(true)
                .enableIdleHandlerTrace(true)
                .enableSignalAnrTrace(true)
                .anrTracePath(anrTraceFile.getAbsolutePath())
                .printTracePath(printTraceFile.getAbsolutePath()).isDebug(true).isDevEnv(false)
                .build();
        TracePlugin tracePlugin = new TracePlugin(traceConfig);
        return tracePlugin;
    }
}
