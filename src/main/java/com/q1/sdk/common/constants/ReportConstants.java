/*
 * Defines the string keys and event identifiers used for reporting, plus a set of integer
 * page-type codes, and has no methods or state beyond these fields. Callers read a field to get
 * either a parameter key such as "account" or "orderNo", or an event name such as a screen being
 * shown, a button being clicked, or a request succeeding or failing. The value string, not the
 * field name, is what any caller receives, and values do not always follow their names. Fields
 * marked static final are compile-time constants that the compiler copies into calling classes, so
 * changing one needs those classes rebuilt. The plain static fields are read at run time and can
 * be reassigned by any code that can see them.
 */
package com.q1.sdk.common.constants;

/**
 * @Description ReportConstants 上报参数常量
 */
public class ReportConstants {
    // ------ 上报字段params ------
    public static String TYPE = "type";
    /**
     * Parameter key names in this first block use camelCase values, unlike the snake_case keys in
     * later blocks, so a key's spelling has to be copied from this class rather than worked out
     * from its field name. Because these String fields are not final, they are not constant
     * expressions and cannot appear as switch case labels, so a caller telling them apart has to
     * compare strings, for example with equals.
     */
    public static String CODE_NUMBER = "codeNumber";
    public static String MSG = "msg";
    public static String URL = "url";
    public static String ACCOUNT = "account";
    public static String USERID = "userId";
    public static String CAPTCHA = "captcha";
    public static String MOBILE = "mobile";
    public static String ORDER_NO = "orderNo";
    public static String ORDER_ITEM = "orderItem";
    public static String ORDER_SIGN = "orderSign";
    /**
     * ORDER_NUM holds "money", a word that does not come from the field name, so anything reading
     * this key sees "money" and not "orderNum".
     */
    public static String ORDER_NUM = "money";
    public static String IS_NEW_USER  = "isNewUser";
    public static String PRIZE_POOL = "prizePool";
    public static String WITHDRAWAL_AMOUNT  = "withdrawalAmount";
    /**
     * The field is named AILPAY_ACCOUNT while its value is "alipayAccount"; Java code has to refer
     * to the field by its own spelling, and the value is the text the key carries.
     */
    public static String AILPAY_ACCOUNT  = "alipayAccount";
    public static String AMOUNT  = "amount";
    public static String WITHDRAWAL_TYPE  = "withdrawalType";
    public static String REWARD_ID = "rewardId";
    public static String RESULT = "result";
    public static String LOGIN_TYPE = "loginType";
    public static String REGISTER_TYPE = "registerType";
    // ----胜者通上报
    public static String ROLE_NAME = "role_name";
    /**
     * These keys, like the block from device_id to first_user_from below, use snake_case values,
     * while the block above uses camelCase, so both styles live side by side in one class and
     * neither can be assumed for a new key.
     */
    public static String LAST_LOGIN_TIME = "last_login_time";
    public static String RANDOM_ACCOUNT = "random_account";
    // ----胜者通上报结束----

    //宝匣上报
    public static String DEVICE_ID = "device_id";
    /**
     * PID and LATEST_PID are separate keys, "pid" and "latest_pid", just as REGISTER_TIME,
     * FIRST_LOGIN_TIME and LAST_LOGIN_TIME each carry their own string, so none of these can stand
     * in for another.
     */
    public static String PID = "pid";
    public static String UUID = "uuid";
    public static String MESSAGE = "message";
    public static String CODE = "code";
    public static String LATEST_PID = "latest_pid";
    /**
     * The field name keeps mixed case while its value is all lowercase, "last_ipaddress"; string
     * comparison in Java is case-sensitive, so only that lowercase form matches.
     */
    public static String LAST_IPAddress = "last_ipaddress";
    public static String LATEST_APPENDTIME = "latest_appendtime";
    public static String REAL_NAME_STATUS = "realname_status";
    public static String NONEKID = "nonekid";
    public static String IS_VISITOR = "is_visitor";
    public static String ACCOUNT_ID = "account_id";
    public static String REGISTER_TIME = "register_time";
    public static String FIRST_LOGIN_TIME = "first_login_time";
    public static String TOTAL_LOGIN_SUCCESS = "total_login_success";
    public static String TOTAL_LOGIN_FAIL = "total_login_fail";
    public static String FIRST_USER_FROM = "first_user_from";

    /**
     * These four keys switch back to camelCase. COUPON_ID ends in an uppercase "ID" in its value,
     * "couponID", so an equals check against "couponId" would not match it.
     */
    public static String IS_SELECT= "isSelect";
    public static String TIME = "time";
    public static String COUPON_ID = "couponID";
    public static String DEDUCTION_AMOUNT = "deductionAmount";

    //-----------------页面类型--------------//
    public static final int PAGE_TYPE_OTHER = 0;
    /**
     * Page-type codes are static final int literals, so they are compile-time constants: they can
     * serve as switch case labels and are copied into callers when those are compiled. Codes run 0
     * through 10 one by one, then jump to 100 and 101, so nothing here uses 11 to 99, and a range
     * check such as type <= 10 would leave out PAGE_TYPE_LOGIN_AUTH_FAIL and PAGE_TYPE_REVOCATION.
     */
    public static final int PAGE_TYPE_PRI = 1;
    public static final int PAGE_TYPE_THIRD = 2;
    public static final int PAGE_TYPE_ACCOUNT = 3;
    public static final int PAGE_TYPE_QUICK = 4;
    public static final int PAGE_TYPE_PHONE = 5;
    public static final int PAGE_TYPE_PHONE_VERIFY = 6;
    public static final int PAGE_TYPE_BIND_PHONE = 7;
    public static final int PAGE_TYPE_BIND_PHONE_VERIFY = 8;
    public static final int PAGE_TYPE_AUTH = 9;
    public static final int PAGE_TYPE_AUTH_FAIL = 10;
    /**
     * 100 is not PAGE_TYPE_AUTH_FAIL plus one. PAGE_TYPE_AUTH_FAIL is 10 and this is 100, so a
     * loop from 0 to 10 never reaches it, and an array indexed directly by page type would need at
     * least 102 slots to hold PAGE_TYPE_REVOCATION at index 101.
     */
    public static final int PAGE_TYPE_LOGIN_AUTH_FAIL = 100;
    public static final int PAGE_TYPE_REVOCATION = 101;
    //-----------------页面类型--------------//


    // ----代表方法被调起（外调和回调）----//
    public static String Q1_LOGOUT = "q1_logout";
    /**
     * Event names for SDK entry points and callbacks. Each value in this group except the last
     * starts with "q1_", which lets a prefix filter pick them out.
     */
    public static String Q1_GAME_START = "q1_game_start";
    public static String Q1_INIT_SDK = "q1_init_sdk";
    public static String Q1_CALL_LOGIN = "q1_call_login";
    public static String Q1_AUTO_LOGIN = "q1_auto_login";
    public static String Q1_RESTART = "q1_restart";
    public static String Q1_USER_LOGIN_SUC = "q1_user_login_suc";
    /**
     * The value ends in "_failed" while the field name ends in FAIL; the value is the text a
     * caller gets.
     */
    public static String Q1_USER_LOGIN_FAIL = "q1_user_login_failed";
    /**
     * The value is "q1_auto_login_suc", so its word order differs from the field name
     * USER_AUTO_SUC.
     */
    public static String Q1_USER_AUTO_SUC = "q1_auto_login_suc";
    public static String Q1_USER_REGISTER_SUC = "q1_user_register_suc";
    /**
     * Unlike the other values in this group, "first_device_add" has no "q1_" prefix, so a filter
     * matching that prefix would not catch it.
     */
    public static String Q1_FIRST_DEVICE_ADD = "first_device_add";
    // ----代表方法被调起（外调和回调）----//

