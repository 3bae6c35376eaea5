package xcrash;

/**
 * Stand-in for xCrash (served as an AAR, but its native part does not load on the JVM or under
 * Robolectric): called with the path of a crash log, or with the crash text itself when it could
 * not be written to a file.
 */
public interface ICrashCallback {
    void onCrash(String logPath, String emergency) throws Exception;
}
