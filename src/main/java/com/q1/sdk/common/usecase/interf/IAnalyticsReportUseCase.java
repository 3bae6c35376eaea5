package com.q1.sdk.common.usecase.interf;

import android.app.Dialog;

import com.q1.sdk.common.report.HttpUploadEntity;

import java.util.Map;

/**
 * Collects SDK analytics: UI and local action tracking, a record of top dialogs with their page
 * ids, local error-state lookup, and batched upload of the gathered actions.
 */
public interface IAnalyticsReportUseCase {
    /**
     * SDK 前端埋点动作
     *
     * @param action
     */
    void addUiAction(String action);

    /**
     * 外部执行的 Q1Api 接口动作埋点上报
     *
     * @param pagePath
     */
    void addLocalAction(String pagePath);

    /**
     * 添加 Top Dialog 信息
     *
     * @param clazzDialog 需要记录的 Dialog
     */
    void addTopDialogMap(Class<? extends Dialog> clazzDialog);

    /**
     * 添加 Top Dialog 信息
     *
     * @param clazzDialog 需要记录的 Dialog
     */
    void addTopDialogMap(Class<? extends Dialog> clazzDialog, String pageId);

    /**
     * 移除 Top Dialog 信息
     *
     * @param clazzDialog 需要移除的 Dialog
     */
    void removeTopDialogMap(Class<? extends Dialog> clazzDialog);

    /**
     * 获取当前的 Top Dialog 页面 id
     *
     * @return dialogPageId
     */
    String getTopDialogPageId();

    /**
     * SDK 事件上报
     */
    void uploadSdkActions(int bufferSize);

    /**
     * 根据错误码 errCode 获取本地错误状态
     *
     * @param errCode 错误码
     */
    String getLocalErrMsgState(String pageId, String errCode);

    /**
     * 动作、事件数据上报
     */
    void actionsUploadHttp(HttpUploadEntity httpUploadEntity);

    /**
     * 添加默认 LocalMap 信息
     */
    Map<String, String> addLocalMap();
}
