/*
 * Stores the user's privacy consent state: persistent flags in shared preferences through
 * Q1CacheUtils, plus a memory-only flag recording whether the protocol version just changed.
 * setProtocolVersionUpdate compares an incoming version with the stored one and, when the incoming
 * one is newer, saves it and clears the agree and checked flags. doMigrate copies values from
 * Q1SpUtils into this class's keys. shouldAgreePrivacyPolicy is answered by PrivacyContext, not by
 * these stored flags.
 */
package com.q1.sdk.common.repository;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.core.module.privacy.PrivacyContext;

public class PrivacyRepository extends AbsRepository {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every key below carries this prefix, so changing it leaves values already saved under the
     * old keys unread.
     */
    private static final String KEY_PRE = "AddictionRepository_";

    private static final String SP_KEY_AGREE_PRIVACY = KEY_PRE + "AgreePrivacy";
    private static final String SP_KEY_CHECKED_PRIVACY = KEY_PRE + "CheckedPrivacy";
    private static final String SP_KEY_CHANNEL_PRIVACY = KEY_PRE + "ChannelPrivacy";
    private static final String SP_KEY_PROTOCOL_VERSION = KEY_PRE + "ProtocolVersion";
    private static final String SP_KEY_REPORT_ONSTART = KEY_PRE + "ReportOnStart";
    /**
     * Stored with the memory-data calls rather than in preferences, unlike the keys above.
     */
    private static final String M_KEY_PROTOCOL_VERSION_UPDATE = KEY_PRE + "ProtocolVersionUpdate";

    /**
     * Each run overwrites the three keys with the values from Q1SpUtils, replacing anything set
     * through the setters before it. The protocol version and report-on-start keys are not copied.
     */
    @Override
    public void doMigrate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Q1CacheUtils.setSPreferencesData(SP_KEY_AGREE_PRIVACY, Q1SpUtils.hasAgreePrivacyPolicy());
        Q1CacheUtils.setSPreferencesData(SP_KEY_CHECKED_PRIVACY, Q1SpUtils.hasPolicy());
        Q1CacheUtils.setSPreferencesData(SP_KEY_CHANNEL_PRIVACY, Q1SpUtils.shouldShowChannelPrivacyPolicy());
    }

    // 用户是否同意隐私协议
    public boolean isAgreePrivacyPolicy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1406, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A missing key reads as null and is treated as false, so a user with no stored value
        // counts as not having agreed.
        Boolean data = Q1CacheUtils.getSPreferencesData(SP_KEY_AGREE_PRIVACY, Boolean.class);
        return data != null && data;
    }
    // 设置同意隐私协议
    public void setAgreePrivacyPolicy(boolean agree) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy argument array; the other boolean
        // setters follow the same pattern.
        if (PatchProxy.proxy(new Object[]{new Byte(agree ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1407, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Q1CacheUtils.setSPreferencesData(SP_KEY_AGREE_PRIVACY, agree);
    }

    // 用户是否点击过隐私按钮
    public boolean isCheckedPrivacy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1408, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Same rule as the other getters: null means the user never clicked, so the result is
        // false.
        Boolean checked = Q1CacheUtils.getSPreferencesData(SP_KEY_CHECKED_PRIVACY, Boolean.class);
        return checked != null && checked;
    }

    // 用户点击过隐私按钮
    public void setCheckedPrivacy(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1409, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Q1CacheUtils.setSPreferencesData(SP_KEY_CHECKED_PRIVACY, checked);
    }

    // 是否显示渠道隐私协议
    public boolean isShowChannelPrivacy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1410, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Boolean data = Q1CacheUtils.getSPreferencesData(SP_KEY_CHANNEL_PRIVACY, Boolean.class);
        return data != null && data;
    }

    // 设置是否显示渠道隐私协议
    public void setShowChannelPrivacy(boolean showChannelPrivacy) {
        if (PatchProxy.proxy(new Object[]{new Byte(showChannelPrivacy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1411, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Q1CacheUtils.setSPreferencesData(SP_KEY_CHANNEL_PRIVACY, showChannelPrivacy);
    }

    private long getProtocolVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1412, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // With no stored version this returns 0, so on first use any positive incoming version
        // counts as an update.
        Long data = Q1CacheUtils.getSPreferencesData(SP_KEY_PROTOCOL_VERSION, Long.class);
        if (data == null) {
            return 0;
        }
        return data;
    }

    private void setProtocolVersion(long protocolVersion) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(protocolVersion)}, this, changeQuickRedirect, false, 1413, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Q1CacheUtils.setSPreferencesData(SP_KEY_PROTOCOL_VERSION, protocolVersion);
    }

    // 用户协议是否更新
    public boolean isProtocolVersionUpdate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1414, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Stays false until setProtocolVersionUpdate runs, because only that method writes this
        // key.
        Boolean data = Q1CacheUtils.getMemoryData(M_KEY_PROTOCOL_VERSION_UPDATE, Boolean.class);
        return data != null && data;
    }

    // 依据用户协议最新版本号来设置协议是否更新，有更新时重置同意与点击状态
    public void setProtocolVersionUpdate(long protocolVersion) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(protocolVersion)}, this, changeQuickRedirect, false, 1415, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The comparison is strict. With 2 stored and 3 incoming, update is true: 3 is saved and
        // the agree and checked flags are cleared. A second call with 3 gives false and leaves the
        // flags alone, and a lower version never replaces the stored one.
        boolean update = protocolVersion > getProtocolVersion();
        if (update) {
            setProtocolVersion(protocolVersion);
            setAgreePrivacyPolicy(false);
            setCheckedPrivacy(false);
        }
        // Written on every call, so the flag reflects only the most recent comparison; a repeated
        // call with the same version resets it to false.
        Q1CacheUtils.setMemoryData(M_KEY_PROTOCOL_VERSION_UPDATE, update);
    }

    // 是否在启动时上报
    public boolean isReportOnStart() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1416, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A missing key again means false; doMigrate does not set this key, so it is false until
        // setReporterOnStart is called.
        Boolean report = Q1CacheUtils.getSPreferencesData(SP_KEY_REPORT_ONSTART, Boolean.class);
        return report != null && report;
    }

    // 设置是否在启动时上报
    public void setReporterOnStart(boolean reporterOnStart) {
        if (PatchProxy.proxy(new Object[]{new Byte(reporterOnStart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1417, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Q1CacheUtils.setSPreferencesData(SP_KEY_REPORT_ONSTART, reporterOnStart);
    }

    // 当前是否需要同意隐私协议
    public boolean shouldAgreePrivacyPolicy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1418, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Delegates to the PrivacyContext singleton; none of the flags stored by this class are
        // read here.
        return PrivacyContext.getInstance().shouldAgreePrivacyPolicy();
    }

}
