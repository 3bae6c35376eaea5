/*
 * Builds numbered error codes and player-facing toast texts for the SDK's init, login,
 * phone-binding, real-name and payment flows. A caller picks a module factory such as
 * getLoginCode, passes a CodeFrom source and an ICodeDetail constant from one of the nested detail
 * enums, and the constructor joins a platform prefix, module digits, source digits and a
 * three-digit detail code into one errorCode. The detail's toast and error texts are copied
 * alongside, and format() renders the code in brackets before the toast text. A code whose joined
 * length is not nine is still built but is reported to the SDK exception listener as a developer
 * error.
 */
package com.q1.sdk.common.constants;

import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

public class ToastCode {
    /**
     * Two-character platform prefix that every static factory below puts first, so all codes they
     * build start with "11".
     */
    public final static String CODE_ANDROID = "11";

    /**
     * Nine characters when every part has its expected width: prefix (2) + module (2) + source (2)
     * + detail (3).
     */
    public String errorCode;
    /**
     * Text meant for the player, used by format(); several placeholder detail constants set it to
     * the empty string.
     */
    public String toastMsg;
    /**
     * Developer-facing diagnostic taken from ICodeDetail.error(); null for many placeholder
     * constants, so readers must allow for null.
     */
    public String errorMsg;

    /**
     * Concatenates the four parts in fixed order. Example: module LOGIN ("02"), source WEIXIN
     * ("12") and CodeDetailLogin.WEIXIN_PARAM_01 ("2"+"01") give "11"+"02"+"12"+"201" =
     * "110212201".
     */
    public ToastCode(String codeSdk, CodeModule module, CodeFrom codeFrom, ICodeDetail codeDetail) {
        errorCode = codeSdk + module.code + codeFrom.code + codeDetail.code();
        toastMsg = codeDetail.msg();
        errorMsg = codeDetail.error();

        // Only the total length is checked, not the characters or the width of each part, and the
        // instance is kept after the report; a three-character detail code with a one-character
        // module code would still pass.
        if (errorCode.length() != 9) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("ToastCode格式不符合，errorCode：" + errorCode + "; toastMsg：" + toastMsg);
        }
    }

    /**
     * Example: the code above yields "[110212201]未安装微信，请安装微信再登录"; a constant with an empty toast,
     * such as CodeDetailLogin.BC_THIRD_SERVER_01 from BC, yields only "[110201301]".
     */
    public String format() {
        return "[" + errorCode + "]" + toastMsg;
    }

    /**
     * Each module factory fixes the prefix and module digits and leaves source and detail to the
     * caller; nothing checks that the detail constant comes from the enum matching the module, so
     * the caller must pair them.
     */
    public static ToastCode getInitCode(CodeFrom codeFrom, ICodeDetail codeDetail) {
        return new ToastCode(CODE_ANDROID, CodeModule.INIT, codeFrom, codeDetail);
    }

    public static ToastCode getLoginCode(CodeFrom codeFrom, ICodeDetail codeDetail) {
        return new ToastCode(CODE_ANDROID, CodeModule.LOGIN, codeFrom, codeDetail);
    }

    public static ToastCode getBindCode(CodeFrom codeFrom, ICodeDetail codeDetail) {
        return new ToastCode(CODE_ANDROID, CodeModule.BIND_PHONE, codeFrom, codeDetail);
    }

    public static ToastCode getAuthCode(CodeFrom codeFrom, ICodeDetail codeDetail) {
        return new ToastCode(CODE_ANDROID, CodeModule.AUTH, codeFrom, codeDetail);
    }

    public static ToastCode getPayCode(CodeFrom codeFrom, ICodeDetail codeDetail) {
        return new ToastCode(CODE_ANDROID, CodeModule.PAY, codeFrom, codeDetail);
    }

    /**
     * Always uses the single network detail "501" with a caller-chosen module, so
     * getNetworkCode(CodeModule.PAY, CodeFrom.BC) gives "110501501"; this is the only shown
     * factory that accepts an arbitrary module, including OTHER.
     */
    public static ToastCode getNetworkCode(CodeModule module, CodeFrom codeFrom) {
        return new ToastCode(CODE_ANDROID, module, codeFrom, CodeDetailNetwork.BC_NETWORK_ERROR_01);
    }
    public static ToastCode getCloudGameCode(CodeFrom codeFrom, ICodeDetail codeDetail) {
        return new ToastCode(CODE_ANDROID, CodeModule.INIT, codeFrom, codeDetail);
    }

    /**
     * Supplies the first digit of every detail code; the detail enums append a two-digit sequence
     * to it, keeping each detail code three characters long.
     */
    private enum CodeType {
        CONFIG("1"),
        PARAM("2"),
        THIRD_SERVER("3"),
        THIRD_CALLBACK("4"),
        NETWORK("5");

        /**
         * Private, but readable from the detail enums because they are nested in the same outer
         * class.
         */
        private final String code;

        CodeType(String code) {
            this.code = code;
        }
    }

    /**
     * Two-digit source placed after the module digits. Detail constants reuse the same codes
     * across sources (WEIXIN_CONFIG_01 and QQ_CONFIG_01 are both "101"), so this value is what
     * tells them apart in the final code.
     */
    public enum CodeFrom {
        BC("01"),
        HUAWEI("07"),
        WEIXIN("12"),
        QQ("13"),
        TAPTAP("14"),
        SHANYAN("15"),

        DOUYIN("34");
        private final String code;

        CodeFrom(String code) {
            this.code = code;
        }
    }

    /**
     * Two-digit module placed right after the platform prefix; each module factory hard-codes one
     * of these.
     */
    public enum CodeModule {
        /**
         * 初始化
         */
        INIT("01"),

        /**
         * 登录
         */
        LOGIN("02"),

        /**
         * 绑定手机号
         */
        BIND_PHONE("03"),

        /**
         * 实名认证
         */
        AUTH("04"),

        /**
         * 支付
         */
        PAY("05"),
        /**
         * 其他
         */
        OTHER("99");

        private final String code;

        CodeModule(String code) {
            this.code = code;
        }
    }

    /**
     * Contract for the detail enums: code() must return exactly three characters for the
     * constructor's nine-character check to pass, msg() feeds toastMsg and error() feeds errorMsg.
     */
    public interface ICodeDetail {

        /**
         * 错误码
         */
        String code();

        /**
         * 提示信息
         */
        String msg();

        /**
         * 错误信息
         */
        String error();
    }

    /**
     * Detail codes for initialization. BC_THIRD_SERVER_01 carries an empty toast and a null error,
     * so callers that use it get a bare bracketed code.
     */
    public enum CodeDetailInit implements ICodeDetail {
        BC_CONFIG_01(CodeType.CONFIG.code + "01", "后台方案配置为空，请检查", "后台方案id或name为空"),
        BC_CONFIG_02(CodeType.CONFIG.code + "02", "未配置登录方式，请检查", "未配置登录方式：QQ或微信或TAPTAP"),
        BC_CONFIG_03(CodeType.CONFIG.code + "03", "请联系开发人员检查AndroidManifest中是否添加Q1_HOST_PRO_URL(主体域名)", "请在AndroidManifest中添加meta参数Q1_HOST_PRO_URL(主体域名)"),
        BC_CONFIG_04(CodeType.CONFIG.code + "04", "请联系开发人员检查AndroidManifest中是否添加Q1_APPID", "请在AndroidManifest中添加meta参数Q1_APPID"),
        BC_CONFIG_05(CodeType.CONFIG.code + "05", "游戏targetSdkVersion设置过高，请按接入文档配置", "游戏targetSdkVersion设置过高，请按接入文档配置"),
        BC_PARAM_01(CodeType.PARAM.code + "01", "请求先调用Q1SDK初始化方法，并且配置参数不能为空", "请求先调用Q1SDK初始化方法，并且参数SdkConfig不能为空"),
        BC_PARAM_02(CodeType.PARAM.code + "02", "请求先调用Q1SDK初始化方法，并且配置参数不能为空", "请求先调用Q1SDK初始化方法，并且参数SdkConfig不能为空，pid不能为空"),
        BC_PARAM_03(CodeType.PARAM.code + "03", "请求先调用Q1SDK初始化方法，并且配置参数不能为空", "SDK初始化方法init()配置参数Q1Callback不能为空"),

        BC_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        BC_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "证书未初始化或证书无效", "oaid2.0+证书初始化失败"),
        ;

        /**
         * The three fields hold the constructor arguments unchanged, and the overridden methods
         * below return them as they are.
         */
        private final String code;
        private final String msg;
        private final String error;

        CodeDetailInit(String code, String msg, String error) {
            this.code = code;
            this.msg = msg;
            this.error = error;
        }

        @Override
        public String msg() {
            return msg;
        }

        @Override
        public String error() {
            return error;
        }

        @Override
        public String code() {
            return code;
        }
    }

    /**
     * Some toasts here come from ResUtils.getString, which runs once when this enum is first
     * touched; the strings are then fixed in final fields, so resources must be readable before
     * the first login code is built and later resource changes do not reach these constants.
     */
    public enum CodeDetailLogin implements ICodeDetail {
        BC_CONFIG_01(CodeType.CONFIG.code + "01", "", null),
        BC_PARAM_01(CodeType.PARAM.code + "01", ResUtils.getString(R.string.q1_enter_account), "账号为空"),
        BC_PARAM_02(CodeType.PARAM.code + "02", ResUtils.getString(R.string.q1_enter_pass), "密码为空"),
        BC_PARAM_03(CodeType.PARAM.code + "03", ResUtils.getString(R.string.q1_pass_verify_tip), "密码格式错误，请输入6~16位数字或+字母"),
        BC_PARAM_04(CodeType.PARAM.code + "04", ResUtils.getString(R.string.q1_enter_phone_number), "手机号为空"),
        BC_PARAM_05(CodeType.PARAM.code + "05", ResUtils.getString(R.string.q1_enter_verification_code), "验证码为空"),
        BC_PARAM_06(CodeType.PARAM.code + "06", ResUtils.getString(R.string.q1_phone_number_format_error), "手机号格式为：1开头的，非12开头的手机号"),
        BC_PARAM_07(CodeType.PARAM.code + "07", ResUtils.getString(R.string.q1_enter_correct_verification_code), "请输入6位正确的验证码"),
        BC_PARAM_08(CodeType.PARAM.code + "08", "登录状态失效，请重新登录", "SDK用户信息为空"),
        BC_PARAM_09(CodeType.PARAM.code + "09", "当前登录类型异常，请联系客服", "非预先定义的登录类型"),
        BC_PARAM_10(CodeType.PARAM.code + "10", "SDK用户ID异常，请联系客服", "userId只能为纯数字串"),
        BC_PARAM_11(CodeType.PARAM.code + "11", "SDK界面关闭登录", "SDK关闭登录"),
        BC_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        BC_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "", null),


        /**
         * WeChat codes restart at "101", overlapping the BC block above; use them with
         * CodeFrom.WEIXIN so the source digits keep the full code distinct.
         */
        WEIXIN_CONFIG_01(CodeType.CONFIG.code + "01", "未添加对应三方的参数配置，请部署后重试", "未添加微信依赖文件"),
        WEIXIN_CONFIG_02(CodeType.CONFIG.code + "02", "未添加对应三方的参数配置，请部署后重试", "未配置微信参数appid"),
        WEIXIN_CONFIG_03(CodeType.CONFIG.code + "03", "未添加对应三方的参数配置，请部署后重试", "未配置微信参数secret"),
        WEIXIN_PARAM_01(CodeType.PARAM.code + "01", "未安装微信，请安装微信再登录", "未安装微信"),
        WEIXIN_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        WEIXIN_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "获取用户信息失败，请联系客服", "获取微信信息失败"),
        WEIXIN_THIRD_CALLBACK_02(CodeType.THIRD_CALLBACK.code + "02", "未知错误，请联系客服", "微信登录发生未知错误"),
        WEIXIN_THIRD_CALLBACK_03(CodeType.THIRD_CALLBACK.code + "03", "取消登录", "玩家取消微信登录"),
        WEIXIN_THIRD_CALLBACK_04(CodeType.THIRD_CALLBACK.code + "04", "拒绝登录", "玩家拒绝微信登录"),
        WEIXIN_THIRD_CALLBACK_05(CodeType.THIRD_CALLBACK.code + "05", "获取用户信息失败，请联系客服", "获取微信用户信息为空"),


        /**
         * QQ codes again restart at "101"; QQ_PARAM_01 and QQ_THIRD_SERVER_01 have empty toasts
         * and null errors.
         */
        QQ_CONFIG_01(CodeType.CONFIG.code + "01", "未添加对应三方的参数配置，请部署后重试", "未添加QQ依赖文件"),
        QQ_CONFIG_02(CodeType.CONFIG.code + "02", "未添加对应三方的参数配置，请部署后重试", "未配置QQ参数appid"),
        QQ_PARAM_01(CodeType.PARAM.code + "01", "", null),
        QQ_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        QQ_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "获取用户信息失败，请联系客服", "获取QQ用户信息为空"),
        QQ_THIRD_CALLBACK_02(CodeType.THIRD_CALLBACK.code + "02", "未知错误，请联系客服", "QQ登录发生未知错误"),
        QQ_THIRD_CALLBACK_03(CodeType.THIRD_CALLBACK.code + "03", "取消登录", "玩家取消QQ登录"),
        QQ_THIRD_CALLBACK_04(CodeType.THIRD_CALLBACK.code + "04", "登录异常，请联系客服", "QQ登录异常"),
        QQ_THIRD_CALLBACK_05(CodeType.THIRD_CALLBACK.code + "05", "登录错误，请联系客服", "QQ登录错误，错误信息为空"),

        /**
         * TapTap block, paired with CodeFrom.TAPTAP; its THIRD_SERVER entry is an empty
         * placeholder like the other sources'.
         */
        TAPTAP_CONFIG_01(CodeType.CONFIG.code + "01", "未添加对应三方的参数配置，请部署后重试", "未添加TapTap依赖文件"),
        TAPTAP_CONFIG_02(CodeType.CONFIG.code + "02", "未添加对应三方的参数配置，请部署后重试", "未配置TapTap参数clientId"),
        TAPTAP_CONFIG_03(CodeType.CONFIG.code + "03", "未添加对应三方的参数配置，请部署后重试", "未配置TapTap参数clientToken"),
        TAPTAP_PARAM_01(CodeType.PARAM.code + "01", "获取用户信息失败，请联系客服", "TapTap登录信息转换异常"),
        TAPTAP_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        TAPTAP_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "取消登录", "玩家取消TapTap登录"),
        TAPTAP_THIRD_CALLBACK_02(CodeType.THIRD_CALLBACK.code + "02", "未知错误，请联系客服", "TapTap登录发生未知错误"),
        TAPTAP_THIRD_CALLBACK_03(CodeType.THIRD_CALLBACK.code + "03", "登录错误，请联系客服", "TapTap登录错误，错误信息为空"),
        TAPTAP_THIRD_CALLBACK_04(CodeType.THIRD_CALLBACK.code + "04", "获取用户信息失败，请联系客服", "获取TapTap用户信息为空"),

        /**
         * Douyin block, paired with CodeFrom.DOUYIN; it has no PARAM or THIRD_SERVER entries,
         * unlike the other sources.
         */
        DOUYIN_CONFIG_01(CodeType.CONFIG.code + "01", "未添加对应三方的参数配置，请部署后重试", "未添加抖音依赖文件"),
        DOUYIN_CONFIG_02(CodeType.CONFIG.code + "02", "当前版本为体验版本，点击下载游戏完成支付和体验完整游戏内容", "当前版本为体验版本，点击下载游戏完成支付和体验完整游戏内容"),
        DOUYIN_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "取消登录", "玩家取消抖音登录"),
        DOUYIN_THIRD_CALLBACK_02(CodeType.THIRD_CALLBACK.code + "02", "未知错误，请联系客服", "抖音登录发生未知错误"),
        DOUYIN_THIRD_CALLBACK_03(CodeType.THIRD_CALLBACK.code + "03", "登录错误，请联系客服", "抖音登录错误，错误信息为空"),
        DOUYIN_THIRD_CALLBACK_04(CodeType.THIRD_CALLBACK.code + "04", "获取用户信息失败，请联系客服", "获取抖音用户信息为空"),
        DOUYIN_THIRD_CALLBACK_05(CodeType.THIRD_CALLBACK.code + "05", "登录错误，请联系客服", "抖音登录验证错误，信息为空"),
        DOUYIN_THIRD_CALLBACK_06(CodeType.THIRD_CALLBACK.code + "06", "登录错误，请联系客服", "抖音登录查询错误，信息为空"),

        /**
         * One-tap login block, paired with CodeFrom.SHANYAN; every entry except THIRD_CALLBACK_01
         * has an empty toast and a null error.
         */
        SHANYAN_CONFIG_01(CodeType.CONFIG.code + "01", "", null),
        SHANYAN_CONFIG_02(CodeType.CONFIG.code + "02", "", null),
        SHANYAN_PARAM_01(CodeType.PARAM.code + "01", "", null),
        SHANYAN_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        SHANYAN_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "请阅读并同意相关的协议和政策内容", "需要同意隐私政策及协议");

        private final String code;
        private final String msg;
        private final String error;

        CodeDetailLogin(String code, String msg, String error) {
            this.code = code;
            this.msg = msg;
            this.error = error;
        }

        @Override
        public String msg() {
            return msg;
        }

        @Override
        public String error() {
            return error;
        }

        @Override
        public String code() {
            return code;
        }
    }

    /**
     * Phone-binding details with literal toast texts; every error() here returns null, so errorMsg
     * is always null for codes built from this enum.
     */
    @Deprecated
    public enum CodeDetailBind implements ICodeDetail {
        BC_CONFIG_01(CodeType.CONFIG.code + "01", "", null),
        BC_PARAM_01(CodeType.PARAM.code + "01", "请输入手机号", null),
        BC_PARAM_02(CodeType.PARAM.code + "02", "请输入验证码", null),
        BC_PARAM_03(CodeType.PARAM.code + "03", "手机号格式错误", null),
        BC_PARAM_04(CodeType.PARAM.code + "04", "请输入正确的验证码", null),
        BC_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        BC_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "", null),

        ;

        private final String code;
        private final String msg;
        private final String error;

        CodeDetailBind(String code, String msg, String error) {
            this.code = code;
            this.msg = msg;
            this.error = error;
        }

        @Override
        public String msg() {
            return msg;
        }

        @Override
        public String error() {
            return error;
        }

        @Override
        public String code() {
            return code;
        }
    }

    /**
     * Real-name details; like the login enum, the resource-backed toasts are resolved once when
     * the enum first loads.
     */
    public enum CodeDetailAuth implements ICodeDetail {
        BC_CONFIG_01(CodeType.CONFIG.code + "01", "", null),
        BC_PARAM_01(CodeType.PARAM.code + "01", ResUtils.getString(R.string.q1_enter_real_name), "请输入真实姓名"),
        BC_PARAM_02(CodeType.PARAM.code + "02", ResUtils.getString(R.string.q1_enter_id_card), "请输入身份证号码"),
        BC_PARAM_03(CodeType.PARAM.code + "03", ResUtils.getString(R.string.q1_wrong_format_id_card), "身份证号格式错误"),
        BC_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        BC_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "实名失败，请核对实名信息重新提交", "后台返回实名失败"),

        ;

        private final String code;
        private final String msg;
        private final String error;

        CodeDetailAuth(String code, String msg, String error) {
            this.code = code;
            this.msg = msg;
            this.error = error;
        }

        @Override
        public String msg() {
            return msg;
        }

        @Override
        public String error() {
            return error;
        }

        @Override
        public String code() {
            return code;
        }
    }

    /**
     * Payment details; the BC PARAM entries distinguish which order parameter was empty only
     * through error(), since they all share one toast.
     */
    public enum CodeDetailPay implements ICodeDetail {
        BC_CONFIG_01(CodeType.CONFIG.code + "01", "", null),
        BC_PARAM_01(CodeType.PARAM.code + "01", "功能接口参数不能为空", "普通下单参数params为空"),
        BC_PARAM_02(CodeType.PARAM.code + "02", "功能接口参数不能为空", "余额下单参数params为空"),
        BC_PARAM_03(CodeType.PARAM.code + "03", "功能接口参数不能为空", "余额下单参数rebate为空"),
        BC_PARAM_04(CodeType.PARAM.code + "04", "功能接口参数不能为空", "优惠券下单参数params为空"),
        BC_PARAM_05(CodeType.PARAM.code + "06", "功能接口参数不能为空", "优惠券下单参数useCoupon为空"),

        BC_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        BC_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "", null),


        /**
         * Huawei entries are all placeholders with empty toasts and null errors, used with
         * CodeFrom.HUAWEI.
         */
        HUAWEI_CONFIG_01(CodeType.CONFIG.code + "01", "", null),
        HUAWEI_PARAM_01(CodeType.PARAM.code + "01", "", null),
        HUAWEI_PARAM_02(CodeType.PARAM.code + "02", "", null),
        HUAWEI_PARAM_03(CodeType.PARAM.code + "03", "", null),
        HUAWEI_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        HUAWEI_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "", null),

        /**
         * Shares its texts with CodeDetailLogin.DOUYIN_CONFIG_02 but has the detail code "101",
         * and goes through getPayCode, so the module digits "05" also differ.
         */
        DOUYIN_CONFIG_01(CodeType.CONFIG.code + "01", "当前版本为体验版本，点击下载游戏完成支付和体验完整游戏内容", "当前版本为体验版本，点击下载游戏完成支付和体验完整游戏内容")
        ;

        private final String code;
        private final String msg;
        private final String error;

        CodeDetailPay(String code, String msg, String error) {
            this.code = code;
            this.msg = msg;
            this.error = error;
        }

        @Override
        public String msg() {
            return msg;
        }

        @Override
        public String error() {
            return error;
        }

        @Override
        public String code() {
            return code;
        }
    }


    /**
     * Holds the single detail used by getNetworkCode; its code is the NETWORK type digit plus
     * "01", i.e. "501".
     */
    public enum CodeDetailNetwork implements ICodeDetail {
        BC_NETWORK_ERROR_01(CodeType.NETWORK.code + "01", "网络连接异常", "网络连接异常"),
        ;

        private final String code;
        private final String msg;
        private final String error;

        CodeDetailNetwork(String code, String msg, String error) {
            this.code = code;
            this.msg = msg;
            this.error = error;
        }

        @Override
        public String code() {
            return code;
        }

        @Override
        public String msg() {
            return msg;
        }

        @Override
        public String error() {
            return error;
        }
    }
}
