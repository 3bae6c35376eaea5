/*
 * Converts a raw HTTP result into the type named by a callback class's generic argument. parse()
 * asks getSuperTypeRecursive() for a parameterized interface in the callback's class hierarchy,
 * takes its first type argument and decodes the body with GsonUtils into that type. The class is a
 * single eager instance behind getInstance() and keeps no per-call state.
 */
package com.q1.sdk.common.http;

import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.exception.Q1ExceptionManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * HTTP通信的原始返回值转化为对应的类型封装
 * 以泛型的方式进行转换
 */

public class ResponseParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final static ResponseParser sInstance = new ResponseParser();

    private ResponseParser() {

    }

    public static ResponseParser getInstance() {
        return sInstance;
    }

    @SuppressWarnings("unchecked")
    public <T> T parse(Object httpResponseBody, Class<? extends InnerCallback> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{httpResponseBody, callback}, this, changeQuickRedirect, false, 858,
                new Class[]{Object.class, Class.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // If no parameterized interface is found, a developer exception goes to the listener and
        // null is returned.
        ParameterizedType type = getSuperTypeRecursive(callback);
        if (null == type) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("ResponseParser not match type for parameter.");
            return null;
        }
        // 取第一个泛型参数作为目标类型
        Type classType = type.getActualTypeArguments()[0];
        // Bodies that are not strings are serialized to JSON first, so both forms go through the
        // same Gson decode. A String is taken to be JSON already.
        String json = httpResponseBody instanceof String ? (String) httpResponseBody : GsonUtils.toJson(httpResponseBody);
        return (T) GsonUtils.toBean(json, classType);
    }

    /**
     * 通过递归的方式获取子类中指定的泛型对象实例
     */
    public ParameterizedType getSuperTypeRecursive(Class<?> clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 859,
                new Class[]{Class.class}, ParameterizedType.class);
        if (result.isSupported) {
            return (ParameterizedType) result.result;
        }
        // The walk climbs superclasses to the class whose direct superclass is Object, and only
        // that class's interfaces are inspected. Example: if A extends B and B implements
        // Foo<User>, the call recurses to B and returns Foo<User>, so parse decodes into User.
        Class<?> superClass = clazz.getSuperclass();
        // 默认Object向上即为顶超类了
        if ("Object".equals(superClass.getSimpleName())) {
            Type[] superTypes = clazz.getGenericInterfaces();
            // The first parameterized interface wins, and raw interfaces such as Serializable are
            // skipped.
            for (Type type : superTypes) {
                if (!(type instanceof ParameterizedType))
                    continue;
                return (ParameterizedType) type;
            }
            return null;
        }
        return getSuperTypeRecursive(superClass);
    }
}
