/*
 * Reads config.json from the app's assets, but only when a Douyin SDK class can be loaded, parses
 * it with GsonUtils into a DouYinConfigEntity held in static state, and exposes typed getters over
 * its fields. init sets isInit only after a successful parse. Every getter checks isInit and the
 * entity and returns a fixed default otherwise. Only getAppId runs init itself, using the activity
 * from the context repository; the other getters rely on an earlier init call. A missing, empty or
 * unparsable file is reported through Q1ExceptionManager's listener instead of being thrown.
 */
package com.q1.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.GameErrorEnum;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.entity.DouYinConfigEntity;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class DouYinConfigInfo {

    public static void init(Context context) {
        ConfigJson.init(context);
    }

    public static class ConfigJson {
        private static final String CONFIG_JSON_FILE = "config.json";
        private static final String KEY_DOUYIN_KEY = "douyin_key";

        private static DouYinConfigEntity mDouYinConfig;

        private static boolean isInit = false;

        /**
         * isInit stays false after a missing file, a failed parse or an absent SDK class, so each
         * later call repeats the whole sequence and can report the same error again.
         */
        public static void init(final Context context) {
            if (!isInit) {
                try {
                    // 仅在集成了抖音 SDK 时读取配置
                    Class.forName("com.bytedance.ttgame.tob.optional.aweme.api.IAwemeService");
                    String configContent = readJson(context, CONFIG_JSON_FILE);
                    if (!TextUtils.isEmpty(configContent)) {
                        mDouYinConfig = GsonUtils.toBean(configContent, DouYinConfigEntity.class);
                        if (mDouYinConfig == null) {
                            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(
                                    GameErrorEnum.PARAM_ERROR,
                                    "config.json文件配置有误，请检查分包后台上传的config.json文件格式是否正确");
                            // Returning before isInit is set leaves the config unloaded and lets
                            // the next init call retry.
                            return;
                        }
                        isInit = true;
                    } else {
                        Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(
                                GameErrorEnum.PARAM_ERROR,
                                "抖音包必须配置config.json，请检查分包后台是否上传config.json文件");

                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        /*
         * AppId
         * */
        public static String getAppId() {
            // Once a load has succeeded, init returns at once, so this call only costs something
            // while the config is still unloaded.
            init(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
            if (isInit && mDouYinConfig != null) {
                return mDouYinConfig.getApp_id();
            }
            return "";
        }

        /*
         * 聚合模式
         * */
        public static int getUnionMode() {
            if (isInit && mDouYinConfig != null) {
                return mDouYinConfig.getUnion_mode();
            }
            // 0 is the unloaded default, and it matches neither isUnionModeLive (1) nor
            // isUnionModeCps (2).
            return 0;
        }

        /*
         * 聚合模式:直播接入
         * */
        public static boolean isUnionModeLive() {
            return getUnionMode() == 1;
        }

        /*
         * 聚合模式:CPS接入
         * */
        public static boolean isUnionModeCps() {
            return getUnionMode() == 2;
        }

        /*
         * 抖音渠道标识
         * */
        public static boolean isAndroidMerge() {
            if (isInit && mDouYinConfig != null) {
                return TextUtils.equals(mDouYinConfig.getOsdk_type(), "Android_Merge");
            }
            return false;
        }

        public static boolean isAndroidGameId() {
            if (isInit && mDouYinConfig != null) {
                return TextUtils.equals(mDouYinConfig.getOsdk_type(), "Android_GameId");
            }
            return false;
        }

        public static boolean isAndroidOfficial() {
            if (isInit && mDouYinConfig != null) {
                return TextUtils.equals(mDouYinConfig.getOsdk_type(), "Android_Official");
            }
            return false;
        }

        public static boolean isAndroidConvert() {
            if (isInit && mDouYinConfig != null) {
                return TextUtils.equals(mDouYinConfig.getOsdk_type(), "Android_Convert");
            }
            return false;
        }

        public static boolean isDataLink() {
            if (isInit && mDouYinConfig != null) {
                return TextUtils.equals(mDouYinConfig.getOsdk_type(), "Omnichannel_DataLink");
            }
            return false;
        }

        public static boolean isActivityLink() {
            if (isInit && mDouYinConfig != null) {
                return TextUtils.equals(mDouYinConfig.getOsdk_type(), "Omnichannel_ActivityLink");
            }
            return false;
        }

        public static boolean isAndroidOmnichannel() {
            return isDataLink() || isActivityLink();
        }


        /**
         * True for Convert, DataLink, ActivityLink or any other osdk_type, and also when nothing
         * is loaded, because all three checks then return false.
         */
        public static boolean isAndroidElse() {
            return !isAndroidMerge() && !isAndroidGameId() && !isAndroidOfficial();
        }

        /**
         * 包类型 0:正式 1:测试
         */
        public static int getOsdkPkgType() {
            if (isInit && mDouYinConfig != null) {
                return mDouYinConfig.getOsdk_pkg_type();
            }
            // An unloaded config defaults to 1, so isTest returns true and isFormal returns false.
            return 1;
        }

        public static boolean isFormal() {
            return getOsdkPkgType() == 0;
        }

        public static boolean isTest() {
            return getOsdkPkgType() == 1;
        }


        /**
         * 获取抖音开放平台的 client_key 配置
         */
        public static String getDouyinClientKey(String defaultValue) {
            // There are three outcomes: unloaded config gives "", a loaded config with no
            // client_key object gives defaultValue, and otherwise the douyin_key entry is
            // returned, or defaultValue if that entry is absent.
            if (isInit && mDouYinConfig != null) {
                JSONObject client_key = mDouYinConfig.getClient_key();

                if (client_key == null) {
                    client_key = new JSONObject();
                }
                return client_key.optString(KEY_DOUYIN_KEY, defaultValue);
            }
            return "";
        }
    }

    /**
     * 读取assets路径下config文件
     *
     * @param context  上下文
     * @param filename 配置名称
     * @return json字符串
     */
    private static String readJson(Context context, String filename) {
        // Any exception while opening or reading yields "", which init treats the same as a
        // missing file.
        String json = "";
        try (InputStream is = context.getAssets().open(filename)) {
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }


}
