/*
 * Queues a single patch fetch on the main thread. The constructor builds a main-looper Handler,
 * and startFetchPatch posts the runnable. The runnable gathers the pid, app id, stored user id and
 * old device UUID, then passes them to Q1MenderManager.fetchAllPatch. Any exception it throws is
 * reported as fetch_patch_error.
 */
package com.q1.sdk.common.mender;

import android.content.Context;
import android.os.Handler;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.HashMap;

public class FetchPatchHelper {
    /**
     * Static, so each construction replaces the handler shared by all instances, and every
     * instance posts through the one built last.
     */
    private static Handler mHandler;

    public FetchPatchHelper(Context context) {
        mHandler = new Handler(context.getMainLooper());
    }

    public void startFetchPatch() {
        // Posting defers the fetch until the main looper reaches it; when called on the main
        // thread, that is after the current task returns.
        mHandler.post(fetchPatchRunnable);
    }

    private Runnable fetchPatchRunnable = new Runnable() {
        @Override
        public void run() {
            Q1LogUtils.d(getTag(), "开始获取补丁包.");
            String pid = CacheFactory.obtainRepository(GameConfigRepository.class).getPid();
            String appId = Q1MetaUtils.appId();
            // The user id comes from the shared-preference key "q1_user_id".
            String userId = SpUtils.getString("q1_user_id");
            String deviceId = CacheFactory.obtainRepository(DeviceRepository.class).getOldUuid();
            Q1LogUtils.d(getTag(), "开始获取补丁包. pid: " + pid + ", appId: " + appId + ", userId: " + userId + ", uuid: " + deviceId);
            try {
                // Exceptions are caught so a failed fetch does not escape the main-looper task.
                Q1MenderManager.fetchAllPatch(appId, pid, userId, deviceId);
            } catch (Exception e) {
                report(e);
                e.printStackTrace();
            }
        }
    };

    private Q1Tag getTag() {
        return Q1Object.Q1MenderObject.getTag();
    }

    private void report(Exception exception) {
        HashMap<String, Object> params = new HashMap<>();
        // A null exception still produces a report, with a fixed reason text.
        if(exception == null) {
            params.put("reason", "exception == null");
        }else {
            params.put("reason", "exception: " + exception.getMessage());
        }
        Q1Logger.report("fetch_patch_error", params, this.getTag());
    }
}
