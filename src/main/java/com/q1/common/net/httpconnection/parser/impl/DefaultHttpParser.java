package com.q1.common.net.httpconnection.parser.impl;

import com.google.gson.Gson;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.httpconnection.parser.HttpParserAbs;
import com.q1.common.net.httpconnection.parser.IHttpParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 默认Http Parser
 */

public class DefaultHttpParser extends HttpParserAbs {
    private static IHttpParser sInstance = null;

    @Override
    public <T> T parse(String resultStr, ResponseCallback<T> callback) {
        try {
            ParameterizedType parameterizedType = getParameterizedType(callback);
            // A callback whose class names no type argument takes the body as it came.
            if (parameterizedType == null) {
                return (T) resultStr;
            }
            Type type = parameterizedType.getActualTypeArguments()[0];
            return new Gson().fromJson(resultStr, type);
        } catch (Exception e) {
            e.printStackTrace();
            // A body that does not parse is the caller's failure, not a null success.
            throw e;
        }
    }

    public static IHttpParser getInstance() {
        if (null == sInstance) {
            sInstance = new DefaultHttpParser();
        }
        return sInstance;
    }
}
