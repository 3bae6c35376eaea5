/*
 * Finds the type argument a ResponseCallback was declared with, so a parser can turn a body into
 * that type. It uses the callback class's first generic interface when the class extends Object
 * directly, and its generic superclass otherwise.
 */
package com.q1.common.net.httpconnection.parser;

import com.q1.common.net.callback.ResponseCallback;

import java.lang.reflect.ParameterizedType;

/**
 * Http 解析抽象
 */
public abstract class HttpParserAbs implements IHttpParser {

    /**
     * 获得参数化参数类
     * @param callback
     * @param <T>
     * @return
     */
    protected <T> ParameterizedType getParameterizedType(ResponseCallback<T> callback) {
        // Stays null when the cast fails or the class has no interface, since both exceptions are
        // caught; DefaultHttpParser then returns the raw body.
        ParameterizedType parameterizedType = null;
        try {
            String superName = callback.getClass().getSuperclass().getSimpleName();
            if ("Object".equals(superName)) {
                //无继承关系
                parameterizedType = (ParameterizedType) callback.getClass().getGenericInterfaces()[0];
            } else {
                parameterizedType = (ParameterizedType) callback.getClass().getGenericSuperclass();
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parameterizedType;
    }
}
