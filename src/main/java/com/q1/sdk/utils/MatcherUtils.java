/*
 * Static validators for user input: password and user-name lengths, mainland ID numbers, Chinese
 * names, mobile numbers, digit codes, a $key:value$ token and whitespace-only strings. Each checks
 * the whole string against a pattern compiled on every call. Only isIDNumber and isNumber11 check
 * for null or empty input first; the others call methods on the argument directly, so a null
 * argument throws.
 */
package com.q1.sdk.utils;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.regex.Pattern;

public class MatcherUtils {
    /** 密码为6-16位 */
    public static boolean matchPass(String text) {
        // "." matches any character except line terminators, and the length counts UTF-16 chars.
        Pattern rUsername = Pattern.compile("^.{6,16}$");
        return rUsername.matcher(text).matches();
    }
    /** 密码为4-31位 */
    public static boolean matchPass31(String text) {
        Pattern rUsername = Pattern.compile("^.{4,31}$");
        return rUsername.matcher(text).matches();
    }

    /** 用户名为由字母、数字、下划线、破折号、英文句号或@组成的4-32位字符串 */
    public static boolean matchUserName(String text) {
        Pattern rUsername = Pattern.compile("^[a-zA-Z0-9_\\-\\.@]{4,32}$");
        return rUsername.matcher(text).matches();
    }


    /**
     * @param idNumber 身份证号
     * @description 15位纯数字，或17位数字加一位数字或X
     * @return 验证失败返回false；验证成功返回true。
     */
    public static boolean personIdValidation(String idNumber) {
        String regularExpression = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";
        // Upper-casing first lets a trailing lowercase x pass the X-only pattern.
        String idNumber1 = idNumber.toUpperCase();
        return idNumber1.matches(regularExpression);
    }

    /**
     * @param aidNumber 身份证
     * @return true-表示身份证号码。 false-表示不是身份证号码
     */
    public static boolean isIDNumber(String aidNumber) {
        if (aidNumber == null || "".equals(aidNumber)) {
            return false;
        }
        // The first branch is the 18-character form with a 18xx, 19xx or 20xx year, month 01–12, a
        // day pattern covering 01–31, three digits and a check character. The second is the
        // 15-digit form with a two-digit year and no check character. Month and day are not
        // checked against each other, so 0231 passes.
        String regularExpression = "(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|" +
                "(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)";
        boolean matches = aidNumber.matches(regularExpression);

        if (!matches) {
            return false;
        }
        // 判断是不是18位身份证
        if (matches) {
            // Only 18-character numbers get the checksum; a 15-digit match returns true on the
            // pattern alone.
            if (aidNumber.length() == 18) {
                try {
                    char[] charArray = aidNumber.toCharArray();
                    // 身份证加权因子
                    int[] aidFactor = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
                    //身份证校验码列表
                    String[] aidCheckCode = new String[]{"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};
                    int sum = 0;
                    // The first 17 digits are multiplied by their weights and summed, and sum % 11
                    // indexes the check table. For example, a sum of 200 gives 200 % 11 = 2, so
                    // the last character must be X.
                    for (int i = 0; i < aidFactor.length; i++) {
                        sum += ParseUtils.stringToInt(String.valueOf(charArray[i]), 0) * aidFactor[i];
                    }
                    char aidLastSrt = charArray[charArray.length - 1];                                    //身份证数组的最后一位
                    String sumParum = aidCheckCode[sum % 11];
                    // Both sides are upper-cased, so x and X are both accepted as the check
                    // character.
                    if (sumParum.toUpperCase().equals(String.valueOf(aidLastSrt).toUpperCase())) {        //比较测试结果
                        return true;
                    } else {
                        Q1LogUtils.w(Q1Tag.Q1_UTILS,
                                "身份证最后一位:" + String.valueOf(aidLastSrt).toUpperCase() + "错误,正确的应该是:" + sumParum.toUpperCase());
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Q1LogUtils.e(Q1Tag.Q1_UTILS,"异常:" + aidNumber);
                    return false;
                }
            }
        }
        return matches;
    }

    /**
     * 验证姓名
     */
    public static boolean isVaildationName(String name) {
        // With a dot present, the name must have exactly one · or • with one or more characters in
        // U+4E00–U+9FA5 on each side. Without a dot, it must consist only of those characters.
        if (name.contains("·") || name.contains("•")) {
            if (name.matches("^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$")) {// 输入是否符合要求  
                return true;
            } else {
                return false;
            }
        } else {
            if (name.matches("^[\\u4e00-\\u9fa5]+$")) {// 输入是否符合要求  
                return true;
            } else {
                return false;
            }
        }
    }

    public static boolean isNumber11(String str) {
        if(TextUtils.isEmpty(str)){
            return  false;
        }
        // The number must be 11 digits, starting with 1 followed by 3–9. For example, 13800000000
        // passes and 12800000000 fails.
        return str.toUpperCase().matches("(^1[3456789][0-9]{9}$)");
    }

    /*
     * 4-10纯数字
     * */
    public static boolean isNumber4(String str) {
        Pattern rUsername = Pattern.compile("^\\d{4,10}$");
        return rUsername.matcher(str).matches();
    }

    /*
     * 规则：
     * 以$符号开头和结尾，中间为一组以:分隔的KV对，key为1-32位字母、数字、-、_或.
     * */
    public static boolean matchRadidAndRsid(String str) {
        // Exactly one pair is allowed. The key is 1–32 characters, and the value is 0–64
        // characters and may also include Chinese characters. So "$abc:123$" and "$abc:$" pass,
        // while "$:x$" fails.
        Pattern rUsername = Pattern.compile("^\\$[a-zA-Z0-9-_\\.]{1,32}:[a-zA-Z0-9-_\\.\\u4e00-\\u9fa5]{0,64}\\$$");
        return rUsername.matcher(str).matches();
    }

    /*
     * 匹配由5个及以上空白字符组成的字符串
     * */
    public static boolean matchNull(String str) {
        // matches() needs the whole string to fit, so it must be five or more whitespace
        // characters and nothing else. Five spaces pass, four fail, and " a     " fails.
        Pattern rUsername = Pattern.compile("^\\s{5,}");
        return rUsername.matcher(str).matches();
    }

}
