/*
 * Single callback contract for the SDK, combining the init, user and pay callbacks with config,
 * environment switch, generic result, image upload and share notifications.
 */
package com.q1.sdk.callback;

import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.plugin.callback.IInitCallback;
import com.q1.sdk.plugin.callback.IPayCallback;
import com.q1.sdk.plugin.callback.IUserCallback;

/**
 * Implementers must provide both onGetConfigCallback overloads, including the deprecated one.
 */
public interface Q1Callback extends IInitCallback, IUserCallback, IPayCallback {

    /**
     * calls after change environment;
     * 切换环境后的回调
     */
    void onChangeEnvironment();

    /**
     * 获取运营配置回调
     */
    @Deprecated
    void onGetConfigCallback();


    /**
     * 获取运营配置回调
     *
     * @param success 是否成功
     */
    void onGetConfigCallback(boolean success);

    /**
     * 结果回调
     */
    void onResult(int code, String result);

    /**
     * 图片上传的回调
     */
    void onUpLoadImageResult(int code, String result, UploadEntity.ResultEntity resultEntity);

    /**
     * 分享回调
     *
     * @param shareResult 分享信息
     */
    void onShareCallback(ThirdShareResult shareResult);

}
