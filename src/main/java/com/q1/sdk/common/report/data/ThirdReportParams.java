/*
 * Holds the values of one third-party SDK report and turns them into a string-keyed map. The
 * private fields have no setters; only ThirdReportParamsBuilder.build fills them, by copying its
 * own fields one by one. toMap then reads every field through its getter into a new HashMap keyed
 * by ActionConstants names. aThirdReportParams, build and toMap each ask PatchProxy first and
 * return the patch's result whenever isSupported is set.
 */
package com.q1.sdk.common.report.data;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ActionConstants;

import java.util.HashMap;
import java.util.Map;

public class ThirdReportParams {
    // Robust hot-patch hook; a loaded patch may take over the methods below
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each private field is written only by build in the nested builder, which as a nested class
     * can reach them; after that the values are read through the getters below.
     */
    private String thirdSdkName;
    private String thirdAppId;
    private String thirdAppName;
    private String thirdAppSecret;
    private String thirdAppPayNum;
    private String thirdAppRandomPayNum;
    /**
     * These three primitives fall back to false, false and 0 when the builder setter is never
     * called, so toMap always puts a Boolean or Integer for them, never null.
     */
    private boolean thirdAppLoginSuccess;
    private boolean thirdAppRegisterSuccess;
    private int thirdAppLevel;
    private String thirdAppRoleName;
    private String thirdAppRoleId;
    private String userUniqueId;
    private String msg;
    /**
     * Unlike the other fields, sdkOrderId and orderId are public, so a caller can change them
     * after build and toMap will pick up the new values.
     */
    public String sdkOrderId;
    public String orderId;

    /**
     * An instance made here directly keeps every field at its default, so toMap would map every
     * string key to null, both flags to false and the level to 0.
     */
    public ThirdReportParams() {
    }

    /**
     * Builds a fresh map on each call, so changing the returned map leaves this object untouched.
     */
    public Map<String, Object> toMap() {
        // Passes no arguments, this instance as receiver, false for an instance call and Map as
        // the expected return type.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1179, new Class[0],
                Map.class);
        // When a loaded patch handles the call, its map is returned and none of the puts below
        // run.
        if (result.isSupported) {
            return (Map) result.result;
        }
        // HashMap accepts null values, so string fields that were never set are stored as null
        // entries rather than left out.
        HashMap<String, Object> hashMap = new HashMap<>();
        // There is one put per field, fifteen in all; if two of these constants held the same
        // string, the later put would replace the earlier value.
        hashMap.put(ActionConstants.Q1_THIRD_SDK_NAME, getThirdSdkName());
        hashMap.put(ActionConstants.Q1_THIRD_MSG, getMsg());
        hashMap.put(ActionConstants.Q1_THIRD_APP_ID, getThirdAppId());
        hashMap.put(ActionConstants.Q1_THIRD_APP_NANE, getThirdAppName());
        hashMap.put(ActionConstants.Q1_THIRD_APP_SECRET, getThirdAppSecret());
        hashMap.put(ActionConstants.Q1_THIRD_USERUNIQUEID, getUserUniqueId());
        hashMap.put(ActionConstants.Q1_THIRD_PAYNUM, getThirdAppPayNum());
        hashMap.put(ActionConstants.Q1_THIRD_RANDOM_PAYNUM, getThirdAppRandomPayNum());
        hashMap.put(ActionConstants.Q1_THIRD_ROLE_NAME, getThirdAppRoleName());
        hashMap.put(ActionConstants.Q1_THIRD_ROLE_ID, getThirdAppRoleId());
        // The boolean and int values are autoboxed to Boolean and Integer to fit the Object value
        // type.
        hashMap.put(ActionConstants.Q1_THIRD_LOGIN_SUCCESS, isThirdAppLoginSuccess());
        hashMap.put(ActionConstants.Q1_THIRD_REGISTER_SUCCESS, isThirdAppRegisterSuccess());
        hashMap.put(ActionConstants.Q1_THIRD_LOGIN_LEVEL, getThirdAppLevel());
        hashMap.put(ActionConstants.Q1_THIRD_ORDER_NO, getOrderId());
        hashMap.put(ActionConstants.Q1_THIRD_SDK_ORDER_NO, getSdkOrderId());


