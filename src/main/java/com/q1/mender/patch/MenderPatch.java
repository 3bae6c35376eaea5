/*
 * Drives the hot-patch flow for one patch id, from setup to download and install. init() saves the
 * debug flag and the service domain. It reads the on/off switch from cache and asks the server to
 * refresh it, then returns the shared instance or a fresh one. Builder-style setters fill in the
 * base version, patch id, condition values and reporter; menderId() starts MenderManager.init at
 * once. fetchPatch asks the server what to do, checks the returned conditions, downloads into the
 * cache dir, parses through MenderManager and installs now, shows a restart dialog or waits for a
 * later launch. Every outcome goes through mDefaultPatchReporter to the optional caller reporter.
 */
package com.q1.mender.patch;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.q1.mender.AndroidLibrary;
import com.q1.mender.MenderManager;
import com.q1.mender.callback.MenderLoadCallback;
import com.q1.mender.callback.MenderParseCallback;
import com.q1.mender.core.Mender;
import com.q1.mender.entity.ParseResult;
import com.q1.mender.entity.PatchResult;
import com.q1.mender.helper.ResHelper;
import com.q1.common.net.callback.BaseResponseCallback;
import com.q1.common.net.httpconnection.callback.DownloadCallback;
import com.q1.mender.manager.PatchManager;
import com.q1.mender.patch.entity.Condition;
import com.q1.mender.patch.entity.FetchPatchEntity;
import com.q1.mender.patch.entity.IsMenderOpenEntity;
import com.q1.mender.patch.entity.ReportParams;
import com.q1.mender.patch.helper.HttpHelper;
import com.q1.mender.patch.helper.SpHelper;
import com.q1.mender.patch.manager.DeviceManager;
import com.q1.mender.patch.reporter.PatchReporter;
import com.q1.mender.patch.ui.RestartDialog;
import com.q1.mender.patch.util.MenderLifeCycleCallback;
import com.q1.mender.patch.util.PatchLogUtils;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.SpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口服务类
 */
public class MenderPatch {

    /**
     * Public log tag shared by the menderId and install-failure paths, so those steps can be
     * filtered together in logcat.
     */
    public static final String TAG_1020 = "TAG_1020";

    private static final String TAG = "MenderPatch";
    /**
     * Sent with every fetch and passed to MenderManager.init. fetchPatch refuses to run while it
     * is empty, and initMender reads it when menderId() is called, so baseVersion() must be called
     * first.
     */
    private String mBaseVersion;
    /**
     * Keys the saved patch version, uninstall, install and ResHelper lookup. In init() it also
     * decides whether the singleton or a new instance is returned.
     */
    private String mMenderId;
    /**
     * Written by setPatchRestartOnScreenOff and read only by restartApplicationIfNeed.
     */
    private boolean mRestartOnScreenOff;
    private final Context mApplicationContext;
    /**
     * Local values keyed by the server's field names (uuid, phone_model, package_name, userid,
     * roleid, os_ver). They are sent with the fetch request and compared in checkCondition.
     */
    private Map<String, Object> mConditionParams = new HashMap<>();
    /**
     * Optional caller reporter that may stay null, so each forward in mDefaultPatchReporter checks
     * it first.
     */
    private PatchReporter mPatchReporter;
    /**
     * True only when the core Mender class is on the classpath; when false, initMender and
     * fetchPatch return without doing anything.
     */
    private boolean mInit;
    /**
     * Static, so debug() on any instance changes the mode for all instances and for every later
     * server call.
     */
    private static boolean mDebugMode;


    /**
     * Casts the context to Application, so it must be the application context. It registers the
     * lifecycle callback that tracks the top activity used by showRestartDialog, and each new
     * instance registers that same callback again.
     */
    private MenderPatch(Context applicationContext) {
        mApplicationContext = applicationContext;
        ((Application) mApplicationContext).registerActivityLifecycleCallbacks(MenderLifeCycleCallback.getInstance());
        SpHelper.init(applicationContext);

        // Looks up the core class by name rather than referencing it, so a host without the core
        // library still loads this class and simply runs with mInit false.
        try {
            Class.forName("com.q1.mender.core.Mender");
            mInit = true;
            Log.d(TAG, "MenderPatchMenderPatch 构造方法，mInit = " + mInit);
        } catch (ClassNotFoundException e) {
            PatchLogUtils.d("【未集成mender】");
            mInit = false;
            Log.d(TAG, "MenderPatchMenderPatch 构造方法，【未集成mender】，mInit = " + mInit);
        }
    }

