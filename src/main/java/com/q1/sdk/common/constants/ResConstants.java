/*
 * Lists Android resource entry names as plain strings, so drawables, view IDs, layouts and a color
 * can be looked up by name instead of through generated R fields. The prefix groups them:
 * RES_DRAWABLE_ for backgrounds, RES_ID_ for view IDs, RES_LAYOUT_ for layouts, RES_ITEM_ for
 * names starting item_, and RES_COLOR_ for a color. Because these are strings, the build does not
 * check them against the resources, so renaming a resource without updating its value here goes
 * unnoticed until a lookup runs. All values are lowercase with underscores, the form Android
 * requires for file-based resource names.
 */
package com.q1.sdk.common.constants;

public class ResConstants {

    /**
     * The _IMG constants name image backgrounds, while the RES_DRAWABLE_BTN_BG_DRAWABLE group
     * further down names drawable_ resources in blue, gray and white; the two sets have different
     * names and so are different resources.
     */
    public static final String RES_DRAWABLE_BTN_SHORT_BG_IMG = "bc_login_btnbg_second_common";

    public static final String RES_DRAWABLE_TITLE_BG_IMG = "bc_common_titlebg";

    public static final String RES_DRAWABLE_BTN_BG_IMG = "bc_login_btnbg_common";

    /**
     * Despite the RES_DRAWABLE_ prefix, the value starts with color_, so the resource type given
     * when looking it up decides what it resolves to.
     */
    public static final String RES_DRAWABLE_TITLE_BG_COLOR = "color_title_bg";

    public static final String RES_DRAWABLE_BTN_BG_DRAWABLE_BY_GRAY_IMG = "bc_login_btnbg_gray_common";

    public static final String RES_DRAWABLE_BTN_BG_DRAWABLE_BY_WHITE_IMG = "bc_login_btnbg_white_common";

    public static final String RES_DRAWABLE_BTN_SHORT_BG_DRAWABLE_BY_WHITE_IMG = "bc_login_btnbg_white_second_common";

    public static final String RES_DRAWABLE_BTN_BG_DRAWABLE = "drawable_blue_btn";

    public static final String RES_DRAWABLE_BTN_BG_DRAWABLE_BY_GRAY = "drawable_gray_btn";

    public static final String RES_DRAWABLE_BTN_BG_DRAWABLE_BY_WHITE = "drawable_white_btn";

    public static final String RES_ID_IV_HISTORY = "iv_history";

    public static final String RES_ID_BTN_CANCEL = "btn_cancel";

    /**
     * The constant says OTHER, but the value is btn_bind_other; lookups use the value.
     */
    public static final String RES_ID_BTN_OTHER = "btn_bind_other";

    public static final String RES_ID_BTN_LOGIN = "btn_login";

    public static final String RES_ID_BTN_REGISTER = "btn_register";

    public static final String RES_ID_BTN_EXIT = "btn_exit";

    public static final String RES_ID_BTN_SWITCH = "btn_switch";

    public static final String RES_ID_EDIT_PASSWORD = "edit_password";

    public static final String RES_ID_EDIT_PASSWORD_CONFIRM = "edit_password_confirm";

    public static final String RES_ID_BTN_RETURN = "btn_return";

    public static final String RES_ID_BTN_REQUEST_CAPTCHA = "btn_request_captcha";

    public static final String RES_ID_BTN_UNSET_PWD = "btn_unset_pwd";

    public static final String RES_ID_BTN_NEXT = "btn_next";

    public static final String RES_ID_ET_ACCOUNT = "et_account";

    public static final String RES_ID_ET_PASSWORD = "et_password";

    public static final String RES_ID_BTN_AGREE = "btn_agree";

    public static final String RES_ID_BTN_RELOGIN = "btn_relogin";

    public static final String RES_LAYOUT_TITLE_VIEW = "layout_title_view";

    public static final String RES_LAYOUT_PRIVACY_POLICY = "dialog_privacy_policy";

    public static final String RES_LAYOUT_EXCHANGE_DIALOG = "dialog_exchange";

    public static final String RES_LAYOUT_ACTIVITY_GAMES_WEB = "activity_games_web";

    public static final String RES_LAYOUT_ACTIVITY_X5_WEB = "activity_x5_web";

    public static final String RES_LAYOUT_ACTIVITY_WEB = "activity_web";

    public static final String RES_ID_WEB_CONTENT = "web_content";

    public static final String RES_ID_WEB_Q1PAYMENT = "web_q1_payment";

    public static final String RES_ID_WEB_VEST_PAYMENT = "web_vest_payment";