        return hashMap;
    }

    public String getThirdSdkName() {
        return thirdSdkName;
    }

    public String getThirdAppId() {
        return thirdAppId;
    }

    public String getThirdAppName() {
        return thirdAppName;
    }

    public String getThirdAppSecret() {
        return thirdAppSecret;
    }

    public String getThirdAppPayNum() {
        return thirdAppPayNum;
    }

    public String getThirdAppRandomPayNum() {
        return thirdAppRandomPayNum;
    }

    public boolean isThirdAppLoginSuccess() {
        return thirdAppLoginSuccess;
    }

    public boolean isThirdAppRegisterSuccess() {
        return thirdAppRegisterSuccess;
    }

    public int getThirdAppLevel() {
        return thirdAppLevel;
    }

    public String getThirdAppRoleName() {
        return thirdAppRoleName;
    }

    public String getThirdAppRoleId() {
        return thirdAppRoleId;
    }

    public String getUserUniqueId() {
        return userUniqueId;
    }

    public String getMsg() {
        return msg;
    }

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Mutable builder: each setter stores its argument and returns this so calls can be chained,
     * and calling a setter again overwrites the earlier value; build reads the values only when it
     * is called.
     */
    public static final class ThirdReportParamsBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String thirdSdkName;
        private String thirdAppId;
        private String thirdAppName;
        private String thirdAppSecret;
        private String thirdAppPayNum;
        private String thirdAppRandomPayNum;
        private boolean thirdAppLoginSuccess;
        private boolean thirdAppRegisterSuccess;
        private int thirdAppLevel;
        private String thirdAppRoleName;
        private String thirdAppRoleId;
        private String userUniqueId;
        private String msg;
        public String sdkOrderId;
        /**
         * Public like their twins in the outer class, so these two can also be assigned directly
         * before build.
         */
        public String orderId;

        /**
         * Private, so outside code gets a builder only through aThirdReportParams, which goes
         * through the patch hook first.
         */
        private ThirdReportParamsBuilder() {
        }

        public static ThirdReportParamsBuilder aThirdReportParams() {
            // A static call, so there is no receiver (null) and the static flag is true; the
            // expected return type is the builder class.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1180,
                    new Class[0], ThirdReportParamsBuilder.class);
            if (result.isSupported) {
                return (ThirdReportParamsBuilder) result.result;
            }
            return new ThirdReportParamsBuilder();
        }

        /**
         * None of the setters go through PatchProxy; they only store the value.
         */
        public ThirdReportParamsBuilder thirdAppPayNum(String thirdAppPayNum) {
            this.thirdAppPayNum = thirdAppPayNum;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppRandomPayNum(String thirdAppRandomPayNum) {
            this.thirdAppRandomPayNum = thirdAppRandomPayNum;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppLoginSuccess(boolean thirdAppLoginSuccess) {
            this.thirdAppLoginSuccess = thirdAppLoginSuccess;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppRegisterSuccess(boolean thirdAppRegisterSuccess) {
            this.thirdAppRegisterSuccess = thirdAppRegisterSuccess;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppLevel(int thirdAppLevel) {
            this.thirdAppLevel = thirdAppLevel;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppRoleName(String thirdAppRoleName) {
            this.thirdAppRoleName = thirdAppRoleName;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppRoleId(String thirdAppRoleId) {
            this.thirdAppRoleId = thirdAppRoleId;
            return this;
        }

        public ThirdReportParamsBuilder thirdSdkName(String thirdSdkName) {
            this.thirdSdkName = thirdSdkName;
            return this;
        }

        public ThirdReportParamsBuilder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppId(String thirdAppId) {
            this.thirdAppId = thirdAppId;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppName(String thirdAppName) {
            this.thirdAppName = thirdAppName;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppSecret(String thirdAppSecret) {
            this.thirdAppSecret = thirdAppSecret;
            return this;
        }

        public ThirdReportParamsBuilder userUniqueId(String userUniqueId) {
            this.userUniqueId = userUniqueId;
            return this;
        }

        public ThirdReportParamsBuilder orderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public ThirdReportParamsBuilder sdkOrderId(String sdkOrderId) {
            this.sdkOrderId = sdkOrderId;
            return this;
        }

        /**
         * Each call yields a new, independent instance, so one builder can produce several
         * reports, and later setter calls do not change objects that were already built.
         */
        public ThirdReportParams build() {
            // If a patch handles build, its object is returned and none of the builder's values
            // are copied.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1181,
                    new Class[0], ThirdReportParams.class);
            if (result.isSupported) {
                return (ThirdReportParams) result.result;
            }
            // Copies all fifteen builder fields across, in an order that differs from the
            // declarations but covers every field exactly once.
            ThirdReportParams thirdReportParams = new ThirdReportParams();
            thirdReportParams.thirdAppName = thirdAppName;
            thirdReportParams.thirdAppSecret = thirdAppSecret;
            thirdReportParams.thirdAppRoleName = thirdAppRoleName;
            thirdReportParams.thirdAppRoleId = thirdAppRoleId;
            thirdReportParams.thirdSdkName = thirdSdkName;
            thirdReportParams.thirdAppLevel = thirdAppLevel;
            thirdReportParams.thirdAppId = thirdAppId;
            thirdReportParams.userUniqueId = userUniqueId;
            thirdReportParams.msg = msg;
            thirdReportParams.thirdAppPayNum = thirdAppPayNum;
            thirdReportParams.thirdAppRegisterSuccess = thirdAppRegisterSuccess;
            thirdReportParams.thirdAppRandomPayNum = thirdAppRandomPayNum;
            thirdReportParams.thirdAppLoginSuccess = thirdAppLoginSuccess;
            thirdReportParams.sdkOrderId = sdkOrderId;
            thirdReportParams.orderId = orderId;
            return thirdReportParams;
        }
    }
}
