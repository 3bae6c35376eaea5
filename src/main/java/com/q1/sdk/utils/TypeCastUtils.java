package com.q1.sdk.utils;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * @Desc 类型安全转换工具类
 */
public class TypeCastUtils extends Q1Object.Q1UtilsObject {

    /**
     * 安全类型转换，失败时返回 null
     * @param t 目标类型
     * @param k 待转换的值
     * @return: T
     */
    public static <T,K> T castOrNull(Class<T> t, K k){
        // A null value returns null here with a warning; Class.cast would also pass null through,
        // but without logging it.
        if (k == null){
            Q1LogUtils.w("castOrDefault value is null. 无法转为 " + t.getSimpleName());
            return null;
        }
        try {
            // Class.cast converts nothing, so Long.class with an Integer fails, and a primitive
            // class such as int.class fails for every value.
            return t.cast(k);
        }catch (Exception e){
            Q1LogUtils.w("castOrDefault 类型不匹配: "+ k.getClass()+" 无法转为 " + t.getSimpleName());
            return null;
        }
    }


    /**
     * 安全类型转换，失败时返回默认值
     * @param t 目标类型
     * @param k 待转换的值
     * @param d 默认值
     * @return: T
     */
    public static <T,K> T castOrDefault(Class<T> t, K k, T d){
        // Null yields the default d, not null.
        if (k == null){
            Q1LogUtils.w("castOrDefault value is null. 无法转为 " + t.getSimpleName());
            return d;
        }
        try {
            return t.cast(k);
        }catch (Exception e){
            Q1LogUtils.w("castOrDefault 类型不匹配: "+ k.getClass()+" 无法转为 " + t.getSimpleName());
            return d;
        }
    }
}
