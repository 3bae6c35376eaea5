/*
 * Checks and requests the app's notification state. isNotifyEnabled picks a check by API level:
 * from Android O it asks the notification service, below that it asks AppOpsManager, both through
 * reflection on non-public members. goToSetNotification opens the matching settings screen and
 * expects the result in the activity's onActivityResult. requestNotification creates a
 * low-importance notification channel on the IO pool at most once per two days, keeping the last
 * creation time in SpUtils under REQUEST_NOTIFICATION_TIME.
 */
package com.q1.sdk.common.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationUtils {

    /**
     * 反射调用 AppOpsManager 时使用的方法名和字段名
     */
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    /**
     * 上次创建通知渠道的时间
     */
    private static final String REQUEST_NOTIFICATION_TIME = "requestNotificationTime";

    /**
     * 判断通知权限是否打开
     *
     * @param context
     * @return true：已打开 false：被关闭
     */
    @SuppressLint("ObsoleteSdkInt")
    public static boolean isNotifyEnabled(Context context) {
        // Android O (API 26) and later use isEnableV26; older versions use isEnabledV19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return isEnableV26(context);
        } else {
            return isEnabledV19(context);
        }
    }

    /**
     * 判断8.0以下的通知权限是否打开
     *
     * @param context
     * @return true：已打开 false：被关闭
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean isEnabledV19(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class<?> appOpsClass;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            // Both the method checkOpNoThrow(int op, int uid, String pkg) and the op constant are
            // looked up by name through reflection.
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
                    String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            // The field is static, so the object passed to get is ignored; its value is the op
            // number passed to checkOpNoThrow.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // Any mode other than MODE_ALLOWED counts as disabled.
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any reflection failure ends here, so this check reports disabled when it cannot tell.
        return false;
    }

    /**
     * 8.0及以上的通知权限是否打开
     *
     * @param context
     * @return true：已打开 false：被关闭
     */
    private static boolean isEnableV26(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context
                    .NOTIFICATION_SERVICE);

            // Gets the manager's internal service object through its declared getService method,
            // then calls areNotificationsEnabledForPackage on it with this package and uid.
            Method m = mNotificationManager.getClass().getDeclaredMethod("getService");
            m.setAccessible(true);
            Object iNotificationManager = m.invoke(mNotificationManager);

            Method m2 = iNotificationManager.getClass().getDeclaredMethod("areNotificationsEnabledForPackage",
                    String.class, Integer.TYPE);
            m2.setAccessible(true);
            return (boolean) m2.invoke(iNotificationManager, pkg, uid);

        } catch (Exception e) {
            // Unlike isEnabledV19, a failure here reports enabled.
            return true;
        }
    }

    /**
     * 去设置界面打开通知权限
     *
     * @param activity
     */
    public static void goToSetNotification(Activity activity) {
        Intent intent = new Intent();
        // API 26 and up pass the package through the EXTRA_APP_PACKAGE extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // API 21 to 25 use the same action with the app_package and app_uid extras instead.
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        } else {
            // Below API 21, falls back to this app's details page, addressed by a package URI.
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }

        // The result comes back to the activity's onActivityResult with request code
        // REQUEST_CODE_NOTIFICATION_PERMISSION.
        activity.startActivityForResult(intent, CommConstants.REQUEST_CODE_NOTIFICATION_PERMISSION);
    }

    /**
     * Creates the notification channel on the IO pool and returns at once; the stored time of the
     * last creation throttles it.
     */
    public static void requestNotification(final Context context) {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                final long lastRequestTime = SpUtils.getLong(REQUEST_NOTIFICATION_TIME);

                // 两天内最多创建一次
                final long currentTime = System.currentTimeMillis();
                // 172800000 ms is 2 × 24 × 60 × 60 × 1000, two days. Example: if the last creation
                // was stored at time T, a call at T plus 47 hours skips and a call at T plus 49
                // hours creates again. A null context or a version below O also skips.
                if (currentTime - lastRequestTime > 172800000L
                        && context != null
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Q1LogUtils.d(Q1Tag.Q1_UTILS, "NotificationUtils.requestNotification()  createNotificationChannel ");
                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    NotificationChannel channel = new NotificationChannel("20239", "gamesdk", NotificationManager.IMPORTANCE_LOW);
                    manager.createNotificationChannel(channel);
                    // The time is stored only after a channel is created, so skipped calls do not
                    // push the window forward.
                    SpUtils.putLong(REQUEST_NOTIFICATION_TIME, System.currentTimeMillis());
                }
            }
        });
    }
}
