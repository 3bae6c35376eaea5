/*
 * Models a VIP response: an outer envelope with a success flag, error code, message and raw data
 * string, plus a nested ResultBean with the VIP display, contact and entrance details. Both the
 * envelope and the bean are filled and read through plain accessors. Only ResultBean.toString does
 * any work: it first offers the call to the hot-patch proxy and otherwise builds a readable dump
 * of its fields.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.Arrays;

public class VipEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String data;
    private String message;
    private ResultBean result;
    private int errorCode;
    /**
     * succeed and errorCode are set independently; nothing here makes a true succeed imply an
     * errorCode of 0.
     */
    private boolean succeed;

    public boolean isSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the nested bean as stored, which is null until setResult runs; callers must check it
     * before reading VIP fields.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Static, so it can be created without an outer VipEntity instance.
     */
    public static class ResultBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        private int vipIsPreShow;
        private boolean reached;
        private int diffAmount;
        private String vipShowText;
        private String vipSDKShowText;
        private int vipContactType;
        private String vipContactInfo;
        /**
         * An array of ints whose length and meaning are not fixed by this class.
         */
        private int[] vipEntranceLocation;

        public int getVipIsPreShow() {
            return vipIsPreShow;
        }

        public void setVipIsPreShow(int vipIsPreShow) {
            this.vipIsPreShow = vipIsPreShow;
        }

        public boolean isReached() {
            return reached;
        }

        public void setReached(boolean reached) {
            this.reached = reached;
        }

        public int getDiffAmount() {
            return diffAmount;
        }

        public void setDiffAmount(int diffAmount) {
            this.diffAmount = diffAmount;
        }

        public String getVipShowText() {
            return vipShowText;
        }

        public void setVipShowText(String vipShowText) {
            this.vipShowText = vipShowText;
        }

        public String getVipSDKShowText() {
            return vipSDKShowText;
        }

        public void setVipSDKShowText(String vipSDKShowText) {
            this.vipSDKShowText = vipSDKShowText;
        }

        public int getVipContactType() {
            return vipContactType;
        }

        public void setVipContactType(int vipContactType) {
            this.vipContactType = vipContactType;
        }

        public String getVipContactInfo() {
            return vipContactInfo;
        }

        public void setVipContactInfo(String vipContactInfo) {
            this.vipContactInfo = vipContactInfo;
        }

        /**
         * Returns the stored array itself, so writing into the returned array also changes this
         * bean's state.
         */
        public int[] getVipEntranceLocation() {
            return vipEntranceLocation;
        }

        /**
         * Keeps the caller's array reference; later edits by the caller show through
         * getVipEntranceLocation and toString.
         */
        public void setVipEntranceLocation(int[] vipEntranceLocation) {
            this.vipEntranceLocation = vipEntranceLocation;
        }

        @Override
        public String toString() {
            // hot-patch hook: a loaded patch may supply the result instead
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 706,
                    new Class[0], String.class);
            // When a patch handles the call, its object is cast to String and returned, skipping
            // the dump built below.
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Null strings print as null inside the quotes, e.g. vipShowText='null';
            // Arrays.toString prints a null array as null and {1, 2} as [1, 2].
            return "ResultBean{" +
                    "vipIsPreShow=" + vipIsPreShow +
                    ", reached=" + reached +
                    ", diffAmount=" + diffAmount +
                    ", vipShowText='" + vipShowText + '\'' +
                    ", vipSDKShowText='" + vipSDKShowText + '\'' +
                    ", vipContactType=" + vipContactType +
                    ", vipContactInfo='" + vipContactInfo + '\'' +
                    ", vipEntranceLocation=" + Arrays.toString(vipEntranceLocation) +
                    '}';
        }
    }
}
