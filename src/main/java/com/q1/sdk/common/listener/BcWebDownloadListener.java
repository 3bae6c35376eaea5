/*
 * Handles WebView download requests. A URL starting with "data:text" has its payload written as a
 * text file into the app's external Downloads directory, and the page is then told through a
 * downloadFinish JavaScript call. Any other URL goes to an external app through a browsable
 * ACTION_VIEW intent. The file name comes from the first [..] pair in the URL and defaults to
 * h5_loading.txt. isInsideDir rejects names whose canonical path leaves that directory.
 */
package com.q1.sdk.common.listener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.FileIOUtils;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.File;
import java.io.IOException;

public class BcWebDownloadListener implements DownloadListener {
    private Context mContext;
    private BcWebView mBcWebView;

    public BcWebDownloadListener(Context context, BcWebView mBcWebView) {
        this.mContext = context;
        this.mBcWebView = mBcWebView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // H5 以 data url 下发的文本内容，保存到下载目录
        if (url.startsWith("data:text")) {
            // 文本内容
            int index = url.indexOf(",") + 1;
            // With no comma, indexOf returns -1, so index becomes 0 and the whole URL becomes the
            // text. The check only skips a URL whose first comma is its last character. Example:
            // "data:text/plain,[a.txt]hi" gives the text "[a.txt]hi".
            if (index < url.length()) {
                String text = url.substring(index);
                // 请求的文件名字
                String screenShot = "h5_loading.txt";
                // The name is searched over the whole URL, not just the text. In the example, the
                // first '[' gives namePart "a.txt]hi", and the ']' at 5 yields "a.txt". With no
                // ']', the default name stays.
                index = url.indexOf("[") + 1;
                if (index < url.length()) {
                    String namePart = url.substring(index);
                    index = namePart.indexOf("]");
                    if (index >= 0 && index < namePart.length()) {
                        screenShot = namePart.substring(0, index);
                    }
                }

                File downloadDir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                File file = new File(downloadDir, screenShot);
                // A name such as "../x.txt" resolves outside the Downloads directory, so nothing
                // is written and the page is not notified.
                if (!isInsideDir(downloadDir, file)) {
                    Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "在线字数统计 invalid file name = " + screenShot);
                    return;
                }
                FileIOUtils.writeString(file, text);
                if (mBcWebView != null) {
                    // The page's downloadFinish function gets the bare file name, and only after
                    // the write.
                    String jsStr = "javascript:downloadFinish('" + screenShot + "')";
                    mBcWebView.loadUrl(jsStr);
                }
                Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "在线字数统计 file path = " + file.getAbsolutePath());
                Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "在线字数统计 长度 = " + url.length());
                Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "在线字数统计 text 长度 = " + text.length() + ",\t" + text);
            }

        } else {
            // Non-data URLs are not downloaded here; if no installed activity accepts the intent,
            // the failure is only logged.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "no activity to view url = " + url);
            }
        }
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            // getExternalFilesDir can return null when storage is unavailable; the check then
            // falls back to the canonical current working directory.
            File base = dir != null ? dir.getCanonicalFile() : new File("").getCanonicalFile();
            String basePath = base.getPath();
            // The trailing separator stops a sibling such as "Download2" from passing as being
            // inside "Download".
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            // A failed canonicalisation counts as outside, so the write is skipped.
            return false;
        }
    }
}
