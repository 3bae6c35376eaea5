/*
 * Routes SDK log calls to Q1Logger at the same level. The tagged methods pass the message first
 * and the tag second, and the tag-less overloads pass only the message. getOfflineLogLevel reads
 * the locally cached developer config to give a log level before any fresh config is known.
 */
package com.q1.sdk.common.utils.log;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.DeveloperConfigEntity;
import com.q1.sdk.common.usecase.DeveloperConfigRepository;

/**
 * SDK 日志入口：按模块标签转给 Q1Logger。不带标签的重载只记录内容。
 */
public class Q1LogUtils {

    /**
     * Q1Logger takes the message before the tag, the reverse of this method's parameter order, and
     * every tagged method here swaps them the same way.
     */
    public static void v(Q1Tag tag, String msg) {
        Q1Logger.v(msg, tag);
    }

    public static void d(Q1Tag tag, String msg) {
        Q1Logger.d(msg, tag);
    }

    public static void i(Q1Tag tag, String msg) {
        Q1Logger.i(msg, tag);
    }

    public static void w(Q1Tag tag, String msg) {
        Q1Logger.w(msg, tag);
    }

    public static void e(Q1Tag tag, String msg) {
        Q1Logger.e(msg, tag);
    }

    /**
     * 同时记在多个模块标签下
     */
    public static void d(Q1Tag[] tags, String msg) {
        Q1Logger.d(msg, tags);
    }

    public static void d(String msg) {
        Q1Logger.d(msg);
    }

    public static void w(String msg) {
        Q1Logger.w(msg);
    }

    public static void e(String msg) {
        Q1Logger.e(msg);
    }

    /**
     * 离线日志等级：上次下发并缓存在本地的开发者配置中的 logcat 等级，联网取到新配置之前使用。
     * 没有缓存的配置时返回 0。
     */
    public static int getOfflineLogLevel() {
        // The repository is looked up through CacheFactory on each call rather than held in a
        // field.
        DeveloperConfigEntity entity = CacheFactory.obtainRepository(DeveloperConfigRepository.class).getDeveloperConfigEntity();
        return entity == null ? 0 : entity.getLogcatLevel();
    }
}
