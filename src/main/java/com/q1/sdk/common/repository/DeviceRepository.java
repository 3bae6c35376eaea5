/*
 * Keeps device identifiers and hardware facts for the SDK. Each value is cached in memory, and
 * identifiers are also kept in shared preferences, Base64-encoded through
 * savePreferencesDeviceData and getPreferencesDeviceData. getUuid is the central path: it checks
 * the in-memory and then the stored UUID against an exclusion list from the init config. It then
 * derives a name-based UUID from the Android ID when that ID is allowed, replaces a UUID that hit
 * the list with a random one, and otherwise falls back to getOldUuid. OAID and ZXID arrive
 * asynchronously on callbacks that fill fields read by later getter calls. RAM, disk and battery
 * readings are reused for one minute, and getOaid and getCarrier return an empty string until the
 * privacy policy is agreed.
 */
package com.q1.sdk.common.repository;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.ZXIDEntity;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Base64Util;
import com.q1.sdk.common.utils.DeviceUtils;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.common.util.StringUtil;
import com.q1.sdk.common.utils.ZXIDUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.zx.sdk.api.ZXID;
import com.zx.sdk.api.ZXIDListener;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public class DeviceRepository extends AbsRepository {

    /**
     * Each method passes its arguments to PatchProxy together with this field. When the returned
     * result reports isSupported, that result is returned, or the void method exits, and the rest
     * of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written only by the OAID callback on a pool thread and read by getOaid on callers' threads,
     * hence volatile. It stays empty until the first successful callback.
     */
    private volatile String oaid;
    /**
     * Set just before the background OAID lookup starts and never reset. Calls made after it is
     * set never start another lookup, even when the first one failed.
     */
    private volatile boolean hasRequest = false;
    /**
     * Set by isExcludeUuid when a UUID matches an excluded value. getUuid uses it to choose a
     * random replacement, and trackChangeUuid clears it after reporting the change.
     */
    private boolean isChangeUuid = false;
    private String mImei;
    private String mAndroidId;
    //之前uuid
    private String mOldUuid;
    /**
     * Current device UUID. It can come from memory, preferences, the Android ID, a random value or
     * setUuidInCloud.
     */
    private String mUUid;
    /**
     * Built lazily by getExcludeUuidMap. Keys are excluded Android IDs from the config, and values
     * are the name-based UUIDs derived from them.
     */
    private HashMap<String, String> mExcludeUuidMap;

    /**
     * Wall-clock milliseconds of the last RAM, disk and battery reads. They start at 0, so the
     * first call to each of those getters always fetches.
     */
    private long ramGetTime;
    private long diskGetTime;
    private long batteryLevelGetTime;
    private String drmId;
    /**
     * These start as empty strings, which their getters treat as not yet fetched.
     */
    private String carrier = "";
    private String phoneBrand = "";
    private String phoneManufacturer = "";
    private String deviceType = "";
    private String systemLanguage = "";
    private String zoneOffset = "";
    private String ram;
    private String disk;
    private long batteryLevel;
    private String screenResolution = "";
    /**
     * All preference keys below share this prefix. Values under them are stored Base64-encoded,
     * except the emulator and large-window flags, which are saved as plain Booleans.
     */
    private static final String KEY_PRE = "DeviceRepository_";
    private static final String SP_KEY_OAID = KEY_PRE + "OAID";
    private static final String SP_KEY_IMEI = KEY_PRE + "IMEI";
    private static final String SP_KEY_DEVICE_ID = KEY_PRE + "DeviceId";
    private static final String SP_KEY_OLD_DEVICE_ID = KEY_PRE + "OldDeviceId";
    private static final String SP_KEY_IS_EMULATOR = KEY_PRE + "Emulator";
    /**
     * The key text ends with a space, so stored flags are found only under that exact string.
     */
    private static final String SP_KEY_IS_LARGE_WINDOW = KEY_PRE + "LARGE_WINDOW ";

    /**
     * Null until the first successful initZXID callback; getZXIDEntity returns it as is, null
     * included.
     */
    private ZXIDEntity mZXIDEntity;


    /**
     * Nothing is preloaded; every value is read lazily by its own getter.
     */
    @Override
    public void doPreRead() {

    }

    /**
     * 迁移Q1SpUtils相关字段
     */
    @Override
    public void doMigrate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Copies OAID, device ID, old device ID and IMEI from Q1SpUtils into this repository's own
        // keys. Empty values are skipped, so a stored value survives when the old source has none.
        // A non-empty source value overwrites the stored one on every call.
        String oaid = Q1SpUtils.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            savePreferencesDeviceData(SP_KEY_OAID, oaid);
        }
        String deviceId = Q1SpUtils.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            savePreferencesDeviceData(SP_KEY_DEVICE_ID, deviceId);
        }
        String oldDeviceId = Q1SpUtils.getOldDeviceId();
        if (!TextUtils.isEmpty(oldDeviceId)) {
            savePreferencesDeviceData(SP_KEY_OLD_DEVICE_ID, oldDeviceId);
        }
        String imei = Q1SpUtils.getImei();
        if (!TextUtils.isEmpty(imei)) {
            savePreferencesDeviceData(SP_KEY_IMEI, imei);
        }
    }


    public String getOaid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1334, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (CacheFactory.obtainRepository(PrivacyRepository.class).shouldAgreePrivacyPolicy()) {
            Q1LogUtils.w(getTag(), "Privacy not agreed,get phone info for getOaid is null");
            return "";
        } else if (!TextUtils.isEmpty(this.oaid)) {
            return this.oaid;
        } else {
            // A stored value is returned but not copied into this.oaid, so each call rereads
            // preferences until the async callback sets the field.
            String obtainOaid = getPreferencesDeviceData(SP_KEY_OAID);
            if (!TextUtils.isEmpty(obtainOaid)) {
                return obtainOaid;
            }
            // With nothing cached, the first call starts the background lookup and returns "".
            // Callers only see the OAID on a later call, after onSuccess has stored it.
            if (!this.hasRequest) {
                this.hasRequest = true;
                getOaidAsync();
            }
            return "";
        }
    }

    private void getOaidAsync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1335, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(getTag(), "----------- getOaidAsync -----------");
        // Runs on the IO pool and waits one second before asking for the OAID. An interrupt only
        // prints the trace, and the lookup still goes ahead.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1366, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                DeviceRepository.this.getOaidAsycInternal();
            }
        });
    }

    private void getOaidAsycInternal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1336, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DeviceUtils.getOaidAsyc(new InnerCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String outSide, String iID) {
                // Empty results and a value equal to the current field are ignored. The save,
                // field update and adCheck report below therefore happen only when the OAID is new
                // or has changed.
                if (PatchProxy.proxy(new Object[]{outSide, iID}, this, changeQuickRedirect, false, 1367, new Class[]{String.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(outSide) || StringUtil.equals(DeviceRepository.this.oaid, outSide)) {
                    return;
                }
                Q1LogUtils.d(DeviceRepository.this.getTag(), "get oaid succeed: " + outSide);
                DeviceRepository.this.savePreferencesDeviceData(DeviceRepository.SP_KEY_OAID, outSide);
                DeviceRepository.this.oaid = outSide;
                Q1LogUtils.d(DeviceRepository.this.getTag(), "get phone info for oaid:" + DeviceRepository.this.oaid);
                // Sends an adCheck event to both report targets each time a new OAID is stored.
                Q1Logger.builder(ReportFrom.FROM_SDK, DeviceRepository.this.getTag()).action("adCheck").target(ReportTarget.THINKING_SDK).target(ReportTarget.BC_START).track();
            }

            // Failures are dropped. Because hasRequest stays true, getOaid keeps returning ""
            // unless preferences already hold an OAID.
            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    /**
     * Always returns an empty string; the stored IMEI key is written only by doMigrate.
     */
    public String getImei() {
        return "";
    }

    public String getAndroidId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1337, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Q1LogUtils.d(getTag(), "get phone info for AndroidId nc:" + this.mAndroidId);
        // An empty result is not treated as cached, so DeviceUtils is asked again on the next
        // call.
        if (TextUtils.isEmpty(this.mAndroidId)) {
            this.mAndroidId = DeviceUtils.getAndroidId();
            Q1LogUtils.d(getTag(), "get phone info for AndroidId for loc:" + this.mAndroidId);
        }
        return this.mAndroidId;
    }

    public String getUuid() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1338, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Runs first so that a UUID change flagged by an earlier call is reported and posted
        // before this call resolves the UUID.
        trackChangeUuid();
        //使用
        if (isExcludeUuid(this.mUUid)) {
            savePreferencesDeviceData(SP_KEY_DEVICE_ID, this.mUUid);
            return this.mUUid;
        }
        //优先读取本地sp
        this.mUUid = getPreferencesDeviceData(SP_KEY_DEVICE_ID);
        //使用
        if (isExcludeUuid(this.mUUid)) {
            return this.mUUid;
        }
        // Reached when neither memory nor preferences hold a usable UUID. In a cloud game
        // environment nothing is generated here, and getOldUuid supplies the result unless
        // setUuidInCloud has set one.
        if (!isExcludeUuid(this.mUUid) && !CacheFactory.obtainRepository(CloudGameRepository.class).isCloudGameEnv()) {

            String androidId = getAndroidId();
            //用androidId生成uuid
            if (isUseAndroidId(androidId)) {
                // nameUUIDFromBytes hashes the Android ID bytes, so the same Android ID always
                // yields the same UUID, matching the derivation in getExcludeUuidMap.
                this.mUUid = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
                Q1LogUtils.i(getTag(), "正确生成了uuid");
                savePreferencesDeviceData(SP_KEY_DEVICE_ID, this.mUUid);
                return this.mUUid;
            } else if (isChangeUuid) {
                //命中后重新随机生成uuid
                this.mUUid = UUID.randomUUID().toString();
                Q1LogUtils.i(getTag(), "命中后重新随机生成了uuid");
                savePreferencesDeviceData(SP_KEY_DEVICE_ID, this.mUUid);
                return this.mUUid;
            }
        }
        // Fallback when no UUID was produced, for example an empty or listed Android ID with no
        // prior hit, or the cloud game case. The old UUID is returned and persisted.
        return getOldUuid();
    }


    /**
     * The argument is compared with the map values, which are UUIDs, not Android IDs.
     */
    private boolean isExcludeUuid(String androidId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{androidId}, this, changeQuickRedirect, false, 1339, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(androidId) || androidId.contains("@")) {
            Q1LogUtils.i(getTag(), "uuid为空");
            return false;
        } else if (!getExcludeUuidMap().containsValue(androidId)) {
            return true;
        } else {
            // The excluded UUID becomes mOldUuid, so getOldUuid later returns it and stores it
            // under the old-device key.
            this.mOldUuid = androidId;
            this.isChangeUuid = true;
            Q1LogUtils.i(getTag(), "uuid命中了需要排除的");
            return false;
        }
    }

    private boolean isUseAndroidId(String androidId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{androidId}, this, changeQuickRedirect, false, 1340, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (TextUtils.isEmpty(androidId)) {
            Q1LogUtils.i(getTag(), "androidid为空");
            return false;
        } else if (!getExcludeUuidMap().containsKey(androidId)) {
            Q1LogUtils.i(getTag(), "androidid不为空，也没有命中");
            return true;
        } else {
            return false;
        }
    }

    private HashMap<String, String> getExcludeUuidMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1341, new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        // Built once per instance from the init config's comma-separated setting, so later config
        // changes are not picked up. An empty setting leaves the map empty, and then nothing is
        // excluded.
        if (this.mExcludeUuidMap == null) {
            this.mExcludeUuidMap = new HashMap<>();
            String ruleOutAndroidIds = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRuleOutAndroidIds();
            if (!TextUtils.isEmpty(ruleOutAndroidIds)) {
                String[] split = ruleOutAndroidIds.split(",");
                if (split != null && split.length > 0) {
                    for (String str : split) {
                        // Example: "abc,def" gives two entries, each mapping the ID to the
                        // name-based UUID of its bytes. A UUID that getUuid derived from a listed
                        // ID therefore matches a value here.
                        this.mExcludeUuidMap.put(str, UUID.nameUUIDFromBytes(str.getBytes()).toString());
                    }
                }
            }
        }
        return this.mExcludeUuidMap;
    }


    private void trackChangeUuid() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1342, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is cleared before getUuid is called below, so that nested call does not report
        // again and the recursion stops after one level.
        if (this.isChangeUuid) {
            this.isChangeUuid = false;
            Q1Logger.builder(ReportFrom.FROM_SDK, getTag()).action("onChangeUuid").target(ReportTarget.BC_START).target(ReportTarget.THINKING_SDK).track();
            // Posts the newly resolved UUID to the LiveDataBus uuid channel for its observers.
            LiveDataBus.get().with(BusForeverConstant.Device.uuid, String.class).postValue(getUuid());
        }
    }

    public String getOldUuid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1343, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Synchronized so that concurrent callers cannot each generate and save a different random
        // old UUID. A value containing '@' counts as absent at every step.
        synchronized (this) {
            if (!TextUtils.isEmpty(this.mOldUuid) && !this.mOldUuid.contains("@")) {
                // A usable memory value is rewritten to preferences on each return from this
                // branch, which also persists an excluded UUID recorded by isExcludeUuid.
                savePreferencesDeviceData(SP_KEY_OLD_DEVICE_ID, this.mOldUuid);
                Q1LogUtils.d(getTag(), "memory getOldUUID  = " + this.mOldUuid);
                return this.mOldUuid;
            }
            this.mOldUuid = getPreferencesDeviceData(SP_KEY_OLD_DEVICE_ID);
            if (!TextUtils.isEmpty(this.mOldUuid) && !this.mOldUuid.contains("@")) {
                Q1LogUtils.d(getTag(), "cache getOldUUID  = " + this.mOldUuid);
                return this.mOldUuid;
            }
            if (TextUtils.isEmpty(this.mOldUuid) || this.mOldUuid.contains("@")) {
                // Reached only with an empty or '@' value. A fresh random UUID is saved and then
                // reused by later calls through memory or preferences.
                this.mOldUuid = UUID.randomUUID().toString();
                Q1LogUtils.d(getTag(), "randomUUID getOldUUID  = " + this.mOldUuid);
                savePreferencesDeviceData(SP_KEY_OLD_DEVICE_ID, this.mOldUuid);
            }
            Q1LogUtils.d(getTag(), "randomUUID return getOldUUID  = " + this.mOldUuid);
            return this.mOldUuid;
        }
    }

    public void setUuidInCloud(String uuid) {
        if (PatchProxy.proxy(new Object[]{uuid}, this, changeQuickRedirect, false, 1344, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.i(getTag(), "云游戏 更新了uuid：" + uuid + "; 现有mUUid：" + this.mUUid);
        // The field is set even for an empty uuid. Such a value is not saved, because
        // savePreferencesDeviceData skips empty values, so getUuid then falls back to preferences.
        this.mUUid = uuid;
        savePreferencesDeviceData(SP_KEY_DEVICE_ID, this.mUUid);
    }

    public void setEmulator(boolean emulator) {
        // The boolean argument is boxed for PatchProxy as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(emulator ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1345, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Q1CacheUtils.setSPreferencesData(SP_KEY_IS_EMULATOR, Boolean.valueOf(emulator));
    }

    public boolean isEmulator() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1346, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Boolean sPreferencesData = Q1CacheUtils.getSPreferencesData(SP_KEY_IS_EMULATOR, Boolean.class);
        // A missing stored value reads as false.
        if (sPreferencesData == null || !sPreferencesData.booleanValue()) {
            return false;
        }
        return true;
    }

    public String getDrmId() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1347, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (!TextUtils.isEmpty(this.drmId)) {
            return this.drmId;
        } else {
            String deviceDrmId = com.q1.common.util.DeviceUtils.getDrmId();
            this.drmId = deviceDrmId;
            return deviceDrmId;
        }
    }



    public void initZXID() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1348, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Initialises the ZXID helper with the application context and turns off its permission
        // dialog before requesting the ID asynchronously.
        ZXIDUtils.sharedInstance().init(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext());
        ZXIDUtils.sharedInstance().allowPermissionDialog(false);
        ZXIDUtils.sharedInstance().getZXID(new ZXIDListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(ZXID result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1369, new Class[]{ZXID.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (result == null) {
                    Q1LogUtils.e(DeviceRepository.this.getTag(), "获取ZID失败，onSuccess ZXID is null");
                    return;
                }
                // A new entity is created on each success and replaces the previous one. It is
                // assigned before its fields are filled in.
                DeviceRepository.this.mZXIDEntity = new ZXIDEntity();
                DeviceRepository.this.mZXIDEntity.setZxid(result.getValue());
                DeviceRepository.this.mZXIDEntity.setOaid(result.getOpenid());
                DeviceRepository.this.mZXIDEntity.setExpiredTime(result.getExpiredTime());
                JSONObject aids = result.getAids();
                // Without an aids object the entity keeps only ZXID, OAID and expiry. optString
                // yields "" for missing keys.
                if (aids == null) {
                    return;
                }
                DeviceRepository.this.mZXIDEntity.setAaid(aids.optString("appAid"));
                DeviceRepository.this.mZXIDEntity.setVaid(aids.optString("venderAid"));
            }

            @Override
            public void onFailed(int errcode, String message) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(errcode), message}, this, changeQuickRedirect, false, 1370, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On failure mZXIDEntity keeps its previous value, which is null if no call has
                // succeeded yet.
                Q1LogUtils.e(DeviceRepository.this.getTag(), "获取ZID失败：" + message);
            }
        });
    }

    public ZXIDEntity getZXIDEntity() {
        return this.mZXIDEntity;
    }

    private void savePreferencesDeviceData(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 1349, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty keys or values are only logged, so an empty value never overwrites stored data.
        if (TextUtils.isEmpty(key)) {
            Q1LogUtils.i(getTag(), "savePreferencesData failed, key is empty.");
        } else if (TextUtils.isEmpty(value)) {
            Q1LogUtils.i(getTag(), "savePreferencesData failed, value is empty.");
        } else {
            // Values are encoded here and decoded in getPreferencesDeviceData, so these keys must
            // be read and written only through this pair.
            Q1CacheUtils.setSPreferencesData(key, Base64Util.encode(value));
        }
    }

    private String getPreferencesDeviceData(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1350, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(key)) {
            Q1LogUtils.i(getTag(), "savePreferencesData failed, key is empty.");
            return "";
        } else {
            String sPreferencesData = Q1CacheUtils.getSPreferencesData(key, String.class);
            // Missing or empty stored data gives "" rather than null, and callers test the result
            // with TextUtils.isEmpty.
            if (TextUtils.isEmpty(sPreferencesData)) {
                Q1LogUtils.i(getTag(), "savePreferencesData failed, getSPreferencesData is empty.");
                return "";
            }
            return Base64Util.decode(sPreferencesData);
        }
    }



    public String getPhoneBrand() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1351, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(this.phoneBrand)) {
            this.phoneBrand = DeviceUtils.getPhoneBrand();
            return this.phoneBrand;
        } else {
            return this.phoneBrand;
        }
    }

    public String getPhoneManufacturer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1352, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(this.phoneManufacturer)) {
            this.phoneManufacturer = DeviceUtils.getPhoneManufacturer();
            return this.phoneManufacturer;
        } else {
            return this.phoneManufacturer;
        }
    }

    public String getDeviceType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1353, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(this.deviceType)) {
            this.deviceType = DeviceUtils.getDeviceType(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
            return this.deviceType;
        } else {
            return this.deviceType;
        }
    }

    public String getSystemLanguage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1354, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(this.systemLanguage)) {
            this.systemLanguage = DeviceUtils.getSystemLanguage();
            return this.systemLanguage;
        } else {
            return this.systemLanguage;
        }
    }

    public String getZoneOffset() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1355, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(this.zoneOffset)) {
            this.zoneOffset = String.valueOf(DeviceUtils.getZoneOffset());
            return this.zoneOffset;
        } else {
            return this.zoneOffset;
        }
    }



    public String getCarrier() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1356, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Privacy is checked before the cache, so a carrier already fetched stays hidden while the
        // policy is not agreed.
        if (CacheFactory.obtainRepository(PrivacyRepository.class).shouldAgreePrivacyPolicy()) {
            Q1LogUtils.w(getTag(), "Privacy policy not agreed, returning empty carrier");
            return "";
        }

        if (TextUtils.isEmpty(this.carrier)) {
            this.carrier = DeviceUtils.getCarrier(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
            return this.carrier;
        } else {
            return this.carrier;
        }
    }
    public String getScreenResolution() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1357, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(this.screenResolution)) {
            this.screenResolution = DeviceUtils.getScreenResolution(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
            return this.screenResolution;
        } else {
            return this.screenResolution;
        }
    }

    public long getBatteryLevel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1358, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Example: a read at time t is reused for calls up to t+60000 ms and refreshed after that.
        if (currentTimeMillis - this.batteryLevelGetTime <= 60000) {
            return this.batteryLevel;
        }
        long batteryLevel = DeviceUtils.getBatteryLevel(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
        this.batteryLevel = batteryLevel;
        this.batteryLevelGetTime = currentTimeMillis;
        return batteryLevel;
    }

    public Object getRam() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1359, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Returns the cached String typed as Object. RAM and disk use the same one-minute window
        // as the battery level.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.ramGetTime <= 60000) {
            return this.ram;
        }
        String ram = DeviceUtils.getRam(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
        this.ram = ram;
        this.ramGetTime = currentTimeMillis;
        return ram;
    }

    public Object getDisk() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1360, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.diskGetTime <= 60000) {
            return this.disk;
        }
        String disk = DeviceUtils.getDisk(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
        this.disk = disk;
        this.diskGetTime = currentTimeMillis;
        return disk;
    }

    public void setDeviceLargeWindow(boolean isLargeWindow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLargeWindow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1361, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored as a plain Boolean under the key that ends in a space.
        Q1CacheUtils.setSPreferencesData(SP_KEY_IS_LARGE_WINDOW, Boolean.valueOf(isLargeWindow));
    }

    public boolean getDeviceLargeWindow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1362, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Boolean sPreferencesData = Q1CacheUtils.getSPreferencesData(SP_KEY_IS_LARGE_WINDOW, Boolean.class);
        if (sPreferencesData == null || !sPreferencesData.booleanValue()) {
            return false;
        }
        return true;
    }

    @Override
    public Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1363, new Class[0], Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        // All log and report calls in this class use this device object tag.
        return Q1Object.Q1DeviceObject.getTag();
    }
}