    public boolean isInit() {
        return mInit;
    }

    public String getMenderId() {
        return mMenderId;
    }

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile MenderPatch sInstance;

    /**
     * 在调用MenderPatch.with()之前，一定要确保执行了这行代码：MenderPatch.init()
     * @return 单例，未初始化时为 null
     */
    public static MenderPatch with(){
        return sInstance;
    }

    /**
     * The outer null test avoids locking once the instance exists. The inner test stops two racing
     * threads from both constructing one.
     */
    private static MenderPatch getInstance(Context applicationContext) {
        if (sInstance == null) {
            synchronized (MenderPatch.class) {
                if (sInstance == null) {
                    Log.d(TAG, "MenderPatch.getInstance()");
                    sInstance = new MenderPatch(applicationContext);
                }
            }
        }
        return sInstance;
    }

    /**
     * 1、初始化，在app的Application里调用
     * 2、 调用.debug(isDebug)修改调试模式
     * 3、 调用addCondition()，调用多个addCondition()的话，可以使用链式调用，如下：
     *                                   addCondition("key1", "value1").addCondition("key2", "value2")
     * 4、调用fetchPatch()
     * @param context          上下文对象
     * @param isDebug          是否为调试状态
     * @param domain           补丁服务的域名
     * @return MenderPatch实例
     */
    public static MenderPatch init(final Context context, final boolean isDebug, String domain) {
        // Everything stored or passed on uses the application context, so the static singleton
        // never holds an Activity.
        Context applicationContext = context.getApplicationContext();
        // Set before queryIsMenderOpen, which reads this flag for its request.
        mDebugMode = isDebug;

        final AndroidLibrary library = new AndroidLibrary.Builder().builder();
        library.init(context);

        SpHelper.init(applicationContext);
        SpUtils.putString("mender_domain", domain);

        //查询开关
        final int isMenderOpenInt = SpUtils.getInt(IsMenderOpenKey, 1);
        isMenderOpen = (isMenderOpenInt == 1);
        queryIsMenderOpen();

        // 一个实例只有一个 menderId：已设置 menderId 时，再次初始化（另一个模块）得到新的实例，with() 仍是第一个
        MenderPatch first = getInstance(applicationContext);
        // Example: the first init() returns the singleton. After menderId("a") is set on it, a
        // second init() returns a new instance that is not stored, while with() still returns the
        // first one.
        return first.mMenderId == null ? first : new MenderPatch(applicationContext);
    }

    /**
     * Static and written only in init(); queryIsMenderOpen changes only the cached value, not this
     * field.
     */
    private static boolean isMenderOpen;
    private static final String IsMenderOpenKey = "IsMenderOpenKey";

    /**
     * Starts MenderManager.init at once with the current mBaseVersion. Calling it again re-runs
     * that init with the new id.
     */
    public MenderPatch menderId(String menderId) {
        Log.d(TAG_1020, "MenderPatch.menderId()");
        mMenderId = menderId;
        initMender();
        return this;
    }

    public MenderPatch debug(boolean isDebug) {
        mDebugMode = isDebug;
        return this;
    }

    /**
     * A later put with the same key replaces the earlier value. The map is passed to the fetch
     * request and read by checkCondition.
     */
    public MenderPatch addCondition(String key, Object value) {
        mConditionParams.put(key, value);
        return this;
    }

    public MenderPatch patchReporter(PatchReporter patchReporter) {
        mPatchReporter = patchReporter;
        return this;
    }

    /**
     * Skipped when the core class is missing or the switch is closed. On success it reports the id
     * and code taken from the load result; on failure it reports this instance's id with the error
     * code.
     */
    private void initMender() {
        Log.d(TAG, "initMender(), isMenderOpen: " + isMenderOpen);
        if (!mInit) {
            return;
        }
        if (!isMenderOpen) {
            return;
        }
        MenderManager.init(mApplicationContext, mBaseVersion, mMenderId, new MenderLoadCallback() {
            @Override
            public void onSuccess(PatchResult data) {
                ReportParams params = new ReportParams();
                params.menderId = data.getMenderId();
                params.code = data.getCode();
                mDefaultPatchReporter.onInstallSucceed(params);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d(TAG_1020, "MenderPatch.initMender(),  MenderManager.init()回调到onFailure()");
                ReportParams params = new ReportParams();
                params.menderId = mMenderId;
                params.code = code;
                mDefaultPatchReporter.onInstallFailed(params);
            }
        });
    }