    //----刷新session的接口----//
    public static String REQUEST_REFRESH_SESSION_SUC = "request_refresh_session_suc";
    /**
     * Outcomes here come as a pair of keys ending in "_suc" and "_failed". Many request groups
     * below use the same suffix pair, so success and failure of one request are two different
     * strings, not one key with a flag.
     */
    public static String REQUEST_REFRESH_SESSION_FAILED = "request_refresh_session_failed";
    //----刷新session的接口----//

    public static final String REQUEST_GET_DEVEPLOPERCONFIG_SUC = "request_get_deveploperconfig_suc";
    public static final String REQUEST_GET_DEVEPLOPERCONFIG_FAILED = "request_get_deveploperconfig_failed";
    public static final String HOTFIX_UNSUPPORTED_DEVICE = "hotfix_unsupported_device";
    public static final String FETCH_PATCH_ERROR = "fetch_patch_error";

    //------------------- 提供内部调用接口和发券使用接口---------------------//
    public static String REQUEST_QUERY_COUPONS_SUC = "request_query_coupons_suc";
    /**
     * The PREVENT_USE_PAY_ fields hold values that start with "request_use_pay_", so field prefix
     * and string prefix differ; search by value when tracing where one of these events is
     * produced.
     */
    public static String REQUEST_QUERY_COUPONS_FAILED = "request_query_coupons_failed";
    public static String PREVENT_USE_PAY_COUPONS_SUC = "request_use_pay_coupons_suc";
    public static String PREVENT_USE_PAY_COUPONS_FAILED = "request_use_pay_coupons_failed";
    public static String REQUEST_QUERY_BALANCE_SUC = "request_query_balance_suc";
    public static String REQUEST_QUERY_BALANCE_FAILED = "request_query_balance_failed";
    public static String PREVENT_USE_PAY_BALANCE_SUC = "request_use_pay_balance_suc";
    public static String PREVENT_USE_PAY_BALANCE_FAILED = "request_use_pay_balance_failed";
    //------------------- 提供内部调用接口和发券接口---------------------//



    //******************************UI界面********************************//
    //-----------------------登录与切换账号--------------------------//
    // -----------选择登陆列表-------------//
    public static final String Q1_CALL_SWITCH_ACCOUNT = "q1_call_switch_account";
    /**
     * The other_click_ and third_click_ prefixes give several login methods two separate keys, for
     * example "other_click_wx_login" and "third_click_wx_login"; they are distinct strings, so
     * counting one will not count the other.
     */
    public static String SHOW_OTHER_LOGIN_UI = "show_other_login_ui";
    public static String OTHER_CLICK_VISITOR_LOGIN = "other_click_visitor_login";
    public static String OTHER_CLICK_ACCOUNT_LOGIN = "other_click_account_login";
    public static String OTHER_CLICK_PHONE_LOGIN = "other_click_phone_login";
    public static String OTHER_CLICK_QUICK_LOGIN = "other_click_quick_login";
    public static String OTHER_CLICK_CLOSE = "other_click_close";
    public static String SHOW_THIRD_LOGIN_UI = "show_third_login_ui";
    public static String THIRD_CLICK_QQ_LOGIN = "third_click_qq_login";
    public static String THIRD_CLICK_WX_LOGIN = "third_click_wx_login";
    /**
     * The TAP fields here and further down carry the longer word "taptap" in their values, so TAP
     * in the field name is a shortened form of the string.
     */
    public static String THIRD_CLICK_TAP_LOGIN = "third_click_taptap_login";
    public static String THIRD_CLICK_CLOSE = "third_click_close";
    public static String THIRD_CLICK_BACK = "third_click_back";
    public static String OTHER_CLICK_WX_LOGIN = "other_click_wx_login";
    public static String OTHER_CLICK_QQ_LOGIN = "other_click_qq_login";
    public static String OTHER_CLICK_TAP_LOGIN = "other_click_taptap_login";
    public static String OTHER_CLICK_DOUYIN_LOGIN = "other_click_douyin_login";
    /**
     * From here the values switch to camelCase, such as "thirdAuthSuc", and the fields become
     * final, while the click keys above are snake_case and not final.
     */
    public static final String THIRD_AUTH_SUC = "thirdAuthSuc";
    public static final String THIRD_AUTH_FAILED = "thirdAuthFailed";
    public static final String THIRD_BIND_GAME_SUC = "thirdBindGameSuc";
    public static final String THIRD_BIND_GAME_FAILED = "thirdBindGameFailed";
    public static final String THIRD_LOGIN_SUC = "thirdLoginSuc";
    public static final String THIRD_LOGIN_FAILED = "thirdLoginFailed";
    public static final String THIRD_LOGIN_CANCEL = "thirdLoginCancel";
    //-----------选择登陆列表-------------//

    //------------- 权限弹窗----------//
    public static String SHOW_SD_PERMISSION_UI = "show_sd_permission_ui";
    /**
     * Each permission here, sd, phone status, camera, audio and notification, gets the same six
     * keys in the same order: the dialog being shown, cancel, agree, then granted, denied and
     * denied permanently, for example "request_camera_permission_denied_permanently".
     */
    public static String SD_PERMISSION_CLICK_CANCEL = "sd_permission_click_cancel";
    public static String SD_PERMISSION_CLICK_AGREE = "sd_permission_click_agree";
    public static String REQUEST_SD_PERMISSION_GRANTED = "request_sd_permission_granted";
    public static String REQUEST_SD_PERMISSION_DENIED = "request_sd_permission_denied";
    public static String REQUEST_SD_PERMISSION_DENIED_PERMANENTLY = "request_sd_permission_denied_permanently";
    public static String SHOW_PHONE_STATUS_PERMISSION_UI = "show_phone_status_permission_ui";
    public static String PHONE_STATUS_PERMISSION_CLICK_CANCEL = "phone_status_permission_click_cancel";
    public static String PHONE_STATUS_PERMISSION_CLICK_AGREE = "phone_status_permission_click_agree";
    public static String REQUEST_PHONE_STATUS_PERMISSION_GRANTED = "request_phone_status_permission_granted";
    public static String REQUEST_PHONE_STATUS_PERMISSION_DENIED = "request_phone_status_permission_denied";
    public static String REQUEST_PHONE_STATUS_PERMISSION_DENIED_PERMANENTLY = "request_phone_status_permission_denied_permanently";

    public static String SHOW_CAMERA_PERMISSION_UI = "show_camera_permission_ui";
    public static String CAMERA_PERMISSION_CLICK_CANCEL = "camera_permission_click_cancel";
    public static String CAMERA_PERMISSION_CLICK_AGREE = "camera_permission_click_agree";
    public static String REQUEST_CAMERA_PERMISSION_GRANTED = "request_camera_permission_granted";
    public static String REQUEST_CAMERA_PERMISSION_DENIED = "request_camera_permission_denied";
    public static String REQUEST_CAMERA_PERMISSION_DENIED_PERMANENTLY = "request_camera_permission_denied_permanently";

    public static String SHOW_AUDIO_PERMISSION_UI = "show_audio_permission_ui";
    public static String AUDIO_PERMISSION_CLICK_CANCEL = "audio_permission_click_cancel";
    public static String AUDIO_PERMISSION_CLICK_AGREE = "audio_permission_click_agree";
    public static String REQUEST_AUDIO_PERMISSION_GRANTED = "request_audio_permission_granted";
    public static String REQUEST_AUDIO_PERMISSION_DENIED = "request_audio_permission_denied";
    public static String REQUEST_AUDIO_PERMISSION_DENIED_PERMANENTLY = "request_audio_permission_denied_permanently";

