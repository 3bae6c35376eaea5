/*
 * Delegates both directions to GsonUtils. Only fromJson swallows exceptions; toJson lets them
 * reach the caller. MMKVImpl stores the name "gson" in each holder it writes.
 */
package com.q1.common.cache.persistence.converter;

import com.q1.common.util.GsonUtils;

import java.lang.reflect.Type;

/**
 * 以 Gson 做转换
 */
public class GsonConverter implements Converter {

    @Override
    public <T> T fromJson(String json, Type type) {
        try {
            return GsonUtils.toBean(json, type);
        } catch (Exception e) {
            // 数据损坏时当作没有缓存
            return null;
        }
    }

    @Override
    public String toJson(Object data) {
        return GsonUtils.toJson(data);
    }

    @Override
    public String converterName() {
        return "gson";
    }
}