    public MenderPatch setPatchRestartOnScreenOff(boolean restartOnScreenOff) {
        mRestartOnScreenOff = restartOnScreenOff;
        return this;
    }

    /**
     * Each missing prerequisite makes it return, silently or with an error log, and no reporter
     * event fires in those cases.
     */
    public void fetchPatch(String appId, String pid, String uuid) {
        Log.d("Mender", "fetchPatch()1");

        if (!mInit) {
            return;
        }
        if (!menderIsOpen()) {
            return;
        }
        if (TextUtils.isEmpty(mBaseVersion)) {
            PatchLogUtils.e("You must set base version");
            return;
        }
        if (TextUtils.isEmpty(mMenderId)) {
            PatchLogUtils.e("You must set base menderId");
            return;
        }
        fetchPatchUpdateInternal(appId, pid, uuid);
    }

    public MenderPatch baseVersion(String baseVersion) {
        mBaseVersion = baseVersion;
        return this;
    }

    private void fetchPatchUpdateInternal(final String appId, final String pid, String uuid) {
        fetch(appId, pid, uuid);
    }

    /**
     * Stores the result integer as-is under the switch key, and init() treats only 1 as open. A
     * failed query leaves the cached value unchanged.
     */
    private static void queryIsMenderOpen() {
        HttpHelper.isMenderOpen(mDebugMode, new BaseResponseCallback<IsMenderOpenEntity>() {
            @Override
            public void onSuccess(IsMenderOpenEntity menderOpenEntity) {
                SpUtils.putInt(IsMenderOpenKey, menderOpenEntity.getResult());
                Log.d(TAG, "queryIsMenderOpen(), onSuccess(), result: " + menderOpenEntity.getResult());
            }

            @Override
            public void onFailure(int errorCode, Throwable e) {
                Log.e(TAG, "queryIsMenderOpen(), onFailure(), result: " + e.getMessage());
            }
        });
    }

    /**
     * Both outcomes report onUpdateCheck. Success reports the server's error code after the
     * response is handled; failure reports the transport error code.
     */
    private void fetch(String appId, String pid, String uuid) {
        Log.d("Mender", "fetch()");
        new DeviceManager();
        HttpHelper.fetch(mDebugMode, uuid, mMenderId, mBaseVersion, appId, pid, mConditionParams, new BaseResponseCallback<FetchPatchEntity>() {
            @Override
            public void onSuccess(FetchPatchEntity response) {
                handleFetchResult(response);
                ReportParams params = new ReportParams();
                params.menderId = mMenderId;
                params.code = response.getErrorCode();
                mDefaultPatchReporter.onUpdateCheck(params);
            }

            @Override
            public void onFailure(int errorCode, Throwable e) {
                ReportParams params = new ReportParams();
                params.menderId = mMenderId;
                params.code = errorCode;
                mDefaultPatchReporter.onUpdateCheck(params);
            }
        });
    }

    /**
     * 1000 removes the installed patch. 1001 downloads only if the conditions pass. 1002 removes
     * and then downloads without checking conditions. Any other code does nothing here but is
     * still reported by the caller.
     */
    private void handleFetchResult(FetchPatchEntity response) {
        Log.d("Mender", "handleFetchResult");
        switch (response.getErrorCode()) {
            case 1000:
                //卸载补丁
                uninstall();
                break;
            case 1001:
                if (checkCondition(response)) {
                    //下载补丁
                    downloadAndParsePatch(response);
                }
                break;
            case 1002:
                //卸载补丁
                uninstall();
                //下载补丁
                downloadAndParsePatch(response);
                break;
            default:
                break;
        }
    }

