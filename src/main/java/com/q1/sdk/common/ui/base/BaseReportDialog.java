/*
 * Dialog base that reports page show and close actions for analytics. show() records action "01"
 * and dismiss() records "99", each joined to getPageId().
 */
package com.q1.sdk.common.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.report.analytics.SensorsDataAPI;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.BaseUIFun;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * 1.上报页面数据
 */
public abstract class BaseReportDialog extends BaseLayoutDialog implements BaseUIFun {

    private Context mContext;

    public BaseReportDialog(Context context) {
        super(context);
        // Only the first two constructors keep the context; with the third one mContext stays
        // null, so dismiss skips the activity check.
        this.mContext = context;
    }

    public BaseReportDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    public BaseReportDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * 各个子类中重写
     */
    public Q1Tag getTag(){
        return Q1Tag.Q1_LOGIN;
    }

    @Override
    public void show() {
        SensorsDataAPI.getInstance().trackDialog(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), this);
        // Calling show on a dialog that is already visible does not report "01" again or reset the
        // view id.
        if (!isShowing()) {
            uploadSdkActions("01");
            CommonApiRequest.getInstance().setViewID(getPageId());
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            // If the owning activity is finishing or destroyed, dismiss returns at once: no "99"
            // is reported and super.dismiss is never called.
            if (activity.isFinishing() || activity.isDestroyed()) {
                Q1LogUtils.e(Q1Tag.Q1_UI, "dismiss时Activity已关闭");
                return;
            }
        }
        uploadSdkActions("99");
        super.dismiss();
    }

    @Override
    public void release() {
        dismiss();
    }

    //=============================== Start 数据上报 ========================================

    @Override
    public abstract String getPageId();

    /**
     * 各业务模块如果不需要进行数据上报，可重写该方法 不进行数据上报
     */
    public boolean isUploadSdkActions() {
        return true;
    }

    /**
     * UI界面和用户的交互行为数据
     *
     * @param actionCode 用户动作编码:
     *                   "01"：页面显示
     *                   "99"：页面关闭
     */
    private void uploadSdkActions(String actionCode) {
        // A null or empty page id disables both recording and uploading.
        if (TextUtils.isEmpty(getPageId())) {
            Q1LogUtils.d(Q1Tag.Q1_REPORT, "当前页面无PageId，不进行数据上报");
            return;
        }
        // The action is always recorded; for example, page id "abc" with code "99" adds "abc99".
        // Only the upload step depends on isUploadSdkActions().
        CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(getPageId() + actionCode);
        if (isUploadSdkActions()) {
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).uploadSdkActions(CommConstants.USER_ACTION_CODE);
        }
    }

    //=============================== End 数据上报 ========================================

}