    public static String SHOW_NOTIFICATION_PERMISSION_UI = "show_notification_permission_ui";
    public static String NOTIFICATION_PERMISSION_CLICK_CANCEL = "notification_permission_click_cancel";
    public static String NOTIFICATION_PERMISSION_CLICK_AGREE = "notification_permission_click_agree";
    public static String REQUEST_NOTIFICATION_PERMISSION_GRANTED = "request_notification_permission_granted";
    public static String REQUEST_NOTIFICATION_PERMISSION_DENIED = "request_notification_permission_denied";
    public static String REQUEST_NOTIFICATION_PERMISSION_DENIED_PERMANENTLY = "request_notification_permission_denied_permanently";

    /**
     * These three real-name outcomes end in "_suc", "_ing" and "_failed"; they sit inside the
     * permission block but follow none of its six-key pattern.
     */
    public static String USER_REAL_AUTH_SUC = "user_real_auth_suc";
    public static String USER_REAL_AUTH_ING = "user_real_auth_ing";
    public static String USER_REAL_AUTH_FAILED = "user_real_auth_failed";
    //------------- 权限弹窗----------//

    // -----------一键登陆-------------//
    public static String SHOW_ONEKEY_LOGIN_UI = "show_onekey_login_ui";
    public static String SHOW_PHONE_LOGIN_UI = "show_phone_login_ui";
    /**
     * The value adds "_register", reading "show_account_login_register_ui", so an exact match has
     * to use that full string rather than one built from the field name.
     */
    public static String SHOW_ACCOUNT_LOGIN_UI = "show_account_login_register_ui";
    public static String SHOW_QUICK_LOGIN_UI = "show_quick_login_ui";
    /**
     * Despite the SHOW_ prefix on the field, the value is "quick_click_close", shaped like a click
     * key rather than a show key.
     */
    public static String SHOW_QUICK_CLICK_CLOSE = "quick_click_close";
    public static String SHOW_FIRST_PRI_UI = "show_first_pri_ui";
    public static String SHOW_USER_AGREEMENT_UI = "show_user_agreement_ui";
    public static String SHOW_CHILDREN_UI = "show_children_privacy_ui";
    public static String SHOW_PRIVACY_POLICY_UI = "show_privacy_policy_ui";
    public static String PRI_CLICK_USER_AGREEMENT = "pri_click_user_agreement";
    /**
     * The value ends in "children_privacy", matching SHOW_CHILDREN_UI's "show_children_privacy_ui"
     * rather than the word POLICY in the field name.
     */
    public static String PRI_CLICK_CHILDREN_POLICY = "pri_click_children_privacy";
    public static String PRI_CLICK_PRIVACY_POLICY = "pri_click_privacy_policy";
    public static String PRI_CLICK_AGREEMENT_REFUSE = "pri_click_agreement_refuse";
    public static String PRI_CLICK_AGREEMENT_AGREE = "pri_click_agreement_agree";
    /**
     * The value "show_confirmrefuse_agreement_ui" and the two click keys after it share the
     * "confirmrefuse" wording, though their field names speak of PRIVACY_POLICY and AGREEMENT.
     */
    public static String SHOW_CONFIRM_PRIVACY_POLICY_UI = "show_confirmrefuse_agreement_ui";
    public static String PRI_CLICK_AGREEMENT_CANCEL = "confirmrefuse_click_cancel_agreement";
    public static String PRI_CLICK_AGREEMENT_CONFIRM = "confirmrefuse_click_confirm_agreement";
    public static String ONEKEY_CLICK_ACCOUNT_LOGIN = "onekey_click_account_login";
    public static String ONEKEY_CLICK_MOBILE_LOGIN = "onekey_click_mobile_login";
    public static String ONEKEY_CLICK_ONEKEY_LOGIN = "onekey_click_onekey_login";
    public static String ONEKEY_CLICK_WX_LOGIN = "onekey_click_wx_login";
    public static String ONEKEY_CLICK_QQ_LOGIN = "onekey_click_qq_login";
    public static String ONEKEY_CLICK_TAP_LOGIN = "onekey_click_taptap_login";
    /**
     * The field name mixes case, but the value is all lowercase "douyin", the same word
     * PLATFORM_DOU_YIN holds further down.
     */
    public static String ONEKEY_CLICK_DouYin_LOGIN= "onekey_click_douyin_login";
    public static String ONEKEY_CLICK_QUICK_LOGIN = "onekey_click_quick_login";
    public static String ONEKEY_CLICK_VISITOR_LOGIN = "onekey_click_visitor_login";
    public static String ONEKEY_CLICK_OPERATOR_AGREEMENT = "onekey_click_operator_agreement";
    /**
     * The REQUEST_SHANYAN_ keys cover init success and failure, an auth failure, pre-get success
     * and failure, and get-auth success and failure; the PERGET fields hold "preget" in their
     * values, so name and string differ.
     */
    public static String REQUEST_SHANYAN_INIT_SUC = "request_shanyan_init_suc";
    public static String REQUEST_SHANYAN_INIT_FAILED = "request_shanyan_init_failed";
    public static String REQUEST_SHANYAN_AUTH_FAILED = "request_shanyan_auth_failed";
    public static String REQUEST_SHANYAN_PERGET_SUC = "request_shanyan_preget_suc";
    public static String REQUEST_SHANYAN_PERGET_FAILED = "request_shanyan_preget_failed";
    public static String REQUEST_SHANYAN_GETAUTH_SUC = "request_shanyan_getauth_suc";
    public static String REQUEST_SHANYAN_GETAUTH_FAILED = "request_shanyan_getauth_failed";
    public static String ONEKEY_CLICK_CLOSE_UI = "onekey_click_close_ui";
    public static String REQUEST_VISITOR_LOGIN_SUC = "request_visitor_login_suc";
    public static String REQUEST_VISITOR_LOGIN_FAILED = "request_visitor_login_failed";
    //-----------一键登陆-------------//

    //----------------手机登录-------------//
    public static String PHONE_CLICK_LOGIN = "phone_click_login";
    /**
     * A click key followed by request_..._suc and request_..._failed outcome keys is the pattern
     * these UI groups repeat: the click and the outcome of the request it leads to are reported
     * under different strings.
     */
    public static String PHONE_CLICK_CAPTCHA = "phone_click_captcha";
    public static String REQUEST_PHONE_CAPTCHA_SUC = "request_phone_captcha_suc";
    public static String REQUEST_PHONE_CAPTCHA_FAILED = "request_phone_captcha_failed";
    /**
     * These two values contain "bingphone" and "nobing", so an exact string comparison must use
     * those spellings and not "bindphone".
     */
    public static String SHOW_MOBILE_DIFF_BINDPHONE_ALERT = "show_mobile_diff_bingphone_alert";
    public static String SHOW_NOBIND_PHONE_ALERT = "show_nobing_phone_alert";
    public static String PHONE_CLICK_BACK_ONEKEY = "phone_click_back_onekey";
    public static String PHONE_CLICK_CLOSE = "phone_click_close";
    public static String REQUEST_PHONE_LOGIN_SUC = "request_phone_login_suc";
    public static String REQUEST_PHONE_LOGIN_FAILED = "request_phone_login_failed";
    public static String CAPTCHA_CLICK_CLOSE = "captcha_click_close";
    public static String CAPTCHA_CLICK_BACK_PHONE = "captcha_click_back_phone";
    /**
     * The inputcode keys are final and split by flow, phonelogin versus bindphone, so the same
     * action in the two flows has two strings.
     */
    public static final String SHOW_INPUTCODE_PHONELOGIN_UI = "show_inputcode_phonelogin_ui";
    public static final String INPUTCODE_PHONELOGIN_CLICK_GETCAPTCHA = "inputcode_phonelogin_click_getcaptcha";
    public static final String INPUTCODE_PHONELOGIN_CLICK_NOTGETCAPTCHA = "inputcode_phonelogin_click_notgetcaptcha";
    public static final String SHOW_INPUTCODE_BINDPHONE_UI = "show_inputcode_bindphone_ui";
    public static final String INPUTCODE_BINDPHONE_CLICK_GETCAPTCHA = "inputcode_bindphone_click_getcaptcha";
    //----------------手机登录-------------//

