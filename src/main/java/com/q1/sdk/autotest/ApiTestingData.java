/*
 * Records SDK API calls and callbacks for automated testing as a JSON file. Each setSDK*Data*
 * wrapper fixes an eventType (0 for a call, 1 for a callback) and a sortId group (1000 init, 2000
 * login, 3000 pay), then hands off to setSDKData. setSDKData does nothing unless the stored
 * "q1_auto_test" setting is "1". Events accumulate in one static array for the life of the
 * process, and every new event rewrites the whole document to sdkApiData.json in the app's
 * external cache directory. saveTextToDownload and saveBytesToDownload separately write arbitrary
 * data to the public Download folder and are not part of the event path.
 */
package com.q1.sdk.autotest;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.SpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.plugin.utils.SDKLogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ApiTestingData {
    /**
     * Read by every method's PatchProxy.proxy check; when that check reports isSupported, the
     * method returns the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getCurrentMethodName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 222, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        // Index 0 is this method's own frame, so index 1 is the method that called
        // getCurrentMethodName; a trace shorter than two frames gives "UnknownCaller".
        return stackTrace.length >= 2 ? stackTrace[1].getMethodName() : "UnknownCaller";
    }

    /**
     * Shared by all calls and never cleared here, so each write contains every event recorded
     * since the class loaded, in call order.
     */
    private static JSONArray jsonArray = new JSONArray();
    //文件名
    private static final String FILE_NAME = "sdkApiData.json";
    /**
     * Written as eventType to tell a recorded call (0) from a callback (1).
     */
    private static final int CALL_TYPE = 0;
    private static final int CALL_BACK_TYPE = 1;

    /**
     * Written as-is as each event's sortId, grouping events as init, login or pay.
     */
    public static final int SORT_INIT = 1000;
    public static final int SORT_LOGIN = 2000;
    public static final int SORT_PAY = 3000;

    /**
     * sdkInit Call 数据
     *
     * @param callbackParams 回调数据
     */
    public static void setSDKInitDataCall(String functionName, String callbackParams) {
        if (PatchProxy.proxy(new Object[]{functionName, callbackParams}, null, changeQuickRedirect, true, 223, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Recorded as eventType 0 with sortId 1000; the other five wrappers differ only in these
        // two values.
        setSDKData(functionName, callbackParams, CALL_TYPE, SORT_INIT);
    }

    /**
     * login Call 数据
     *
     * @param callbackParams 回调数据
     */
    public static void setSDKLoginDataCall(String functionName, String callbackParams) {
        if (PatchProxy.proxy(new Object[]{functionName, callbackParams}, null, changeQuickRedirect, true, 224, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setSDKData(functionName, callbackParams, CALL_TYPE, SORT_LOGIN);
    }

    /**
     * pay Call 数据
     *
     * @param callbackParams 回调数据
     */
    public static void setSDKPayDataCall(String functionName, String callbackParams) {
        if (PatchProxy.proxy(new Object[]{functionName, callbackParams}, null, changeQuickRedirect, true, 225, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setSDKData(functionName, callbackParams, CALL_TYPE, SORT_PAY);
    }

    /**
     * sdkInit Callback 数据
     *
     * @param callbackParams 回调数据
     */
    public static void setSDKInitDataCallback(String functionName, String callbackParams) {
        if (PatchProxy.proxy(new Object[]{functionName, callbackParams}, null, changeQuickRedirect, true, 226, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setSDKData(functionName, callbackParams, CALL_BACK_TYPE, SORT_INIT);
    }

    /**
     * login Callback 数据
     *
     * @param callbackParams 回调数据
     */
    public static void setSDKLoginDataCallback(String functionName, String callbackParams) {
        if (PatchProxy.proxy(new Object[]{functionName, callbackParams}, null, changeQuickRedirect, true, 227, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setSDKData(functionName, callbackParams, CALL_BACK_TYPE, SORT_LOGIN);
    }

    /**
     * pay Callback 数据
     *
     * @param callbackParams 回调数据
     */
    public static void setSDKPayDataCallback(String functionName, String callbackParams) {
        if (PatchProxy.proxy(new Object[]{functionName, callbackParams}, null, changeQuickRedirect, true, 228, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setSDKData(functionName, callbackParams, CALL_BACK_TYPE, SORT_PAY);
    }

    public static void setSDKData(String functionName, String callbackParams, int eventType, int sortId) {
        if (PatchProxy.proxy(new Object[]{functionName, callbackParams, new Integer(eventType), new Integer(sortId)}, null, changeQuickRedirect, true, 229, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both values are logged even when recording is off, because the flag check comes after
        // them.
        SDKLogUtils.d("ApiTestingData.setSDKData functionName = " + functionName);
        SDKLogUtils.d("ApiTestingData.setSDKData callbackParams = " + callbackParams);

        // Recording happens only when the stored value is exactly "1"; any other value leaves
        // jsonArray and the file untouched.
        if (!"1".equals(SpUtils.getString("q1_auto_test"))) {
            Log.d("TAG", "ApiTestingData.saveOrUpdateJsonToCache,没有开启自动化测试");
            return;
        }
        try {
            // Resulting document:
            // {"OS":"Android","sdkType":"CN","result":[{"sortId":2000,"functionName":"login","eventType":1,"time":...,"callbackParams":{...}}]}.
            // The outer object is rebuilt each time around the shared array.
            JSONObject jsonObject = new JSONObject();
            JSONObject eventJson = new JSONObject();
            jsonObject.put("OS", "Android");
            jsonObject.put("sdkType", "CN");
            eventJson.put("sortId", sortId);
            eventJson.put("functionName", functionName);
            eventJson.put("eventType", eventType);
            eventJson.put("time", System.currentTimeMillis());
            // 空回调数据记为空对象，避免整条事件丢失
            eventJson.put("callbackParams", callbackParams == null || callbackParams.isEmpty()
                    ? new JSONObject() : parseCallbackParams(callbackParams));
            // A non-empty callbackParams that is not a JSON object or array is kept as plain text.
            jsonArray.put(eventJson);
            // The event is appended before the file write, so if the write fails the event stays
            // in memory and appears in the next successful write.
            jsonObject.put("result", jsonArray);
            saveJsonToCache(Q1ContextWrapper.getContext(), jsonObject.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Keeps the parsed value only if it is a JSON object or array, and otherwise returns the
     * original string. For example, "{\"code\":0}" becomes a nested object, while "42" or
     * malformed text stays a string.
     */
    private static Object parseCallbackParams(String callbackParams) {
        try {
            Object value = new JSONTokener(callbackParams).nextValue();
            if (value instanceof JSONObject || value instanceof JSONArray) {
                return value;
            }
        } catch (JSONException ignored) {
        }
        return callbackParams;
    }

    /**
     * 保存文本内容到外部缓存目录
     *
     * @param context  上下文
     * @param jsonData 需要保存的字符串
     */
    private static void saveJsonToCache(Context context, String jsonData) {
        if (PatchProxy.proxy(new Object[]{context, jsonData}, null, changeQuickRedirect, true, 230, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // getExternalCacheDir can return null when external storage is unavailable; the event is
        // then kept only in memory.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            SDKLogUtils.d("ApiTestingData.saveJsonToCache, cacheDir is null");
            return;
        }
        File jsonFile = new File(cacheDir, FILE_NAME);

        FileOutputStream fos = null;
        try {
            if (!jsonFile.exists()) {
                // The create result is only logged; the FileOutputStream below creates a missing
                // file anyway.
                boolean created = jsonFile.createNewFile();
                SDKLogUtils.d(created ? "ApiTestingData.saveOrUpdateJsonToCache 文件创建成功"
                        : "ApiTestingData.saveOrUpdateJsonToCache 文件创建失败");
            } else {
                SDKLogUtils.d("ApiTestingData.saveOrUpdateJsonToCache, 文件已存在，准备更新");
            }

            // 覆盖写入内容
            fos = new FileOutputStream(jsonFile, false);
            fos.write(jsonData.getBytes("UTF-8"));
            fos.flush();

            SDKLogUtils.d("ApiTestingData.saveOrUpdateJsonToCache JSON写入成功，路径：" + jsonFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            SDKLogUtils.e("ApiTestingData.saveOrUpdateJsonToCache  写入失败：" + e.getMessage());
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 保存文本内容到外部 Download 目录
     * @param context 上下文
     * @param filename 文件名，如 "example.txt"
     * @param content 文本内容
     * @param folderName 可选的子目录名称（可以为 null）
     */
    public static Object saveTextToDownload(Context context, String filename, String content, String folderName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, filename, content, folderName}, null, changeQuickRedirect, true, 231, new Class[]{Context.class, String.class, String.class, String.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // getBytes() with no argument uses the platform default charset, unlike saveJsonToCache,
        // which encodes UTF-8 explicitly.
        byte[] data = content.getBytes();
        return saveBytesToDownload(context, filename, data, "text/plain", folderName);
    }

    /**
     * 将字节数组保存到外部 Download 目录
     * @param context        上下文
     * @param fileName       文件名，比如 "example.txt"
     * @param data           要保存的字节（无论文本还是二进制）
     * @param mimeType       文件类型，如 "text/plain", "application/zip"
     * @param subFolder      可选子目录名称，可为 null 或空
     * @return 保存后的文件，失败时为 null
     */
    public static Object saveBytesToDownload(Context context,
                                             String fileName,
                                             byte[] data,
                                             String mimeType,
                                             String subFolder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, fileName, data, mimeType, subFolder}, null, changeQuickRedirect, true, 232, new Class[]{Context.class, String.class, byte[].class, String.class, String.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // Writes into the shared public Download directory, or inside subFolder; a null, empty or
        // blank subFolder writes directly into Download.
        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        if (subFolder != null && !subFolder.trim().isEmpty()) {
            downloadsDir = new File(downloadsDir, subFolder);
        }

        // The mkdirs result is not checked; if the folder cannot be created, opening the stream
        // fails and the method returns null.
        if (!downloadsDir.exists()) downloadsDir.mkdirs();

        File jsonFile = new File(downloadsDir, fileName);

        // Overwrites any existing file of the same name; try-with-resources closes the stream on
        // both the success and the failure path.
        try (FileOutputStream fos = new FileOutputStream(jsonFile, false)) {
            fos.write(data);
            fos.flush();

            SDKLogUtils.d("ApiTestingData.saveOrUpdateJsonToCache JSON写入成功，路径：" + jsonFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            SDKLogUtils.e("ApiTestingData.saveOrUpdateJsonToCache  写入失败：" + e.getMessage());
            return null;
        }

        // Callers get the File on success and null after an IOException.
        return jsonFile;
    }


}
