/*
 * Builds the full request URLs the SDK uses. It picks a base host from the cached environment
 * value and, in production (environment 0), from the cached domain, then appends the endpoint path
 * carried by each Cmd constant. makeUrl is the usual entry point: it calls getHost, whose switch
 * on the Cmd picks a host family (login API, pay, order, image, sandbox, session v3.1, app-data
 * reporting or game push), and getBcReportHostUrl resolves the app-data family. Every lookup reads
 * the environment from GameConfigRepository and the domain from ConfigRepository again, so a
 * change to either cache takes effect on the next call. An empty host or domain raises no
 * exception; it is reported through Q1Logger and the lookup still returns.
 */
package com.q1.sdk.common.http;

import android.text.TextUtils;
import android.util.Log;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.HashMap;

/**
 * Static-only router holding host prefixes, suffixes and full hosts for the environment codes the
 * code's comments name as development (4), test (3) and production (0), plus codes 1 and 2, which
 * only the app-data resolver handles.
 */
public class Router {
    private static final String HOST_DEBUG = "https://sdkapi2-test.sdk.example/api/sdk/v3/";
    
    private static final String HOST_REVIEW = "https://sdkapi-review.sdk.example/api/sdk/v3/";

    private static final String q1_url_cn = "com";
    private static final String HOST_LOGIN_URL_START = "https://sdkapi.";
    private static final String HOST_LOGIN_URL_END = "/api/sdk/v3/";
    private static final String HOST_IMAGE = "https://ops-api.sdk.example/api/";
    private static final String HOST_IMAGE_DEBUG = "http://bulletin-api.test.internal.example/api/";
    /**
     * These full production constants call ResUtils.getString during class initialization, so the
     * resource domain is read once, when Router is first loaded. getHost builds its production
     * hosts from getDomain instead and passes these constants only to the empty-string check.
     */
    private static final String HOST_LOGIN_URL = HOST_LOGIN_URL_START + ResUtils.getString(R.string.q1_domain) + "/api/sdk/v2/";

    private static final String HOST_PAY_URL_START = "https://mpay.";
    private static final String HOST_PAY_REVIEW = "https://mpay-review.sdk.example";
    private static final String HOST_PAY_URL = HOST_PAY_URL_START + ResUtils.getString(R.string.q1_domain);

    private static final String HOST_ORDER_URL_START = "https://p-m.";
    private static final String HOST_ORDER_URL_END = "/v2/api/";
    private static final String HOST_ORDER_REVIEW = "https://p-m-review.sdk.example/v2/api/";
    private static final String HOST_ORDER_URL = HOST_ORDER_URL_START +  ResUtils.getString(R.string.q1_domain) + "/v2/api/";

    private static final String HOST_APPDATA_URL_START = "https://appdata.";
    private static final String HOST_APPDATA_URL_END = "/v2/api/";
    private static final String HOST_APPDATA_URL = HOST_APPDATA_URL_START + ResUtils.getString(R.string.q1_domain) + "/v2/api/";
    private static final String HOST_APPDATA_REVIEW = "https://appdata-review.sdk.example/v2/api/";

    private static final String FEEDBACK_URL_START = "https://kefu.";
    private static final String FEEDBACK_URL_END = "/suggest.html";

    private static final String HOST_DEBUG_SESSION_3_1 = "http://sdkapi.4g.sdk.example:800/api/sdk/v3.1/";
    private static final String HOST_REVIEW_SESSION_3_1 = "https://sdkapi-review.sdk.example/api/sdk/v3.1/";
    private static final String HOST_LOGIN_URL_END_3_1 = "/api/sdk/v3.1/";

    private static final String HOST_SANDBOX_REVIEW = "https://p-m-review.sdk.example/v2/api/";
    private static final String HOST_SANDBOX_PRO = "https://p-m.%s/v2/api/";

    private static final String HOST_RED_PACKET_H5_PRO = "https://kefu.%s/sdk_hongbao/shipping/index.html";
    private static final String HOST_RED_PACKET_H5_TEST = "http://kefu-test.sdk.example/sdk_hongbao/shipping/index.html";
    private static final String HOST_RED_PACKET_H5_DEV = "http://kefu.dev.sdk.example/sdk_hongbao/shipping/index.html";