    // --------------账号登录/注册--------------//
    public static String ACCOUNT_CLICK_FORGER_PW = "account_click_forget_pw";
    /**
     * The value "account_click_login_register" names both login and register in one string, as
     * does the paired outcome pair "request_account_login_register_suc" and "_failed" below.
     */
    public static String ACCOUNT_CLICK_LOGIN = "account_click_login_register";
    public static String ACCOUNT_CLICK_BACK_ONEKEY = "account_click_back_onekey";
    public static String ACCOUNT_CLICK_CLOSE = "account_click_close";
    public static String REQUEST_ACCOUNT_LOGIN_SUC = "request_account_login_register_suc";
    public static String REQUEST_ACCOUNT_LOGIN_FAILED = "request_account_login_register_failed";
    /**
     * The sliding verification keys are camelCase and final, unlike the snake_case non-final
     * account keys next to them.
     */
    public static final String SLIDING_VERIFY_SUC = "loginSlidingVerifySuc";
    public static final String SLIDING_VERIFY_FAIL = "loginSlidingVerifyFail";
    // --------------账号登录/注册--------------//
    //-----------------------登录与账号切换-----------------------//

    //-----------------------防沉迷--------------------//
    public static String SHOW_AUTH_UI = "show_auth_ui";
    public static String AUTH_CLICK_NEXT_TIME = "auth_click_next_time";
    public static String AUTH_CLICK_SWITCH_ACCOUNT = "auth_click_switch_account";
    public static String AUTH_CLICK_AUTH_CONFIRM = "auth_click_auth_confirm";
    /**
     * In this group only AUTH_CUSTOM_KEYBOARD_OPEN has a camelCase value,
     * "authCustomKeyboardOpen".
     */
    public static String AUTH_CUSTOM_KEYBOARD_OPEN = "authCustomKeyboardOpen";
    public static String REQUEST_REAL_AUTH_SUC = "request_real_auth_suc";
    public static String REQUEST_REAL_AUTH_FAILED = "request_real_auth_failed";
    public static String AUTH_NAME_TEXT_CHANGE = "auth_name_text_change";
    public static String AUTH_ID_TEXT_CHANGE = "auth_id_text_change";
    public static String SHOW_ANTI_FRAUD_UI = "show_anti_fraud_ui";
    /**
     * The value is "antifraud_click_week_noshow", with "no" and "show" joined into one word.
     */
    public static String ANTIFRAUD_CLICK_WEEK_NO_SHOW = "antifraud_click_week_noshow";
    public static String ANTIFRAUD_CLICK_CLOSE_UI = "antifraud_click_close_ui";
    // --------防沉迷----------//
    public static String PREVENT_ADDICTION_USER_LIMITED_TRUE = "preventAddiction_user_limited_true";
    /**
     * The preventAddiction_ values start with a camelCase word and continue in snake_case, such as
     * "preventAddiction_request_failed"; both parts are needed for an exact match.
     */
    public static String PREVENT_ADDICTION_USER_LIMITED_FALSE = "preventAddiction_user_limited_false";
    public static String PREVENT_ADDICTION_REQUEST = "preventAddiction_request";
    public static String PREVENT_ADDICTION_TIME_LIMIT = "preventAddiction_time_limit";
    public static String PREVENT_ADDICTION_TIME_NOT_ALLOWED = "preventAddiction_time_not_allowed";
    public static String PREVENT_ADDICTION_TIME_REST_FIVE_MIN = "preventAddiction_time_rest_five_min";
    /**
     * HALF_HOUR in the field name becomes "halfhour" in the value, with no underscore, while the
     * five-minute key keeps "five_min" split.
     */
    public static String PREVENT_ADDICTION_TIME_REST_HALF_HOUR = "preventAddiction_time_rest_halfhour";
    public static String PREVENT_ADDICTION_TIME_REST_HOUR = "preventAddiction_time_rest_hour";
    public static String PREVENT_ADDICTION_REQUEST_FAILED = "preventAddiction_request_failed";
    public static String PREVENT_ADDICTION_USER_ENSURE_EXIT = "preventAddiction_user_ensure_exit";
    public static String PREVENT_ADDICTION_REALNAME_FAILED = "preventAddiction_realname_failed";

    //---------------防沉迷-----------------//
    //-----------------升级防沉迷--------------//
    public static String SHOW_UPGRADE_UI = "show_upgrade_ui";
    /**
     * Three show events split the upgrade screen by where it was opened: a plain one, one from the
     * game and one from prevent-addiction, the last holding the camelCase "preventAddiction"
     * inside an otherwise snake_case value.
     */
    public static String SHOW_UPGRADE_FROM_GAME_UI = "show_upgrade_from_game_ui";
    public static String SHOW_UPGRADE_FROM_ADDICTION_UI = "show_upgrade_from_preventAddiction_ui";
    public static String UPGRADE_CLICK_BIND_ACCOUNT = "upgrade_click_bind_account";
    public static String UPGRADE_CLICK_BIND_PHONE = "upgrade_click_bind_phone";
    public static String SHOW_UPGRADE_BIND_PHONE_UI = "show_upgrade_bind_phone_ui";
    public static String UPGRADE_BIND_PHONE_CLICK_CAPTCHA = "upgrade_bind_phone_click_captcha";
    public static String REQUEST_UPGRADE_BIND_CAPTCHA_SUC = "request_upgrade_bind_captcha_suc";
    public static String REQUEST_UPGRADE_BIND_CAPTCHA_FAILED = "request_upgrade_bind_captcha_failed";
    public static String REQUEST_UPGRADE_BIND_PHONE_SUC = "request_upgrade_bind_phone_suc";
    public static String REQUEST_UPGRADE_BIND_PHONE_FAILED = "request_upgrade_bind_phone_failed";
    public static String SHOW_UPGRADE_REGISTER_ACCOUNT_UI = "show_upgrade_register_account_ui";
    /**
     * The value joins the two words as "regbind" where the field name splits them as REG_BIND.
     */
    public static String UPGRADE_REGISTER_CLICK_REG_BIND = "upgrade_register_click_regbind";
    public static String REQUEST_UPGRADE_REGISTER_ACCOUNT_SUC = "request_upgrade_register_account_suc";
    public static String REQUEST_UPGRADE_REGISTER_ACCOUNT_FAILED = "request_upgrade_register_account_failed";
    public static String UPGRADE_BIND_PHONE_CLICK_NEXT_TIME = "upgrade_bind_phone_click_next_time";
    public static String UPGRADE_BIND_PHONE_CLICK_BIND = "upgrade_bind_phone_click_bind";
    public static String SHOW_SET_ACCOUNT_UI = "show_set_account_ui";
    public static String SET_ACCOUNT_CLICK_CONFIRM = "set_account_click_confirm";
    public static String REQUEST_SET_ACCOUNT_SUC = "request_set_account_suc";
    public static String REQUEST_SET_ACCOUNT_FAILED = "request_set_account_failed";
    public static String UPGRADE_CLICK_NEXT_TIME = "upgrade_click_next_time";
    public static String SHOW_BIND_ACCOUNT_UI = "show_bindaccount_ui";
    public static String BIND_CLICK_NEXT_STEP = "bind_click_next_step";
    public static String BIND_CLICK_NEXT_TIME = "bind_click_next_time";
    public static String REQUEST_BIND_SUBMIT_SUC = "request_bind_submit_suc";
    public static String REQUEST_BIND_SUBMIT_FAILED = "request_bind_submit_failed";
    /**
     * REQUEST_CLICK_ACCOUNT_EXIST holds "register_click_account_exist", a click key starting with
     * "register_" although the field name starts with REQUEST_; the two keys after it are the
     * request outcomes.
     */
    public static String REQUEST_CLICK_ACCOUNT_EXIST = "register_click_account_exist";
    public static String REQUEST_CHECK_ACCOUNT_EXIST_SUC = "request_check_accountexist_suc";
    public static String REQUEST_CHECK_ACCOUNT_EXIST_FAILED = "request_check_accountexist_failed";
    //-----------------升级防沉迷--------------//


