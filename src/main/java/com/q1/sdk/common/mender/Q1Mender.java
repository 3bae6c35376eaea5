/*
 * Wraps one hot-update patch client per mender id. init reads a stored blacklist flag and builds
 * the client with the domain from the config repository. When the feature is switched off, it
 * uninstalls earlier patches; otherwise it sets a base version, reporter and dev condition.
 * fetchPatch later adds request conditions once and asks the client for a patch. debugLoadPatch
 * feeds a locally placed file to the client's private parse method. app and patch stay null when
 * the device is blacklisted or init throws, and patch alone stays null when the feature is off.
 */
package com.q1.sdk.common.mender;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.mender.MenderManager;
import com.q1.mender.patch.MenderPatch;
import com.q1.mender.patch.reporter.PatchReporter;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 功能说明：SDK热更新能力
 */
public class Q1Mender {

    /**
     * Preferences file and key for the blacklist flag: only a stored int of 1 counts as
     * blacklisted, and a missing key reads as -1.
     */
    public static final String SP_KEY = "Mender";
    public static final String IN_BLACK_LIST_KEY = "IN_BLACK_LIST_KEY";
    private Application app;
    private MenderPatch patch;
    /**
     * Static, so every instance writes the same flag and the value from the latest init is the one
     * that remains.
     */
    private static boolean menderIsOpen;
    /**
     * Per instance, so each mender id gets its own one-time set of request conditions.
     */
    private boolean conditionAdded = false;

    public void init(Application app, String menderId) {
        // Debug mode comes from isMenderDebugV1, which returns false. Any Exception or Error is
        // swallowed, leaving patch null so fetchPatch returns false.
        try {
            init(app, isMenderDebugV1(), menderId);
        } catch (Exception e) {
            //抛异常不影响程序执行
            e.printStackTrace();
        } catch (Error e) {
            //抛错误不影响程序执行
            e.printStackTrace();
        }
    }

    private void init(Application app, boolean debug, String menderId) {
        if (IsInBlackList(app) != 1) {
            // app is stored before the open check, so a non-blacklisted device with the feature
            // off keeps app set while patch stays null.
            this.app = app;
            MenderPatch patchTemp = MenderPatch.init(app, debug, CacheFactory.obtainRepository(ConfigRepository.class).getDomain());
            menderIsOpen = patchTemp.menderIsOpen();
            Q1LogUtils.d(getTag(),"\u5f53\u524d\u70ed\u66f4\u529f\u80fd\u662f\u5426\u5f00\u542f: " + menderIsOpen);
            //热更未开启时，卸载掉之前的补丁
            if (!menderIsOpen) {
                // Returns before patch is assigned, so later fetchPatch calls return false without
                // a log and debugLoadPatch logs its null-patch warning.
                MenderManager.uninstall(menderId);
                return;
            }
            PatchReporter patchReporter = new MenderPatchReporter();
            // The base version is the fixed SDK version joined to the mender id; for example,
            // menderId "core" gives "3.23.1.2509_core".
            this.patch = patchTemp
                    .baseVersion(baseVersion(menderId, "3.23.1.2509"))
                    .patchReporter(patchReporter)
                    .debug(debug)
                    .addCondition("dev", debug)
                    .menderId(menderId);
        } else {
            Q1LogUtils.w(getTag(), "\u5f53\u524d\u8bbe\u5907\u5728\u9ed1\u540d\u5355\u4e2d\uff0c\u4e0d\u8fdb\u884c\u70ed\u66f4\u521d\u59cb\u5316");
        }
    }
    
    private static Q1Tag getTag() {
		return Q1Object.Q1MenderObject.getTag();
	}

    public boolean fetchPatch(String appId, String pid, String uuid, String did) {
        // app 仅在设备不在黑名单时才会被赋值
        if (app != null && IsInBlackList(app) != 1) {
			if (patch != null) {
				if (!conditionAdded) {
					//补丁包请求的下载条件只初始化一次，不要每次请求补丁包都初始化
					patch.addCondition("appid", appId)
							.addCondition("pid", pid)
							.addCondition("os_ver", Build.VERSION.RELEASE)
							.addCondition("phone_brand", Build.BRAND)
							.addCondition("phone_model", Build.MODEL)
							.addCondition("package_name", app.getPackageName())
							.addCondition("system_language", Locale.getDefault().getLanguage())
							.addCondition("userid", uuid)
							.addCondition("sdk_ver", baseVersion(patch.getMenderId(), "3.23.1.2509"))
							.addCondition("uuid", did);
					conditionAdded = true;
				}
				// Only this path returns true. The client receives appId, pid and did, while uuid
				// is used only as the "userid" condition.
				patch.fetchPatch(appId, pid, did);
				return true;
			}
		} else {
			Q1LogUtils.w(getTag(), "\u5f53\u524d\u8bbe\u5907\u5728\u9ed1\u540d\u5355\u4e2d\uff0c\u4e0d\u53bb\u83b7\u53d6\u8865\u4e01\u5305");
		}
        return false;
    }