    private static final String HOST_APPDATA_DEBUG = "http://appdata.4g.sdk.example:800/v2/api/";
    private static final String HOST_PAY_DEBUG = "http://mpay.4g.sdk.example:800";
    private static final String HOST_ORDER_DEBUG = "http://p-m.4g.sdk.example:800/v2/api/";
    private static final String HOST_SANDBOX_DEBUG = "http://p-m.4g.sdk.example:800/v2/api/";

    private static final String HOST_APPDATA_EA = "https://appdata-ea.sdk.example/v2/api/";
    private static final String HOST_APPDATA_SA = "https://appdata-sa.sdk.example/v2/api/";

    private static final String FEEDBACK_URL_START_DEV = " http://kefu.dev.";

    private static final String HOST_DEV_GAMEPUSH_UPLOAD = "https://gamepush-api.test.internal.example/";
    
    /**
     * Picks the red-packet H5 page for environments 4 and 3, or fills the production template's %s
     * with the domain. Any other environment code, such as 1 or 2, returns null, so callers must
     * handle a missing page.
     */
    public static String getRedPacketH5Host() {
        String host = null;
        int envType = CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment();
        if (envType == 4) {
            host = HOST_RED_PACKET_H5_DEV;
        } else if (envType == 3) {
            host = HOST_RED_PACKET_H5_TEST;
        } else if (envType == 0) {
            host = String.format(HOST_RED_PACKET_H5_PRO, getDomain());
        }
        return host;
    }

    /**
     * Returns the base host for cmd, or null when that Cmd's branch has no host for the current
     * environment, for example FREE under environment 1 or GAME_PUSH_UPLOAD outside environment 4.
     * The result is meant to be followed directly by cmd's path, which is why most hosts end with
     * a slash.
     */
    public static String getHost(Cmd cmd) {
        String host = null;
        int envType = CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment();
        Q1LogUtils.d(Q1Tag.Q1_HTTP, "getHost environment："+envType);
        switch (cmd){
            case FREE:
                if (envType == 4) {//开发服
                    host = HOST_PAY_DEBUG;
                } else if (envType == 3) {//测试服
                    host = HOST_PAY_REVIEW;
                } else if (envType == 0) {//正式服
                    host = HOST_PAY_URL_START + getDomain();
                    // This check only decides whether to send a domainError with the given label;
                    // it never changes host. The catch keeps a formatting failure from escaping
                    // getHost.
                    try {
                        reportOldDomainError(String.format(HOST_PAY_URL, getDomain()), "HOST_PAY_URL");
                    } catch (Exception e) {
                        reportOldDomainError(e.toString(), "HOST_PAY_URL");
                    }
                }
                break;
            case CREATE_CODE:
            case ORDER:
            case COUPONLIST:
            case GET_COUPON_CODE:
            case GET_ORDER_STATUS:
            case GET_COUPON_BALANCE:
            case MARKETING_CONSULT:
                if (envType == 4) {//开发服
                    host = HOST_ORDER_DEBUG;
                } else if (envType == 3) {//测试服
                    host = HOST_ORDER_REVIEW;
                } else if (envType == 0) {//正式服
                    host = HOST_ORDER_URL_START + getDomain() + HOST_ORDER_URL_END;
                    try {
                        reportOldDomainError(String.format(HOST_ORDER_URL, getDomain()), "HOST_ORDER_URL");
                    } catch (Exception e) {
                        reportOldDomainError(e.toString(), "HOST_ORDER_URL");
                    }
                }
                break;
            case UPLOAD_IMAGE:
            case UPLOAD_IMAGE_BY_ID:
            case GET_IMAGE_REVIEW_STATUS:
                if (envType == 4) {
                    host = HOST_IMAGE_DEBUG;
                } else {
                    host = HOST_IMAGE;
                }
                break;
            case SAND_BOX_NOTIFY:
                if (envType == 4) {//开发服
                    host = HOST_SANDBOX_DEBUG;
                } else if (envType == 3) {//测试服
                    host = HOST_SANDBOX_REVIEW;
                } else if (envType == 0) {//正式服
                    host = String.format(HOST_SANDBOX_PRO,  getDomain());
                }
                break;
            case REFRESH_TAKENS_3_1:
                if (envType == 4) {
                    host = HOST_DEBUG_SESSION_3_1;
                } else if (envType == 3) {
                    host = HOST_REVIEW_SESSION_3_1;
                } else if (envType == 0) {
                    host = HOST_LOGIN_URL_START + getDomain() + HOST_LOGIN_URL_END_3_1;
                }
                break;
            case LOG_START:
            case LOG_LOGIN:
            case LOG_GET_DEVICE_INFO:
            case LOG_START_V2:
            case LOG_LOGIN_V2:
                // The log commands go through the app-data resolver. It is the only branch that
                // also handles environments 1 and 2, and it returns an empty string rather than
                // null for other codes.
                host = getBcReportHostUrl(envType);
                break;
            case GAME_PUSH_UPLOAD:
                // Only the development environment has a push-upload host; elsewhere host stays
                // null and makeUrl reports the path.
                if (envType == 4) {
                    host = HOST_DEV_GAMEPUSH_UPLOAD;
                }
                break;
            // Every Cmd not listed above, including all account, profile, captcha and red-packet
            // endpoints, uses the v3 login API host.
            default:
                if (envType == 4) {
                    host = HOST_DEBUG;
                } else if (envType == 3) {
                    host = HOST_REVIEW;
                } else if (envType == 0) {
                    host = HOST_LOGIN_URL_START + getDomain() + HOST_LOGIN_URL_END;
                    try {
                        reportOldDomainError(String.format(HOST_LOGIN_URL, getDomain()), "HOST_LOGIN_URL");
                    } catch (Exception e) {
                        reportOldDomainError(e.toString(), "HOST_LOGIN_URL");
                    }
                }
                break;
        }
        return host;
    }

