/*
 * Base for HTTP response callbacks that unwrap a server envelope (Response) and forward the
 * outcome to an InnerCallback. A subclass turns the raw transport result T into a Response through
 * getResponse. onSuccess then logs and reports it, and either forwards a non-zero errorCode as a
 * failure or parses the payload into K and delivers it. In onFailure, a 401 (except on the
 * token-refresh URL) or a 403 publishes the stored url, method, params and callback to the
 * refresh-session bus instead of failing. Other codes are decoded into an ErrorEntity when the
 * message looks like one. Instances come from a BaseBuilder subclass, whose values fill the fields
 * the refresh path resends.
 */
package com.q1.sdk.common.http;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.enums.HttpApiEnum;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.ErrorEntity;
import com.q1.sdk.common.entity.RequestParams;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.ParseUtils;

import java.util.Map;

/**
 * @Package: com.q1.sdk.common.http
 * @ClassName: Q1BaseResponseCallback
 * @Description: java类作用描述：网络请求回调类的基类
 */
public abstract class Q1BaseResponseCallback<T, K> extends DefaultResponseCallback<T> {
    /**
     * Hot-patch hook checked at the start of each proxied method in this class and its builder.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Together with params and callback, kept so refreshSessionInternal can rebuild the original
     * request.
     */
    protected final String method;

    protected final Map<String, Object> params;

    protected final InnerCallback<K> callback;

    /**
     * Copies all builder values; url, isShowLoading, viewId and isRetrying are fields inherited
     * from DefaultResponseCallback.
     */
    public Q1BaseResponseCallback(BaseBuilder<K> builder) {
        this.url = builder.url;
        this.isShowLoading = builder.showLoading;
        this.method = builder.method;
        this.params = builder.params;
        this.callback = builder.callback;
        this.viewId = builder.viewId;
        this.isRetrying = builder.isRetrying;
    }