    private static boolean isMenderDebugV1() {
        return false;
    }

    /*
     * 判断黑白名单;
     * */
    private static int IsInBlackList(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SP_KEY, Context.MODE_PRIVATE);
        int InBlackList = preferences.getInt(IN_BLACK_LIST_KEY, -1);
        Q1LogUtils.i(getTag(), "\u521d\u59cb\u5316\uff0c\u6839\u636e\u4e0a\u6b21\u4fdd\u5b58\u7684\u6570\u636e\u5224\u65ad\u5f53\u524d\u8bbe\u5907\u662f\u5426\u5728\u9ed1\u540d\u5355: " + InBlackList);
        return InBlackList;
    }

    private String baseVersion(String menderId, String currentVersion) {
        return new StringBuilder(currentVersion).append("_").append(menderId).toString();
    }

    /**
     * 加载debug补丁
     */
    public void debugLoadPatch() {
        if (null != patch) {
            if (null == app) {
                Q1LogUtils.w(getTag(), "app\u5bf9\u8c61\u4e3a\u7a7a, debug\u52a0\u8f7d\u8865\u4e01\u672a\u6267\u884c, menderId: " + patch.getMenderId());
                return;
            }
            // The patch file is looked up in <cacheDir>/debug_patch/<menderId>, and mkdirs creates
            // that directory when it is missing.
            String fileDirPathStr = app.getCacheDir().getAbsoluteFile() + File.separator + "debug_patch" + File.separator + patch.getMenderId();
            File patchFileDir = new File(fileDirPathStr);
            Q1LogUtils.d(getTag(),"Q1Mender.debugLoadPatch(),patchFileDir: " + patchFileDir.getAbsoluteFile());
            patchFileDir.mkdirs();
            File[] patchFileDirList = patchFileDir.listFiles();
            if (patchFileDirList.length == 0) {
                Q1LogUtils.v(getTag(), "\u8865\u4e01\u6587\u4ef6\u4e0d\u5b58\u5728, debug\u52a0\u8f7d\u8865\u4e01\u672a\u6267\u884c, menderId: " + patch.getMenderId());
                return;
            }
            // Only the first entry is used, and File.listFiles guarantees no ordering, so with
            // several files the choice is not fixed.
            File patchFile = patchFileDirList[0];
            Class paClass = patch.getClass();
            try {
                // getDeclaredMethod searches only the runtime class of patch, not its
                // superclasses. A failed lookup, access or call is logged below, and 2 is passed
                // as the int argument.
                Method m = paClass.getDeclaredMethod("parsePatch", File.class, int.class);
                m.setAccessible(true);
                m.invoke(patch, patchFile, 2);
            } catch (NoSuchMethodException e) {
                Q1LogUtils.e(getTag(), "\u52a0\u8f7ddebug\u8865\u4e01\u51fa\u73b0\u5f02\u5e38, menderId: " + patch.getMenderId() + ", exception: " + e.getMessage());
            } catch (IllegalAccessException e) {
                Q1LogUtils.e(getTag(), "\u52a0\u8f7ddebug\u8865\u4e01\u51fa\u73b0\u5f02\u5e38, menderId: " + patch.getMenderId() + ", exception: " + e.getMessage());
            } catch (InvocationTargetException e) {
                Q1LogUtils.e(getTag(), "\u52a0\u8f7ddebug\u8865\u4e01\u51fa\u73b0\u5f02\u5e38, menderId: " + patch.getMenderId() + ", exception: " + e.getMessage());
            }
        } else {
            Q1LogUtils.w(getTag(), "null != patch, debug\u52a0\u8f7d\u8865\u4e01\u5931\u8d25");
        }
    }

}
