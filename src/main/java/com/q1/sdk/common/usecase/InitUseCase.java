/*
 * Reports an SDK initialization failure as a "q1SdkInit" event through Q1Logger, tagged with the
 * init object's tag.
 */
package com.q1.sdk.common.usecase;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.usecase.interf.IUseCase;

import java.util.HashMap;

public class InitUseCase implements IUseCase {

    public void reportInitError(String error_code, String message) {
        // The payload holds an init_error InitModuleEntity under "initStatus", plus the caller's
        // message and error code, passed through unchanged.
        InitModuleEntity initStatus = new InitModuleEntity("init_error", true, "Q1SDK初始化错误", true);
        HashMap<String,Object> sdkInitStatusMap = new HashMap<>();
        sdkInitStatusMap.put("initStatus",initStatus);
        sdkInitStatusMap.put("message",message);
        sdkInitStatusMap.put("error_code",error_code);
        Q1Logger.report("q1SdkInit", sdkInitStatusMap, getTag());
    }

    private Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }
}
