/*
 * Turns view clicks and activity lifecycle calls into analytics actions and trace events. A click
 * becomes a UI action only if the view's resource name contains "_bc_". onActivityResumed and
 * onActivityStopped keep two static lists in step: one of activity instances and one of their
 * classes. When the lists go from empty to non-empty, a foreground trace is sent and any top
 * dialog page is recorded again. When they become empty, a background trace is sent, pending user
 * actions are uploaded, and the app name is shown in a toast if the privacy policy was accepted.
 * Callers must pair each resume with a stop for the same instance, or the lists never become empty
 * again.
 */
package com.q1.sdk.common.report.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.ResTransManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class SdkBizDataApi {

    /**
     * Holds the Activity class of each started instance, one entry per instance. An empty list means
     * no activity is in the foreground, so both lifecycle methods use it to detect foreground and
     * background switches.
     */
    private static ArrayList<Class> resumeActivitys = new ArrayList<>();
    /**
     * Parallel to resumeActivitys and changed only alongside it. Instance equality here is what
     * stops a repeated resume of the same activity from counting twice.
     */
    private static ArrayList<Activity> resumeActivityInstances = new ArrayList<>();
    private static String TAG = "SdkBizDataApi";

    //=====================================【用户界面操作行为】===================================================

    /**
     * 上报用户界面的点击事件，目前主要是SDK中处理
     */
    public static void trackViewOnClick(View v) {
        // A null view is logged and dropped, so no UI action is recorded.
        if (v == null) {
            Q1LogUtils.e(getTag(), TAG + " 点击的view为空，请检查");
            return;
        }
        // An empty id means the view does not follow the naming rule, and the click is not
        // reported.
        String bcId = getUiUploadValue(v.getId());
        if (!TextUtils.isEmpty(bcId)) {
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(bcId);
        }
    }

    private static Q1Tag getTag() {
        return Q1Object.Q1ReportObject.getTag();
    }

    /**
     * 获取上报值
     *
     * @param id view 的id
     * @return 符合规则的View业务id ，否则空
     */
    public static String getUiUploadValue(int id) {
        String resourceName = ResTransManager.getResName(id);
        if (!TextUtils.isEmpty(resourceName) && resourceName.contains("_bc_")) {
            String[] split = resourceName.split("_bc_");
            // Takes the text after the last "_bc_". For example, "btn_login_bc_la01" splits into
            // ["btn_login", "la01"] and gives "LA01". Locale.ROOT keeps the upper-casing the same
            // on every device locale.
            String viewBcId = split[split.length - 1].toUpperCase(Locale.ROOT);
            return viewBcId;
        } else {
            Q1LogUtils.i(getTag(), TAG + " uploadSdkActions 当前view的id[" + resourceName + "]不符合上报id的规则【xx_xxx_bc_LA01】，请检查。");
            return "";
        }
    }

    //=============================Adapter View的点击处理================================

    public static void trackAdapterView(AdapterView<?> parent, View view, int position) {
        //当前仅打印点击的position
        Q1LogUtils.i(getTag(), TAG + " trackAdapterView，上报 position = " + position);
    }

    /**
     * Overload for two-level lists, where a click has a group and a child index. Like the
     * one-index version, it only logs.
     */
    public static void trackAdapterView(AdapterView<?> parent, View view, int groupPosition, int childPosition) {
        //当前仅打印点击的position
        Q1LogUtils.i(getTag(), TAG + " trackAdapterView，上报 groupPosition = "+groupPosition +"; childPosition = " + childPosition);
    }


    //=====================================【进入后台、前台的处理逻辑】===================================================

    public static void onActivityResumed(Activity activity) {
        // This check runs before the activity is added, so only the first resume after the list
        // became empty counts as a return to the foreground.
        if (resumeActivitys.size() == 0) {
            //埋点打印
            reportTraceEvent(activity, EventStreamEnum.Common.onResume);

            //回到前台时，如果存在顶层弹窗页面，则记录该页面的操作并上传
            String pageId = CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).getTopDialogPageId();
            if (!TextUtils.isEmpty(pageId)) {
                // The page id plus the suffix "01" is recorded, for example "P5" becomes "P501".
                // The actions are then uploaded at once under the user-action code.
                CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(pageId + "01");
                CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).uploadSdkActions(CommConstants.USER_ACTION_CODE);
            }
        }
        // The check keeps a single entry per instance. A second instance of the same class adds
        // to the count.
        if (!resumeActivityInstances.contains(activity)) {
            resumeActivityInstances.add(activity);
            resumeActivitys.add(activity.getClass());
        }
        Q1LogUtils.d(getTag(),  TAG+" onActivityResumed :: "+ activity.getClass()+"; activityCount == " + resumeActivitys.size() );
    }

    public static void onActivityStopped(Activity activity) {
        boolean hasAgreePrivacyPolicy = CacheFactory.obtainRepository(PrivacyRepository.class).isAgreePrivacyPolicy();
        // Removal happens before the size check so that stopping the last activity sees an empty
        // list. Stopping one of two instances of one class removes only that instance's entry.
        if (resumeActivityInstances.remove(activity)) {
            // remove(Object) deletes only the first matching class entry. With two instances of
            // one class, one entry stays.
            resumeActivitys.remove(activity.getClass());
        }
        Q1LogUtils.d(getTag(), TAG + " onActivityStopped :: activityCount == " + resumeActivitys.size() + "; hasAgreePrivacyPolicy = " + hasAgreePrivacyPolicy);
        if (resumeActivitys.size() == 0) {
            //埋点打印
            reportTraceEvent(activity, EventStreamEnum.Common.onPause);
            //后台处理，上传用户行为的所有数据
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).uploadSdkActions(CommConstants.USER_ACTION_CODE);

            //同意隐私政策后才提示应用进入后台
            if (hasAgreePrivacyPolicy) {
                // The toast uses the stopping activity as its context, just after the last
                // activity left.
                toastAppName(activity);
            }
        }
    }

    private static void toastAppName(Activity activity) {
        String appName = getApplicationName(activity);
        if (!TextUtils.isEmpty(appName)) {
            Toast.makeText(activity, appName + "进入后台运行", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * [获取应用程序名称]
     */
    public static String getApplicationName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = AppUtils.getCurApplicationInfo(context);
        String applicationName = "";
        if (applicationInfo != null) {
            // The label is cast from CharSequence to String. If the application info is null, the
            // empty default is returned, and toastAppName then shows nothing.
            applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        }
        return applicationName;
    }


    private static void reportTraceEvent(Activity activity, EventStreamEnum.Common common) {
        HashMap<String, Object> map = new HashMap<>();
        // The name is relative to the app package, for example ".ui.LoginActivity" style names.
        map.put("activity", activity.getLocalClassName());
        EventStatusEntity entity = new EventStatusEntity(common.name(), map);
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(entity);
    }
}
