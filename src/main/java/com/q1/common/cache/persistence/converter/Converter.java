/*
 * MMKVImpl uses one converter both for the cached data and for the CacheHolder that wraps it.
 */
package com.q1.common.cache.persistence.converter;

import java.lang.reflect.Type;

/**
 * 缓存数据与字符串之间的转换器
 */
public interface Converter {

    /**
     * 字符串转为 type；字符串为空或无法转换时返回 null
     */
    <T> T fromJson(String json, Type type);

    String toJson(Object data);

    /**
     * 转换器名称，随数据一起保存
     */
    String converterName();
}
