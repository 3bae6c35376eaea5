/*
 * Provides one shared entry point for HTTP calls. Synchronous requests go through an IHttpClient
 * backed by HttpConnectionImpl, and callback-based calls through an IExecute that defaults to
 * OkHttpExecute. Both are created on first use and kept in the singleton's fields. It also builds
 * URL-encoded query strings from parameter maps and hands out the default response parser.
 */
package com.q1.common.net;

import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.httpconnection.IExecute;
import com.q1.common.net.httpconnection.IHttpClient;
import com.q1.common.net.httpconnection.entity.HttpResponse;
import com.q1.common.net.httpconnection.impl.HttpConnectionImpl;
import com.q1.common.net.httpconnection.parser.IHttpParser;
import com.q1.common.net.httpconnection.parser.impl.DefaultHttpParser;
import com.q1.common.net.okhttp.OkHttpExecute;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class HttpHelper {

    private IHttpClient mHttpClient;
    private IExecute mExecute;

    /**
     * 同步请求，使用 HttpConnection 实现
     *
     * @param type get post postJson patch patchJson，其他类型返回 null
     */
    public HttpResponse request(String url, Map<String, Object> map, String type) {
        return request(url, map, null, type);
    }

    public HttpResponse request(String url, Map<String, Object> map, Map<String, Object> headers, String type) {
        // Type names must match exactly, including case; any other value, including null, returns
        // null without sending a request.
        if ("get".equals(type)) {
            return getHttpClient().get(url, map, headers);
        } else if ("post".equals(type)) {
            return getHttpClient().post(url, map, headers);
        } else if ("postJson".equals(type)) {
            return getHttpClient().postJson(url, map, headers);
        } else if ("patch".equals(type)) {
            return getHttpClient().patch(url, map, headers);
        } else if ("patchJson".equals(type)) {
            return getHttpClient().patchJson(url, map, headers);
        }

        return null;
    }

    public <T> void execute(String type, String url, Map<String, Object> params, Map<String, Object> headers, ResponseCallback<T> responseCallback) {
        // The executor is created on first use if setOkHttpExecute has not been called, and type
        // is passed on unchanged.
        getExecute().execute(type, url, params, headers, responseCallback);
    }

    public IHttpParser getParser() {
        return DefaultHttpParser.getInstance();
    }

    private HttpHelper() {
    }

    /**
     * Holder class: the JVM creates the single HttpHelper only when getInstance first touches this
     * class.
     */
    private static class Instance {
        private static final HttpHelper sHelper = new HttpHelper();
    }

    public static HttpHelper getInstance() {
        return Instance.sHelper;
    }

    public String getCompleteUrlByMap(String url, Map<String, Object> requestMap) {
        if (requestMap == null || requestMap.size() == 0) {
            return url;
        }

        // A "?" and the encoded pairs are appended to the url exactly as it was given.
        return url + "?" + wrapperParams(requestMap);
    }

    public String wrapperParams(Map<String, Object> requestMap) {
        if (requestMap == null || requestMap.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : requestMap.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Each key and value is turned into text, so a null value becomes "null", then
            // URL-encoded as UTF-8; pairs follow the map's iteration order.
            sb.append(encode(String.valueOf(key))).append("=").append(encode(String.valueOf(value))).append("&");
        }
        String result = sb.toString();
        // Drops the trailing "&": a map iterating a=1 then b="x y" yields "a=1&b=x+y".
        return result.substring(0, result.length() - 1);
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 is reported as unsupported, the text is used unencoded.
            return s;
        }
    }

    public void setOkHttpExecute() {
        // Replaces any executor already set, so later execute calls use a new OkHttpExecute.
        mExecute = new OkHttpExecute();
    }

    private IExecute getExecute() {
        if (mExecute == null) {
            setOkHttpExecute();
        }
        return mExecute;
    }

    @Deprecated
    public IHttpClient getHttpClient() {
        if (mHttpClient == null) {
            mHttpClient = new HttpConnectionImpl();
        }
        return mHttpClient;
    }
}