    /**
     * 条件判断
     *
     * @param response 请求补丁返回的数据
     * @return true: 条件满足，请求下载补丁
     * false: 条件不满足，不请求下载补丁
     */
    private boolean checkCondition(FetchPatchEntity response) {
        String conditionsStr = response.getCondition();

        Log.i(TAG, "checkCondition(): " + conditionsStr);

        // No conditions mean no restriction, so the patch is downloaded.
        if (TextUtils.isEmpty(conditionsStr)) {
            return true;
        }

        // Unparsable JSON leaves jsonArray null and falls into the same allow-all return as an
        // empty array.
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(conditionsStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonArray == null || jsonArray.length() == 0) {
            return true;
        }

        // All conditions must pass: each iteration starts with currRet false, and the first one
        // that stays false ends the loop with false. A field outside the six known names keeps
        // fieldCode -1, never sets currRet, and so fails the whole check.
        boolean ret = true;//最终返回的比较值
        for (int i = 0; i < jsonArray.length(); i++) {
            boolean currRet = false;
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            Log.i(TAG, "i = " + i + "jsonObject: " + jsonObject.toString());

            Condition condition = GsonUtils.toBean(jsonObject.toString(), Condition.class);
            Log.i(TAG, "condition: " + condition.toString());
            // A condition with no field is skipped and counts as passed.
            if (TextUtils.isEmpty(condition.field)) {
                Log.w(TAG, "condition.field，不判断");
                continue;
            }

            //switch (condition.field)匹配 case 里面的字符串，只能使用常量
            final String uuid = "uuid";
            final String phoneModel = "phone_model";
            final String packageName = "package_name";
            final String userId = "userid";
            final String roleId = "roleid";
            final String osVer = "os_ver";
            int fieldCode;

            switch (condition.field) {
                case uuid:
                    fieldCode = 0;
                    break;
                case phoneModel:
                    fieldCode = 1;
                    break;
                case packageName:
                    fieldCode = 2;
                    break;
                case userId:
                    fieldCode = 3;
                    break;
                case roleId:
                    fieldCode = 4;
                    break;
                case osVer:
                    fieldCode = 5;
                    break;
                default:
                    fieldCode = -1;
                    break;

            }

            //uuid、phone_model、package_name、userid、roleid的判断逻辑相同，都是判断包含与否
            if (fieldCode == 0 || fieldCode == 1 || fieldCode == 2 || fieldCode == 3 || fieldCode == 4) {
                // The local value is looked up under the server's field name. A missing or empty
                // local value rejects the whole patch at once, not just this condition.
                final Object localValue = mConditionParams.get(condition.field);
                final String localValueStr = localValue == null ? "" : localValue.toString();
                if (TextUtils.isEmpty(localValueStr)) {
                    Log.w(TAG, "本地条件为空，不判断, 会直接返回false, condition: " + condition.toString());
                    return false;
                }
                // For these string fields only the contain operator is accepted; any other
                // operator returns false immediately.
                if (condition.operator != Condition.OPERATOR_CONTAIN) {
                    Log.w(TAG, "字符型条件, 判断项不为包含，会直接返回false, condition: " + condition.toString());
                    return false;
                }
                if (TextUtils.isEmpty(condition.value)) {
                    Log.w(TAG, "condition.value，不判断, condition.field: " + condition.field);
                    continue;
                }

                // A comma list needs an exact match with one item: value "a,b" passes for local
                // "b" but fails for "bb". A single value is a substring test: value "abc" passes
                // for local "xabcx".
                if (condition.value.contains(",")) {
                    Log.w(TAG, "value包含逗号，有多个");
                    //有多个，需要循环判断是否包含在里面
                    final String[] tempArr = condition.value.split(",");
                    for (String item : tempArr
                    ) {
                        Log.w(TAG, "str："+ item + ", localValueStr: " + localValueStr);
                        if (item.equals(localValueStr)) {
                            currRet = true;
                            break;
                        }
                    }
                } else {
                    Log.w(TAG, "value只有一个，localValueStr："+ localValueStr + " ,condition.value: " + condition.value);
                    //只有一个
                    currRet = localValueStr.contains(condition.value);
                }

            } else if (fieldCode == 5) {
                //os_ver的值是"6.0.1"这种格式的字符时，先转换成float再比较，比如"6.0.1"转换成6.01
                float localValueFloat = 0f;
                float floatValue = 0f;
                try {
                    final Object localOs = mConditionParams.get(condition.field);
                    final String localOsStr = localOs == null ? "" : localOs.toString();
                    localValueFloat = osVerToFloat(localOsStr);
                    floatValue = osVerToFloat(condition.value);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    localValueFloat = -10011f;
                    Log.w(TAG, "checkCondition(), os_ver，NumberFormatException: " + e.getMessage());
                }

                Log.i(TAG, "os_ver，localValueInt：" + localValueFloat + " ,condition.value: " + condition.value + ", floatValue: " + floatValue);
                // The contain operator skips this condition, which counts as passed. Bigger and
                // smaller are strict, so equal versions fail both, and any other operator fails.
                // Example: local "6.0.1" gives 6.01 and value "7.1" gives 7.1, so smaller passes
                // because 6.01 < 7.1.
                if (condition.operator == Condition.OPERATOR_CONTAIN) {
                    //不判断
                    continue;
                }
                if (condition.operator == Condition.OPERATOR_BIGGER && localValueFloat > floatValue) {
                    currRet = true;

                }
                if (condition.operator == Condition.OPERATOR_SMALLER && localValueFloat < floatValue) {
                    currRet = true;
                }
            }
            if (!currRet) {
                ret = false;
                break;
            }
        }


        Log.i(TAG, "返回值，ret: " + ret);
        return ret;
    }

