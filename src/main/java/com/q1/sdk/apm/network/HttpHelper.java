/*
 * Signs request parameters and prepares them for a URL. putSignParams lowercases the URL parameter
 * keys, adds the JSON of the body under "body", sorts everything by key, builds a query string and
 * takes its HMAC-SHA256 with the app key. It then writes the signature into the caller's params
 * map and URL-encodes every value of that map in place. The signature is computed before the
 * signature key is added and before encoding, so it covers the raw values only. wrapperUrl joins a
 * Router URL with such a map.
 */
package com.q1.sdk.apm.network;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.report.MetaUtils;
import com.q1.sdk.apm.utils.HMACSHA256Helper;
import com.q1.sdk.apm.utils.Q1BaseUtils;
import com.q1.common.util.StringUtil;

import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class HttpHelper {

    /**
     * Keys that differ only in case collapse into one entry; the value seen last in the source
     * map's iteration order wins.
     */
    private static Map<String, Object> lowercaseParams(Map<String, Object> params) {
        Map<String, Object> lowercaseParams = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            lowercaseParams.put(entry.getKey().toLowerCase(), entry.getValue());
        }
        return lowercaseParams;
    }

    /**
     * @param params  url后面拼接的参数(需要使用sign进行签名的参数)
     * @param bodyMap body中的参数(也需要使用sign进行签名的参数)
     * @return 生成的签名
     */
    public static String putSignParams(Map<String, Object> params, Map<String, Object> bodyMap) {
        Map<String, Object> signParams = new TreeMap<String, Object>(new Comparator<String>() {
            @Override
            public int compare(String key1, String key2) {
                return key1.compareTo(key2);
            }
        });

        signParams.putAll(lowercaseParams(params));
                /*
                 * 将body中的参数放进去进行签名
                 */
        if (bodyMap != null && bodyMap.size() > 0) {
            String body = GsonUtils.toJson(bodyMap);
            signParams.put("body", body);
        }

        //生成查询字符串
        String convertMap2String = StringUtil.convertMap2String(signParams);

        String sign = HMACSHA256Helper.sha256_HMAC(convertMap2String, MetaUtils.appKey());
        // Only the key name depends on the region: "Sign" overseas, "sign" otherwise.
        if (Q1BaseUtils.isOverSea()) {
            params.put("Sign", sign);
        } else {
            params.put("sign", sign);
        }
        //对所有paramsString中的参数值(注意: 值，不是key)进行URLEncode
        urlEncodeParams(params);

        return sign;
    }

    /**
     * @param params 添加了sign参数的url部分
     */
    private static String wrapperUrl(Router.Cmd cmd, Map<String, Object> params) {
        String url = Router.makeUrl(cmd);
        StringBuilder builder = new StringBuilder();
        // The "?" is appended even when params is null, giving a URL that ends in "?".
        builder.append(url + "?");
        if (params != null) {
            builder.append(StringUtil.convertMap2String(params));
        }
        return builder.toString();
    }

    private static void urlEncodeParams(Map<String, Object> params) {
        try {
            Set<Map.Entry<String, Object>> entries = params.entrySet();

            Iterator<Map.Entry<String, Object>> iterator = entries.iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, Object> next = iterator.next();
                String key = next.getKey();

                // A null value throws here; the catch below then stops the loop, so later entries
                // keep their unencoded values.
                String value = next.getValue().toString();

                String encode = URLEncoder.encode(value);

                // Replacing the value of an existing key is not a structural change, so the
                // iterator stays valid.
                params.put(key, encode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