    public static String UPGRADE_GAME_REFRESH_TOKEN = "upgrade_game_refresh_token";

    //-----------------注册账号成功--------------//
    public static String SHOW_REGISTER_SUC_UI = "show_register_suc_ui";
    /**
     * Only two keys cover this screen: the success screen being shown and its login button.
     */
    public static String REGISTER_SUC_CLICK_LOGIN = "register_suc_click_login";
    //-----------------注册账号成功--------------//

    //-----------------忘记密码--------------//
    public static String SHOW_FORGOT_PASSWORD_UI = "show_forgot_password_ui";
    /**
     * The find-password flow: get-captcha outcomes, clicks, the final request outcomes, then the
     * reset screen. The RESTPWD fields carry "resetpw" in their values, so name and string differ
     * there too.
     */
    public static String REQUEST_FINDPW_CAPTCHA_SUC = "request_findpw_captcha_suc";
    public static String REQUEST_FINDPW_CAPTCHA_FAILED = "request_findpw_captcha_failed";
    public static String FINDPW_CLICK_GETCAPTCHA = "findpw_click_get_captcha";
    /**
     * The value keeps "fotget", so an exact match must use that spelling.
     */
    public static String FINDPW_CLICK_FOTGET_ACCOUNT = "findpw_click_fotget_account";
    public static String FINDPW_CLICK_CONFIRM = "findpw_click_confirm";
    public static String REQUEST_FINDPW_SUC = "request_findpw_suc";
    public static String REQUEST_FINDPW_FAILED = "request_findpw_failed";
    public static String FINDPW_CLICK_NEED_HELP = "findpw_click_need_help";
    public static String SHOW_RESTPWD_UI = "show_resetpw_ui";
    public static String REQUEST_RESTPWD_CONFIRM_SUC = "request_resetpw_confirm_suc";
    public static String REQUEST_RESTPWD_CONFIRM_FAILED = "request_resetpw_confirm_failed";
    public static String RESTPWD_CLICK_CONFIRM = "resetpw_click_confirm";
    /**
     * The find-account selector has one click key per choice: phone, local login and customer
     * service.
     */
    public static String SHOW_SELECT_FIND_ACCOUNT_TYPE_UI = "show_select_findacc_type_ui";
    public static String FIND_ACCOUNT_CLICK_WITH_PHONE = "findacc_click_with_phone";
    public static String FIND_ACCOUNT_CLICK_WITH_lOCAL_LOGIN = "findacc_click_with_locallogin";
    public static String FIND_ACCOUNT_CLICK_WITH_SERVICE = "findacc_click_with_service";
    public static String SHOW_FIND_ACCOUNT_WITH_PHONE_UI = "show_findacc_withphone_ui";
    public static String FIND_ACCOUNT_WITH_PHONE_CLICK_GET_CAPTCHA = "findacc_withphone_click_get_captcha";
    /**
     * These two values spell "getcapatcha", which does not contain the substring "captcha", so a
     * search for "captcha" alone would miss them.
     */
    public static String REQUEST_FIND_ACCOUNT_WITH_PHONE_CLICK_GET_CAPTCHA_SUC = "request_findacc_withphone_getcapatcha_suc";
    public static String REQUEST_FIND_ACCOUNT_WITH_PHONE_CLICK_GET_CAPTCHA_FAILED = "request_findacc_withphone_getcapatcha_failed";
    public static String FIND_ACCOUNT_WITH_PHONE_CLICK_SEARCH_ACCOUNT = "findacc_withphone_click_search_account";
    /**
     * The values say "captchas", plural, while the field names say CAPTCHA.
     */
    public static String REQUEST_CHECK_CAPTCHA_ACCOUNT_LIST_SUC = "request_check_captchas_accountlist_suc";
    public static String REQUEST_CHECK_CAPTCHA_ACCOUNT_LIST_FAILED = "request_check_captchas_accountlist_failed";
    public static String FIND_ACCOUNT_WITH_PHONE_CLICK_NEED_HELP = "findacc_withphone_click_need_help";
    //--登录选择账号
    public static String SHOW_SEARCH_ACCOUNT_UI = "show_search_account_ui";
    /**
     * Keys for the search-account screen, then the check-captcha password step and the past-due
     * captcha password step. CHECK_CAPTCHA_PWD_CLICK_SUBMIT holds the plural
     * "check_captchas_pwd_click_submit" while its outcomes use the singular "check_captcha_pwd".
     */
    public static String SEARCH_ACCOUNT_CLICK_LOGIN = "search_account_click_login";
    public static String SEARCH_ACCOUNT_CLICK_RESET_PWD = "search_account_click_resetpwd";
    public static String REQUEST_CHECK_CAPTCHA_LOGIN_SUC = "request_check_captcha_login_suc";
    public static String REQUEST_CHECK_CAPTCHA_LOGIN_FAILED = "request_check_captcha_login_failed";
    public static String SHOW_CHECK_CAPTCHA_PWD_UI = "show_check_captcha_pwd_ui";
    public static String CHECK_CAPTCHA_PWD_CLICK_SUBMIT = "check_captchas_pwd_click_submit";
    public static String REQUEST_CHECK_CAPTCHA_PWD_SUC = "request_check_captcha_pwd_suc";
    public static String REQUEST_CHECK_CAPTCHA_PWD_FAILED = "request_check_captcha_pwd_failed";
    public static String SHOW_PASTDUE_CAPTCHA_PWD_UI = "show_pastdue_captcha_pwd_ui";
    /**
     * The value ends in "getcaptha", which a substring search for "captcha" will not find.
     */
    public static String PASTDUE_CAPTCHA_PWD_CLICK_GET_CAPTCHA = "pastdue_captcha_pwd_click_getcaptha";
    public static String PASTDUE_CAPTCHA_PWD_CLICK_CONFIRM = "pastdue_captcha_pwd_click_confirm";
    public static String REQUEST_PASTDUE_CAPTCHA_PWD_SUC = "request_pastdue_captcha_pwd_suc";
    public static String REQUEST_PASTDUE_CAPTCHA_PWD_FAILED = "request_pastdue_captcha_pwd_failed";
    public static String SHOW_SEARCH_LOCAL_LOGIN_WITH_IDCAD_UI = "show_search_locallogin_withidcad_ui";
    public static String SEARCH_LOCAL_LOGIN_WITH_IDCAD_CLICK_SEARCH = "search_locallogin_withidcad_click_search";
    public static String REQUEST_SEARCH_LOCAL_LOGIN_WITH_IDCAD_SUC = "request_search_locallogin_withidcad_suc";
    public static String REQUEST_SEARCH_LOCAL_LOGIN_WITH_IDCAD_FAILED = "request_search_locallogin_withidcad_failed";
    public static String SEARCH_LOCAL_LOGIN_WITH_IDCAD_CLICK_NEED_HELP = "search_locallogin_withidcad_click_need_help";
    //-----------------忘记密码--------------//