    /**
     * From here on the constants mix groups without blank lines, so the prefix, not the position,
     * tells a view ID from a layout or color.
     */
    public static final String RES_ID_TV_MESSAGE = "tv_message";
    public static final String RES_ID_CB_AGREEMENT = "cb_agreement";
    public static final String RES_ID_CB_AGREE_PRI_POLICY = "cb_agree_pri_policy";
    public static final String RES_ID_LL_WECHAT = "ll_wechat";
    public static final String RES_ID_LL_ALIPAY = "ll_alipay";
    public static final String RES_ITEM_ACCOUNT_HISTORY = "item_account_history";
    public static final String RES_ITEM_IV_DELETE = "item_iv_delete";
    public static final String RES_ITEM_TV_ACCOUNT = "item_tv_account";
    public static final String RES_ID_BTN_CONFIRM = "btn_confirm";
    public static final String RES_ID_BTN_QUICK_START = "btn_quick_start";
    public static final String RES_ID_TV_QUICK_START = "tv_quick_start";
    public static final String RES_ID_TV_PHONE_REGISTER = "tv_phone_register";
    public static final String RES_ID_TV_ACCOUNT_REGISTER = "tv_account_register";
    public static final String RES_ID_TV_AGREEMENT = "tv_agreement";
    public static final String RES_ID_TV_RETRIEVE_PWD = "tv_retrieve_pwd";
    public static final String RES_ID_ET_PHONE = "et_phone";
    public static final String RES_ID_ET_CAPTCHA = "et_captcha";
    public static final String RES_ID_BTN_RESEND_CAPTCHA = "btn_resend_captcha";
    /**
     * edit_new_password and edit_new_password_confirm are separate IDs from edit_password and
     * edit_password_confirm above.
     */
    public static final String RES_ID_EDIT_NEW_PASSWORD_CONFIRM = "edit_new_password_confirm";
    public static final String RES_ID_BTN_OK = "btn_ok";
    public static final String RES_ID_EDIT_NEW_PASSWORD = "edit_new_password";
    public static final String RES_ID_ET_USERNAME = "et_username";
    public static final String RES_ID_ET_NAME = "et_name";
    public static final String RES_ID_ET_ID_CARD = "et_id_card";
    public static final String RES_ID_TV_ALBUM = "tv_album";
    public static final String RES_ID_TV_CANCEL = "tv_cancel";
    public static final String RES_ID_TV_CAMERA = "tv_camera";
    public static final String RES_ID_TV_PRI_POLICY = "tv_pri_policy";
    public static final String RES_ID_TV_TERM_OF_SERVICE = "tv_term_of_service";
    public static final String RES_ID_TV_REGISTER = "tv_register";
    public static final String RES_ID_TV_WEB_PROTOCOL = "tv_web_protocol";
    /**
     * The constant name has a lowercase ll, but the value uses the same lowercase ll_ form as
     * RES_ID_LL_TITLE_VIEW.
     */
    public static final String RES_ID_ll_WEB_PROTOCOL = "ll_web_protocol";
    public static final String RES_ID_TV_TITLE = "tv_title";
    /**
     * The constant is named TXT_MSG, but the value is tv_protocol.
     */
    public static final String RES_ID_TXT_MSG = "tv_protocol";
    public static final String RES_ID_LL_TITLE_VIEW = "ll_title_view";
    public static final String RES_ID_IV_BACK = "iv_back";
    public static final String RES_ID_IV_CLOSE = "iv_close";
    public static final String RES_ID_TITLE_VIEW = "title_view";
    public static final String RES_ID_TV_LABEL = "tv_label";
    public static final String RES_ID_CB_TOGGLE = "cb_toggle";
    public static final String RES_ID_BTN_REVOKE_AGREE = "btn_revoke_agree";
    public static final String RES_ID_BTN_REFUSE = "btn_refuse";
    public static final String RES_ID_TV_ACCOUNT = "tv_account";
    /**
     * This value uses checkbox_ where the other checkbox IDs here use cb_, so the full name must
     * be used when looking it up.
     */
    public static final String RES_ID_CB_WEB_AGREE = "checkbox_web_agree";
    public static final String RES_ID_TV_PAY_MONEY = "tv_pay_money";
    public static final String RES_ID_TV_CONTENT = "tv_content";
    public static final String RES_COLOR_TRANSPARENT = "transparent";
    /**
     * RES_LAYOUT_PRIVACY_POLICY and this constant name two different layouts:
     * dialog_privacy_policy and dialog_privacy_confirmation.
     */
    public static final String RES_LAYOUT_PRIVACY_POLICY_CONFIRMATION ="dialog_privacy_confirmation";
    public static final String RES_ID_TV_TIP ="tv_tip";
    /**
     * The value image_dialog does not begin with dialog_ like the other dialog layouts, so a
     * search by that prefix will not find it.
     */
    public static final String RES_LAYOUT_IMAGE_DIALOG="image_dialog";
    public static final String RES_ID_TV_HINT="tv_hint";

}
