/*
 * Reads a plain JSON HTTP body into a Response<String> whose fields are copied out by key.
 * getResponse(Object) casts to String and dispatches to getResponse(String). Subclasses such as
 * the encrypting callback override that method and then call back into it with plain text.
 * Failures are reported to callback and signalled by a null return, and an empty body is also sent
 * to the SDK exception listener. Builder.build() defers to builder(), so one override changes
 * both.
 */
package com.q1.sdk.common.http;

import android.text.TextUtils;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 网络请求回调基类, 以String的形式回调
 * 不用传入具体泛型
 */

public class Q1StringResponseCallback<T> extends Q1BaseResponseCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Response getResponse(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 855,
                new Class[]{Object.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        return getResponse((String) o);
    }

    public Q1StringResponseCallback(Builder<T> builder) {
        super(builder);
    }

    public static class Builder<T> extends Q1BaseResponseCallback.BaseBuilder<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Q1StringResponseCallback<T> builder() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 856,
                    new Class[0], Q1StringResponseCallback.class);
            if (result.isSupported) {
                return (Q1StringResponseCallback) result.result;
            }
            return new Q1StringResponseCallback<T>(Builder.this);
        }

        @Override
        public Q1BaseResponseCallback build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 857,
                    new Class[0], Q1BaseResponseCallback.class);
            if (result.isSupported) {
                return (Q1BaseResponseCallback) result.result;
            }
            return builder();
        }
    }

    public Response<String> getResponse(String httpResponseBody) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{httpResponseBody}, this, changeQuickRedirect, false, 854,
                new Class[]{String.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        // A null or zero-length body is reported as a server-side unknown exception and also as
        // onFailure(-20000).
        if (TextUtils.isEmpty(httpResponseBody)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.BaseModule.SERVER, "Q1StringResponseCallback onSuccess result is empty");
            callback.onFailure(-20000, "Q1StringResponse result为空");
            return null;
        }
        Response<String> response = new Response<>();
        try {
            // Only malformed JSON throws here. Missing keys fall back to "" for strings and 0 for
            // ints through the opt methods, so a body like {"code":1} yields code 1, errorCode 0,
            // and empty message, result and data.
            JSONObject jsonObject = new JSONObject(httpResponseBody);
            response.setResult(jsonObject.optString("result"));
            response.setErrorCode(jsonObject.optInt("errorCode"));
            response.setCode(jsonObject.optInt("code"));
            response.setMessage(jsonObject.optString("message"));
            // data is kept as text, so a nested object such as {"data":{"a":2}} is stored as the
            // string {"a":2} for later decoding.
            response.setData(jsonObject.optString("data"));
        } catch (JSONException e) {
            e.printStackTrace();
            // This uses the same code, -20000, as the empty case, and only the message
            // distinguishes a parse failure.
            callback.onFailure(-20000, "Q1StringResponse 数据转换失败");
            return null;
        }
        return response;
    }

}