    //-----------------更改密码--------------//
    public static String SHOW_SELECT_CHANGE_PWD_TYPE_UI = "show_select_changepwd_type_ui";
    /**
     * Two routes to change a password are keyed here, with the old password or with the bound
     * phone, plus a plain change-password screen with its own confirm and update outcomes.
     */
    public static String SELECT_CHANGE_PWD_TYPE_CLICK_OLD_PWD = "select_changepwd_type_click_oldpwd";
    public static String SELECT_CHANGE_PWD_TYPE_CLICK_BIND_PHONE = "select_changepwd_type_click_bindphone";
    public static String SHOW_CHANGE_PWD_WITH_OLD_PWD_UI = "show_changepwd_witholdpwd_ui";
    public static String CHANGE_PWD_WITH_OLD_PWD_CLICK_CONFIRM = "changepwd_witholdpwd_click_confirm";
    /**
     * The old-password route's outcomes are "request_check_oldpwd_suc" and
     * "request_check_oldpwd_failed", naming a check of the old password rather than a change.
     */
    public static String REQUEST_CHANGE_PWD_WITH_OLD_PWD_SUC = "request_check_oldpwd_suc";
    public static String REQUEST_CHANGE_PWD_WITH_OLD_PWD_FAILED = "request_check_oldpwd_failed";
    public static String CHANGE_PWD_WITH_OLD_PWD_CLICK_BIND_PHONE = "changepwd_witholdpwd_click_bindphone";
    public static String SHOW_CHANGE_PWD_WITH_BIND_PHONE_UI = "show_changepwd_withbindphone_ui";
    public static String CHANGE_PWD_WITH_BIND_PHONE_CLICK_GET_CAPTCHA = "changepwd_withbindphone_click_getcaptcha";
    public static String CHANGE_PWD_WITH_BIND_PHONE_CLICK_CONFIRM = "changepwd_withbindphone_click_confirm";
    public static String REQUEST_CHANGE_PWD_WITH_BIND_PHONE_SUC = "request_changepwd_withbindphone_suc";
    public static String REQUEST_CHANGE_PWD_WITH_BIND_PHONE_FAILED = "request_changepwd_withbindphone_failed";
    public static String SHOW_CHANGE_PWD_UI = "show_change_pwd_ui";
    public static String CHANGE_PWD_CLICK_CONFIRM = "change_pwd_click_confirm";
    public static String REQUEST_UPDATE_OLD_PWD_SUC = "request_update_oldpwd_suc";
    public static String REQUEST_UPDATE_OLD_PWD_FAILED = "request_update_oldpwd_failed";
    //-----------------更改密码--------------//

    //-----------------密码加锁--------------//
    public static String SHOW_BLOCK_UI = "show_block_ui";
    /**
     * BLOCK_CLICK_CONFIRM holds "block_click_got_it", so the value names the button differently
     * from the field.
     */
    public static String BLOCK_CLICK_CONFIRM = "block_click_got_it";
    public static String BLOCK_CLICK_HELP = "block_click_help";
    //-----------------密码加锁--------------//

    //-----------------个人信息--------------//
    public static String SHOW_PERSON_INFO_LIST_UI = "show_person_info_list_ui";
    /**
     * The share variant of the person-info list screen has its own key, separate from the plain
     * list screen above.
     */
    public static String SHOW_PERSON_INFO_LIST_SHARE_UI ="show_person_info_list_share_ui";
    //-----------------个人信息--------------//

    //-----------------绑定账号--------------//
    //--绑定手机号
    public static String SHOW_BIND_PHONE_UI = "show_bind_phone_ui";
    /**
     * Bind-phone keys follow the usual order: screen shown, get-captcha click, captcha outcomes,
     * next-time and confirm clicks, then the bind outcomes.
     */
    public static String BIND_PHONE_CLICK_GET_CAPTCHA = "bind_phone_click_get_captcha";
    public static String REQUEST_BIND_GET_CAPTCHA_SUC = "request_bind_get_captcha_suc";
    public static String REQUEST_BIND_GET_CAPTCHA_FAILED = "request_bind_get_captcha_failed";
    public static String BIND_PHONE_CLICK_NEXT_TIME = "bind_phone_click_next_time";
    public static String BIND_PHONE_CLICK_CONFIRM = "bind_phone_click_confirm";
    public static String REQUEST_BIND_SECURITY_PHONE_SUC = "request_bind_security_phone_suc";
    public static String REQUEST_BIND_SECURITY_PHONE_FAILED = "request_bind_security_phone_failed";
    //--绑定手机号
    //--绑定账号/设置密码
    public static String SHOW_SET_PW_UI = "show_set_password_ui";
    /**
     * SETTING_PW_NEXT_TIME has no "click" word in name or value, unlike next-time keys such as
     * "bind_phone_click_next_time".
     */
    public static String SETTING_PW_NEXT_TIME = "setting_pw_next_time";
    public static String SETTING_PW_CLICK_SUBMIT = "setting_pw_click_submit";
    public static String REQUEST_SETTING_PW_SUC = "request_setting_pw_suc";
    public static String REQUEST_SETTING_PW_FAILED = "request_setting_pw_failed";
    //--绑定账号/设置密码
    //--绑定账号 -验证码绑定
    public static String SHOW_BIND_ACCOUNT_CAPTCHA_UI = "show_bind_account_captcha_ui";
    public static String BIND_ACCOUNT_CAPTCHA_CLICK_CAPTCHA = "bindaccount_captcha_click_captcha";
    /**
     * GETECAPTCHA in the field names appears as "getcaptcha" in the values.
     */
    public static String REQUEST_BIND_ACCOUNT_GETECAPTCHA_SUC = "request_bind_account_getcaptcha_suc";
    public static String REQUEST_BIND_ACCOUNT_GETECAPTCHA_FAILED = "request_bind_account_getcaptcha_failed";
    public static String REQUEST_BIND_ACCOUNT_CAPTCHA_SUC = "request_bind_account_captcha_suc";
    public static String REQUEST_BIND_ACCOUNT_CAPTCHA_FAILED = "request_bind_account_captcha_failed";
    /**
     * The field name ends in IND while the value ends in "bind", reading
     * "bindaccount_captcha_click_bind".
     */
    public static String BIND_ACCOUNT_CAPTCHA_CLICK_IND = "bindaccount_captcha_click_bind";
    //--绑定账号 -验证码绑定
    //--绑定账号 -密码绑定
    public static String SHOW_BIND_ACCOUNT_PW_UI = "show_bind_account_pw_ui";
    public static String REQUEST_BIND_ACCOUNT_PW_SUC = "request_bind_account_pw_suc";
    public static String REQUEST_BIND_ACCOUNT_PW_FAILED = "request_bind_account_pw_failed";
    public static String BIND_ACCOUNT_PW_CLICK_BIND = "bindaccount_pw_click_bind";
    //--绑定账号 -密码绑定
    public static String SHOW_THIRD_SHARE_UI = "showShareUI";
    /**
     * The share keys are camelCase, "showShareUI" and "shareClickClose", while
     * THIRD_SHARE_CONTENT_TYPE is the snake_case parameter key "content_type".
     */
    public static String THIRD_SHARE_CLICK_CLOSE = "shareClickClose";
    public static String THIRD_SHARE_CONTENT_TYPE = "content_type";
    //-----------------绑定账号--------------//
    //-----------------客服中心--------------//
    public static String SHOW_CUSTOMER_SERVICE_UI = "show_customer_service_center_ui";
    //-----------------客服中心--------------//

