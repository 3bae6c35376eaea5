/*
 * Loads the SDK's backend configuration and answers feature questions from it. doGetInitConfig
 * first asks for a config version. It reuses the cached ConfigEntity when the version matches and
 * the cache holds an id and name; otherwise doGetConfigAppSetting fetches the full config. Both
 * paths end in setConfigEntityData, which caches the entity and its derived flags in
 * ConfigRepository, reports the outcome, posts onConfigState and only then calls the caller back.
 * Almost every other method reads that cached entity, so their answers only reflect the backend
 * after a load has run. The VIP getters instead read a separate ResultBean held in this instance
 * and replaced through setVipResultBean.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.MetaUtils;
import com.q1.common.util.SpUtils;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.AuthEntity;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.entity.PayEntity;
import com.q1.sdk.common.entity.Q1HelperEntity;
import com.q1.sdk.common.entity.VipEntity;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.DeveloperConfigRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.ConfirmDialog;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.AssetsUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.ShowBizUtil;
import com.q1.common.util.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless apart from vipResultBean; configuration state lives in the repositories obtained from
 * CacheFactory, so any instance sees the same cached config.
 */
public class ConfigUseCase implements IUseCase {
    /**
     * Prefix prepended to log messages; the trailing space separates it from the message text.
     */
    public static final String TAG = "ConfigService ";

    /**
     * Starts as an empty ResultBean so the vip* getters can be called before setVipResultBean
     * supplies real data.
     */
    private VipEntity.ResultBean vipResultBean = new VipEntity.ResultBean();


