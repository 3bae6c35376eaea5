/*
 * Looks up resource IDs by name in the app's own package and reads string resources. Strings can
 * be read by ID with format arguments, or by name with an empty-string fallback.
 */
package com.q1.common.util;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.StringRes;

import com.q1.common.logsys.entity.Q1Tag;

/**
 * 通过资源名称(name)获取资源ID
 */
public final class ResUtils {

    /**
     * 通过资源名称(name)获取资源ID
     *
     * @param defType 例如："string"、"drawable"
     */
    private static int get(Context context, String name, String defType) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no resource of that name and type exists.
        return resources.getIdentifier(name, defType, context.getPackageName());
    }

    /**
     * 获取 String 资源 ID，资源文件必须是在 string 目录下
     */
    public static int getString(Context context, String name) {
        return ResUtils.get(context, name, "string");
    }

    /**
     * 获取 String 资源的内容
     */
    public static String getString(Context context, @StringRes int id, Object... formatArgs) {
        // The arguments fill the resource's format placeholders.
        return context.getResources().getString(id, formatArgs);
    }

    /**
     * 获取字符串的值
     * @param context 上下文
     * @param name 字符串的 Name
     */
    public static String getStringValue(Context context, String name) {
        String str = "";
        try {
            int id = ResUtils.getString(context, name);
            // An ID of 0 makes getString throw, and the catch logs it and keeps the empty string.
            str = context.getString(id);
        } catch (Exception e) {
            CommLogUtils.e(Q1Tag.Q1_UTILS, "getStringValue " + name + " exception");
        }
        return str;
    }

    /**
     * 获取图片资源 ID，资源文件必须是在 drawable 目录下
     */
    public static int getDrawable(Context context, String name) {
        return ResUtils.get(context, name, "drawable");
    }

}
