/*
 * Delivers a result as a whole Response object without decoding a type-specific body.
 * getResponse(Object) turns a String into a Response with GsonUtils and casts anything else. The
 * call then resolves to the Response overload at the end, which returns the object as it is. The
 * Builder's build() defers to builder(), so both yield this class, and as in the sibling callbacks
 * PatchProxy is asked first and may supply the result.
 */
package com.q1.sdk.common.http;

import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.entity.Response;

/**
 * @Description: 网络请求回调基类，直接以Response的形式回调
 * 不用传入具体泛型
 */

public class Q1ResponseCallback<T> extends Q1BaseResponseCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A Response is passed through unchanged; a body that arrives as text is read into a Response
     * first. Any other type fails the cast.
     */
    @Override
    public Response getResponse(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 851,
                new Class[]{Object.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        // The argument has static type Response, so this binds to getResponse(Response<Object>)
        // below rather than recursing into this method.
        return getResponse(o instanceof String ? GsonUtils.toBean((String) o, Response.class) : (Response) o);
    }

    public Q1ResponseCallback(Builder<T> builder) {
        super(builder);
    }

    public static class Builder<T> extends Q1BaseResponseCallback.BaseBuilder<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Q1ResponseCallback<T> builder() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 852,
                    new Class[0], Q1ResponseCallback.class);
            if (result.isSupported) {
                return (Q1ResponseCallback) result.result;
            }
            return new Q1ResponseCallback<T>(Builder.this);
        }

        @Override
        public Q1BaseResponseCallback build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 853,
                    new Class[0], Q1BaseResponseCallback.class);
            if (result.isSupported) {
                return (Q1BaseResponseCallback) result.result;
            }
            // Delegating keeps build() and builder() in step, so a subclass that overrides only
            // builder() changes both.
            return builder();
        }
    }

    /**
     * Identity step that gives the call above a Response-typed target.
     */
    public Response<Object> getResponse(Response<Object> parameter) {
        return parameter;
    }
}
