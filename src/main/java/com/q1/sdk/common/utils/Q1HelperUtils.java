/*
 * Builds diagnostic snapshots for a helper tool: local SDK settings, third-party SDK keys,
 * permission states, environment, and a set of runtime key-info records. Each snapshot is gathered
 * from Q1MetaUtils metadata, CacheFactory repositories and use cases, and singleton managers into
 * Q1HelperEntity or SdkKeyInfo objects. Every snapshot goes through Gson and then org.json via
 * dataToJson or dataToJsonArray, which return null when parsing fails. A static list collects
 * Unity SDK events newest first, only while the SDK runs in Unity mode, and is serialized on
 * demand. getSdkApiInfo reads a JSON text file from the current activity's external cache
 * directory through readTextFile.
 */
package com.q1.sdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.StringUtil;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.entity.Q1HelperEntity;
import com.q1.sdk.common.entity.SdkKeyInfo;
import com.q1.sdk.common.entity.UnitySDKEventEntity;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.DevelopConfigUseCase;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.usecase.OnlineTimeManager;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.utils.device.DeviceHelper;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.MatcherUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.TimeUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Q1HelperUtils {


    /**
     * Code written into the entities built here; getSdkLocalInfo does not set it and keeps
     * whatever code the cached config entity already holds.
     */
    private static final String SUCCESS_CODE = "0";
    /**
     * String flags used for booleans in the output; most rows map true to "1", but
     * Q1_PERMISSION_STATUS maps permanent refusal to "0".
     */
    private static final String BOOL_ZERO = "0";
    private static final String BOOL_ONE = "1";
    /**
     * Event type stamped on every event built from a log message in setSDKLogToUnitySDKEvent.
     */
    private static final int UNITY_EVENT_TYPE = 2;

    /**
     * Integer values for the permission rows: 1 when granted, 2 when not; no row ever reports 0.
     */
    private static final int HAS_PERMISSION = 1;
    private static final int NOT_PERMISSION = 2;

    /**
     * Shared mutable event list; entries are inserted at index 0, so index 0 is always the newest,
     * and nothing in this class removes entries.
     */
    private static List<UnitySDKEventEntity> sEventEntities = new ArrayList<>();


    /**
     * Q1GameHelper 获取Android SDK 本地信息
     */
    public static JSONObject getSdkLocalInfo() {
        // Each Data row is a name/value pair, and the order of the add calls is the order of the
        // rows in the resulting JSON.
        List<Q1HelperEntity.Data> list = new ArrayList<>();
        list.add(new Q1HelperEntity.Data("Q1_APPID", Q1MetaUtils.appId()));
        // The app key and the other key-like values are passed through StringUtil.desensitizeStr
        // before being reported.
        list.add(new Q1HelperEntity.Data("Q1_APPKEY", StringUtil.desensitizeStr(Q1MetaUtils.appKey())));
        list.add(new Q1HelperEntity.Data("Q1_PID", CacheFactory.obtainRepository(GameConfigRepository.class).getPid()));
        list.add(new Q1HelperEntity.Data("Q1_HOST_PRO_URL", Q1MetaUtils.hostProUrl()));
        // Concatenating with "" turns the environment value into its string form for the row.
        list.add(new Q1HelperEntity.Data("Q1_ENVIRONMENT", CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment() + ""));
        list.add(new Q1HelperEntity.Data("Q1_RADID", Q1MetaUtils.radid()));
        list.add(new Q1HelperEntity.Data("Q1_RSID", Q1MetaUtils.rsid()));
        list.add(new Q1HelperEntity.Data("Q1_COUPON_KEY", StringUtil.desensitizeStr(Q1MetaUtils.couponKey())));
        list.add(new Q1HelperEntity.Data("Q1_UPLOAD_IMAGE_KEY", StringUtil.desensitizeStr(Q1MetaUtils.uploadImageKey())));
        list.add(new Q1HelperEntity.Data("Q1_VISITOR_UPGRADE", Q1MetaUtils.getVisitorUpgrade() + ""));
        // Inverted flag: "0" when permissions were permanently refused, "1" otherwise.
        list.add(new Q1HelperEntity.Data("Q1_PERMISSION_STATUS", Q1MetaUtils.isPermanentRefusalPer() ? BOOL_ZERO : BOOL_ONE));
        list.add(new Q1HelperEntity.Data("Q1_NO_SHOW_PERMISSION", Q1MetaUtils.isNotShowPermission() ? BOOL_ONE : BOOL_ZERO));
        list.add(new Q1HelperEntity.Data("Q1_OPEN_PASTE", Q1MetaUtils.isOpenPaste() ? BOOL_ONE : BOOL_ZERO));
        list.add(new Q1HelperEntity.Data("Q1_SDKTYPE", "Android"));

        // Reuses the repository's cached result entity so its code and message carry over; setData
        // is called on that returned object. When none is cached, a fresh entity with no code or
        // message is used.
        Q1HelperEntity configResultEntity = CacheFactory.obtainRepository(ConfigRepository.class).getConfigResultEntity();
        if (configResultEntity == null) {
            configResultEntity = new Q1HelperEntity();
        }
        configResultEntity.setData(list);
        // May return null if the Gson output cannot be parsed, and that null is returned to the
        // caller.
        return dataToJson(configResultEntity);
    }

    /**
     * Q1GameHelper 获取第三方信息
     */
    public static JSONObject getSdkThirdInfo() {
        List<Q1HelperEntity.Data> list = new ArrayList<>();
        list.add(new Q1HelperEntity.Data("Q1_THINKING_APPID", StringUtil.desensitizeStr(Q1MetaUtils.thinkingAppId())));
        list.add(new Q1HelperEntity.Data("Q1_THINKING_Host", Q1MetaUtils.thinkingHost()));
        list.add(new Q1HelperEntity.Data("Q1_THINKING_IDENTIFY", Q1MetaUtils.getThinkingIdentify() + ""));
        list.add(new Q1HelperEntity.Data("Q1_QQ_APPID", StringUtil.desensitizeStr(Q1MetaUtils.getQqAppId())));
        list.add(new Q1HelperEntity.Data("Q1_WEIXIN_APPID", StringUtil.desensitizeStr(Q1MetaUtils.getWxAppId() + "")));
        list.add(new Q1HelperEntity.Data("Q1_WEIXIN_SECRET", StringUtil.desensitizeStr(Q1MetaUtils.getWxSecret())));
        list.add(new Q1HelperEntity.Data("Q1_TOUTIAO_APPID", StringUtil.desensitizeStr(Q1MetaUtils.toutiaoAppId())));
        // The one row here read from the in-memory cache by key rather than from metadata.
        list.add(new Q1HelperEntity.Data("Q1_TOUTIAO_VERSION", Q1CacheUtils.getMemoryData("TOUTIAO_VERSION ", String.class)));
        list.add(new Q1HelperEntity.Data("Q1_KUAISHOU_APPID", StringUtil.desensitizeStr(Q1MetaUtils.getKuaishouAppId())));
        list.add(new Q1HelperEntity.Data("Q1_KUAISHOU_APPNAME", StringUtil.desensitizeStr(Q1MetaUtils.getKuaishouAppName())));
        list.add(new Q1HelperEntity.Data("Q1_BAIDU_SET_ID", StringUtil.desensitizeStr(Q1MetaUtils.getBaiduUserActionSetId() + "")));
        list.add(new Q1HelperEntity.Data("Q1_BAIDU_APP_SECRET", StringUtil.desensitizeStr(Q1MetaUtils.getBaiduAppSecret() + "")));
        list.add(new Q1HelperEntity.Data("Q1_TENCENT_SET_ID", StringUtil.desensitizeStr(Q1MetaUtils.getTencentUserActionSetId() + "")));
        list.add(new Q1HelperEntity.Data("Q1_TENCENT_APP_SECRET", StringUtil.desensitizeStr(Q1MetaUtils.getTencentAppSecret() + "")));
        list.add(new Q1HelperEntity.Data("Q1_UC_APPID", StringUtil.desensitizeStr(Q1MetaUtils.getUcAppId())));
        list.add(new Q1HelperEntity.Data("Q1_UC_APPNAME", StringUtil.desensitizeStr(Q1MetaUtils.getUcAppName())));
        list.add(new Q1HelperEntity.Data("Q1_ZHUOXIN_CHANNELID", StringUtil.desensitizeStr(Q1MetaUtils.getZXChannelLId())));
        list.add(new Q1HelperEntity.Data("Q1_ZHUOXIN_APPID", StringUtil.desensitizeStr(Q1MetaUtils.getZXAppId())));
        // OAID is fetched through DeviceUseCase's synchronous getter rather than from metadata.
        list.add(new Q1HelperEntity.Data("Q1_OAID", CacheFactory.obtainUseCase(DeviceUseCase.class).getOaidSync()));

        // Unlike getSdkLocalInfo, this builds a fresh entity with the success code and a fixed
        // message.
        Q1HelperEntity entity = new Q1HelperEntity();
        entity.setCode(SUCCESS_CODE);
        entity.setMessage("获取成功");
        entity.setData(list);
        return dataToJson(entity);
    }

    /**
     * Q1GameHelper 获取SDK权限信息
     */
    public static JSONObject getSdkPermissionInfo() {
        List<Q1HelperEntity.Data> list = new ArrayList<>();
        // Both storage rows check the same PERMISSIONS_ARR_SDCARD group, so they always report the
        // same value.
        list.add(new Q1HelperEntity.Data("READ_EXTERNAL_STORAGE", CacheFactory.obtainUseCase(PermissionUseCase.class).hasPermission(CommConstants.PERMISSIONS_ARR_SDCARD) ? HAS_PERMISSION : NOT_PERMISSION));
        list.add(new Q1HelperEntity.Data("WRITE_EXTERNAL_STORAGE", CacheFactory.obtainUseCase(PermissionUseCase.class).hasPermission(CommConstants.PERMISSIONS_ARR_SDCARD) ? HAS_PERMISSION : NOT_PERMISSION));
        list.add(new Q1HelperEntity.Data("CAMERA", CacheFactory.obtainUseCase(PermissionUseCase.class).hasPermission(CommConstants.PERMISSIONS_ARR_CAMERA) ? HAS_PERMISSION : NOT_PERMISSION));
        list.add(new Q1HelperEntity.Data("READ_PHONE_STATE", CacheFactory.obtainUseCase(PermissionUseCase.class).hasPermission(CommConstants.PERMISSIONS_ARR_READ_PHONE_STATE) ? HAS_PERMISSION : NOT_PERMISSION));
        list.add(new Q1HelperEntity.Data("RECORD_AUDIO", CacheFactory.obtainUseCase(PermissionUseCase.class).hasPermission(CommConstants.PERMISSIONS_ARR_RECORD_AUDIO) ? HAS_PERMISSION : NOT_PERMISSION));
        list.add(new Q1HelperEntity.Data("ACCESS_NOTIFICATION_POLICY", CacheFactory.obtainUseCase(PermissionUseCase.class).hasPermission(CommConstants.PERMISSIONS_ARR_NOTIFICATION) ? HAS_PERMISSION : NOT_PERMISSION));

        Q1HelperEntity entity = new Q1HelperEntity();
        entity.setCode(SUCCESS_CODE);
        entity.setMessage("获取成功");
        entity.setData(list);
        return dataToJson(entity);
    }

    /**
     * Q1GameHelper 获取SDK环境信息
     */
    public static JSONObject getSdkEnvironmInfo() {
        List<Q1HelperEntity.Data> list = new ArrayList<>();
        // Same environment value as the Q1_ENVIRONMENT row in getSdkLocalInfo.
        list.add(new Q1HelperEntity.Data("Q1_ENVIRONMENT", CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment() + ""));
        list.add(new Q1HelperEntity.Data("Q1_DOMAIN", CacheFactory.obtainUseCase(ConfigUseCase.class).getDomain()));
        list.add(new Q1HelperEntity.Data("Q1_COMPANY", CacheFactory.obtainUseCase(ConfigUseCase.class).getCompany()));

        Q1HelperEntity entity = new Q1HelperEntity();
        entity.setCode(SUCCESS_CODE);
        entity.setMessage("获取成功");
        entity.setData(list);
        return dataToJson(entity);
    }

    /**
     * Q1GameHelper 获取SDK关键信息
     */
    public static JSONArray getSdkKeyInfo() {
        // Five SdkKeyInfo records, each filling a different subset of fields, in a fixed order:
        // app, user, device, config, developer config.
        List<SdkKeyInfo> list = new ArrayList<>();
        // The activity may be null; getAppInfo then receives a null package name and context, and
        // getDeviceInfo skips its activity-based fields.
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        list.add(getAppInfo(activity != null ? activity.getPackageName() : null, activity));
        list.add(getSdkUserInfo());
        list.add(getDeviceInfo(activity));
        list.add(getConfigInfo());
        list.add(getDevConfigINfo());

        return dataToJsonArray(list);
    }

    private static SdkKeyInfo getAppInfo(String packageName, Context mContext) {
        SdkKeyInfo keyInfo = new SdkKeyInfo();
        keyInfo.setPackagename(packageName);
        // Package name comes from the caller; the other app fields come from Q1Utils and AppUtils,
        // with the possibly null context passed to getAppVerName.
        keyInfo.setBundlename(Q1Utils.getAppName());
        keyInfo.setAppversion(Q1Utils.getAppVerName(mContext));
        keyInfo.setAppbuild(Q1Utils.getAppVer());
        keyInfo.setSdkversion(AppUtils.getVersion());
        return keyInfo;
    }

    private static SdkKeyInfo getSdkUserInfo() {
        SdkKeyInfo keyInfo = new SdkKeyInfo();
        // User fields are filled only when a user id exists and user info is present; otherwise
        // they stay unset, while uuid and role fields below are always filled.
        if (!TextUtils.isEmpty(UserData.getInstance().getUserIdOrEmpty())) {
            UserInfo userInfo = UserData.getInstance().getUserInfo();
            if (userInfo != null) {
                // An 11-digit numeric username is passed through StringUtil.getStarMobile before
                // being reported; other usernames are reported as is.
                if (MatcherUtils.isNumber11(userInfo.getUserName())) {
                    keyInfo.setUsername(StringUtil.getStarMobile(userInfo.getUserName()));
                } else {
                    keyInfo.setUsername(userInfo.getUserName());
                }
                keyInfo.setUserid(userInfo.getUserId());
                keyInfo.setRealNameStatus(userInfo.getReadNameStatus() + "");
                // Bound-mobile and new-user flags become "1" or "0".
                keyInfo.setIsbind(userInfo.isBindMobile() ? BOOL_ONE : BOOL_ZERO);
                keyInfo.setIsnewuser(userInfo.isNewUser() ? BOOL_ONE : BOOL_ZERO);
            }
        }
        keyInfo.setUuid(CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid());
        // Role and server data come from GameDataManager whether or not a user is logged in; level
        // and server id are turned into strings.
        keyInfo.setRoleid(GameDataManager.getInstance().getRoleId());
        keyInfo.setRolename(GameDataManager.getInstance().getRoleName());
        keyInfo.setRolelevel(GameDataManager.getInstance().getRoleLevel() + "");
        keyInfo.setServerId(GameDataManager.getInstance().getServerId() + "");
        return keyInfo;
    }

    private static SdkKeyInfo getDeviceInfo(Activity mActivity) {
        SdkKeyInfo keyInfo = new SdkKeyInfo();
        // Start count and online totals are turned into strings by concatenation.
        keyInfo.setStartNum(CacheFactory.obtainRepository(AppRepository.class).getStartAppTimes() + "");
        keyInfo.setApponlinetime(OnlineTimeManager.getInstance().getAppOnlineTimeTotal() + "");
        keyInfo.setGameonlinetime(OnlineTimeManager.getInstance().getGameOnlineTimeTotal() + "");
        // Install time is read from the package and formatted by StringUtil.timeStampDate.
        keyInfo.setInstalltime(StringUtil.timeStampDate(Q1Utils.getPackageFirstInstallTime()));
        keyInfo.setIsSimulator(CacheFactory.obtainRepository(DeviceRepository.class).isEmulator() ? BOOL_ONE : BOOL_ZERO);

        keyInfo.setCpuCore(DeviceHelper.getCpuCores() + "");
        // These three fields are set to empty strings, not left unset.
        keyInfo.setCpuUsage("");
        keyInfo.setGyroscopeMotion("");
        keyInfo.setNetconnName("");
        // Brand, model and release joined with tabs; for brand "X", model "Y" and release "12" the
        // value is "X\tY\t\tAndroid12".
        keyInfo.setDeviceModel(Q1Utils.getPhoneBrand() + "\t" + Q1Utils.getPhoneModel() + "\t\tAndroid" + Q1Utils.getVersionRelease());
        // Memory, screen, battery, update date, bar heights and user agent all need the activity
        // or its application, so they stay unset when it is null.
        if (mActivity != null) {
            keyInfo.setRam(DeviceHelper.getSdCardMemoryTotal(mActivity.getApplication()));
            keyInfo.setFreeRam(DeviceHelper.getSdCardMemoryAvailable(mActivity.getApplication()));
            keyInfo.setScreenResolution(DeviceHelper.getScreenResolution(mActivity));
            keyInfo.setScreenOrientation(DeviceHelper.getScreenOrientation(mActivity.getApplication()));
            keyInfo.setBatteryLevel(DeviceHelper.getProperty(mActivity.getApplication()));
            keyInfo.setAppUpdateDate(DeviceHelper.getPackageLaseInstallTime(mActivity.getApplication()));
            keyInfo.setStatusBarHeight(DeviceHelper.getStatusBarHeight(mActivity));
            keyInfo.setNavigationBarHeight(DeviceHelper.getNavigationBarHeight(mActivity));
            keyInfo.setUa(DeviceHelper.getDefaultUserAgent(mActivity));
        }
        return keyInfo;
    }

    private static SdkKeyInfo getConfigInfo() {
        SdkKeyInfo keyInfo = new SdkKeyInfo();
        // When no init config is cached, an empty record is still returned so the array always has
        // five entries.
        ConfigEntity configEntity = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity();
        if (configEntity != null) {
            keyInfo.setName(configEntity.getName());
            keyInfo.setId(configEntity.getId());
            keyInfo.setStartTime(configEntity.getStartTime());
            keyInfo.setEndTime(configEntity.getEndTime());
            keyInfo.setUpdateTime(configEntity.getUpdateTime());
        }
        return keyInfo;
    }

    private static SdkKeyInfo getDevConfigINfo() {
        SdkKeyInfo keyInfo = new SdkKeyInfo();
        DevelopConfigUseCase configUseCase = CacheFactory.obtainUseCase(DevelopConfigUseCase.class);
        // Developer config flags become "1" or "0"; the two paths are copied unchanged.
        keyInfo.setIsOpenCustomKeyboard(configUseCase.isOpenCustomKeyboard() ? BOOL_ONE : BOOL_ZERO);
        keyInfo.setIsOpenServiceFeedback(configUseCase.isOpenServiceFeedback() ? BOOL_ONE : BOOL_ZERO);
        keyInfo.setQ1helperSdkConfigPath(configUseCase.getQ1helperSdkConfigPath());
        keyInfo.setQ1helperAccessPath(configUseCase.getQ1helperAccessPath());
        return keyInfo;
    }


    /**
     * 数据解析转化
     */
    public static JSONObject dataToJson(Object data) {
        try {
            // Serializes with Gson to a string, then parses that into an org.json object; a
            // JSONException is logged and leads to a null return.
            return new JSONObject(GsonUtils.toJson(data));
        } catch (JSONException e) {
            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "dataToJson() 数据解析转化异常");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 数据解析转化
     */
    public static JSONArray dataToJsonArray(Object data) {
        try {
            // Same as dataToJson but for arrays; data that serializes to a JSON object rather than
            // an array makes the JSONArray constructor throw, so the result is null.
            return new JSONArray(GsonUtils.toJson(data));
        } catch (JSONException e) {
            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "dataToJsonArray() 数据解析转化异常");
            e.printStackTrace();
        }
        return null;
    }


    /**
     * GameHelper sdk交互事件数据获取
     */
    public static JSONArray getUnitySDKEventInfo() {
        // Serializes the current event list, newest first; an empty list yields an empty array.
        return dataToJsonArray(sEventEntities);
    }


    /**
     * Log事件转UnitySDKEvent事件
     */
    public static void setSDKLogToUnitySDKEvent(String message) {
        // Outside Unity mode the message is dropped and nothing is recorded.
        if (Q1MetaUtils.isUnitySDK()) {
            UnitySDKEventEntity eventEntity = new UnitySDKEventEntity();
            eventEntity.setEventType(UNITY_EVENT_TYPE);
            // Both ids are -1 and the data fields are empty, so only the date and message carry
            // content.
            eventEntity.setEventId(-1);
            eventEntity.setCallbackId(-1L);
            // Current time is converted to whole seconds before formatting.
            eventEntity.setDateString(TimeUtils.conversionTime(System.currentTimeMillis() / 1000));
            eventEntity.setResultMessage(message);
            eventEntity.setDataClassName("");
            eventEntity.setDataString("");
            // Inserting at the head keeps the newest event at index 0.
            sEventEntities.add(0, eventEntity);
        }
    }


    /**
     * 设置unity事件
     */
    public static void setUnitySDKEvent(UnitySDKEventEntity entity) {
        // Same Unity-mode gate and head insertion as setSDKLogToUnitySDKEvent; the entity is
        // stored as passed.
        if (Q1MetaUtils.isUnitySDK()) {
            sEventEntities.add(0, entity);
        }

    }

    /**
     * Three outcomes: null when there is no current activity, "" when the external cache directory
     * is unavailable, otherwise the result of readTextFile, which may itself be null.
     */
    public static String getSdkApiInfo() {
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        if (activity == null) {
            return null;
        }
        // 应用私有外部缓存目录
        File externalCacheDir = activity.getExternalCacheDir();
        if (externalCacheDir == null) return "";
        // Fixed file name inside the app's external cache directory.
        File jsonFile = new File(externalCacheDir, "sdkApiData.json");
        return readTextFile(jsonFile);
    }


    /**
     * Returns null when the file is missing or reading fails, "" for an empty file, otherwise the
     * text with lines joined by "\n".
     */
    public static String readTextFile(File file) {
        // 检查文件是否存在
        if (!file.exists()) {
            Q1LogUtils.w("文件不存在: " + file.getAbsolutePath());
            return null;
        }
        StringBuilder content = new StringBuilder();
        BufferedReader reader = null;

        try {
            // FileReader uses the platform default charset; a path that exists but is a directory
            // makes this throw an IOException, caught below as a null result.
            reader = new BufferedReader(new FileReader(file));
            String line;

            // 逐行读取文件内容
            while ((line = reader.readLine()) != null) {
                // readLine strips "\n" and "\r\n", so every line is rejoined with "\n"; a file of
                // "a\r\nb\n" is read as "a" and "b", built as "a\nb\n", then trimmed to "a\nb".
                content.append(line).append("\n");
            }

            // 删除末尾多余的换行符
            if (content.length() > 0) {
                // Removes only the newline appended after the last line, so a trailing newline in
                // the file itself is not kept.
                content.setLength(content.length() - 1);
            }

            return content.toString();

        } catch (IOException e) {
            Q1LogUtils.e("读取失败" + e);
            return null;
        } finally {
            // 确保资源被释放
            closeQuietly(reader);
        }
    }


    /**
     * Accepts null, and swallows close errors so they cannot replace the value already being
     * returned.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // 忽略关闭异常
            }
        }
    }


}
