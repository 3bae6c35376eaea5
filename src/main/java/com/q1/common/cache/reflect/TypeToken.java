/*
 * The type argument is read once from the anonymous subclass's generic superclass and kept. A
 * parameterized Type such as List<String> is not a Class, so passing it to CacheApi.get skips the
 * memory class check.
 */
package com.q1.common.cache.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 保留泛型类型：new TypeToken&lt;List&lt;String&gt;&gt;() {}.getType() 得到 List&lt;String&gt;。
 * 只能以匿名子类的形式创建。
 */
public abstract class TypeToken<T> {

    private final Type type;

    protected TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("TypeToken must be created with a type argument");
        }
        type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
