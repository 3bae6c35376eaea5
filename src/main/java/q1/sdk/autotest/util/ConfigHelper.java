/*
 * Reads SDK settings from the application's manifest meta-data and from stored preferences, and
 * writes login and device values back. setContext must run first, since every reader uses the
 * static context or the SpUtils it initializes. getEnvironment picks test, review or live, and
 * getUrl and appKey branch on it. decomposeChannel is a separate parser for an ampersand-separated
 * key=value string.
 */
package q1.sdk.autotest.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.util.SpUtils;

import java.util.HashMap;
import java.util.Map;

public class ConfigHelper {
    private static Context context;
    private static String TAG="Q1SDK";
    public static void setContext(Context context0){
        context=context0;
        SpUtils.init(context);
    }
    public static int getEnvironment() {

        // 测试 0, 审核 1, 线上 2
        int env = read().getInt("Q1_ENVIRONMENT",0);
        // A missing key gives 0, so an absent setting means the test environment.
        return env;
    }

    public static String getUrl() {
        // Any environment value other than 0, 1 or 2 keeps this test URL.
        String url = "https://api-test.example/"; // 测试环境
        switch (getEnvironment()) {
            case 0: // 测试环境
                url = "https://api-test.example/";
                break;
            case 1: // 审核环境
                url = "https://api-review.example/";
                break;
            case 2: // 线上环境
                url = "http://api-overseas.example:800/";
                break;
        }
        return url;
    }
    public static String getSession() {
        return SpUtils.getString("q1_access_token","");
    }

    public static String radid() {
        return "";
    }

    public static String rsid() {
        return "";
    }


    public static Object pid() {
        // Bundle.getInt without a default returns 0 when the key is missing; the value is returned
        // boxed as an Integer.
        int pid=read().getInt("Q1_Pid");
        return pid;
    }


    public static Object appId() {
        String appId="";
        int id=read().getInt("Q1_APPID",0);
        // An absent or zero Q1_APPID yields an empty string rather than "0".
        if(id==0){
            return "";
        }
        appId=String.valueOf(id);
        return appId;
    }

    public static Object uuid() {
        String uuid="";
        // Reads from its own preferences file, the one setUuid writes, not from SpUtils; an empty
        // string means no id has been stored.
        SharedPreferences prefs = context.getSharedPreferences(DEVICE_PREFS_FILE, Context.MODE_PRIVATE);
        uuid = prefs.getString(PREFS_DEVICE_ID, "");
        return uuid;
    }
    public static Object userid(){
        String userid="";
        userid = SpUtils.getString("q1_user_id","");
        return userid;
    }


    public static String appKey() {
        String key = "";
        // The live environment uses a constant key, while other environments take Q1_APPKEY from
        // meta-data, empty if absent. HttpParamsHelper signs requests with this key.
        if(getEnvironment() == 2){
            key = "APP_KEY_PLACEHOLDER";
        }else{
            key = read().getString("Q1_APPKEY", "");
        }
        return key;
    }
    private static Bundle mMetaBundle;
    /**
     * Queries the package manager on every call and caches only the latest result. An Exception
     * replaces the cache with an empty Bundle, an Error keeps the previous value, and a null
     * result becomes a new empty Bundle, so callers never get null.
     */
    private static Bundle read() {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
            mMetaBundle = ai.metaData;
        } catch (Exception e) {
            mMetaBundle = new Bundle(); //防崩溃
        } catch (Error e) {
            //防崩溃
        }
        return mMetaBundle != null ? mMetaBundle : new Bundle();
    }

    public static Map<String,String> decomposeChannel(String channel) {
        HashMap<String, String> resultMap = new HashMap<>();
        if (TextUtils.isEmpty(channel)) {
            Log.d(TAG, "decomposeChannel 扩展参数extraInfo为空，不进行解析");
            return resultMap;
        }
        String[] msgArr = channel.split("&");
        for (String str : msgArr) {
            if (TextUtils.isEmpty(str)) {
                Log.w(TAG, "decomposeChannel 扩展参数解析，存在空值；channel：" + channel);
                continue;
            }
            // Limit 2 keeps later '=' signs in the value, so "a=1&&b=&c=x=y" gives {a=1, c=x=y}.
            // The empty piece and b with its empty value are logged and skipped, a piece with no
            // '=' is dropped silently, and a repeated key keeps its last value.
            String[] keyValue = str.split("=", 2);
            if (keyValue.length == 2) {
                String key = keyValue[0];
                String value = keyValue[1];
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    Log.w(TAG, "decomposeChannel 扩展参数解析，存在空值；key:" + key + "; value" + value + "channel：" + channel);
                    continue;
                }
                resultMap.put(key,value);
            }
        }
        return resultMap;
    }
    public static void setCheckid(String checkid){
        SpUtils.putString("q1_checkid",checkid);
    }

    private static final String PREFS_DEVICE_ID = "device_id";
    private static final String DEVICE_PREFS_FILE = "q1device_id.xml";
    public static void setUuid(String uuid) {
        SharedPreferences prefs = context.getSharedPreferences(DEVICE_PREFS_FILE, Context.MODE_PRIVATE);
        prefs.edit().putString(PREFS_DEVICE_ID, uuid).apply();
    }

    public static void setAccount(String account){
        SpUtils.putString("q1_guest_account",account);
    }

    public static void setPwd(String pwd) {
        SpUtils.putString("q1_guest_pwd",pwd);
    }

    public static void setAutoTest(String autoTest){
        SpUtils.putString("q1_auto_test",autoTest);
    }
}
