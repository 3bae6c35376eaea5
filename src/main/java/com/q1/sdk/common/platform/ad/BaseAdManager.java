/*
 * Base for ad and attribution SDK adapters: it leaves the lifecycle hooks empty and turns each
 * game event into a Q1Logger entry. Events covered are purchase, login, register, role creation,
 * role login, level up, user id and ad tracking results. Each entry is labelled with identity
 * values from the subclass's abstract methods and goes to THINKING_SDK plus BC_START or BC_USER.
 * Subclasses set the message and action fields before calling initReport or initChannelReport.
 * getPayNum stores the split amounts it returns, so a later purchase call can attach them.
 */
package com.q1.sdk.common.platform.ad;

import static com.q1.common.logsys.entity.ReportFrom.FROM_SDK;
import static com.q1.common.reporter.ReportTarget.BC_START;
import static com.q1.common.reporter.ReportTarget.BC_USER;
import static com.q1.common.reporter.ReportTarget.THINKING_SDK;
import static com.q1.sdk.common.constants.ActionConstants.Q1_THIRD_SDK_AD_TRACK_FAIL;
import static com.q1.sdk.common.constants.ActionConstants.Q1_THIRD_SDK_AD_TRACK_SUCCESS;
import static com.q1.sdk.common.constants.ActionConstants.Q1_THIRD_SPLIT_PAYNUMS;

import android.app.Application;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.platform.ad.constants.AdTrackEnum;
import com.q1.sdk.common.platform.ad.constants.AdTypeEnum;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.report.data.ThirdReportParams.ThirdReportParamsBuilder;
import com.q1.sdk.common.repository.PayPurchaseRepository;
import com.q1.sdk.common.usecase.PayPurchaseUseCase;
import com.q1.sdk.entity.AdParams;

import java.util.Arrays;

public abstract class BaseAdManager implements AdManager {
    /**
     * mMessage and mAction are read only by initReport, when it runs; if a subclass never sets
     * them, empty strings are sent.
     */
    protected String mMessage = "";
    protected String mAction = "";
    /**
     * These two fields are read only by initChannelReport, in the same way.
     */
    protected String adChannelInitAction = "";
    protected String adChannelInitMsg = "";

    /**
     * Holds the array from the most recent getPayNum call. Until that call happens, purchase
     * reports this one-element default, which Arrays.toString renders as "[-2.0]".
     */
    private double[] thirdAppRandomPayNum = new double[]{-2};

    /**
     * Delegates the split to the PayPurchaseUseCase from CacheFactory. It also overwrites the
     * shared field, so the next purchase report carries this result; if two calls happen, the last
     * one wins.
     */
    public double[] getPayNum(double payNum) {
        thirdAppRandomPayNum = CacheFactory.obtainUseCase(PayPurchaseUseCase.class).getPayNum(payNum);
        return thirdAppRandomPayNum;
    }

