/*
 * Base network callback that times each request and reports its lifecycle to logging, tracing and
 * analytics. onStart records the start time, can show a loading view, and sends a REQ trace.
 * onSuccess sends a REQ_SUC trace. onFailure sends an httpError log event, a timing entry and a
 * REQ_FAIL trace, unless a retry is in progress. onFinish hides the loading view. onStart and the
 * report methods share startTime and isStartReport, so onStart is expected to run first.
 */
package com.q1.sdk.callback;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.enums.HttpApiEnum;
import com.q1.sdk.common.constants.enums.HttpStatusEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.HttpStatusEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.report.HttpUploadEntity;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.usecase.ViewUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DefaultResponseCallback<T> implements ResponseCallback<T> {
    protected long startTime = 0;
    protected long endTime = 0;
    protected long costTime = 0;
    protected String viewId = "";
    protected String url;
    protected boolean isShowLoading = false;
    protected boolean isRetrying;
    /**
     * Set by onStart; if a result arrives without it, reportHttpAction sends the missing REQ trace
     * first so every outcome trace follows a REQ.
     */
    private boolean isStartReport = false;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onStart() {
        isStartReport = true;
        startTime = System.currentTimeMillis();
        Q1LogUtils.d(getTag(), "开始网络请求:" + startTime);
        if (isShowLoading) {
            CacheFactory.obtainUseCase(ViewUseCase.class).showLoading();
        }
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportHttpAction(url, null, HttpStatusEnum.REQ);
    }

    public Q1Tag getTag() {
        return Q1Object.Q1HttpObject.getTag();
    }

    @Override
    public void onFinish() {
        // Dismisses loading whether or not isShowLoading was set.
        CacheFactory.obtainUseCase(ViewUseCase.class).dismissLoading();
    }

    @Override
    public void onSuccess(T t) {
        // Success sends only a trace; within this class the timing entry from reportRequestInfo is
        // sent only on failure.
        reportHttpAction(0, "请求成功", HttpStatusEnum.REQ_SUC);
    }

    @Override
    public void onFailure(int code, Throwable exception) {
        String message = exception.getMessage();
        // While retrying, the failure is only logged: no error event, timing entry or trace is
        // sent.
        if (isRetrying) {
            Q1LogUtils.w(getTag(), "重复频繁请求，不进行上报 url = " + url + "; code = " + code + "; message = " + message);
            return;
        }

        reportHttpStatus(code, url, message);
        reportRequestInfo(code, message);
        reportHttpAction(code, message, HttpStatusEnum.REQ_FAIL);
    }

    /**
     * 上报http请求异常的状态
     */
    private void reportHttpStatus(int code, String url, String message) {
        // Without a URL the error goes to the SDK exception listener instead, and no httpError
        // event is sent.
        if (TextUtils.isEmpty(url)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.BaseModule.RESPONSE, "reportHttpStatus url isEmpty");
            return;
        }
        // Drops the query string, so "/pay?id=7" is reported as "/pay".
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        HttpStatusEntity httpStatusEntity = new HttpStatusEntity(code, url, message);
        HashMap<String, Object> extendMap = new HashMap<String, Object>();
        extendMap.put("statusEntity", httpStatusEntity);
        Q1Logger.report("httpError", extendMap, getTag());
    }

    /**
     * 网络请求情况上报
     */
    public void reportRequestInfo(int statuscode, String message) {
        // A null or empty message is reported as the success text.
        message = TextUtils.isEmpty(message) ? "请求成功" : message;
        endTime = System.currentTimeMillis();
        // Cost relies on startTime from onStart; if onStart never ran, startTime is 0 and cost
        // equals the current epoch milliseconds.
        costTime = endTime - startTime;
        HttpUploadEntity entity = new HttpUploadEntity();
        entity.setApi(HttpApiEnum.getHttpApi(url));
        entity.setCost(costTime);
        entity.setEndtime(endTime);
        entity.setStarttime(startTime);
        entity.setViewID(viewId);
        entity.setMessage(message);
        entity.setStatuscode(statuscode);

        Q1LogUtils.d(getTag(), "网络请求结果:" + entity.toString());
        CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).actionsUploadHttp(entity);
    }

    /**
     * http请求上报
     */
    private void reportHttpAction(int statuscode, String message, HttpStatusEnum status) {
        if (!isStartReport) {
            isStartReport = true;
            CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportHttpAction(url, null, HttpStatusEnum.REQ);
        }
        HashMap<String, Object> extendMap = new HashMap<String, Object>();
        try {
            // A JSON message such as {"message":"timeout"} is reduced to "timeout", or to an empty
            // string when the key is absent; a message that is not JSON, or is null, fails to
            // parse and is kept as is.
            JSONObject jsonObject = new JSONObject(message == null ? "" : message);
            message = jsonObject.optString("message");
        } catch (JSONException e) {
        }
        extendMap.put("message", message);
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportHttpAction(url, extendMap, status);
    }
}
