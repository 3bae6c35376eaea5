/*
 * Uses a content provider's onCreate as a startup hook: it reads a channel string through
 * ChannelReaderUtil, parses it into key/value settings with ConfigHelper, and passes any autoTest
 * value on. Only when the isOpen key equals "1" does it register activity lifecycle callbacks.
 * These keep one FloatBallManager bound to a single activity, show it again on each resume, and
 * drop it when that activity finishes or is destroyed. Tapping the ball opens an AutoTestDialog on
 * the bound activity.
 */
package q1.sdk.autotest;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

import q1.sdk.autotest.floatview.FloatBallManager;
import q1.sdk.autotest.ui.dialog.AutoTestDialog;
import q1.sdk.autotest.util.ConfigHelper;
import q1.sdk.autotest.util.ResUtils;
import q1.sdk.autotest.vasdolly.helper.ChannelReaderUtil;

public class AutoTestProvider extends ContentProvider {

    public static final String TAG = "Q1SDK-AutoTest";
    private FloatBallManager mFloatballManager;
    private Activity act;
    private String channel;
    private Map<String, Object> extra;

    public AutoTestProvider() {
    }

    @Override
    public boolean onCreate() {
        // Both helpers get the application context before the channel is parsed, so
        // decomposeChannel and setAutoTest run with it already set.
        Application context = (Application) getContext().getApplicationContext();
        ConfigHelper.setContext(context);
        ResUtils.setContext(context);

        channel = ChannelReaderUtil.getChannel(context);
        // An empty or null channel ends setup before any callback is registered, so no float ball
        // can appear.
        if (TextUtils.isEmpty(channel)) {
            Log.d(TAG, "未获取到注入信息！！");
            return false;
        }

        Log.d(TAG, "读取结果：" + channel);

        // 对渠道解析出map
        Map<String, String> channelConfig = ConfigHelper.decomposeChannel(channel);

        // autoTest is stored whenever it is non-empty, even when isOpen is not "1" and the float
        // ball stays off.
        if (!TextUtils.isEmpty(channelConfig.get("autoTest"))) {
            Log.d(TAG, "autoTest不为空，设置autoTest");
            ConfigHelper.setAutoTest(channelConfig.get("autoTest"));
        }

        // 判断是否开启悬浮球
        if (!TextUtils.equals(channelConfig.get("isOpen"), "1")) {
            Log.d(TAG, "isOpen不为1，不开启悬浮球");
            return false;
        }

        // 注册生命周期回调，绑定、移除悬浮球
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // A new manager is created only when none exists or the bound activity is
                // finishing. Otherwise the manager stays bound to the earlier activity, and later
                // activities reuse it.
                if (act != null && act.isFinishing()) {
                    // 旧activity 已销毁，清除旧悬浮窗口
                    Log.d(TAG, "初始化FloatBallManager：" + activity.getLocalClassName());
                    mFloatballManager.hide();
                    mFloatballManager = null;
                }

                if (mFloatballManager == null) {
                    mFloatballManager = new FloatBallManager(activity);
                    act = activity;
                }

                // The listener is replaced on every create and reads act only at click time, so
                // the dialog opens on whichever activity is bound when the ball is tapped.
                mFloatballManager.setOnFloatBallClickListener(new FloatBallManager.OnFloatBallClickListener() {
                    @Override
                    public void onFloatBallClick() {
                        new AutoTestDialog(act).show();
                    }
                });

            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (mFloatballManager != null) {
                    // 隐藏，防止重复显示
                    mFloatballManager.hide();
                }
                if (mFloatballManager != null) {
                    Log.d(TAG, "显示悬浮球：" + activity.getLocalClassName());
                    mFloatballManager.show();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only destruction of the bound activity clears the manager and act; destroying
                // any other activity leaves the ball as it is.
                if (activity == act && mFloatballManager != null) {
                    mFloatballManager.hide();
                    mFloatballManager = null;
                    act = null;
                }
            }
        });

        // Returning false reports the provider as not loaded, but the lifecycle callbacks
        // registered above stay active.
        return false;
    }

    /**
     * None of the data methods serve content: query, getType and insert return null, and delete
     * and update return 0.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
