/*
 * Static facade over the optional Q1Push class: a check for that class at load time decides
 * whether each call forwards to Q1Push's singleton or logs a warning and returns. init is expected
 * to run first; it initializes Q1Push and subscribes to the role-login bus event, after which each
 * login fetches the registration id, reports it to analytics and, in environment 4, uploads it to
 * the server. Methods taking callbacks turn PushResultCallback results into InnerCallback success
 * or failure, and onPause reuses getRegistrationId to refresh user attributes.
 */
package com.q1.sdk.push;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.q1.common.androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.push.callback.IPushReceiver;
import com.q1.sdk.push.callback.PushResultCallback;
import com.q1.sdk.push.entity.PushToken;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.TimeUtils;

/**
 * Description：推送工具类，对外
 */
public class Q1PushLibrary {

    /**
     * True only when Q1Push could be loaded by name; every public method except gamePushUpload and
     * onPause checks it directly, and onPause relies on the check inside getRegistrationId.
     */
    private static boolean sDependency = false;

    static {
        // Class.forName loads and initializes Q1Push when this facade is initialized; a
        // ClassNotFoundException means the push module is absent, so the forwarding methods fall
        // back to warnings or a -1 failure callback.
        try {
            Class.forName("com.q1.sdk.push.Q1Push");
            sDependency = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            sDependency = false;
        }
    }