    /**
     * Public entry for callers that need the reporting host without a Cmd; it reads the current
     * environment and delegates.
     */
    public static String getBcReportHostUrl() {
        int envType = CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment();
        return getBcReportHostUrl(envType);
    }

    /**
     * Starts from an empty string, so an unknown environment code returns "" instead of null.
     */
    private static String getBcReportHostUrl(int envType) {
        String host = "";
        if (envType == 4) {
            host = HOST_APPDATA_DEBUG;
        } else if (envType == 3) {
            host = HOST_APPDATA_REVIEW;
        } else if (envType == 2) {
            // For environment 2, a host from the app metadata takes precedence; the built-in SA
            // host applies only when it is empty. Environment 1 below follows the same rule with
            // the EA host.
            host = Q1MetaUtils.hostAppDataSA();
            Q1LogUtils.d(Q1Tag.Q1_REPORT, "hostAppDataSA:"+host);
            if (TextUtils.isEmpty(host)){
                host  = HOST_APPDATA_SA;
            }
        } else if (envType == 1){
            host = Q1MetaUtils.hostAppDataEA();
            Q1LogUtils.d(Q1Tag.Q1_REPORT, "hostAppDataEA:"+host);
            if (TextUtils.isEmpty(host)){
                host  = HOST_APPDATA_EA;
            }
        } else if (envType == 0) {
            host = HOST_APPDATA_URL_START + getDomain() + HOST_APPDATA_URL_END;
            try {
                reportOldDomainError(String.format(HOST_APPDATA_URL, getDomain()), "HOST_APPDATA_URL");
            } catch (Exception e) {
                reportOldDomainError(e.toString(), "HOST_APPDATA_URL");
            }
        }

        return host;
    }

    /**
     * Built from the domain without checking the environment, so test and development builds also
     * get the production-style feedback page. An empty domain triggers getDomain's dialog and
     * report.
     */
    public static String getFeedbackUrl() {
        return FEEDBACK_URL_START + getDomain() + FEEDBACK_URL_END;
    }

    /**
     * Joins the host from getHost with cmd's path. An empty or null host is reported with the path
     * as its label, but the concatenation still runs, so callers always receive a string and
     * cannot rely on an exception to detect a missing host.
     */
    public static String makeUrl(Cmd cmd) {
        String host = getHost(cmd);
        if (TextUtils.isEmpty(host)) {
            // 域名为空上报
            reportDomainError(cmd.getPath());
        }
        return host + cmd.getPath();
    }

    /**
     * Sends a domainError labelled with domainLab only when the supplied host string is empty; a
     * non-empty string does nothing.
     */
    private static void reportOldDomainError(String host, String domainLab) {
        if (TextUtils.isEmpty(host)) {
            reportDomainError(domainLab);
        }
    }

