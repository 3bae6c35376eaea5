package xcrash;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for xCrash (served as an AAR, but its native part does not load on the JVM or under
 * Robolectric). init keeps the parameters and prepares the log directory; the Java, native and ANR
 * crash handlers are not installed, since they need the native library, so no callback is called.
 */
public class XCrash {

    private static boolean initialized = false;
    private static String logDir;
    private static InitParameters parameters;

    /**
     * @return 0 on success
     */
    public static synchronized int init(Context ctx, InitParameters params) {
        if (initialized) {
            return 0;
        }
        initialized = true;
        parameters = params == null ? new InitParameters() : params;
        // The log directory is always the app's files directory plus /tombstones, since there is
        // no log-directory setting to change it; a null ctx throws here, where xCrash returns an
        // error code instead.
        logDir = ctx.getFilesDir() + "/tombstones";
        new File(logDir).mkdirs();
        return 0;
    }

    public static String getLogDir() {
        return logDir;
    }

    /**
     * The setters here only store values, and nothing reads them, so no log count, thread limit or
     * placeholder setting takes effect, unlike in xCrash.
     */
    public static class InitParameters {
        String appVersion;
        boolean javaRethrow = true;
        int javaLogCountMax = 10;
        String[] javaDumpAllThreadsWhiteList;
        int javaDumpAllThreadsCountMax;
        ICrashCallback javaCallback;
        boolean nativeRethrow = true;
        int nativeLogCountMax = 10;
        String[] nativeDumpAllThreadsWhiteList;
        int nativeDumpAllThreadsCountMax;
        ICrashCallback nativeCallback;
        boolean anrRethrow = true;
        int anrLogCountMax = 10;
        ICrashCallback anrCallback;
        ICrashCallback anrFastCallback;
        int placeholderCountMax;
        int placeholderSizeKb;
        int logFileMaintainDelayMs;

        public InitParameters setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public InitParameters setJavaRethrow(boolean rethrow) {
            this.javaRethrow = rethrow;
            return this;
        }

        public InitParameters setJavaLogCountMax(int countMax) {
            this.javaLogCountMax = countMax;
            return this;
        }

        public InitParameters setJavaDumpAllThreadsWhiteList(String[] whiteList) {
            this.javaDumpAllThreadsWhiteList = whiteList;
            return this;
        }

        public InitParameters setJavaDumpAllThreadsCountMax(int countMax) {
            this.javaDumpAllThreadsCountMax = countMax;
            return this;
        }

        public InitParameters setJavaCallback(ICrashCallback callback) {
            this.javaCallback = callback;
            return this;
        }

        public InitParameters setNativeRethrow(boolean rethrow) {
            this.nativeRethrow = rethrow;
            return this;
        }

        public InitParameters setNativeLogCountMax(int countMax) {
            this.nativeLogCountMax = countMax;
            return this;
        }

        public InitParameters setNativeDumpAllThreadsWhiteList(String[] whiteList) {
            this.nativeDumpAllThreadsWhiteList = whiteList;
            return this;
        }

        public InitParameters setNativeDumpAllThreadsCountMax(int countMax) {
            this.nativeDumpAllThreadsCountMax = countMax;
            return this;
        }

        public InitParameters setNativeCallback(ICrashCallback callback) {
            this.nativeCallback = callback;
            return this;
        }

        public InitParameters setAnrRethrow(boolean rethrow) {
            this.anrRethrow = rethrow;
            return this;
        }

        public InitParameters setAnrLogCountMax(int countMax) {
            this.anrLogCountMax = countMax;
            return this;
        }

        public InitParameters setAnrCallback(ICrashCallback callback) {
            this.anrCallback = callback;
            return this;
        }

        public InitParameters setAnrFastCallback(ICrashCallback callback) {
            this.anrFastCallback = callback;
            return this;
        }

        public InitParameters setPlaceholderCountMax(int countMax) {
            this.placeholderCountMax = countMax;
            return this;
        }

        public InitParameters setPlaceholderSizeKb(int sizeKb) {
            this.placeholderSizeKb = sizeKb;
            return this;
        }

        public InitParameters setLogFileMaintainDelayMs(int delayMs) {
            this.logFileMaintainDelayMs = delayMs;
            return this;
        }
    }
}
