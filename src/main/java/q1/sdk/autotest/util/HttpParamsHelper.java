/*
 * Builds the common request parameters and signs them. getPublicParams supplies identity and fixed
 * fields. putSignParams adds an HMAC-SHA256 signature over the lowercased, sorted parameters plus
 * an optional JSON body, then URL-encodes every value of the caller's map in place. wrapperUrl
 * joins a base URL with a parameter string.
 */
package q1.sdk.autotest.util;

import android.util.Log;

import com.google.gson.Gson;
import com.q1.common.util.StringUtil;
import com.q1.sdk.common.helper.HMACSHA256Helper;
import com.q1.sdk.utils.TimeUtils;

import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Http请求参数统一设置工具类
 */
public class HttpParamsHelper {
    private static String TAG = "Q1SDK";

    private static Map<String, Object> lowercaseParams(Map<String, Object> params) {
        Map<String, Object> lowercaseParams = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Keys are lowercased into a sorted map; two keys that differ only in case collapse
            // into one, and the later one in iteration wins.
            lowercaseParams.put(StringUtil.toLowerCaseEN(entry.getKey()), entry.getValue());
        }
        return lowercaseParams;
    }

    public static void setRequestParams(Map<String,Object> params,String queryurl,String body,String method,String route){
        params.put("queryurl",queryurl);
        params.put("body",body);
        params.put("method",method);
        params.put("route",route);
    }

    /**
     * 填充签名参数
     *
     * @param params  普通参数
     * @param bodyMap body请求参数
     */
    public static String putSignParams(Map<String, Object> params, Map<String, Object> bodyMap) {
        return putSignParams(params, bodyMap, true);
    }

    /**
     * 填充签名参数
     *
     * @param params  普通参数
     * @param bodyMap body请求参数
     * @param byGson  填充body方式，是否Gson true.是 false.否
     */
    public static String putSignParams(Map<String, Object> params, Map<String, Object> bodyMap, boolean byGson) {
        Map<String, Object> signParams = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        signParams.putAll(lowercaseParams(params));
        // A non-empty body is serialized and stored under "body", replacing any lowercased "body"
        // key from params. The signature covers this exact text, so the body that is sent must be
        // serialized the same way.
        if (bodyMap != null && bodyMap.size() > 0) {
            String body;
            if (byGson) {
                body = new Gson().toJson(bodyMap);
            } else {
                body = new JSONObject(bodyMap).toString();
            }
            signParams.put("body", body);
        }
        String convertMap2String = StringUtil.convertMap2String(signParams);
        // Signing uses the unencoded values and ConfigHelper's environment-dependent key. The sign
        // is added to params only after signing, so it is not part of its own input.
        String sign = HMACSHA256Helper.sha256_HMAC(convertMap2String, ConfigHelper.appKey());
        Log.d(TAG, "sign: " + sign);
        params.put("sign", sign);
        //参数urlEncode
        urlEncodeParams(params);
        // The returned sign is the raw value, while the copy in params has been URL-encoded by the
        // call above.
        return sign;
    }

    public static Map<String, Object> getBodyParams() {
        Map<String, Object> params = new TreeMap<>();
        String radid = ConfigHelper.radid();
        String rsid = ConfigHelper.rsid();
        params.put("formAdID", radid);
        params.put("fromRSID", rsid);
        return params;
    }


    /**
     * 将公共参数设置到Map中
     */
    public static Map<String, Object> getPublicParams() {
        // Natural string order puts the uppercase keys APPID, PID and UUID before the lowercase
        // ones; putSignParams lowercases them only in its own copy.
        Map<String, Object> params = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        params.put("PID", ConfigHelper.pid());
        params.put("APPID", ConfigHelper.appId());
        params.put("UUID", ConfigHelper.uuid());

        params.put("clienttype",2);
        params.put("timestamp",TimeUtils.getNowTimeStamp());
        params.put("encryptflag",4);
        params.put("version", "v2");

        return params;
    }

    public static String wrapperUrl(String url, Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        // The question mark is appended even when params is null, giving "url?".
        builder.append(url + "?");
        if (null != params) {
            builder.append(StringUtil.convertMap2String(params));
        }
        return builder.toString();
    }

    /**
     * 编码URL参数。
     */
    private static void urlEncodeParams(Map<String, Object> params){
        try {
            Set<Map.Entry<String,Object>> entries = params.entrySet();
            for(Map.Entry<String,Object>entry: entries) {
                String key = entry.getKey();
                // Replacing the value of an existing key does not change the map's structure, so
                // iteration continues. A null value throws; the exception is caught and printed,
                // and the remaining entries stay unencoded.
                String value = URLEncoder.encode(entry.getValue().toString(), "UTF-8");
                params.put(key, value);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