    /**
     * Reports the failing api label together with the environment read at report time, under the
     * HTTP object's tag. For FREE the label passed from makeUrl is the empty path.
     */
    private static void reportDomainError(String lab) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("api", lab);
        params.put("environment", CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment());
        Q1Logger.report("domainError", params, getTag());
    }

    private static Q1Tag getTag() {
        return Q1Object.Q1HttpObject.getTag();
    }

    /**
     * Each constant carries an endpoint path relative to the base host that getHost picks for it.
     * Paths have no leading slash because most hosts end with one. Only the switch in getHost
     * decides which host family a constant uses, so a new constant falls to the v3 login host
     * unless a case is added there.
     */
    public enum Cmd {
        GET_APPSETTING_ENCRYPT("appsetting/v2"),
        GET_APPSETTING_CONFIG_VERSION("appsetting/configversion"),
        GET_APPSETTING_DEVELOPER("appsetting/developer"),
        DEVELOPER_CONFIG_VERSION("appsetting/developer/configversion"),
        GET_VIP_APPSETTING("appsetting/GetVipConcactInfo"),
        GUEST_LOGIN("accounts/action/login/visitor"),
        ACCOUNT_LOGIN("accounts/action/login/account"),
        PHONE_LOGIN("accounts/action/login/mobile"),
        PHONE_LOGIN_V2("accounts/action/login/mobilev2"),
        ACCOUNT_REGISTER("accounts/action/register/account"),
        REQUEST_CAPTCHA("captchas/action/send"),
        BINDING_CHECK("profile/bind/check"),
        PHONE_QUICKLY_LOGIN("accounts/action/login/quickly"),
        REAL_NAME("profile/bind/realname"),
        FIND_PWD("profile/find/pwd"),
        CHANGE_PWD("profile/change/pwd"),
        BIND_MOBILE("profile/bind/mobile"),
        LOG_START("applog/addappstartlog"),
        LOG_LOGIN("applog/addapploginlog"),
        LOG_GET_DEVICE_INFO("applog/getdeviceInfo"),
        LOG_START_V2("appstartlog"),
        LOG_LOGIN_V2("actionlog"),
        BIND_PWD("profile/bind/pwd"),
        BIND_CAPTCHA("profile/bind/captcha"),
        CHECK_CAPTCHAS("captchas/action/check"),
        SEND_CAPTCHA("captchas/action/send/account"),
        CHECK_MOBILE("accounts/action/mobile/validate"),
        REFRESH_TAKENS("tokens/action/refresh"),
        REFRESH_TAKENS_3_1("tokens/action/refresh"),
        ACCOUNT_EXIST("accounts/action/exist"),
        /**
         * Empty path: the pay host on its own is the full URL.
         */
        FREE(""),
        ORDER("order/add"),
        CREATE_CODE("qrcode/create"),
        USERINFO("profile/detail"),
        SET_ACCOUNT("profile/bind/mobile/account/set"),
        
        //账号绑定红包
        REDPACKET_ISEXIST("redpacket/verify/isexist"),            // 检测是否绑定过抖音红包
        REDPACKET_MAIN("redpacket/main"),                        // 抖音红包的首页标题
        REDPACKET_MAIN_TASK_DETAILS("redpacket/taskdetails"),      // 账号绑定红包的任务明细
        REDPACKET_WITHDRAW_RECORD("redpacket/withdraw/record"),   // 账号绑定红包的提现进度列表
        REDPACKET_WALLET_RECORD("redpacket/wallet/record"),       // 抖音红包的钱包明细列表
        REDPACKET_WITHDRAW_MAIN("redpacket/withdraw/main"),       //账号绑定红包的提现页面
        REDPACKET_WITHDRAW("redpacket/withdraw"),                  //账号绑定红包的提现
        REDPACKET_WALLET_RECEIVE("redpacket/wallet/receive"),      // 领取抖音红包
        REDPACKET_BIND_ALIPAY("redpacket/bind/alipay"),            // 绑定支付宝
        REDPACKET_BIND_WXCHAT("redpacket/bind/wechat"),            // 绑定微信号
        REDPACKET_WITHDRAW_TEMPLATE("redpacket/withdraw/template"),// 获取提现说明模板

        // 账号推荐
        ACCOUNT_RECOMMEND("accounts/recommend"),
        //账号注册登录接口
        REG_LOGIN("accounts/action/registerlogin/account"),
        OPEN_USER_LOGIN("accounts/action/registerlogin/openuser"),
        OPEN_TAP_LOGIN("accounts/action/registerlogin/openuser-taptap"),
        ADDICATION("profile/prevent/addiction"),// 父母防沉迷修改密码
        GET_COUPON_BALANCE("coupon/userrebate"),//用户优惠券(红包额度等）
        COUPONLIST("coupon/list"),//优惠券列表
        GET_COUPON_CODE("coupon/exchange"),//兑换码生成
        GET_ORDER_STATUS("order/status"),
        UPLOAD_IMAGE("bulletin/photo/upload"),      // 上传闲置图片
        UPLOAD_IMAGE_BY_ID("bulletin/photo/upload/imageId"),      // 上传闲置图片
        GET_IMAGE_REVIEW_STATUS("bulletin/photo/status/single"),
        GET_TIME("accounts/date"),
        CHECK_OLD_PWD("profile/action/check/oldpwd"),
        UPDATE_OLD_PWD("profile/action/update/oldpwd"),
        RETRIEVE_ACCOUNT_FOR_CAPTCHA("accounts/action/accountlist"),
        RETRIEVE_ACCOUNT_FOR_CAPTCHA_LIST("accounts/action/check/captchas/accountlist"),
        RETRIEVE_ACCOUNT_CHECK_CAPTCHA_LOGIN("accounts/action/check/captchas/login"),
        RETRIEVE_ACCOUNT_PWD("accounts/action/check/captchas/pwd"),
        RETRIEVE_ACCOUNT_ID_CARD_ACCOUNTLIST("accounts/action/idcard/accountlist"),
        
        HOST_MENU_URL("levitatedsphere/appsettings"),
        MENU_SECOND_REQUEST("levitatedsphere/customizeforward"),
        
        // 获取注销账号状态
        GET_IS_LOGOFF("accounts/islogoff"),

        //风控监测码
        DEBUG_AUDIT_DETECTION_CODE("debug/auditdetectioncode"),

        SAND_BOX_NOTIFY("callback/sandboxnotify"),
        CHANGE_PASSWORD("accounts/changepassword"),//修改密码
        MARKETING_CONSULT("coupon/alipaymarketing"),//通用营销
        // 获取三方信息
        THIRD_LOGIN("accounts/action/thirdlogin"),

        // 抖音相关
        BIND_AUTH("accounts/action/douyin/bindauth"),//抖音账号绑定
        DOUYIN_HISTORY_ACCOUNTINFO("accounts/action/douyin/historyaccountinfo"),//获取当前登录的CP的历史账号信息
        DOUYIN_ACCOUNT_RECOVER_NOTIFY("accounts/action/douyin/accountrecovernotify"),//开通账号归属功能的CP通知账号找回成功
        DOUYIN_GAME_CODE("accounts/action/douyin/gamecode"), //通过我的小助手获取授权code的时候 CP游戏的授权code
        CLOUD_GAME_MOBILE("accounts/action/douyin/cloudgame/mobile"),//抖音云游手机号验证
        // 抖音跳转游戏授权回调
        JUMP_GAME_AUTH_CALLBACK("accounts/action/douyin/jumpgameauthcallback"),//抖音跳转游戏授权回调
	    //游戏推送上报
        //上报推送到达设备的接口
        GAME_PUSH_UPLOAD("api/gamepush/push/upload"),
        ;
        private String path;

        public String getPath() {
            return path;
        }

        Cmd(String path) {
            this.path = path;
        }
    }

    /**
     * Reads the domain cached in ConfigRepository on each call. When it is empty, it shows the
     * init-error dialog and reports domainEmpty, yet still returns the empty value, which callers
     * concatenate into their hosts as is.
     */
    private static String getDomain() {
        String domain = CacheFactory.obtainRepository(ConfigRepository.class).getDomain();
        Log.d("Router", "getDomain:" + domain);
        if (TextUtils.isEmpty(domain)) {
            // The dialog is posted to the MAIN pool rather than shown from whichever thread asked
            // for the URL, since any thread may call getHost.
            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                @Override
                public void run() {
                    ToastCode toastCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_CONFIG_03);
                    UIManager.getInstance().show(CommonUIWindow.AuthTipDialog, toastCode.format());
                }
            });
            Q1Logger.report("domainEmpty", null, getTag());
        }

        return domain;
    }
}
