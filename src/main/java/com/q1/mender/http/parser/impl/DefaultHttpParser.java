/*
 * Parses JSON into the first type argument of the callback's declared generic type, using one
 * lazily created shared instance.
 */
package com.q1.mender.http.parser.impl;

import com.q1.common.net.callback.ResponseCallback;
import com.q1.mender.http.parser.HttpParserAbs;
import com.q1.mender.http.parser.IHttpParser;
import com.q1.common.util.GsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class DefaultHttpParser extends HttpParserAbs {

    private static IHttpParser sInstance = null;

    @Override
    public <T> T parse(String json, ResponseCallback<T> callback) {
        // For a callback declared with User as its type argument, index 0 yields User, and
        // GsonUtils.toBean is asked to build that type from the JSON.
        ParameterizedType parameterizedType = getParameterizedType(callback);
        Type type = parameterizedType.getActualTypeArguments()[0];
        return GsonUtils.toBean(json, type);
    }

    public static IHttpParser getInstance() {
        if (sInstance == null) {
            sInstance = new DefaultHttpParser();
        }
        return sInstance;
    }
}