    //-----------------分享上报--------------//
    public static String THIRD_SHARE_BEGIN = "shareBegin";
    /**
     * THIRD_SHARE_RESULT holds "shareEnd", the end marker paired with THIRD_SHARE_BEGIN's
     * "shareBegin".
     */
    public static String THIRD_SHARE_RESULT = "shareEnd";
    //-----------------分享上报--------------//


    //----------------红包----------------//
    //--新用户上报
    public static String REQUEST_REDPACKET_EXIST_SUC = "request_redpacket_exist_suc";
    /**
     * The red-packet existence check reports as a success and failure pair, like the other request
     * keys.
     */
    public static String REQUEST_REDPACKET_EXIST_FAILED = "request_redpacket_exist_failed";

    //--红包主页
    public static String SHOW_REDPACKET_MAIN_UI = "show_redpacket_main_ui";
    /**
     * Red-packet main screen keys: rule view, withdrawal, one-key receive and single receive
     * clicks with their request outcomes, then the details screen.
     */
    public static String REDPACKET_MAIN_CLICK_RULE = "redpacket_main_click_rule";
    public static String SHOW_REDPACKET_MAIN_RULE_UI = "show_redpacket_main_rule_ui";

    public static String REQUEST_REDPACKET_MAIN_SUC = "request_redpacket_main_suc";
    public static String REQUEST_REDPACKET_MAIN_FAILED = "request_redpacket_main_failed";
    public static String REDPACKET_MAIN_CLICK_WITHDRAWAL = "redpacket_main_click_withdrawal";
    public static String REDPACKET_MAIN_CLICK_ONEKEY_RECEIVE = "redpacket_main_click_onekey_receive";
    public static String REQUEST_ONEKEY_RECEIVE_SUC = "request_onekey_receive_suc";
    public static String REQUEST_ONEKEY_RECEIVE_FAILED = "request_onekey_receive_failed";
    public static String REDPACKET_MAIN_CLICK_RECEIVE = "redpacket_main_click_receive";
    public static String REQUEST_RECEIVE_SUC = "request_receive_suc";
    public static String REQUEST_RECEIVE_FAILED = "request_receive_failed";
    public static String REDPACKET_MAIN_CLICK_WITHDRAWAL_AMOUNT = "redpacket_main_click_withdrawal_amount";
    public static String SHOW_REDPACKET_DETAILS_UI = "show_redpacket_details_ui";
    public static String REQUEST_REDPACKET_DETAILS_SUC = "request_redpacket_details_suc";
    public static String REQUEST_REDPACKET_DETAILS_FAILED = "request_redpacket_details_failed";


    //--提现中心
    public static String SHOW_WITHDRAWAL_MAIN_UI = "show_withdrawal_main_ui";
    /**
     * Withdrawal-centre keys: main screen load, Alipay withdrawal, record, modify and bind clicks
     * with their outcomes, then the withdrawal screen and template request.
     */
    public static String REQUEST_WITHDRAWAL_MAIN_SUC = "request_withdrawal_main_suc";
    public static String REQUEST_WITHDRAWAL_MAIN_FAILED = "request_withdrawal_main_failed";
    public static String WITHDRAWAL_MAIN_CLICK_ALIPAY_WITHDRAWAL = "withdrawal_main_click_alipay_withdrawal";
    public static String WITHDRAWAL_MAIN_CLICK_WITHDRAWAL_RECORD = "withdrawal_main_click_withdrawal_record";
    public static String SHOW_WITHDRAWAL_RECORD_UI = "show_withdrawal_record_ui";
    public static String REQUEST_WITHDRAWAL_RECORD_SUC = "request_withdrawal_record_suc";
    public static String REQUEST_WITHDRAWAL_RECORD_FAILED = "request_withdrawal_record_failed";
    public static String WITHDRAWAL_MAIN_CLICK_ALIPAY_MODIFY = "withdrawal_main_click_alipay_modify";
    public static String WITHDRAWAL_MAIN_CLICK_ALIPAY_BIND = "withdrawal_main_click_alipay_bind";
    public static String REQUEST_ALIPAY_BIND_SUC = "request_alipay_bind_suc";
    public static String REQUEST_ALIPAY_BIND_FAILED = "request_alipay_bind_failed";
    public static String SHOW_WITHDRAWAL_UI = "show_withdrawal_ui";
    /**
     * Despite MAIN in these two field names, their values start with "withdrawal_click_", not
     * "withdrawal_main_click_".
     */
    public static String WITHDRAWAL_MAIN_CLICK_WITHDRAWAL_AMOUNT = "withdrawal_click_withdrawal_amount";
    public static String WITHDRAWAL_MAIN_CLICK_WITHDRAWAL = "withdrawal_click_withdrawal";
    public static String REQUEST_WITHDRAWAL_ALIPAY_SUC = "request_withdrawal_alipay_suc";
    public static String REQUEST_WITHDRAWAL_ALIPAY_FAILED = "request_withdrawal_alipay_failed";
    public static String REQUEST_WITHDRAWAL_TEMPLATE_SUC = "request_withdrawal_template_suc";
    public static String REQUEST_WITHDRAWAL_TEMPLATE_FAILED = "request_withdrawal_template_failed";
    //--提现中心
    //----------------红包----------------//

    //-----------------推送上报--------------//
    public static String PUSH_REQUEST_AUTH = "push_request_auth";
    /**
     * Push keys name each step, auth request, user deny or allow, register success or failure,
     * about to show and clicked, each as its own string.
     */
    public static String PUSH_USER_DENY = "push_user_deny";
    public static String PUSH_USER_ALLOW = "push_user_allow";
    public static String PUSH_REGISTER_SUC = "push_register_suc";
    public static String PUSH_REGISTER_FAIL = "push_register_fail";
    public static String PUSH_WILL_SHOW = "push_will_show";
    public static String PUSH_IS_CLICKED = "push_is_clicked";
    //-----------------推送上报--------------//

    //******************************UI界面********************************//

    //-----------------应用生命周期--------------//
    public static final String ON_APP_ATTACH_BASE_CONTEXT = "onAppAttachBaseContext";
    /**
     * Application lifecycle keys are final and camelCase, unlike the snake_case UI event keys
     * above.
     */
    public static final String ON_APP_CREATE = "onAppCreate";
    public static final String ON_APP_TERMINATE = "onAppTerminate";
    public static final String ON_APP_COMPONENT_ON_CREATE = "onAppComponentOnCreate";
    public static final String ON_APP_INSTALL = "onAppInstall";
    //-----------------应用生命周期--------------//

    public static String REQUEST_RECOMMEND_ACCOUNT_SUC = "request_recommend_account_suc";
    /**
     * The recommend-account request reports as a success and failure pair, non-final like most UI
     * keys.
     */
    public static String REQUEST_RECOMMEND_ACCOUNT_FAILED = "request_recommend_account_failed";

    //**********************************Activity生命周期 ********************************//
    public static final String LIFECYCLE_ON_CREATE = "lifecycleOnCreate";
    /**
     * The STOP, DESTROY and RESTART values drop the "On" that CREATE, RESUME, START and PAUSE
     * keep, so "lifecycleStop" sits beside "lifecycleOnPause", and a prefix match on "lifecycleOn"
     * catches only four of these ten keys.
     */
    public static final String LIFECYCLE_ON_RESUME = "lifecycleOnResume";
    public static final String LIFECYCLE_ON_START = "lifecycleOnStart";
    public static final String LIFECYCLE_ON_PAUSE = "lifecycleOnPause";
    public static final String LIFECYCLE_ON_STOP = "lifecycleStop";
    public static final String LIFECYCLE_ON_DESTROY = "lifecycleDestroy";
    public static final String LIFECYCLE_ON_RESTART = "lifecycleRestart";
    public static final String LIFECYCLE_NEW_INTENT = "lifecycleNewIntent";
    public static final String LIFECYCLE_ACTIVITY_RESULT = "lifecycleActivityResult";
    public static final String LIFECYCLE_WINDOW_FOCUS = "lifecycleWindowFocus";
    //**********************************Activity生命周期 ********************************//

