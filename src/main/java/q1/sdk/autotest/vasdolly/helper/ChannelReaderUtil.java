package q1.sdk.autotest.vasdolly.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * 读取注入 APK 的渠道信息。The channel is the APK's archive comment, as text such as
 * "autoTest=1&isOpen=1".
 */
public class ChannelReaderUtil {
    private static final String TAG = "Q1SDK-AutoTest";

    /**
     * @return 渠道信息；APK 没有注入或无法读取时为 null
     */
    public static String getChannel(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        try (ZipFile apk = new ZipFile(apkPath)) {
            String comment = apk.getComment();
            return TextUtils.isEmpty(comment) ? null : comment;
        } catch (IOException e) {
            Log.w(TAG, "getChannel failed: " + e.getMessage());
            return null;
        }
    }
}
