/*
 * Validates a received patch file, then either reports a failure code at once through CallbackMgr
 * or hands the file to a ParserRequest on a background thread. Each receiver instance owns one
 * single-thread executor, so the parse requests it accepts run one at a time in submission order.
 */
package com.q1.mender.receiver.impl;

import android.content.Context;

import com.q1.mender.callback.CallbackMgr;
import com.q1.mender.constant.CommonResultCode;
import com.q1.mender.entity.ParseResult;
import com.q1.mender.receiver.PatchReceiver;
import com.q1.mender.request.ParserRequest;
import com.q1.mender.util.LogUtils;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class PatchReceiverImpl implements PatchReceiver {

    private Executor mExecutor;
    {
        mExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void onPatchReceived(Context context, File patchFile) {
        // A null or missing file is reported as not existing before the extension is checked. The
        // extension check is case-sensitive, so a name ending in .APK is rejected as the wrong
        // format.
        int code = checkPatch(patchFile);
        ParseResult result = new ParseResult();
        if (code != CommonResultCode.CODE_OK) {
            result.setCode(code);
            CallbackMgr.dispatchParseResult(result);
            LogUtils.d("parse failed, " + CommonResultCode.codeStr(code));
            return;
        }
        mExecutor.execute(new ParserRequest(context, patchFile, result));
    }

    private int checkPatch(File patchFile) {
        if (patchFile == null || !patchFile.exists()) {
            return CommonResultCode.CODE_PATCH_FILE_NOT_EXISTS;
        }
        if (!patchFile.getName().endsWith(".apk")) {
            return CommonResultCode.CODE_PATCH_FILE_FORMAT_WRONG;
        }
        return CommonResultCode.CODE_OK;
    }

}
