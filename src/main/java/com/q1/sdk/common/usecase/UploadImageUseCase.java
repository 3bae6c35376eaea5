/*
 * Saves the parameters for an image picker bottom dialog through ReportSpUtils and then builds and
 * shows the dialog on the main pool. Separately, it fetches an image's review status and converts
 * the ImageStatusEntity response into an ImageStatusResult for an IQ1Callback.
 */
package com.q1.sdk.common.usecase;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.ui.ImageBottomDialog;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.ReportSpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.ImageStatusEntity;
import com.q1.sdk.entity.ImageStatusResult;

public class UploadImageUseCase implements IUseCase {

    /**
     * Null until the queued main-pool task runs; it is set on the main thread but read by
     * dismissImageDialog on the caller's thread.
     */
    private ImageBottomDialog imageBottomDialog;

    public void showImageDialog(String title, String msg, String cancelMsg, String uploadMsg,
                                String changeMsg, int type, String imageId, boolean isDisplayStatus) {

        // Saved before the dialog task is queued; the dialog is then built with no arguments.
        ReportSpUtils.saveSelectImageParameter(title, msg, cancelMsg, uploadMsg,
                changeMsg, type, imageId, isDisplayStatus);

        ThreadPoolSchedulerDef.getInstance().getPoolService()
                .threadPool(ThreadPoolType.MAIN)
                .run(new Runnable() {
                    @Override
                    public void run() {
                        // Each call makes a new dialog and overwrites the reference without
                        // closing the previous one, so dismissImageDialog closes only the latest.
                        imageBottomDialog = new ImageBottomDialog();
                        imageBottomDialog.show();
                    }
                });
    }

    public void dismissImageDialog() {
        if (imageBottomDialog != null) {
            // Does nothing if the show task has not run yet.
            imageBottomDialog.dismiss();
        }
    }

    public void getImageReviewStatus(String imageId, final IQ1Callback<ImageStatusResult> callback) {
        CommonApiRequest.getImageReviewStatus(imageId, new DefaultResponseCallback<ImageStatusEntity>() {
            @Override
            public void onSuccess(ImageStatusEntity result) {
                ImageStatusResult imageStatusResult = new ImageStatusResult();
                // A null result, such as an empty body, reaches the callback as an error.
                if (null != result) {
                    Q1LogUtils.d(Q1Tag.Q1_OTHER, "getImageReviewStatus onSuccess " + result.getMsg());
                    // The code, message and result are copied field by field into a new
                    // ImageStatusResult.
                    imageStatusResult.setCode(result.getCode());
                    imageStatusResult.setMsg(result.getMsg());
                    imageStatusResult.setResultEntity(result.getResult());
                    callback.onSuccess(imageStatusResult);
                } else {
                    callback.onError(-1, "getImageReviewStatus result is null");
                }
            }

            @Override
            public void onFailure(int errorCode, Throwable t) {
                Q1LogUtils.d(Q1Tag.Q1_OTHER, "getImageReviewStatus onFailure " + t.getMessage());
                // The server or transport error code is passed through unchanged, with the
                // throwable's message as text.
                callback.onError(errorCode, t.getMessage());
            }
        });
    }
}
