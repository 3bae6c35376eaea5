/*
 * Persists report counters and screenshot-upload parameters through SpUtils key-value storage.
 * Counters are stored under caller-supplied keys. The screenshot parameters are written together
 * by saveSelectImageParameter and read back one at a time by the getters, so each getter returns
 * whatever the last save stored under its fixed key.
 */
package com.q1.sdk.common.utils;

import com.q1.common.util.SpUtils;

public class ReportSpUtils {

    /**
     * Public key names for callers; saveLoginNum and getLoginNum accept any string, so the key
     * passed in alone decides which counter is read or written.
     */
    public static final String KEY_LOGIN_SUCCESS_NUM = "report_login_success_num";
    public static final String KEY_LOGIN_FAIL_NUM = "report_login_fail_num";
    public static final String KEY_START_NUM = "report_start_num";
    public static final String KEY_IS_FIRST = "report_is_first";
    public static final String SP_NAME_USER_ID = "report_user_id";
    //截图上报的数据
    private static final String KEY_GAME_ID = "image_game_id";
    private static final String KEY_CHANNEL_ID = "image_channel_id";
    private static final String KEY_WORLD_ID = "image_world_id";
    private static final String KEY_ACTOR_ID = "image_actor_id";
    private static final String KEY_ACTOR_NAME = "image_actor_name";
    private static final String KEY_ACTOR_lIMII_MEMORY_SIZE = "image_limit_memory_size";
    private static final String KEY_IMAGE_ID = "image_id";
    private static final String KEY_IS_CROP = "is_crop";

    public static void saveLoginNum(String key, int num) {
        SpUtils.putInt(key, num);
    }

    /**
     * Returns 0 when nothing has been stored under the key yet, e.g. before the first
     * saveLoginNum.
     */
    public static int getLoginNum(String key) {
        return SpUtils.getInt(key, 0);
    }


    /**
     * Overwrites all eight image keys on every call; there is no partial update, so each argument
     * replaces the previously saved value.
     */
    public static void saveSelectImageParameter(String gameId, String channelId, String world, String actorId, String actorName, int limitMemorySize, String imageId, boolean isCrop) {
        SpUtils.putString(KEY_GAME_ID, gameId);
        SpUtils.putString(KEY_CHANNEL_ID, channelId);
        SpUtils.putString(KEY_WORLD_ID, world);
        SpUtils.putString(KEY_ACTOR_ID, actorId);
        SpUtils.putString(KEY_ACTOR_NAME, actorName);
        SpUtils.putInt(KEY_ACTOR_lIMII_MEMORY_SIZE, limitMemorySize);
        SpUtils.putString(KEY_IMAGE_ID, imageId);
        SpUtils.putBoolean(KEY_IS_CROP, isCrop);
    }

    public static String getGameId() {
        return SpUtils.getString(KEY_GAME_ID);
    }

    public static String getChannelId() {
        return SpUtils.getString(KEY_CHANNEL_ID);
    }

    public static String getWorld() {
        return SpUtils.getString(KEY_WORLD_ID);
    }

    public static String getActorId() {
        return SpUtils.getString(KEY_ACTOR_ID);
    }

    public static String getActorName() {
        return SpUtils.getString(KEY_ACTOR_NAME);
    }

    public static int getImageSize() {
        // Reads the value saved as limitMemorySize under KEY_ACTOR_lIMII_MEMORY_SIZE.
        return SpUtils.getInt(KEY_ACTOR_lIMII_MEMORY_SIZE);
    }

    public static String getImageId() {
        return SpUtils.getString(KEY_IMAGE_ID);
    }

    public static boolean isCrop() {
        return SpUtils.getBoolean(KEY_IS_CROP);
    }

    /**
     * Stores an empty string rather than removing the key, so getImageId afterwards returns ""
     * while the other image values stay as saved.
     */
    public static void clearImageId(){
        SpUtils.putString(KEY_IMAGE_ID, "");
    }
}
