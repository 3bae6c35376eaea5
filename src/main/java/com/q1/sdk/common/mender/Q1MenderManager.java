/*
 * Keeps a static registry of Q1Mender objects by mender id. Each one is initialized and tried with
 * a local debug patch at registration, and patches for every registered id can be fetched in one
 * call.
 */
package com.q1.sdk.common.mender;

import android.app.Application;

import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;
import java.util.Map;

public class Q1MenderManager {
    /**
     * Keyed by mender id; registering the same id again replaces the earlier object.
     */
    private static Map<String, Q1Mender> menderObjs = new HashMap<>();

    public static void initQ1Mender(Application app, String menderId) {
    	Q1LogUtils.d(getTag(), "Q1MenderManager.initQ1Mender(),menderId: " + menderId);
        Q1Mender ms = new Q1Mender();
        ms.init(app, menderId);
        ms.debugLoadPatch();
        menderObjs.put(menderId, ms);
    }
    
    private static Q1Tag getTag() {
		return Q1Object.Q1MenderObject.getTag();
	}

    public static Q1Mender getQ1MenderObj(String menderId) {
        if (!menderObjs.containsKey(menderId)) {
            // A missing id is reported to the exception manager but not thrown, and the lookup
            // then returns null.
            Q1SDKExceptionManager.getInstance().onException(menderId + "\u5bf9\u5e94\u7684mender\u8fd8\u672a\u521d\u59cb\u5316\uff0c\u8bf7\u68c0\u67e5\u4ee3\u7801\u6d41\u7a0b", Q1Tag.Q1_OTHER);
        }
        return menderObjs.get(menderId);
    }
    
    public static void fetchAllPatch(String appId, String pid, String uuid, String did) {
        for (String key : menderObjs.keySet()) {
        	Q1LogUtils.d(getTag(), "Q1MenderManager.fetchAllPatch(),key: " + key);
            Q1Mender mender = getQ1MenderObj(key);
            // The boolean result is ignored, so blacklisted or closed menders are skipped without
            // notice here.
            mender.fetchPatch(appId, pid, uuid, did);
        }
    }
}
