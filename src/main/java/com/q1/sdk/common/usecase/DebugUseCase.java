/*
 * Verifies a debug detection code with the server and reacts to the outcome. On success it opens
 * the debug main dialog and publishes true on the checkDebugCode bus channel. On failure it shows
 * the server message as a toast and publishes false. Both paths then report the result through
 * track, under the Other log tag.
 */
package com.q1.sdk.common.usecase;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;

public class DebugUseCase implements IUseCase {
    /**
     * Values for the report's type field: 0 marks a rejected code and 1 an accepted one.
     */
    private final static int FAIL_TYPE = 0;
    private final static int SUC_TYPE = 1;

    public void checkDebugCode(final String detectionCode) {
        CommonApiRequest.getInstance().checkDebugCode(detectionCode, new InnerCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data, String msg) {
                Q1LogUtils.i(Q1Tag.Q1_OTHER, "checkDebugCode Success");
                UIManager.getInstance().show(CommonUIWindow.DebugMainDialog);
                LiveDataBus.get().with(CommonBusConstant.AccountLoginRegister.checkDebugCode, Boolean.class).setValue(true);
                // Success is reported with code 0, because the callback supplies no code on this
                // path.
                track(SUC_TYPE, msg, 0, detectionCode);
            }

            @Override
            public void onFailure(int code, String msg) {
                Q1LogUtils.i(Q1Tag.Q1_OTHER, "checkDebugCode Failure, errorCode:" + code + ", msg = " + msg);
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
                LiveDataBus.get().with(CommonBusConstant.AccountLoginRegister.checkDebugCode, Boolean.class).setValue(false);
                // The failure report carries the server's error code, so reports can tell
                // rejection reasons apart.
                track(FAIL_TYPE, msg, code, detectionCode);

            }
        });
    }

    /**
     * Starts from the common message and code properties built by ReportUtils, adds the result
     * type and the code that was checked, and sends them as the debug detection result event.
     */
    public void track(int type, String msg, int code, String detectionCode) {
        HashMap<String, Object> map = ReportUtils.getPropertiesMap(msg, code);
        map.put(ReportConstants.TYPE, type);
        map.put("detectionCode", detectionCode);
        Q1Logger.report(ReportConstants.REQUEST_DEBUG_DETECTION_CODE_RESULT, map, getTag());
    }

    private Q1Tag getTag() {
        return Q1Object.Q1OtherObject.getTag();
    }
}