    /**
     * Every lifecycle hook here is an empty body, so a subclass overrides only the ones its SDK
     * needs.
     */
    @Override
    public void init(Application application) {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Logs one entry to BC_START and THINKING_SDK using mAction and mMessage as they are at call
     * time, so a subclass must assign both first.
     */
    public void initReport() {
        Q1Logger.builder(FROM_SDK, Q1Tag.Q1_AD)
                .action(mAction)
                .ext(ThirdReportParamsBuilder.aThirdReportParams()
                        .thirdAppName(adName())
                        .thirdAppId(adSDKId())
                        .thirdSdkName(adSDKName())
                        .msg(mMessage)
                        .build().toMap()
                ).target(BC_START).target(THINKING_SDK)
                .track();
    }

    /**
     * Unlike initReport, this goes through ReportApi and builds a call with newCall, which is
     * handed to ReportUtils.retryReport instead of being tracked directly.
     */
    public void initChannelReport() {
        ReportUtils.retryReport(ReportApi.action(adChannelInitAction)
                .ext(ThirdReportParamsBuilder.aThirdReportParams()
                        .thirdAppName(adName())
                        .thirdAppId(adSDKId())
                        .thirdSdkName(adSDKName())
                        .msg(adChannelInitMsg)
                        .build().toMap()
                ).target(BC_START).target(THINKING_SDK)
                .newCall());
    }

    /**
     * These three identity values fill the thirdAppName, thirdAppId and thirdSdkName fields of
     * most reports below.
     */
    abstract String adName();

    abstract String adSDKId();

    abstract String adSDKName();

    /**
     * randomPayNum is the single amount for this report, while the whole array from the last
     * getPayNum call goes under Q1_THIRD_SPLIT_PAYNUMS. Numbers become strings by concatenation,
     * so a payNum of 6 is sent as "6.0". Both order ids are read from PayPurchaseRepository at
     * call time.
     */
    public void purchase(AdParams params, double randomPayNum) {
        Q1Logger.builder(FROM_SDK, Q1Tag.Q1_AD)
                .action(ActionConstants.Q1_THIRD_PURCHASE)
                .ext(ThirdReportParamsBuilder.aThirdReportParams()
                        .thirdAppName(adName())
                        .thirdAppId(adSDKId())
                        .thirdSdkName(adSDKName())
                        .thirdAppPayNum(params.payNum + "")
                        .thirdAppRandomPayNum(randomPayNum + "")
                        .sdkOrderId(CacheFactory.obtainRepository(PayPurchaseRepository.class).getSdkOrderId())
                        .orderId(CacheFactory.obtainRepository(PayPurchaseRepository.class).getOrderId())
                        .build().toMap()
                )
                .ext(Q1_THIRD_SPLIT_PAYNUMS, Arrays.toString(thirdAppRandomPayNum))
                .target(BC_USER).target(THINKING_SDK)
                .track();
    }

    /**
     * params.loginResult is passed through unchanged as the login outcome; the entry goes to
     * BC_USER and THINKING_SDK.
     */
    @Override
    public void login(AdParams params) {
        Q1Logger.builder(FROM_SDK, Q1Tag.Q1_AD)
                .action(ActionConstants.Q1_THIRD_LOGIN)
                .ext(ThirdReportParamsBuilder.aThirdReportParams()
                        .thirdAppName(adName())
                        .thirdAppId(adSDKId())
                        .thirdSdkName(adSDKName())
                        .thirdAppLoginSuccess(params.loginResult)
                        .build().toMap()
                )
                .target(BC_USER).target(THINKING_SDK)
                .track();
    }

    /**
     * Same shape as login, carrying params.registerResult instead.
     */
    @Override
    public void register(AdParams params) {
        Q1Logger.builder(FROM_SDK, Q1Tag.Q1_AD)
                .action(ActionConstants.Q1_THIRD_REGISTER)
                .ext(ThirdReportParamsBuilder.aThirdReportParams()
                        .thirdAppName(adName())
                        .thirdAppId(adSDKId())
                        .thirdSdkName(adSDKName())
                        .thirdAppRegisterSuccess(params.registerResult)
                        .build().toMap()
                )
                .target(BC_USER).target(THINKING_SDK)
                .track();
    }

    /**
     * This base class ignores the privacy status; a subclass must override this to forward it to
     * its SDK.
     */
    @Override
    public void setPrivacyStatus(int status) {

    }

    /**
     * Carries both params.roleName and params.roleId alongside the three identity values.
     */
    @Override
    public void createRole(AdParams params) {
        Q1Logger.builder(FROM_SDK, Q1Tag.Q1_AD)
                .action(ActionConstants.Q1_THIRD_CREATE_ROLE)
                .ext(ThirdReportParamsBuilder.aThirdReportParams()
                        .thirdAppName(adName())
                        .thirdAppId(adSDKId())
                        .thirdSdkName(adSDKName())
                        .thirdAppRoleName(params.roleName)
                        .thirdAppRoleId(params.roleId)
                        .build().toMap()
                ).target(BC_USER).target(THINKING_SDK)
                .track();
    }

    /**
     * Unlike createRole, this sends only the SDK name with the role fields, leaving out the app
     * name and id.
     */
    @Override
    public void roleLogin(AdParams params) {
        Q1Logger.builder(FROM_SDK, Q1Tag.Q1_AD)
                .action(ActionConstants.Q1_THIRD_ROLE_LOGIN)
                .ext(ThirdReportParamsBuilder.aThirdReportParams()
                        .thirdSdkName(adSDKName())
                        .thirdAppRoleName(params.roleName)
                        .thirdAppRoleId(params.roleId)
                        .build().toMap()
                ).target(BC_USER).target(THINKING_SDK)
                .track();
    }

    /**
     * Carries params.level with the three identity values.
     */
    @Override
    public void levelUp(AdParams params) {
        Q1Logger.builder(FROM_SDK, Q1Tag.Q1_AD)
                .action(ActionConstants.Q1_THIRD_LEVEL_UP)
                .ext(ThirdReportParamsBuilder.aThirdReportParams()
                        .thirdAppName(adName())
                        .thirdAppId(adSDKId())
                        .thirdSdkName(adSDKName())
                        .thirdAppLevel(params.level)
                        .build().toMap()
                ).target(BC_USER).target(THINKING_SDK)
                .track();
    }

    /**
     * Like roleLogin, only the SDK name accompanies the unique id.
     */
    @Override
    public void setUserUniqueId(String uniqueId) {
        Q1Logger.builder(FROM_SDK, Q1Tag.Q1_AD)
                .action(ActionConstants.Q1_THIRD_USER_UNIQUE_ID)
                .ext(ThirdReportParamsBuilder.aThirdReportParams()
                        .thirdSdkName(adSDKName())
                        .userUniqueId(uniqueId)
                        .build().toMap()
                ).target(BC_USER).target(THINKING_SDK)
                .track();
    }

    /**
     * The event name depends on both the caller's type string and the subclass's adSDKType, so the
     * same type can map to different names per SDK.
     */
    @Override
    public String getAdSdkTrackEvent(String type) {
        return AdTrackEnum.obtainAdSdkEvent(type, adSDKType());
    }

    /**
     * Also supplies the adType value written by adTrackSuc and adTrackFail.
     */
    abstract AdTypeEnum adSDKType();

    /**
     * This entry adds key-value pairs directly rather than through ThirdReportParams; gametype is
     * always "app", and task is sent as "state".
     */
    @Override
    public void adTrackSuc(String task, String msg) {
        Q1Logger.builder(FROM_SDK, Q1Tag.Q1_AD)
                .action(Q1_THIRD_SDK_AD_TRACK_SUCCESS)
                .ext("gametype", "app")
                .ext("adType", adSDKType().getAdType())
                .ext("state", task)
                .ext("params", msg)
                .target(THINKING_SDK, BC_USER)
                .track();
    }

    /**
     * Same fields as adTrackSuc, plus failMsg under "msg".
     */
    @Override
    public void adTrackFail(String task, String msg, String failMsg) {
        Q1Logger.builder(FROM_SDK, Q1Tag.Q1_AD)
                .action(Q1_THIRD_SDK_AD_TRACK_FAIL)
                .ext("gametype", "app")
                .ext("adType", adSDKType().getAdType())
                .ext("state", task)
                .ext("params", msg)
                .ext("msg", failMsg)
                .target(THINKING_SDK, BC_USER)
                .track();
    }

    /**
     * Permission results are ignored unless a subclass overrides this.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