    @Override
    public void onSuccess(T result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 836, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSuccess(result);
        Response<?> response = getResponse(result);
        // A null envelope is reported as an unknown exception, and the callback is not invoked at
        // all.
        if (response == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.BaseModule.RESPONSE, "Q1BaseResponseCallback onSuccess result is empty");
            return;
        }
        this.printLog(response.getErrorCode(), response.toString());
        this.reportRequestInfo(response.getErrorCode(), response.getMessage());
        // Any non-zero errorCode is treated as failure, and the server message is passed on
        // unchanged, without customSplitJoint.
        if (response.getErrorCode() != 0) {
            this.callback.onFailure(response.getErrorCode(), response.getMessage());
            return;
        }
        K data = parseData(response);
        // A null payload is only logged; the callback still receives onSuccess with null data.
        if (data == null) {
            printEmptyData(response);
        }
        callback.onSuccess(data, getSucMessage(response));
    }

    /**
     * Looks up the endpoint for this.url. Listed endpoints, where empty data is expected, get a
     * warning; unknown URLs and all other endpoints get an error log.
     */
    private void printEmptyData(Response<?> response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 837, new Class[]{Response.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpApiEnum apiEnum = HttpApiEnum.getHttpApiEnum(this.url);
        if (apiEnum == null) {
            Q1LogUtils.e(getTag(), "onSuccess data is null. url = " + this.url + "; response = " + response.toString());
            return;
        }
        switch (apiEnum) {
            case REQUEST_CAPTCHA:
            case REAL_NAME:
            case GET_APPSETTING_CONFIG_VERSION:
            case FIND_PWD:
            case BIND_MOBILE:
            case CHANGE_PWD:
            case CHECK_CAPTCHAS:
                Q1LogUtils.w(getTag(), "onSuccess data确实为空，不需要错误上报；url= " + this.url + "; response = " + response.toString());
                break;
            default:
                Q1LogUtils.e(getTag(), "onSuccess data is null. url = " + this.url + "; response = " + response.toString());
                break;
        }
    }

    @Override
    public void onFailure(int errorCode, Throwable e) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), e}, this, changeQuickRedirect, false, 838, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onFailure(errorCode, e);
        String message = e.getMessage();
        this.printLog(errorCode, message);
        switch (errorCode) {
            case 401:
                // A 401 from the token-refresh request itself fails directly rather than asking
                // for another refresh of the refresh.
                if (!this.url.contains(Router.makeUrl(Router.Cmd.REFRESH_TAKENS_3_1))) {
                    refreshSessionInternal();
                    return;
                } else {
                    onFailureCallback(this.url, errorCode, message);
                    return;
                }
            // A 403 always triggers a refresh, whatever the URL.
            case 403:
                refreshSessionInternal();
                return;
            default:
                onFailureCallback(this.url, errorCode, message);
                return;
        }
    }

    /**
     * The success message is the server message combined with data by customSplitJoint.
     */
    private String getSucMessage(Response<?> response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 839, new Class[]{Response.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String message = response.getMessage();
        String data = response.getData();
        return customSplitJoint(message, data);
    }

    /**
     * Passes the result and the InnerCallback's runtime class to ResponseParser. Any parse
     * exception is reported and becomes null, which onSuccess still delivers.
     */
    private K parseData(Response<?> response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 840, new Class[]{Response.class}, Object.class);
        if (result.isSupported) {
            return (K) result.result;
        }
        try {
            return (K) ResponseParser.getInstance().parse(response.getResult(), this.callback.getClass());
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.BaseModule.RESPONSE, "对象解析异常：" + e.toString());
            return null;
        }
    }

    /**
     * When the failure message parses as an ErrorEntity, its code and joined message replace the
     * transport values. For example, HTTP 500 with body
     * {"errorCode":1001,"message":"m","data":"-1"} reaches the callback as 1001 and "m@@@-1",
     * provided ParseUtils reads "-1" as -1.
     */
    private void onFailureCallback(String url, int errorCode, String message) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(errorCode), message}, this, changeQuickRedirect, false, 841, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ErrorEntity errorEntity = parseErrorEntity(url, errorCode, message);
        if (errorEntity != null) {
            message = customSplitJoint(errorEntity.getMessage(), errorEntity.getData());
            errorCode = errorEntity.getErrorCode();
        }
        this.callback.onFailure(errorCode, message);
    }

    private ErrorEntity parseErrorEntity(String url, int errorCode, String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, new Integer(errorCode), message}, this, changeQuickRedirect, false, 842, new Class[]{String.class, Integer.TYPE, String.class}, ErrorEntity.class);
        if (result.isSupported) {
            return (ErrorEntity) result.result;
        }
        try {
            if (TextUtils.isEmpty(message)) {
                Q1LogUtils.e(getTag(), "parseErrorEntity message is empty, code = " + errorCode + "; urlStr =" + url);
                return null;
            } else if (message.contains("errorCode") || message.contains("data")) {
                return GsonUtils.toBean(message, ErrorEntity.class);
            } else {
                Q1LogUtils.e(getTag(), "parseErrorEntity message 不符合预定ErrorEntity，message = " + message + "; code = " + errorCode + "; urlStr =" + url);
                return null;
            }
        } catch (Exception e) {
            Q1LogUtils.e(getTag(), "ResponseCallback onFailure exception:" + e.getMessage() + ";    message=" + message);
            return null;
        }
    }

    /**
     * With empty data, the message is returned as is. Data that ParseUtils reads as -1 (fallback
     * 0) is appended after "@@@", and any other data is dropped. For example, "fail" with "-1"
     * gives "fail@@@-1", and "fail" with "5" gives "fail".
     */
    public String customSplitJoint(String message, String data) {
        String errorMsg = message;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message, data}, this, changeQuickRedirect, false, 843, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(data)) {
            return message;
        }
        try {
            if (ParseUtils.stringToInt(data, 0) == -1) {
                errorMsg = errorMsg + "@@@" + data;
            }
            return errorMsg;
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.BaseModule.SERVER, "parseInt解析date异常: responseData = " + data + "; Error = " + e.toString());
            return errorMsg;
        }
    }

    /**
     * Packs the stored request into RequestParams and posts it on the doRefreshSession bus
     * channel. Nothing is reported to the callback here; the channel's observer receives the
     * callback along with the request.
     */
    private void refreshSessionInternal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 844, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RequestParams requestParams = new RequestParams.Builder()
                .method(method)
                .url(url)
                .isShowLoading(isShowLoading)
                .params(params)
                .callback(callback)
                .build();
        LiveDataBus.get().with(BusForeverConstant.User.doRefreshSession, RequestParams.class).setValue(requestParams);
    }

    public void printLog(int errorCode, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), message}, this, changeQuickRedirect, false, 845, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Content over 3072 characters is logged in 3072-character pieces from the front until at
        // most 3072 remain. The remainder is written in the final line with url, params, method
        // and code. For example, 7000 characters give two pieces, then 856 in the summary.
        int maxLogSize = 3072;
        String content = "result: " + message;
        if (content.length() <= maxLogSize) {
            Q1LogUtils.d(getTag(), content);
        } else {
            while (maxLogSize < content.length()) {
                String subLog = content.substring(0, maxLogSize);
                content = content.replace(subLog, "");
                Q1LogUtils.d(getTag(), subLog);
            }
        }
        Q1LogUtils.d(getTag(),
                "url: " + this.url + System.lineSeparator() +
                        "params: " + (this.params == null ? "null" : this.params.toString()) + System.lineSeparator() +
                        "method: " + this.method + System.lineSeparator() +
                        "code: " + errorCode + System.lineSeparator() +
                        content);
    }

    /**
     * Converts the raw transport result into the envelope; returning null makes onSuccess report
     * and stop.
     */
    public abstract Response<?> getResponse(T t);

    /**
     * Fluent setters return this for chaining. showLoading defaults to false, and isRetrying is
     * private but still read by the outer constructor.
     */
    public abstract static class BaseBuilder<K> {
        public static ChangeQuickRedirect changeQuickRedirect;
        protected String url;
        protected boolean showLoading = false;
        protected String method;
        protected Map<String, Object> params;
        protected InnerCallback<K> callback;
        protected String viewId;
        private boolean isRetrying;

        public BaseBuilder<K> url(String url) {
            this.url = url;
            return this;
        }

        public BaseBuilder<K> showLoading(boolean showLoading) {
            this.showLoading = showLoading;
            return this;
        }

        public BaseBuilder<K> method(String method) {
            this.method = method;
            return this;
        }

        public BaseBuilder<K> params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public BaseBuilder<K> viewId(String viewId) {
            this.viewId = viewId;
            return this;
        }

        public BaseBuilder<K> callback(InnerCallback<K> callback) {
            this.callback = callback;
            return this;
        }

        public BaseBuilder<K> isRetrying(boolean retrying) {
            this.isRetrying = retrying;
            return this;
        }

        /**
         * Concrete builders create the callback here; CommonApiRequest calls builder(), not
         * build().
         */
        public abstract Q1BaseResponseCallback builder();

        public abstract Q1BaseResponseCallback build();
    }
}
