/*
 * JSON helpers built around one shared Gson plus org.json JSONObject. toJson watches for the
 * "nameValuePairs" key, which Gson emits when it reflects over an org.json JSONObject on Android.
 * For a Map input it re-encodes with JSONObject; otherwise it only logs a warning.
 */
package com.q1.common.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.q1.common.logsys.entity.Q1Tag;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

public class GsonUtils {

    /**
     * Gson instances are thread-safe, so one shared instance serves all calls.
     */
    private static Gson sGson = new Gson();
    private static final String nameValuePairs = "nameValuePairs";

    /**
     * Returns null on parse failure, while the Type overload below lets the Gson exception
     * propagate.
     */
    public static <T> T toBean(String json, Class<T> type) {
        try {
            return sGson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T toBean(String json, Type type) {
        return sGson.fromJson(json, type);
    }

    public static String toJson(Object object) {
        try {
            String tojson = sGson.toJson(object);
            // A plain substring test, so a value that merely contains the text "nameValuePairs"
            // also triggers it.
            if(tojson.contains(nameValuePairs)){
                if(object instanceof Map){
                    String jsonStr = mapToJsonStr((Map)object);
                    // mapToJsonStr returns "" on failure, and in that case the Gson output is
                    // kept.
                    if(!TextUtils.isEmpty(jsonStr)){
                        tojson = jsonStr;
                    }
                }else {
                    CommLogUtils.e(Q1Tag.Q1_UTILS,"警告：toJson包含nameValuePairs");
                }
            }
            return tojson;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * map转json
     */
    public static JSONObject mapToJson(Map map){
        try {
            return new JSONObject(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * map转json串
     */
    public static String mapToJsonStr(Map map){
        try {
            JSONObject jsonObject = new JSONObject(map);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Unlike toJson, this writes null fields, skips the nameValuePairs check and lets exceptions
     * propagate. It builds a fresh Gson on every call.
     */
    public static String toJsonContainNull(Object object) {
        Gson gobj = new GsonBuilder().serializeNulls().create();
        String ret = gobj.toJson(object);
        return ret;
    }

    /**
     * 同 toBean(String, Class)
     */
    public static <T> T fromJson(String json, Class<T> type) {
        return toBean(json, type);
    }
}
