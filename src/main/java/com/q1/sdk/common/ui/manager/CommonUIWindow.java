/*
 * Holds a shared set of UIWindow constants, each built from one dialog class. Callers pass these
 * constants to IUIManager methods such as show, hide and release. Each constant is created once
 * when the class is loaded and is final, so every caller refers to a given dialog through the same
 * instance.
 */
package com.q1.sdk.common.ui.manager;

import com.q1.sdk.common.ui.ConfirmAndCancelMvpDialog;

public class CommonUIWindow {
    //tip
    public static final UIWindow AuthTipDialog = new UIWindow(com.q1.sdk.common.ui.AuthTipDialog.class);

    //其他
    public static final UIWindow ThirdMapDialog = new UIWindow(com.q1.sdk.common.ui.ThirdMapDialog.class);
    public static final UIWindow PrivacyRevocationDialog = new UIWindow(com.q1.sdk.common.ui.PrivacyRevocationDialog.class);
    public static final UIWindow NetworkTipDialog = new UIWindow(com.q1.sdk.common.ui.NetworkTipDialog.class);
    /**
     * These four constants refer to dialog classes in the debug subpackage, unlike the others
     * here.
     */
    public static final UIWindow DebugMainDialog = new UIWindow(com.q1.sdk.common.ui.debug.DebugMainDialog.class);
    public static final UIWindow DebugCheckIdDialog = new UIWindow(com.q1.sdk.common.ui.debug.DebugCheckIdDialog.class);
    public static final UIWindow DebugPrivateDialog = new UIWindow(com.q1.sdk.common.ui.debug.DebugPrivateDialog.class);
    public static final UIWindow DebugNoPrivateDialog = new UIWindow(com.q1.sdk.common.ui.debug.DebugNoPrivateDialog.class);
    public static final UIWindow ThirdShareDialog = new UIWindow(com.q1.sdk.common.ui.ThirdShareDialog.class);

    //用户隐私
    public static final UIWindow PrivacyPolicyDialog = new UIWindow(com.q1.sdk.common.ui.PrivacyPolicyDialog.class);
    public static final UIWindow PrivacyConfirmationDialog = new UIWindow(com.q1.sdk.common.ui.PrivacyConfirmationDialog.class);
    public static final UIWindow ChannelPrivacyPolicyDialog = new UIWindow(com.q1.sdk.common.ui.ChannelPrivacyPolicyDialog.class);
    public static final UIWindow SettingPermissionDialog = new UIWindow(com.q1.sdk.common.ui.SettingPermissionDialog.class);
    public static final UIWindow UpdateApkDialog = new UIWindow(com.q1.sdk.common.ui.UpdateApkDialog.class);

    /**
     * This constant's name differs from its class: it wraps the imported
     * ConfirmAndCancelMvpDialog, so a lookup by class name will not find a matching field name.
     */
    public static final UIWindow ConfirmAndCancelDialog = new UIWindow(ConfirmAndCancelMvpDialog.class);
}