    /**
     * Log tag shared with the init flow, so config logs group with initialization logs.
     */
    private Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }

    /**
     * Fetches the full config. The version argument is stored only when a non-null entity arrives,
     * so a failed or empty fetch leaves the old version in place and the next doGetInitConfig
     * compares against it. An empty version ("" from the fallback paths) never equals a computed
     * version, which always contains "_", so the next start fetches again.
     */
    public void doGetConfigAppSetting(boolean isRepeat, String version, InnerCallback<ConfigEntity> callback) {
        CommonApiRequest.getInstance().getConfig(isRepeat, new InnerCallback<ConfigEntity>() {
            @Override
            public void onSuccess(ConfigEntity data, String response) {
                // A null entity counts as failure with code -1. Nothing is cached and no error
                // report is sent, unlike the onFailure path.
                if (data == null) {
                    if (callback != null) {
                        callback.onFailure(-1, "doGetConfigAppSetting.getConfig() ConfigEntity data is null");
                    }
                    Q1LogUtils.w(getTag(), TAG + "doGetConfigAppSetting() getConfig data is null ");
                    return;
                }
                //保存版本号
                CacheFactory.obtainRepository(ConfigRepository.class).setConfigVersion(version);
                //接口成功
                Q1HelperEntity result = new Q1HelperEntity(0, response);
                // The raw response is cached with code 0 before the entity is applied, so readers
                // of the result entity see success even though setConfigEntityData may still flag
                // a missing id or name.
                CacheFactory.obtainRepository(ConfigRepository.class).setConfigResultEntity(result);
                //设置 config 缓存信息
                setConfigEntityData(data, response, callback);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Order here: the caller hears of the failure first, then the error is reported,
                // then the failure code and message replace the cached result entity.
                Q1LogUtils.w(getTag(), TAG + "doGetConfigAppSetting() getConfig onFailure:" + errorMsg + "," + "code:" + errorCode);

                if(callback != null){
                    callback.onFailure(errorCode, errorMsg);
                }
                // isRepeat is passed through so repeated requests are not reported twice.
                reportConfigError(isRepeat, errorCode, errorMsg);

                Q1HelperEntity result = new Q1HelperEntity(errorCode, errorMsg);
                CacheFactory.obtainRepository(ConfigRepository.class).setConfigResultEntity(result);
            }
        });
    }

    /**
     * Skips reporting entirely for repeated requests. Code -2 sends an extra configDecryptError
     * event and then falls through, so it also sends the general getConfigError event with the
     * message and code.
     */
    private void reportConfigError(boolean isRepeat, int errorCode, String errorMsg){
        if(isRepeat){
            Q1LogUtils.w(Q1Tag.Q1_HTTP, "配置接口 重复频繁请求，不进行上报" + "; code = " + errorCode + "; message = " + errorMsg);
            return;
        }

        if (errorCode == -2) {
            Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                    .action("configDecryptError")
                    .target(ReportTarget.THINKING_SDK)
                    .target(ReportTarget.BC_USER)
                    .track();
        }
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action("getConfigError")
                .ext("message",errorMsg)
                .ext("errorCode", errorCode)
                .target(ReportTarget.BC_START, ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                .track();
    }



    /**
     * Applies a config entity, fresh or cached, to shared state. Everything is stored before
     * onConfigState is posted and before the callback runs, so observers and callers that read the
     * getters see the new values.
     */
    private void setConfigEntityData(ConfigEntity data, String response, InnerCallback<ConfigEntity> callback) {
        //清空切换服务器的状态
        LiveDataBus.get().with(BusForeverConstant.Config.onChangeEnvironment).setValue(null);

        // Logs the entity's whole toString on every load, from either the network or the cache.
        Q1LogUtils.i(getTag(), TAG + "appsetting 后台配置：" + data.toString());

        // The current Activity is needed for the tips shown below; it is read once and reused for
        // both.
        final Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();

        // A missing id or name only shows a tip and sends an error report. Execution continues, so
        // the entity is still marked successful, cached and delivered to the callback.
        if(TextUtils.isEmpty(data.getId()) || TextUtils.isEmpty(data.getName())){
            ToastCode code = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_CONFIG_01);
            Q1ToastUtils.showTipsAndReport(activity, code);

            Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                    .action("getConfigError")
                    .ext("message", code.errorMsg)
                    .ext("code", code.errorCode)
                    .target(ReportTarget.BC_START, ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                    .track();
        }
        // Set even when the id or name check above failed.
        CacheFactory.obtainRepository(ConfigRepository.class).setConfigSuc(true);

        Q1LogUtils.d(getTag(), TAG + " setConfigEntityData()" +
                " isPrivacyPolicy:" + data.getIsPrivacyPolicy());

        // Success report payload. message carries the response string passed in; on the cached
        // path that is the version call's message, not a config body.
        HashMap<String, Object> extField = new HashMap<>();
        extField.put("configName", data.getName());
        extField.put("configId", data.getId());
        extField.put("message", response);
        extField.put("errorCode", 0);

        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action("getConfigSuc")
                .ext(extField)
                .target(ReportTarget.BC_START, ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                .track();
        //增量包更新
        CacheFactory.obtainRepository(ConfigRepository.class).setNeedMender(data.getIsCheckUpdate() == 1);
        //更新环境类型
        CacheFactory.obtainRepository(ConfigRepository.class).setHostType(data.getHostType());

        //保存配置
        CacheFactory.obtainRepository(ConfigRepository.class).setInitConfigEntity(data);

        // The domain is overwritten only when the config supplies one, so an empty domain keeps
        // whatever getDomain returned before.
        if (!TextUtils.isEmpty(data.getDomain())) {
            CacheFactory.obtainRepository(ConfigRepository.class).setDomain(data.getDomain());
        }

        //如果后台配置的不是测试模式，就清空之前缓存的测试模式的标志
        if (data.getInternalTest() != CommConstants.Q1_DEBUG) {
            // Clears the persisted debug flag whenever the config is not in the debug mode, so the
            // check below can only pass when both the stored flag and the config agree.
            SpUtils.putBoolean("q1_debug", false);
        }
        // Shows the debug tip only when the persisted flag survived the reset above, meaning the
        // config is in CommConstants.Q1_DEBUG mode and the flag was already set.
        if (SpUtils.getBoolean("q1_debug") && data.getInternalTest() == CommConstants.Q1_DEBUG) {
            Q1ToastUtils.showTips(activity, ResUtils.getString(R.string.q1_debug_jump));
        }

        //更新协议版本号
        CacheFactory.obtainRepository(PrivacyRepository.class).setProtocolVersionUpdate(data.getProtocolVersion());

        //通知配置状态
        LiveDataBus.get().with(BusForeverConstant.Config.onConfigState).postValue(true);

        // The callback comes last, after every repository write and the state broadcast.
        if (callback != null) {
            callback.onSuccess(data, response);
        }
    }

    /**
     * 获取配置接口 版本号
     * 如果版本号跟本地相同，读取缓存
     * 如果不同，调用配置接口
     */
    public void doGetInitConfig(boolean isRepeat, InnerCallback<ConfigEntity> callback) {
        // The version call's isRepeat flag is forwarded to every follow-up fetch, so repeat
        // suppression of error reports carries through.
        CommonApiRequest.getInstance().getConfigVersion(isRepeat, new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String message) {
                // An empty version cannot be compared, so a full fetch runs with an empty version
                // that will never match later.
                if (TextUtils.isEmpty(data)) {
                    Q1LogUtils.i(getTag(), TAG + "getConfigVersion() onSuccess 版本号为null，需要请求接口");
                    // 请求配置接口
                    doGetConfigAppSetting(isRepeat, "", callback);
                    return;
                }

                // The cache key combines the backend version with the SDK version from the
                // manifest meta-data; for example "12" and "3.1.0" give "12_3.1.0", so an SDK
                // upgrade alone forces a refetch.
                String newVersion = data + "_" + MetaUtils.getString("Q1SDK_VERSION");
                String oldVersion = CacheFactory.obtainRepository(ConfigRepository.class).getConfigVersion();

                Q1LogUtils.i(getTag(), TAG + "getConfigVersion() onSuccess 获取到的版本号 " + newVersion + "; 本地的版本号: " + oldVersion);
                //判断版本号是否相同
                if (StringUtil.equals(oldVersion, newVersion)) {
                    Q1LogUtils.i(getTag(), TAG + "getConfigVersion() onSuccess 版本号一致，不请求接口");
                    //读取上次配置信息
                    ConfigEntity configEntity = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity();
                    if (configEntity == null) {
                        Q1LogUtils.i(getTag(), TAG + "getConfigVersion() onSuccess， 本地 configEntity 对象为空，需要请求接口");
                        doGetConfigAppSetting(isRepeat, newVersion, callback);
                        return;
                    }

                    if (TextUtils.isEmpty(configEntity.getId()) || TextUtils.isEmpty(configEntity.getName())) {
                        Q1LogUtils.i(getTag(), TAG + "getConfigVersion() onSuccess， 本地 configEntity 数据为空，需要请求接口");
                        doGetConfigAppSetting(isRepeat, newVersion, callback);
                        return;
                    }
                    //设置配置信息
                    setConfigEntityData(configEntity, message, callback);
                } else {
                    Q1LogUtils.i(getTag(), TAG + "getConfigVersion() onSuccess 版本号不一致，请求接口");
                    doGetConfigAppSetting(isRepeat, newVersion, callback);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Any version-call failure falls back to a full fetch with an empty version rather
                // than trusting the cache.
                Q1LogUtils.w(getTag(), "Q1SDK.getConfigVersion onFailure" + errorMsg);
                //请求配置接口
                doGetConfigAppSetting(isRepeat, "", callback);
            }
        });
    }

    /**
     * Returns at once. When the SDK is not initialized, the result is false while the error dialog
     * and report are scheduled on the main pool, so callers must not wait for the dialog.
     */
    public boolean checkInited() {
        boolean isInit = CacheFactory.obtainRepository(GameConfigRepository.class).isSdkInit();
        Q1LogUtils.i(getTag(), "xxxxxxxxxxmInit:" + isInit);

        if (isInit) {
            return true;
        }

        //游戏初始化,sdk资源加载异常
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                //资源加载异常提示
                ShowBizUtil.showTipConfirmDialog("资源加载异常，请重启游戏！", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirmClick(View v) {
                        // Confirming the dialog exits through DeviceUseCase; there is no option to
                        // continue.
                        CacheFactory.obtainUseCase(DeviceUseCase.class).exit();
                    }
                });

                //上报日志
                ToastCode code = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_PARAM_01);
                // Reports the BC_PARAM_01 init code through InitUseCase so it shares the init
                // error reporting path.
                CacheFactory.obtainUseCase(InitUseCase.class).reportInitError(code.errorCode, code.errorMsg);
            }
        });
        return false;
    }

    public boolean needReport() {
        // Any positive log level counts as enabled; zero or negative disables reporting.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSdkLogLevel() > 0;
    }

    /**
     * 获取配置-是否强制实名
     */
    public boolean shouldForceAuth() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealName() == 3;
    }

    /**
     * 获取配置-是否需要绑定手机
     */
    public boolean needBindMobile() {
        // Every value other than 1 means binding is needed, including 0 and unknown values.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCusRegisterBindMoblie() != 1;
    }

    public int getCusRegisterBindMoblie() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCusRegisterBindMoblie();
    }

    public int getBindMobileState() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCusRegisterBindMoblie();
    }

    /**
     * 获取配置-是否显示用户中心的用户协议服务条款
     */
    public boolean needShowUserCenterTermsService(){
        // Checks the bit with value 32 in the entrance mask using getConfigValue.
        boolean needShow = getConfigValue(CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getUserCenterEntrance(), 32);
        Q1LogUtils.i(getTag(), "needShowUserCenterTermsService:" + needShow);
        return needShow;
    }

    /**
     * 获取配置-是否需要游客升级提示
     */
    public boolean needVisitorHint() {
        // Only exactly 1 enables the hint.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsVisitorRegisterUpdate() == 1;
    }


    /**
     * 获取配置-是否显示隐私协议升级
     */
    public boolean needShowPrivacyPolicy() {
        //处理配置接口还未回调的情况
        if(!CacheFactory.obtainRepository(ConfigRepository.class).isGetConfigFinish()){
            //配置接口未完成时，使用默认配置
            return new ConfigEntity().getIsPrivacyPolicy() == 1;
        }
        // Before the config call finishes, the answer comes from a freshly constructed
        // ConfigEntity's default; afterwards it comes from the cached entity.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsPrivacyPolicy() == 1;
    }

    /**
     * 获取配置-是否显示注册入口
     */
    public boolean needShowRegistration() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsCustomerRegister() == 1;
    }

    /**
     * 获取配置-注册成功后是否引导设置密码
     */
    public int getSetPasswordHint() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getMobileRegister();
    }

    /**
     * 获取配置-登录主页的类型
     */
    public int getLoginMainPage() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginMainPage();
    }

    /**
     * 获取配置-扩展配置 ( 基于业务需求添加的配置 )
     */
    public String getExtKeys() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getExtKeys();
    }

    /**
     * 获取配置-用户中心 Url
     */
    public String getUserCenterUrl() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getUserCenter();
    }

    /**
     * 获取配置-用户隐私 Url
     */
    public String getPrivacyPolicy() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPrivacyPolicyprotocalUrl();
    }

    /**
     * 获取配置-用户协议 Url
     */
    public String getUserProtocal() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getProtocalUrl();
    }

    /**
     * 获取配置-是否显示用户中心
     */
    public boolean isShowUserCenter() {
        // Needs the feature flag and also a float target (an H5 URL or a scheme id), so a feature
        // enabled without either target still hides the user center.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsUserCenterFeature() == 1 && needFloatConfig();
    }

    /**
     * Reads the raw entity fields directly, not the feature-gated
     * getFloatBtnH5Url/getFloatBtnSchemeId, which would return "" whenever the feature is off.
     */
    private boolean needFloatConfig() {
        String floatBtnH5Url = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnH5Url();
        String floatBtnSchemeId = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnSchemeId();
        // True if at least one of the two targets is non-empty; null counts as empty under
        // TextUtils.isEmpty.
        return !TextUtils.isEmpty(floatBtnH5Url) || !TextUtils.isEmpty(floatBtnSchemeId);
    }

    /**
     * 获取配置-儿童个人信息保护指引
     */
    public String getPrivacyChildren() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getChildPolicyprotocalUrl();
    }

    /**
     * 获取配置-个人信息公示
     */
    public String getPersonInfoList() {
        String url = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPersonInfoList();
        Q1LogUtils.d(getTag(), "getPersonInfoList:" + url);
        return url;
    }

    /**
     * 获取配置-个人信息共享公示
     */
    public String getPersonInfoListShare() {
        String url = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPersonInfoListShare();
        Q1LogUtils.d(getTag(), "getPersonInfoListShare:" + url);
        return url;
    }

    /**
     * 获取配置-游客账号是否允许充值支付
     */
    public int getVisitorPay() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getVisitorPay();
    }

    /**
     * 获取配置-游戏公司主体
     */
    public String getCompany() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCompany();
    }

    /**
     * 获取配置-游戏主体 获取游戏主图片
     */
    public int getCompanyLogo() {
        // Only logs the company; the returned resource is the same fixed mipmap whatever the
        // company is.
        String company = getCompany();
        Q1LogUtils.i(getTag(), "getCompany:" + company);
        return com.q1.sdk.R.mipmap.bc_common_icon_floatball;
    }

    /**
     * 获取配置-是否显示儿童个人信息保护政策链接
     */
    public boolean needShowChildPolicy() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsChildPrivacyPolicy() == 1;
    }

    /**
     * 获取配置-是否需要实名
     */
    public boolean needAuth() {
        // Every value except 1 requires real-name verification; needAuthRealTime and
        // needAuthGameLogin build on this.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealName() != 1;
    }

    /**
     * 获取配置-按位判断
     */
    public boolean getConfigValue(int config, int power) {
        // << 左移运算符
        // & 按位与运算符
        if ((config & (1 << ((int) (Math.log(power) / Math.log(2)))))!=0) {
            return true;
        }
        return false;
    }

    /**
     * 获取配置-用户中心显示入口
     */
    public int getUserCenterEntrance() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getUserCenterEntrance();
    }

    /**
     * 获取配置-修改密码接口
     */
    public String getChangePwdPath() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getChangePwdPath();
    }

    /**
     * 获取配置-实名认证接口
     */
    public String getRealNamePath() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealNamePath();
    }

    /**
     * 获取配置-排除的 AndroidId
     */
    public String getRuleOutAndroidIds() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRuleOutAndroidIds();
    }

    /**
     * 获取配置-客服中心
     */
    public String getCustomerServicePath() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCustomerServicePath();
    }

    /**
     * 获取配置-密保手机接口
     */
    public String getSecurityMobilePath() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSecurityMobilePath();
    }

    /**
     * 获取配置-找回密码接口
     */
    public String getFindPwdPath() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFindPwdPath();
    }

    /**
     * 获取配置-设备管理接口
     */
    public String getDeviceManagerPath() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getDeviceManagerPath();
    }

    /**
     * 获取配置-账号注销的接口
     */
    public String getDestroyAccountPath() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getDestroyAccountPath();
    }

    /**
     * 获取配置-支付鉴权开关
     */
    public int getPayAuthenticate() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPayAuthenticate();
    }

    /**
     * 获取 gameId 参数
     */
    public String setAppId() {
        // Builds a query-string fragment with a leading ampersand, for example "&gameId=123" for
        // app id 123, so it can be appended to a URL that already has parameters.
        return "&gameId=" + Q1MetaUtils.appId();
    }

    /**
     * 获取配置-游戏客服联系方式
     */
    public String getCustomerServiceContact(){
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCustomerServiceContact();
    }
    /**
     * 获取配置-是否需要展示玩家协议
     */
    public boolean needPolicyAgreement() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPolicyAgreementStatus() == 1;
    }

    /**
     * 获取配置 - 是否在登录弹窗中填充隐藏的随机密码
     */
    public boolean needFillRandomPassword(){
        // Any non-zero value enables filling, so the value 2 checked by needFillRandomNoUi also
        // counts here.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFillRandomPassword() != 0;
    }

    /**
     * 获取配置 - 是否无UI填充随机密码
     */
    public boolean needFillRandomNoUi(){
        boolean needFillRandom = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFillRandomPassword() == 2;
        Q1LogUtils.i(getTag(), "needFillRandomShowLoginUi:" + needFillRandom);
        return needFillRandom;
    }

    /**
     * 获取配置 - 防欺诈宣传文案
     */
    public boolean needAntiFraudPropaganda() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAntiFraudPropaganda() == 1;
    }

    /**
     * 获取配置 - 是否显示Logo
     */
    public boolean needShowLogoDisplay() {
        // Every value except 1 shows the logo, so the custom mode 3 checked below also counts as
        // shown.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLogoDisplay() != 1;
    }

    /**
     * 获取配置 - 是否自定义显示Logo
     */
    public boolean needCustomShowLogoDisplay() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLogoDisplay() == 3;
    }

    /**
     * 获取配置 - 自定义显示Logo
     */
    public String getLoginImagePath() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getImagesPath();
    }

    /**
     * 获取配置 - 是否显示防沉迷文案
     */
    public boolean needShowAddiction() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPreventionAddiction() == 1;
    }

    /**
     * 获取配置 - 隐私协议模版
     */
    public String getPrivacyPolicyText(){
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPrivacyPolicyProtocolText();
    }

    /**
     * 实名认证-底部配置文案
     */
    public String getRealNameContent(){
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealNameContent();
    }

    /**
     * 实名认证-底部配置文案带超链接
     */
    public String getRealNameContentRichText(){
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealNameContentRichText();
    }

    /**
     * 获取配置-域名
     */
    public String getDomain() {
        // Reads the domain kept separately in the repository, which setConfigEntityData updates
        // only when the config has a non-empty domain.
        return CacheFactory.obtainRepository(ConfigRepository.class).getDomain();
    }

    /**
     * 获取配置- 适龄提示作用范围标识
     */
    public int getAgeAppropriate() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAgeAppropriate();
    }

    /**
     * 获取配置-是否显示适龄提示入口
     */
    public boolean showAgeAppropriate() {
        // Any non-zero scope counts as showing the entry.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAgeAppropriate() != 0;
    }

    /**
     * 获取配置- 适龄提示显示位置
     */
    public int getAgeAppropriatePosition() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAgeAppropriatePosition();
    }

    /**
     * 获取配置- 适龄提示
     */
    public String getAgeAppropriateUrl() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAgeAppropriateUrl();
    }

    /**
     * 获取配置- 登录页面是否显示关闭按钮
     */
    public boolean showLoginClose() {
        int canClose = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginPageCanBeClose();
        Q1LogUtils.d(getTag(), "getLoginPageCanBeClose 0：不显示；1：显示:" + canClose);
        return canClose==1;
    }


    /**
     * 获取配置- 手机绑定弹窗 0：不显示；1：显示
     */
    public int getMobileBindPopUp() {
        int canClose = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getMobileBindPopUp();
        Q1LogUtils.d(getTag(), "手机绑定  0：不显示；1：显示:" + canClose);
        return canClose;
    }


    /**
     * 获取需要实时提示
     * 是否进入游戏实时提示实名认证
     * true 需要实时提示
     */
    public boolean needAuthRealTime() {
        // Reads the same prompt field as needAuthGameLogin; value 1 selects this real-time mode
        // and 2 selects the after-login mode, and neither applies when needAuth is false.
        int needAuthRealTime = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealNameFailPrompt();

        boolean is = needAuth() && needAuthRealTime == 1;
        Q1LogUtils.d(getTag(), "是否实时提示实名失败:" + is);

        return is;
    }

    /**
     * 获取需要进入游戏登录后在提示实名认证
     */
    public boolean needAuthGameLogin() {
        int needAuthGame = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealNameFailPrompt();

        // With needAuth false (realName 1) this is false whatever the prompt value is.
        boolean is = needAuth() && needAuthGame == 2;
        Q1LogUtils.d(getTag(), "是否游戏登录后在提示提示实名失败:" + is);
        return is;
    }

    /**
     * 获取是否支持模拟器注册(true 不支持 false 支持)
     */
    public boolean unNeedSimulatorRegister() {
        int configValue = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSimulatorRegister();
        // Only 0 forbids registration on a simulator; any other value allows it.
        boolean isSimulator = configValue == 0;
        Q1LogUtils.d(getTag(), "isSimulator Register：" + configValue + isSimulator);
        return isSimulator;
    }

    /**
     * 获取是否支持模拟器登录(true 不支持 false 支持)
     */
    public boolean unNeedSimulatorLogin() {
        int configValue = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSimulatorLogin();
        // Same rule as registration: only 0 forbids simulator login.
        boolean isSimulator = configValue == 0;
        Q1LogUtils.d(getTag(), "isSimulator Register：" + configValue + isSimulator);
        return isSimulator;
    }

    /**
     * 是否拒绝注册OS版本(true 拒绝注册 false 不拒绝注册)
     */
    public boolean unNeedOSVersionRegister() {
        // Defaults to not refusing; an empty configured version or a parse exception leaves this
        // false.
        boolean isRefuse = false;

        final String simulatorRegisterVersion = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSimulatorRegisterVersion();
        if (!TextUtils.isEmpty(simulatorRegisterVersion)) {
            try {
                // A string that cannot be parsed is given 0.0 as the fallback, and that value is
                // still passed on to isRefuseOsVersion.
                double registerVersion = ParseUtils.stringToDouble(simulatorRegisterVersion, 0.0);
                isRefuse = Q1Utils.isRefuseOsVersion(registerVersion);
            } catch (Exception e) {
                Q1LogUtils.e(getTag(), "unNeedSimulatorRegister 解析Config.simulatorRegisterVersion类型错误, exception msg:" + e.getMessage() + "； simulatorLoginVersion:" + simulatorRegisterVersion);
            }
        }

        return isRefuse;
    }

    /**
     * 是否拒绝登录OS版本(true 拒绝登录 false 不拒绝登录)
     */
    public boolean unNeedOsVersionLogin() {
        // Same as the registration check, but reading the login version field.
        boolean isRefuse = false;

        final String simulatorLoginVersion = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSimulatorLoginVersion();
        if (!TextUtils.isEmpty(simulatorLoginVersion)) {
            try {
                double loginVersion = ParseUtils.stringToDouble(simulatorLoginVersion, 0.0);
                isRefuse = Q1Utils.isRefuseOsVersion(loginVersion);
            } catch (Exception e) {
                Q1LogUtils.e(getTag(), "unNeedSimulatorRegister 解析Config.simulatorLoginVersion类型错误, exception msg:" + e.getMessage() + "； simulatorLoginVersion:" + simulatorLoginVersion);
            }
        }

        return isRefuse;
    }

    /**
     * 获取配置 - 实名奖励列表
     */
    public List<AuthEntity.AuthBean> getAuthList() {
        // Starts as an empty list, so an empty scheme string, a failed parse or a null result
        // still returns an empty list rather than null.
        List<AuthEntity.AuthBean> authEntityList = new ArrayList<>();
        String rewardSchemes = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRewardSchemes();
        try {
            if (!TextUtils.isEmpty(rewardSchemes)) {
                AuthEntity authEntity = GsonUtils.toBean(rewardSchemes, AuthEntity.class);
                if (authEntity != null) {
                    // If getGoods() returns null, size() throws before the assignment, the
                    // exception is caught and the empty list is returned.
                    Q1LogUtils.d(getTag(), "xxxxxauthEntityList" + authEntity.getGoods().size());
                    authEntityList = authEntity.getGoods();
                }
            }

        } catch (Exception e) {
            Q1LogUtils.e(getTag(), "getAuthList gson exception：" + e.getMessage());
        }
        return authEntityList;
    }

    /**
     * 0：微信 1：支付宝
     */
    public boolean isWetPay() {
        int payMode = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPayMode();
        Q1LogUtils.d(getTag(), "0：微信， 1：支付宝 isWetPay：" + payMode);
        // Only payMode 0 yields true; every other value is treated as not this mode.
        return payMode == 0;
    }

    /**
     * 是否推荐支付（1：是  0：否）
     */
    public boolean isRecommendPay() {
        int isRecommendPay = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsRecommendPay();
        Q1LogUtils.d(getTag(), "是否推荐支付  1：是  0：否 isRecommendPay：" + isRecommendPay);
        return isRecommendPay == 1;
    }

    /**
     * 获取配置-支付方式列表
     */
    public List<Integer> getPayModeNew() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPayModeNew();
    }

    public List<PayEntity> getPayShow() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPayShow();
    }

    public List<Integer> getPasswordFreePayment() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPayModeNew();
    }


    public void setVipResultBean(VipEntity.ResultBean vipResultBean) {
        // Replaces the bean all vip* getters read; those getters dereference it without a null
        // check.
        this.vipResultBean = vipResultBean;
    }

    public VipEntity.ResultBean getVipResultBean() {
        return vipResultBean;
    }

    /**
     * vip是否预先显示
     */
    public boolean vipIsPreShow() {
        Q1LogUtils.d(getTag(), "vipIsPreShow:" + (vipResultBean.getVipIsPreShow()));
        return vipResultBean.getVipIsPreShow() == 1;
    }

    /**
     * vip是否达标
     */
    public boolean vipReached() {
        Q1LogUtils.d(getTag(), "vipReached:" + (vipResultBean.isReached()));
        return vipResultBean.isReached();
    }

    /**
     * vip显示达标差额
     */
    public double vipDiffAmount() {
        // The amount goes through string concatenation to become a double whatever its declared
        // type.
        double vipDiff = Double.valueOf(vipResultBean.getDiffAmount() + "");
        Q1LogUtils.d(getTag(), "vipReached:" + (vipDiff));
        // Positive amounts are divided by 100 (1550 becomes 15.5); zero and negative amounts are
        // returned unchanged.
        return vipDiff > 0 ? (vipDiff / 100) : vipDiff;
    }

    /**
     * vip客服联系方式是否为二维码（2）
     */
    public boolean vipIsCode() {
        Q1LogUtils.d(getTag(), "vipIsCode:" + (vipResultBean.getVipContactType()));
        return vipResultBean.getVipContactType() == 2;
    }

    /**
     * sdk显示 VIP 用户描述
     */
    public String vipSDKShowText() {
        Q1LogUtils.d(getTag(), "vipSDKShowText:" + (vipResultBean.getVipSDKShowText()));
        return vipResultBean.getVipSDKShowText();
    }

    /**
     * vip客服联系方式
     */
    public String vipContactInfo() {
        Q1LogUtils.d(getTag(), "vipContactInfo:" + (vipResultBean.getVipContactInfo()));
        return vipResultBean.getVipContactInfo();
    }

    /**
     * vip是否显示SDK
     */
    public boolean isSdkShow() {
        // Whether the entrance location includes the SDK is decided by Q1Utils.isSdkShow.
        return Q1Utils.isSdkShow(vipResultBean.getVipEntranceLocation());
    }

    /**
     * vip 是否开放
     */
    public boolean vipIsOpen() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getVipIsOpen() == 1;
    }



    /**
     * 获取配置- 是否显示H5浮标（flag == 1）
     */
    public boolean isFloatBtnH5() {
        int flag = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnFlag();
        // Flag 1 counts only while the user-center feature is on; the Native variant below uses
        // flag 2 under the same gate.
        return isUserCenterFeature() && flag == 1;
    }

    /**
     * 获取配置- 是否显示Native浮标 （flag == 2） 同时 isUserCenterFeature ==1
     */
    public boolean isFloatBtnNative() {
        int flag = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnFlag();
        return isUserCenterFeature() && flag == 2;
    }


    private boolean isUserCenterFeature() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsUserCenterFeature() == 1;
    }

    /**
     * 获取配置- H5浮标 加载进度
     */
    public int getFloatBtnPercentage() {
        // With the feature off, the getters in this group return neutral values (0 or ""), so
        // callers need no separate feature check.
        return isUserCenterFeature() ? CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnPercentage() : 0;
    }

    /**
     * 获取配置- H5 浮标 打开H5 页面的URL 地址
     */
    public String getFloatBtnH5Url() {
        return isUserCenterFeature() ? CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnH5Url() : "";
    }

    /**
     * 获取配置- Native浮标 响应的处理
     */
    public String getFloatBtnSchemeId() {
        return isUserCenterFeature() ? CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnSchemeId() : "";
    }

    /**
     * 内部测试或正式环境
     */
    public int getInternalTest() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getInternalTest();
    }


    /**
     * 获取配置-获取配置筛选需要显示第三方微信渠道登陆-不做平台筛选
     */
    public boolean needThirdWxLogin() {
        // The main-page and second-page checks share one helper and differ only in which list they
        // pass and which type code (1, 2 or 3) they look for.
        return loginMainPageThirdParty(1, CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginMainPageThirdParty());
    }

    /**
     * 获取配置-获取配置筛选需要显示第三方QQ渠道登陆-不做平台筛选
     */
    public boolean needThirdQqLogin() {
        return loginMainPageThirdParty(2, CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginMainPageThirdParty());
    }

    /**
     * 获取配置-获取配置筛选需要显示第三方TapTap渠道登陆-不做平台筛选
     */
    public boolean needThirdTapLogin() {
        return loginMainPageThirdParty(3, CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginMainPageThirdParty());
    }


    /**
     * 获取配置-获取配置筛选需要显示二次页面第三方微信渠道登陆-不做平台筛选
     */
    public boolean needSecondWxLogin() {
        return loginMainPageThirdParty(1, CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginSecondPageThirdParty());
    }

    /**
     * 获取配置-获取配置筛选需要显示二次页面第三方QQ渠道登陆-不做平台筛选
     */
    public boolean needSecondQqLogin() {
        return loginMainPageThirdParty(2, CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginSecondPageThirdParty());
    }

    /**
     * 获取配置-获取配置筛选需要显示二次页面第三方TapTap渠道登陆-不做平台筛选
     */
    public boolean needSecondTapLogin() {
        return loginMainPageThirdParty(3, CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginSecondPageThirdParty());
    }

    /**
     * A null or empty list means no channel; otherwise it is a membership test, with the int boxed
     * to match the list elements.
     */
    private boolean loginMainPageThirdParty(int type, List<Integer> loginMainPageThirdParty) {
        if (loginMainPageThirdParty == null || loginMainPageThirdParty.size() == 0) {
            return false;
        }
        return loginMainPageThirdParty.contains(type);
    }

    /**
     * 获取配置-获取登录逻辑
     */
    public List<Integer> getLoginLogic() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginLogic();
    }

    /**
     * 获取配置-获取登录页第三方渠道信息 -- 游戏主页显示的渠道（是一个数组）
     */
    public List<Integer> getLoginMainPageThirdParty() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginMainPageThirdParty();
    }

    /**
     * 获取配置-获取登录页第三方渠道信息 -- 游戏二级页面显示的渠道（是一个数组）
     */
    public List<Integer> getLoginSecondPageThirdParty() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginSecondPageThirdParty();
    }

    /**
     * 隐私摘要文本
     */
    public String getPrivacyPolicyDigest() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPrivacyPolicyprotocalDigest();
    }

    /**
     * 是否登录方法唤起前需要二次弹窗
     */
    public boolean needShowLoginUiPolicy() {
        // Both flags are computed before combining, so both are logged even when the first is
        // already true.
        boolean showChildPolicy = needShowChildPolicy();
        boolean showPrivacyPolicy = needShowPrivacyPolicy();
        Q1LogUtils.d(getTag(), "showPrivacyPolicy:" + showPrivacyPolicy + "，childPolicy:" + showChildPolicy);
        return showPrivacyPolicy || showChildPolicy;
    }


    /**
     * 配置的协议链接是否均为空
     */
    public boolean isPolicyEmpty() {
        boolean userProtocal = TextUtils.isEmpty(getUserProtocal());
        boolean privacyPolicy = TextUtils.isEmpty(getPrivacyPolicy());
        boolean childPolicy = TextUtils.isEmpty(getPrivacyChildren());
        Q1LogUtils.d(getTag(), "userProtocal:" + userProtocal + ",privacyPolicy:" + privacyPolicy + "，childPolicy:" + childPolicy);

        // True only when all three links are empty; a single configured link makes this false.
        if(userProtocal && privacyPolicy && childPolicy){
            return true;
        }

        return false;
    }

    public boolean needShowQuickSwitchOpen() {
        int needShowQuickSwitchOpen = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginQuickSwitchOpen();
        Q1LogUtils.d(getTag(), "needShowQuickSwitchOpen:" + needShowQuickSwitchOpen);
        return needShowQuickSwitchOpen == 1;
    }

    /**
     * 是否显示游戏内悬浮小窗隐私协议入口
     */
    public boolean showSdkPopAgreementBtn() {
        // Both showSdkPopAgreementBtn and showGameAgreementBtn read one field (1 for the in-game
        // pop, 2 for the management page); the logout pair below works the same way.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAgreementBtnShow() == 1;
    }

    /**
     * 是否显示管理界隐私协议入口
     */
    public boolean showGameAgreementBtn() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAgreementBtnShow() == 2;
    }

    /**
     * 是否显示游戏内悬浮小窗切换账号入口
     */
    public boolean showSdkPopLogoutBtn() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLogoutBtnShow() == 1;
    }

    /**
     * 是否显示管理界切换账号入口
     */
    public boolean showGameLogoutBtn() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLogoutBtnShow() == 2;
    }

    /**
     * 是否显示《权限说明》/《权利撤回》显示按钮
     */
    public boolean showPermissionDetail(){
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPermissionWithdrawBtnShow() == 1;
    }

    /**
     * 是否开启滑块验证
     */
    public boolean isOpenSlidingVerify() {
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSwipeVerify() == 1;
    }

    /**
     * 是否开启自定义键盘
     */
    public boolean isOpenCustomKeyboardAndroid() {
        try {
            // Read from the developer config's custom params, not the backend entity.
            Object configValue = CacheFactory.obtainRepository(DeveloperConfigRepository.class).getCustomParamsMapByKey("isOpenCustomKeyboardAndroid");
            // A missing value becomes "" before parsing, so it yields the fallback 0 and returns
            // false. A non-String value makes the cast throw, and the catch below then returns
            // true.
            int isOpenCustomKeyboardAndroid = ParseUtils.stringToInt(configValue == null ? "" : (String) configValue, 0);
            Q1LogUtils.w(getTag(), "get Config(isOpenCustomKeyboardAndroid) value:" + isOpenCustomKeyboardAndroid);
            // Any non-zero number enables the keyboard.
            if (isOpenCustomKeyboardAndroid == 0) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            Q1LogUtils.w(getTag(), "get Config(isOpenCustomKeyboardAndroid) exception msg = " + e.getMessage());
        }
        // Reached only after an exception, so an unreadable setting enables the keyboard.
        return true;
    }

    public String getAndroidForceUpdateParams() {
        return getExtConfig("AndroidForceUpdateParams");
    }

    /**
     * Decides with three gates in order: the asset must exist, the backend coverage percentage is
     * then checked, and the local manifest setting decides otherwise.
     */
    public boolean isShowAuthenticationVideo() {
        //后台配置优先级高
        String coverageStr = getExtConfig("sdkVideoBgBtn");

        //判断资源文件是否存在
        boolean res = AssetsUtils.doesFileExist(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "sdkVideoBg.mp4");
        // Without assets/sdkVideoBg.mp4 the answer is false regardless of backend or local
        // settings.
        if(!res){
            Q1LogUtils.w(getTag(), "isShowAuthenticationVideo assets/sdkVideoBg.mp4 file not find.");
            return false;
        }

        if(!TextUtils.isEmpty(coverageStr)){
            int coveragePercentage = 0;
            try {
                // An unparsable percentage is treated as 0, which skips the percentage logic and
                // falls through to the local setting.
                coveragePercentage = ParseUtils.stringToInt(coverageStr, 0);
            } catch (Exception e) {
                Q1LogUtils.e(getTag(), "isShowAuthenticationVideo() Error: " + e.toString());
            }
            //如果配置的是0-100的数字，按照百分比计算
            if(coveragePercentage == 100){
                return true;
            }

            if(coveragePercentage > 0) {
                String uuid = CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid();
                if(!TextUtils.isEmpty(uuid)){
                    int uuidHashCode = uuid.hashCode();
                    // Maps the device uuid to a stable bucket 0..99; hashCode % 100 can be
                    // negative, hence Math.abs. For example, hash -1234 gives -34 and then bucket
                    // 34.
                    int result = Math.abs(uuidHashCode % 100);
                    Q1LogUtils.i(getTag(), "isShowAuthenticationVideo coveragePercentage = " + coveragePercentage + " , result = " + result);
                    // With coverage 30, buckets 0..29 see the video. A device outside coverage is
                    // not refused; it falls through to the local setting. Any coverage above 99
                    // covers every bucket.
                    if(coveragePercentage > result) {
                        return true;
                    }
                }
            }
        }

        //不配置，取本地配置
        return Q1MetaUtils.isShowAuthenticationVideo();
    }

    /**
     * extConfig配置最简单的key-Value格式的逻辑
     */
    public String getExtConfig(String key) {
        try {
            String extKeys = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getExtKeys();

            JSONObject jsonObject = new JSONObject(extKeys);
            JSONArray jsonArray = jsonObject.getJSONArray("extConfig");
            int length = jsonArray.length();
            String configValue = null;
            for (int i = 0; i < length; i++) {
                jsonObject = jsonArray.getJSONObject(i);
                // getString throws when an entry lacks "Key", which ends the whole lookup with ""
                // even if a later entry would match.
                String Key = jsonObject.getString("Key");
                if(!TextUtils.isEmpty(Key)){
                    // The match is exact and case-sensitive, and the first matching entry wins.
                    if(Key.equals(key)){
                        configValue = jsonObject.getString("Value");
                        break;
                    }
                }
            }

            // A matched but empty value is treated the same as no match.
            if (!TextUtils.isEmpty(configValue)) {
                return configValue;
            }
        } catch (Exception e) {
            Q1LogUtils.w(getTag(),"getExtConfig Exception，msg  = " + e.getMessage());
        }

        return "";
    }
}