    /**
     *
     * @param oldVersion 形如"6.0.1"的字符串
     * @return 形如6.01的数字
     */
    private float osVerToFloat(String oldVersion) {
        // Empty or null input returns 0.
        if (TextUtils.isEmpty(oldVersion)) {
            return 0;
        }
        // Keeps the first dot and joins the remaining parts: "6.0.1" becomes "6.01", which parses
        // to 6.01, and "8" becomes 8.0. "6.1.0" and "6.10" both become 6.1. A parse failure
        // returns 0.
        StringBuilder stringBuilder = new StringBuilder();
        if (oldVersion.contains(".")) {
            final String[] tempArr = oldVersion.split("\\.");
            stringBuilder.append(tempArr[0]);
            stringBuilder.append(".");
            for (int i = 1; i < tempArr.length; i++) {
                stringBuilder.append(tempArr[i]);
            }
        } else {
            stringBuilder.append(oldVersion);
        }

        float newVersion = 0;
        try {
            newVersion = Float.valueOf(stringBuilder.toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Log.w(TAG, "osVerToFloat(), os_ver，NumberFormatException: " + e.getMessage());
        }
        return newVersion;
    }

    private void downloadAndParsePatch(FetchPatchEntity response) {
        // The mode is read before the download and captured for the callback. The file goes into
        // the app cache dir under a name derived from the URL, so the same URL maps to the same
        // path.
        final int effectiveMode = response.getValidTime();
        String patchUrl = response.getResult().getFilePath();
        final String fileName = HttpHelper.getFileNameByUrl(patchUrl);
        final File patchFile = new File(mApplicationContext.getCacheDir(), fileName);
        HttpHelper.downloadPatch(patchUrl, patchFile.getAbsolutePath(), new DownloadCallback() {
            @Override
            public void onProgressUpdate(int percent) {
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A download failure is reported with the id only; code stays unset.
                ReportParams params = new ReportParams();
                params.menderId = mMenderId;
                mDefaultPatchReporter.onDownloadFailed(params);
            }

            @Override
            public void onSuccess() {
                ReportParams params = new ReportParams();
                params.menderId = mMenderId;
                mDefaultPatchReporter.onDownloadSucceed(params);
                // Parsing starts only after the download success has been reported.
                parsePatch(patchFile, effectiveMode);
            }
        });
    }

    private void parsePatch(final File patchFile, final int effectiveMode) {
        MenderManager.onPatchReceived(mApplicationContext, mMenderId, patchFile, new MenderParseCallback() {
            @Override
            public void onSuccess(ParseResult data) {
                Log.d("Mender", "parsePatch.onSuccess");
                // The patch version is saved under the id from the parsed patch info, not under
                // mMenderId.
                SpHelper.savePatchVersion(data.getPatchInfo().getMenderId(), data.getPatchInfo().getPatchVersionCode());
                restartApplicationIfNeed();
                ReportParams params = new ReportParams();
                params.menderId = mMenderId;
                params.code = data.getCode();
                mDefaultPatchReporter.onParseSucceed(params);
                Log.d(TAG, "MenderPatch.parsePatch(), onSuccess(), effectiveMode: " + effectiveMode);
                // Immediate mode installs now, and dialog mode asks the user to restart. Any other
                // mode leaves the parsed patch for a later launch.
                if (effectiveMode == FetchPatchEntity.EFFECTIVE_MODE_IMMEDIATELY) {
                    //即时生效：立即安装补丁
                    Mender.with(mMenderId).install();
                    Log.d(TAG, "MenderPatch.parsePatch(), onSuccess(), 安装补丁，即时生效");
                } else if (effectiveMode == FetchPatchEntity.EFFECTIVE_MODE_SHOW_DIALOG) {
                    Log.d(TAG, "MenderPatch.parsePatch(), onSuccess(), 显示强制重启弹窗");
                    showRestartDialog();
                } else {
                    Log.d(TAG, "MenderPatch.parsePatch(), onSuccess(), 二次启动生效");
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ReportParams params = new ReportParams();
                params.menderId = mMenderId;
                params.code = errorCode;
                mDefaultPatchReporter.onParseFailed(params);
            }
        });
    }

    private void showRestartDialog() {
        Log.d("Mender", "showRestartDialog");
        // Posted to the main looper so the dialog is built on the UI thread, whichever thread the
        // parse callback runs on. It uses the top activity tracked by the lifecycle callback
        // registered in the constructor.
        new Handler(mApplicationContext.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new RestartDialog(MenderLifeCycleCallback.getInstance().topActivity).show();
            }
        });
    }

