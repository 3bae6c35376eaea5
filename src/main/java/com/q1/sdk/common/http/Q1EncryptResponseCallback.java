/*
 * Decrypts an encrypted HTTP response body, then passes the plain text to the string callback's
 * JSON reading, so the caller gets the same Response<String> a plain body would give. Calls enter
 * through getResponse(Object), which casts to String and dispatches to the overridden
 * getResponse(String). That method decrypts the body and, on success, hands the text to the
 * parent's getResponse(String). The nested Builder makes both build() and builder() produce this
 * class rather than the parent type. Every method first consults PatchProxy with
 * changeQuickRedirect and returns its result instead when isSupported is set.
 */
package com.q1.sdk.common.http;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * @Description: 平台返回的响应结果是经过AES加密的，需要做解密处理
 */

public class Q1EncryptResponseCallback<T> extends Q1StringResponseCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Response getResponse(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 847,
                new Class[]{Object.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        // Input that is not a String fails this cast. The call binds to the String overload below,
        // which decrypts before parsing.
        return getResponse((String) o);
    }

    public Q1EncryptResponseCallback(Q1EncryptResponseCallback.Builder<T> builder) {
        super(builder);
    }

    public static class Builder<T> extends Q1StringResponseCallback.Builder<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Q1StringResponseCallback builder() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 849,
                    new Class[0], Q1StringResponseCallback.class);
            if (result.isSupported) {
                return (Q1StringResponseCallback) result.result;
            }
            // Overriding builder() as well means that callers going through the parent Builder API
            // still get the decrypting subclass.
            return createEncryptCallback();
        }

        @Override
        public Q1BaseResponseCallback build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 850,
                    new Class[0], Q1BaseResponseCallback.class);
            if (result.isSupported) {
                return (Q1BaseResponseCallback) result.result;
            }
            return createEncryptCallback();
        }

        public Q1EncryptResponseCallback<T> createEncryptCallback() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 848,
                    new Class[0], Q1EncryptResponseCallback.class);
            if (result.isSupported) {
                return (Q1EncryptResponseCallback) result.result;
            }
            return new Q1EncryptResponseCallback<T>(this);
        }
    }

    @Override
    public Response<String> getResponse(String httpResponseBody) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{httpResponseBody}, this, changeQuickRedirect, false, 846,
                new Class[]{String.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        String decryptV = "";
        try {
            // An empty result and a thrown exception both end in onFailure with code -2 and a null
            // return, and only the two messages tell them apart. Callers must therefore treat null
            // as a failure that has already been reported.
            decryptV = AESHelper.desEncrypt(AESHelper.getPidKey(), httpResponseBody);
            Q1LogUtils.d(Q1Tag.Q1_HTTP, "解密成功：" + decryptV);
            if (TextUtils.isEmpty(decryptV)) {
                // callback is inherited and may be null here, in which case the failure shows only
                // as the null return.
                if (callback != null) {
                    callback.onFailure(-2, "数据解密失败");
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(-2, "数据解析异常");
            }
            return null;
        }
        // The decrypted text then goes through the same JSON field reading as an unencrypted body,
        // which can still report its own -20000 failure.
        return super.getResponse(decryptV);
    }
}
