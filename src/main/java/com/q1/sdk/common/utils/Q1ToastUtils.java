/*
 * Shows SDK messages as short custom toasts centred on screen, using the dialog_hint layout.
 * showTipsAndReport formats a ToastCode, shows it through showTips, and records the raw message
 * through two reporting paths. showTips skips empty text, strips a leading nine-digit error code
 * in BanShu mode, shows the toast, and forwards the text to the Unity log bridge. When the
 * activity is null or finishing, no toast is shown and the event goes to the exception listener
 * instead.
 */
package com.q1.sdk.common.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.BaseUIFun;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：sdk 内部使用的 toast 工具类
 */
public class Q1ToastUtils {

    /**
     * 显示错误，同时上报
     */
    public static void showTipsAndReport(Activity context, ToastCode toastCode) {
        // In BanShu mode only the message is shown. Otherwise the error code is prefixed in
        // brackets, as in "[code]message", which showTips strips again in BanShu mode.
        showTips(context, Q1MetaUtils.isBanShu() ? toastCode.toastMsg : "[" + toastCode.errorCode + "]" + toastCode.toastMsg);
        // Both reports receive the plain message without the bracketed code.
        reportLocalAction(toastCode.toastMsg);
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportLocalAction(toastCode.toastMsg);
    }

    /**
     * 在此做本地记录数据的上报
     * 
     * @param errorMsg
     */
    private static void reportLocalAction(String errorMsg) {
        // The local action is tied to the page of the top UI, so nothing is reported when no UI is
        // on top.
        BaseUIFun ui = UIManager.getInstance().getTopUI();
        if (null == ui) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "reportLocalAction topUI is null, errorMsg:" + errorMsg);
            return;
        }
        String pageName = CacheFactory.obtainUseCase(AnalyticsReportUseCase.class)
                .getLocalErrMsgState(ui.getPageId(), errorMsg);
        // Only a non-empty page name from getLocalErrMsgState leads to adding the action and
        // uploading it under LOCAL_ACTION_CODE.
        if (!TextUtils.isEmpty(pageName)) {
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addLocalAction(pageName);
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).uploadSdkActions(CommConstants.LOCAL_ACTION_CODE);
        }
    }

    public static void showTips(Activity context, String text) {
        if (context != null && !context.isFinishing()) {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            /*
             * 版署模式下去掉开头的 [错误码]
             */
            if (Q1MetaUtils.isBanShu()) {
                // Matches exactly nine digits in brackets at the very start. "[123456789] Failed"
                // becomes "Failed", while text that is only the prefix is left unchanged.
                Matcher matcher = Pattern.compile("^\\[\\d{9}\\]").matcher(text);
                if (matcher.find()) {
                    int firstRight = matcher.end();
                    if (text.length() > firstRight) {
                        text = text.substring(firstRight).trim();
                    }
                }
            }
            ToastMessage(context, text);

            Q1HelperUtils.setSDKLogToUnitySDKEvent(text);
        } else {
            // A null or finishing activity cannot host the toast, so the failure is reported
            // together with the activity currently held by ContextRepository.
            Activity curActivity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkInvokeTimeException("showTips activity is finish. activity = " + context + "; curActivity = " + curActivity + "; msg = " + text);
        }
    }

    public static void showServerTips(Activity context, String text) {
        showTips(context, text);
    }

    /**
     * sdk 内部使用 toast 提示类
     * @param context
     * @param message
     * @return
     */
    public static Toast ToastMessage(Activity context, String message) {
        // The caller must pass a non-null activity, because its inflater builds the view. showTips
        // ensures this before calling.
        View toastView = context.getLayoutInflater().inflate(R.layout.dialog_hint, null);
        TextView hintTextView = (TextView) toastView.findViewById(R.id.tv_hint);
        hintTextView.setText(message);
        Toast toastStart = new Toast(context);
        toastStart.setGravity(Gravity.CENTER, 0, 0);
        toastStart.setDuration(Toast.LENGTH_SHORT);
        toastStart.setView(toastView);
        toastStart.show();
        return toastStart;
    }

}
