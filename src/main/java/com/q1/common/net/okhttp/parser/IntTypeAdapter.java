/*
 * Gson deserializer that reads any primitive as text, parses it as a double and truncates toward
 * zero, so "3.9" gives 3 and "-2.5" gives -2.
 */
package com.q1.common.net.okhttp.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * 整型字段的宽松解析：数字或数字字符串按数值取整，空串和无法解析的内容为 0
 */
public class IntTypeAdapter implements JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            String value = json.getAsString();
            if (value == null || value.trim().isEmpty()) {
                return 0;
            }
            // The double-to-int cast clamps out-of-range values, so "1e10" yields 2147483647. A
            // JSON null or other non-primitive makes getAsString throw, and the catch turns that
            // into 0.
            return (int) Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
