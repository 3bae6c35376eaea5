/*
 * Converts any value to its toString text, with null becoming the literal "null".
 */
package com.q1.common.util;

public class TypeUtils {
    public static String valueOf(Object value) {
        return value == null ? "null" : value.toString();
    }
}