    private void restartApplicationIfNeed() {
        if (!mRestartOnScreenOff) {
            return;
        }
    }

    /**
     * Removes the patch through PatchManager and records version 0 for this id. It does not fire
     * onUnInstall.
     */
    private void uninstall() {
        PatchManager patchManager = PatchManager.getInstance(mApplicationContext);
        patchManager.uninstall(mMenderId);
        SpHelper.savePatchVersion(mMenderId, 0);
    }

    /**
     * Static and goes through with(), so init() must have run first. It returns silently when the
     * core class is missing, and unlike parsePatch it leaves reporting and install timing to the
     * given callback.
     */
    public static void onPatchReceived(Context context, String menderId, File patchFile, MenderParseCallback callback) {
        if (!with().isInit()) {
            return;
        }
        MenderManager.onPatchReceived(context, menderId, patchFile, callback);
    }

    public Resources getResources() {
        return mApplicationContext.getResources();
    }

    public String getPackageName() {
        return mApplicationContext.getPackageName();
    }

    public ResHelper getResHelper() {
        // Looks up the helper by this instance's id, so the result depends on menderId() having
        // been called.
        return MenderManager.getResHelper(mMenderId);
    }

    /**
     * Each event is logged and then forwarded to mPatchReporter if set. The field is read when the
     * event fires, so a reporter set after fetchPatch still gets later events.
     */
    private PatchReporter mDefaultPatchReporter = new PatchReporter() {
        @Override
        public void onUpdateCheck(ReportParams params) {
            PatchLogUtils.d("onUpdateCheck: ");
            Log.d(TAG, "onUpdateCheck, params: "+ params.toString());
            if (mPatchReporter != null) mPatchReporter.onUpdateCheck(params);
        }

        @Override
        public void onDownloadSucceed(ReportParams params) {
            PatchLogUtils.d("onDownloadSucceed: ");
            if (mPatchReporter != null) mPatchReporter.onDownloadSucceed(params);
        }

        @Override
        public void onDownloadFailed(ReportParams params) {
            PatchLogUtils.d("onDownloadFailed: ");
            if (mPatchReporter != null) mPatchReporter.onDownloadFailed(params);
        }

        @Override
        public void onParseSucceed(ReportParams params) {
            PatchLogUtils.d("onParseSucceed: ");
            if (mPatchReporter != null) mPatchReporter.onParseSucceed(params);
        }

        @Override
        public void onParseFailed(ReportParams params) {
            PatchLogUtils.d("onParseFailed: ");
            if (mPatchReporter != null) mPatchReporter.onParseFailed(params);
        }

        @Override
        public void onInstallSucceed(ReportParams params) {
            PatchLogUtils.d("onInstallSucceed: ");
            if (mPatchReporter != null) {
                mPatchReporter.onInstallSucceed(params);
            }
        }

        @Override
        public void onInstallFailed(ReportParams params) {
            PatchLogUtils.d("onInstallFailed: ");
            Log.d(TAG_1020, "MenderPatch.mDefaultPatchReporter被调用onInstallFailed()");
            if (mPatchReporter != null) mPatchReporter.onInstallFailed(params);
        }

        @Override
        public void onUnInstall() {
            PatchLogUtils.d("onUnInstall: ");
            Log.d(TAG_1020, "MenderPatch.mDefaultPatchReporter被调用onUnInstall()");
            if (mPatchReporter != null) mPatchReporter.onUnInstall();
        }
    };

    /**
     * Returns the static switch as read from cache in the latest init(), not the server's latest
     * answer.
     */
    public boolean menderIsOpen() {
        return isMenderOpen;
    }
}
