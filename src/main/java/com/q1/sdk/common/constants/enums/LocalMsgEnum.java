/*
 * Pairs a two-digit code with a localized message and lets callers test whether some text is one
 * of these messages. Each msg comes from ResUtils.getString while the enum class initializes, so
 * the strings are read once, at the enum's first use, and kept. The codes run from 01 to 15 with
 * 11 skipped.
 */
package com.q1.sdk.common.constants.enums;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

/**
 * name: LocalMsgEnum
 * desc: 需要设置或转换的消息
 */
public enum LocalMsgEnum {

    /**==========================登录相关消息================ */
    one("01", ResUtils.getString(R.string.q1_common_agreement)),                // 相关协议
    two("02", ResUtils.getString(R.string.q1_enter_phone_number)),
    three("03", ResUtils.getString(R.string.q1_phone_number_format_error)),
    four("04", ResUtils.getString(R.string.q1_enter_verification_code)),
    fiv("05", ResUtils.getString(R.string.q1_enter_correct_verification_code)),
    six("06", ResUtils.getString(R.string.q1_enter_account)),
    seven("07", ResUtils.getString(R.string.q1_account_format_err)),
    eight("08", ResUtils.getString(R.string.q1_enter_pass)),
    nine("09", ResUtils.getString(R.string.q1_pass_verify_tip)),
    ten("10", ResUtils.getString(R.string.q1_six_sixteen)),
    twelve("12", ResUtils.getString(R.string.q1_enter_real_name)),
    thirteen("13", ResUtils.getString(R.string.q1_enter_id_card)),
    fourteen("14", ResUtils.getString(R.string.q1_wrong_format_id_card)),
    fifteen("15", ResUtils.getString(R.string.q1_enter_existing_account)),    // 输入的账号已存在
    ;

    public static ChangeQuickRedirect changeQuickRedirect;

    private String id;
    private String msg;

    /**
     * Both fields are set only here, from the constant's arguments.
     */
    LocalMsgEnum(String id, String msg) {
        this.id = id;
        this.msg = msg;
    }


    public static boolean contains(String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 589,
                new Class[]{String.class}, boolean.class);
        // A patch that handles the call decides the answer on its own.
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Uses an exact, case-sensitive String.equals against each stored message. The id codes
        // play no part, and text differing by a single space or punctuation mark returns false.
        for (LocalMsgEnum msgCode : LocalMsgEnum.values()) {
            if (msgCode.msg.equals(msg)) {
                return true;
            }

        }
        return false;
    }

}