    //======================= 闪验 dialogActivity ======================== //
    // SDK符合性问题 UI收集
    public static final String SHOW_AGREE_CONTINEPOLICY_UI = "show_agree_continepolicy_ui";
    /**
     * The values keep "contine", and POLICY_CLICK_CANCLE holds "policy_click_cancel" in its value,
     * so the field name and the string are spelled differently.
     */
    public static final String POLICY_CLICK_AGREE_CONTINE = "policy_click_agree_contine";
    public static final String POLICY_CLICK_CANCLE = "policy_click_cancel";
    //======================= 闪验 dialogActivity ======================== //

    //======================= 外调上报======================= //
    public static final String CLICK_SERVICE_FEEDBACK = "click_service_feedback";
    /**
     * SDK_CRASH holds "q1sdk_crash" and SDK_INIT_END holds the camelCase "sdkInitEnd", so this
     * group mixes both styles.
     */
    public static final String SDK_CRASH = "q1sdk_crash";
    public static final String SDK_INIT_END = "sdkInitEnd";
    //======================= 外调上报======================= //

    public static final String PHONE_LOGIN_LIST_UI_CLICK_LOGIN = "phoneLoginListUIClickLogin";
    /**
     * The phone-login list keys are camelCase and final, separate from the snake_case phone login
     * keys earlier.
     */
    public static final String REQUEST_PHONE_LOGIN_V2_RESULT = "requestPhoneLoginV2Result";
    public static final String SHOW_PHONE_LOGIN_LIST_UI = "showPhoneLoginListUI";

    /**
     * SDK_ORDER_ID and ORDER_PLATFORM are final parameter keys, while PLATFORM_DOU_YIN, holding
     * "douyin", is the only field among these four that is not final.
     */
    public static final String SDK_ORDER_ID = "sdkOrderId";
    public static String PLATFORM_DOU_YIN = "douyin";
    public static final String ORDER_PLATFORM = "platform";
    public static final String LOGIN_SUC_CALLBACK = "login_suc_callback";

    /**
     * INTENT_DATA, REQUEST_CODE and RESULT_CODE are separate snake_case strings, so "result_code"
     * is distinct from RESULT's "result" and from CODE's "code".
     */
    public static final String INTENT_DATA = "intent_data";
    public static final String REQUEST_CODE = "request_code";
    public static final String RESULT_CODE = "result_code";

    /**
     * Error and check keys in camelCase, except the three exception_request keys, which share the
     * "exception_request" prefix in snake_case.
     */
    public static final String CHECK_EMULATOR = "checkEmulator";
    public static final String DOMAIN_EMPTY = "domainEmpty";
    public static final String HTTP_ERROR = "httpError";
    public static final String DOMAIN_ERROR = "domainError";
    public static final String CONFIG_DECRYPT_ERROR = "configDecryptError";
    public static final String EXCEPTION_REQUEST = "exception_request";
    public static final String EXCEPTION_REQUEST_URL = "exception_request_url";
    public static final String EXCEPTION_REQUEST_RESPONSE = "exception_request_response";

    /**
     * Navigation keys share the "navi" prefix; NAVI_SELECT_SHEET_MAP holds "naviSelectMap" without
     * "Sheet".
     */
    public static String NAVI_CALL_SELECT_SHEET = "naviCallSelectSheet";
    public static String NAVI_SHOW_SELECT_SHEET = "naviShowSelectSheet";
    public static String NAVI_CLOSE_SELECT_SHEET = "naviCloseSelectSheet";
    public static String NAVI_SELECT_SHEET_MAP = "naviSelectMap";

    /**
     * A separate real-name error key, distinct from the real-name outcome keys above.
     */
    public static String AUTH_REAL_NAME_ERROR = "auth_real_name_error";


    /**
     * The value "get_config_from_new_config_entity" starts with "get_", which the field name
     * leaves out.
     */
    public static String CONFIG_FROM_NEW_CONFIG_ENTITY = "get_config_from_new_config_entity";
    
    
    /**
     * Device, timing and state parameter keys follow. Most are final and snake_case;
     * SHOW_AGE_APPROPRIATE_UI, REQUEST_DEBUG_DETECTION_CODE_RESULT, ERROR_TOAST and
     * APK_SIGN_INVALID are not final, and ON_CONFIGURATION_CHANGED, the two age-fix keys,
     * ONLINE_STATE and the debug and toast keys are camelCase.
     */
    public static final String SCREEN_HEIGHT = "screen_height";
    public static final String SCREEN_WIDTH = "screen_width";
    public static final String HAS_FOCUS = "has_focus";
    public static final String IS_RUNNING = "is_running";
    public static final String INSTANCE_STATE = "instance_state";
    public static final String PROCESS_STATE = "process_state";
    public static final String IS_MAIN_ACTIVITY = "is_main_activity";
    public static final String ON_CONFIGURATION_CHANGED = "onConfigurationChanged";
    public static final String INTERVAL_TIME = "interval_time";
    public static final String START_COUNT = "start_count";
    public static final String LOCALE = "locale";
    public static final String DPI = "dpi";
    /**
     * COST and INIT_COST are separate keys, as are CONNECTED_LIST_COST, CONTENT_PROVIDER_COST and
     * APPLICATION_COST below, so each measured duration has its own string.
     */
    public static final String COST = "cost";
    public static final String INIT_COST = "init_cost";
    public static final String INSTALL_TIME = "install_time";
    public static final String UPDATE_TIME = "update_time";
    public static final String ACTIVATE_TIME = "activate_time";
    public static final String COMPONENT_NAME = "component_name";
    public static final String COMPONENT_TYPE = "component_type";
    /**
     * The connected_list keys are spread across this block: list, code and message here, then
     * cost, state and host further down, all sharing the "connected_list" prefix.
     */
    public static final String CONNECTED_LIST = "connected_list";
    public static final String CONNECTED_LIST_CODE = "connected_list_code";
    public static final String CONNECTED_LIST_MESSAGE = "connected_list_message";
    public static final String DB_EXCEPTION = "db_exception";
    /**
     * MENDER_UNINSTALL holds "mender_auto_uninstall", with "auto" present only in the value.
     */
    public static final String MENDER_UNINSTALL = "mender_auto_uninstall";
    public static String SHOW_AGE_APPROPRIATE_UI = "show_age_appropriate_ui";
    public static String REQUEST_DEBUG_DETECTION_CODE_RESULT = "requestDebugDetectionCodeResult";
    public static String ERROR_TOAST = "errorToast";
    /**
     * The two age-fix values put the verb first, "refreshAgeFix" and "notRefreshAgeFix", the
     * reverse of the word order in FIX_AGE_VIEW_REFRESH.
     */
    public static final String FIX_AGE_VIEW_REFRESH = "refreshAgeFix";
    public static final String FIX_AGE_VIEW_NOT_REFRESH = "notRefreshAgeFix";
    public static final String CONNECTED_LIST_COST = "connected_list_cost";
    public static String APK_SIGN_INVALID = "apk_sign_invalid";
    public static final String ONLINE_STATE = "onlineState";
    public static final String CONNECTED_LIST_STATE = "connected_list_state";
    public static final String CONTENT_PROVIDER_COST = "content_provider_cost";
    public static final String APPLICATION_COST = "application_cost";

    /**
     * CONNECTED_LIST_HOST stands apart from the others but shares their "connected_list" prefix,
     * so a prefix match picks it up along with them.
     */
    public static final String CONNECTED_LIST_HOST = "connected_list_host";
}