    /**
     * 初始化
     *
     * @param context 上下文对象
     */
    public static void init(Context context) {
        // Returning here also skips addObserver, so without Q1Push no role-login fetch or upload
        // is ever set up.
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[init] sDependency is false");
            return;
        }
        Q1Push.getInstance().init(context);
        // Runs only after Q1Push.init; each call passes a fresh Observer instance to
        // observeForever.
        addObserver();
    }

    /**
     * 注册回调
     *
     * @param receiver IPushReceiver 消息到达接口
     */
    public static void registerCallback(IPushReceiver receiver) {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[registerCallback] sDependency is false");
            return;
        }
        Q1Push.getInstance().registerCallback(receiver);
    }

    /**
     * 设置隐私政策授权结果
     *
     * @param isAgreePolicy 隐私政策结果
     */
    public static void setPolicyGrantResult(boolean isAgreePolicy) {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[init] sDependency is false");
            return;
        }
        Q1Push.getInstance().setPolicyGrantResult(isAgreePolicy);
    }

    /**
     * 设置别名
     *
     * @param alias 别名
     */
    public static void setAlias(String alias) {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[setAlias] sDependency is false");
            return;
        }
        Q1Push.getInstance().setAlias(alias);
    }

    /**
     * 获取别名
     */
    public static void getAlias() {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[getAlias] sDependency is false");
            return;
        }
        Q1Push.getInstance().getAlias();
    }

    /**
     * 删除别名
     */
    public static void deleteAlias() {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[deleteAlias] sDependency is false");
            return;
        }
        Q1Push.getInstance().deleteAlias();
    }

    /**
     * 设置debug模式
     *
     * @param enable 是否打开debug模式
     */
    public static void setDebug(boolean enable) {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[setDebug] sDependency is false");
            return;
        }
        Q1Push.getInstance().setDebug(enable);
    }

    /**
     * 获取停止推送状态
     *
     * @param callback InnerCallback<Boolean> 停止状态回调
     */
    public static void isPushStopped(InnerCallback<Boolean> callback) {
        // Reports failure code -1 to the callback before logging, so the caller gets an answer
        // even without the push module; callback must be non-null or this line throws.
        if (!sDependency) {
            callback.onFailure(-1, "NotFindClass Q1Push.class.");
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[isPushStopped] sDependency is false");
            return;
        }
        // Adapts Q1Push's single-result callback: the Boolean is passed on as success with an
        // empty message, and this path never calls onFailure.
        Q1Push.getInstance().isPushStopped(new PushResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean stop) {
                callback.onSuccess(stop, "");
            }
        });
    }

    /**
     * 停止推送
     */
    public static void stopPush() {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[stopPush] sDependency is false");
            return;
        }
        Q1Push.getInstance().stopPush();
    }

    /**
     * 重新启动推送服务
     */
    public static void restartPush() {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[restartPush] sDependency is false");
            return;
        }
        Q1Push.getInstance().restartPush();
    }

    /**
     * 给当前设备添加标签
     *
     * @param tags 标签（多个）
     */
    public static void addTags(String... tags) {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[addTags] sDependency is false");
            return;
        }
        // The varargs array is handed to Q1Push as is; a call with no arguments passes an empty
        // array.
        Q1Push.getInstance().addTags(tags);
    }

    /**
     * 删除当前设备的标签
     *
     * @param tags 标签（多个）
     */
    public static void deleteTags(String... tags) {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[deleteTags] sDependency is false");
            return;
        }
        Q1Push.getInstance().deleteTags(tags);
    }

    /**
     * 清空当前设备的标签
     */
    public static void cleanTags() {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[cleanTags] sDependency is false");
            return;
        }
        Q1Push.getInstance().cleanTags();
    }

    /**
     * 获取当前设备的标签列表
     */
    public static void getAllTags() {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[getTags] sDependency is false");
            return;
        }
        Q1Push.getInstance().getAllTags();
    }

    /**
     * 获取推送token
     *
     * @param callback InnerCallback<Q1PushToken> 推送 token 回调
     */
    public static void getRegistrationId(InnerCallback<Q1PushToken> callback) {
        // Same -1 failure as isPushStopped when the module is missing.
        if (!sDependency) {
            callback.onFailure(-1, "NotFindClass Q1Push.class.");
            Q1LogUtils.w(Q1Tag.Q1_PUSH, "[getRegistrationId] sDependency is false");
            return;
        }
        Q1Push.getInstance().getRegistrationId(new PushResultCallback<PushToken>() {
            @Override
            public void onResult(PushToken result) {
                // Any non-zero code and its message go to onFailure unchanged; only code 0 builds
                // a Q1PushToken, so a success here never carries an error code.
                if (result.getCode() != 0) {
                    // 接口返回错误。
                    callback.onFailure(result.getCode(), result.getMsg());
                } else {
                    Q1PushToken token = new Q1PushToken(
                            result.getIdentifier(),
                            result.getToken());
                    callback.onSuccess(token, "getRegistrationId success.");
                }
            }
        });
    }

    /**
     * 上传生命周期中监测到的 registrationId
     *
     * @param identifier 推送标识
     * @param registId   registId
     */
    public static void gamePushUpload(String identifier, String registId) {
        // Captured once before the request so both result handlers can show their toast on it.
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // Sends the app id, role id and user id together with the push identifier and registration
        // id; this method has no sDependency check, so it runs even without Q1Push.
        CommonApiRequest.getInstance().gamePushUpload(
                Q1Utils.getAppId(),
                GameDataManager.getInstance().getRoleId(),
                UserData.getInstance().getUserIdOrEmpty(),
                identifier, registId, new InnerCallback<String>() {
                    @Override
                    public void onSuccess(String data, String message) {
                        Q1LogUtils.w(Q1Tag.Q1_PUSH, "上报成功");
                        // Success and failure both log at warn level and show a tip, so the upload
                        // outcome appears on screen either way.
                        Q1ToastUtils.showTips(activity, "上报成功");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Q1LogUtils.w(Q1Tag.Q1_PUSH, "上报失败，" + msg);
                        Q1ToastUtils.showTips(activity, "上报失败，" + msg);
                    }
                });
    }

    /**
     * 添加角色登录的观察者
     */
    private static void addObserver() {
        // Observes the role-login bus event forever; the Boolean value is ignored, so any posted
        // value, true or false, triggers a token fetch.
        LiveDataBus.get().with(BusForeverConstant.PUSH.roleLogin, Boolean.class).observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                // 角色登录后获取推送 token 并上报
                getRegistrationId(new InnerCallback<Q1PushToken>() {

                    @Override
                    public void onSuccess(Q1PushToken token, String message) {
                        // These checks drop the token when it is null or either field is null or
                        // empty (TextUtils.isEmpty covers both), so only complete tokens are
                        // reported.
                        if (token == null) {
                            Q1LogUtils.w(Q1Tag.Q1_PUSH, "getRegistrationId failed, result is null.");
                            return;
                        }
                        if (TextUtils.isEmpty(token.getIdentifier())) {
                            Q1LogUtils.w(Q1Tag.Q1_PUSH, "getRegistrationId failed, result.getIdentifier() is null.");
                            return;
                        }
                        if (TextUtils.isEmpty(token.getToken())) {
                            Q1LogUtils.w(Q1Tag.Q1_PUSH, "getRegistrationId failed, result.getToken() is null.");
                            return;
                        }
                        // Tracks a sdkConPush event carrying the identifier and token as extra
                        // fields, sent to both the THINKING_SDK and BC_USER targets.
                        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_PUSH)
                                .action("sdkConPush")
                                .ext(token.getIdentifier(), token.getToken())
                                .target(ReportTarget.THINKING_SDK, ReportTarget.BC_USER)
                                .track();

                        // Uploads to the server only when the game config environment equals 4;
                        // any other environment stops after the analytics event.
                        if (CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment() == 4) {
                            gamePushUpload(token.getIdentifier(), token.getToken());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Failures, including the -1 when Q1Push is absent, are only logged at
                        // info level and nothing is reported or uploaded.
                        Q1LogUtils.i(Q1Tag.Q1_PUSH, "getRegistrationId failed, errorCode = " + code + ", msg = " + msg);
                    }
                });
            }
        });
    }

    /**
     * Each call re-fetches the registration id and, when the token is complete, sets user
     * attributes; without Q1Push the failure branch only logs.
     */
    public static void onPause() {
        getRegistrationId(new InnerCallback<Q1PushToken>() {
            @Override
            public void onSuccess(Q1PushToken token, String message) {
                if (token == null) {
                    Q1LogUtils.w(Q1Tag.Q1_PUSH, "getRegistrationId failed, result is null.");
                    return;
                }
                if (TextUtils.isEmpty(token.getIdentifier())) {
                    Q1LogUtils.w(Q1Tag.Q1_PUSH, "getRegistrationId failed, result.getIdentifier() is null.");
                    return;
                }
                if (TextUtils.isEmpty(token.getToken())) {
                    Q1LogUtils.w(Q1Tag.Q1_PUSH, "getRegistrationId failed, result.getToken() is null.");
                    return;
                }

                // Sets latest_online_time to the current time and a user attribute keyed by the
                // push identifier to the token, while first_pid goes through the set-once path
                // instead of setUserSet.
                ReportManager.getInstance().thinkingAttributesBuilder()
                        .setUserSet("latest_online_time", TimeUtils.currentTime())
                        .setUserSet(token.getIdentifier(), token.getToken())
                        .setUserSetOnce("first_pid", Q1Utils.getPid())
                        .addThinking(ReportTarget.THINKING_SDK).userSetOnce();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Q1LogUtils.i(Q1Tag.Q1_PUSH, "getRegistrationId failed, errorCode = " + errorCode + ", msg = " + msg);
            }
        });
    }
}
