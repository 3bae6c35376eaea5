/*
 * Builds dialog objects for UI window identifiers. obtainClazz first compares the window by
 * identity against a fixed set of built-in windows and constructs the matching dialog from the
 * positional args. If none matches, it asks every IObtain registered through addObtain, in
 * registration order, and returns the first non-null result, or null when nothing answers. The
 * registry is a static list shared by all callers.
 */
package com.q1.sdk.common.ui;

import android.app.Activity;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.entity.UpdateApkBuilder;
import com.q1.sdk.common.ui.debug.DebugCheckIdDialog;
import com.q1.sdk.common.ui.debug.DebugMainDialog;
import com.q1.sdk.common.ui.debug.DebugNoPrivateDialog;
import com.q1.sdk.common.ui.debug.DebugPrivateDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIWindow;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.ThirdShareInfo;

import java.util.ArrayList;
import java.util.List;

public class DialogFactory {
    /**
     * Extension hook for windows the built-in chain does not know; an implementation returns null
     * for windows it does not handle so that later hooks get a chance.
     */
    public interface IObtain {
        Object obtainClazz(UIWindow window, Object[] args);
    }

    /**
     * Registration order is lookup order; entries are never removed.
     */
    private static List<IObtain> obtains = new ArrayList<IObtain>();


    /**
     * A null obtain is logged and ignored, and an obtain already present (by equals) is not added
     * twice, so registering the same hook repeatedly is harmless.
     */
    public static void addObtain(IObtain obtain) {
        if (obtain == null) {
            Q1LogUtils.w(getTag(), "addObtain failed, obtain is null.");
            return;
        }
        if (!obtains.contains(obtain)) {
            obtains.add(obtain);
        }
    }

    private static Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    /**
     * Each branch casts args by position, so callers must pass exactly the types the constructor
     * expects; a wrong type or a short array throws ClassCastException or
     * ArrayIndexOutOfBoundsException instead of returning null.
     */
    public static Object obtainClazz(UIWindow window, Object[] args) {
        if (window == CommonUIWindow.ChannelPrivacyPolicyDialog) {
            return new ChannelPrivacyPolicyDialog((PrivacyPolicyCallback) args[0]);
        } else if (window == CommonUIWindow.PrivacyPolicyDialog) {
            return new PrivacyPolicyDialog((PrivacyPolicyCallback) args[0], (Integer) args[1]);
        } else if (window == CommonUIWindow.PrivacyConfirmationDialog) {
            return new PrivacyConfirmationDialog((PrivacyPolicyCallback) args[0]);
        } else if (window == CommonUIWindow.PrivacyRevocationDialog) {
            return new PrivacyRevocationDialog((Activity) args[0], (PrivacyPolicyCallback) args[1]);
        } else if (window == CommonUIWindow.AuthTipDialog) {
            // The message overload is chosen only when exactly one argument is given: {"text"}
            // gives AuthTipDialog("text"), while an empty array or two arguments fall through to
            // the no-argument constructor.
            if (args.length == 1) {
                return new AuthTipDialog((String) args[0]);
            }
            return new AuthTipDialog();
        } else if (window == CommonUIWindow.NetworkTipDialog) {
            return new NetworkTipDialog();
        } else if (window == CommonUIWindow.DebugCheckIdDialog) {
            return new DebugCheckIdDialog();
        } else if (window == CommonUIWindow.DebugMainDialog) {
            return new DebugMainDialog();
        } else if (window == CommonUIWindow.DebugNoPrivateDialog) {
            return new DebugNoPrivateDialog((String) args[0]);
        } else if (window == CommonUIWindow.DebugPrivateDialog) {
            return new DebugPrivateDialog((Integer) args[0]);
        } else if (window == CommonUIWindow.ThirdMapDialog) {
            return new ThirdMapDialog((Activity) args[0]);
        } else if (window == CommonUIWindow.ThirdShareDialog) {
            return new ThirdShareDialog((Activity) args[0], (ThirdShareInfo) args[1]);
        } else if (window == CommonUIWindow.SettingPermissionDialog) {
            return new SettingPermissionDialog((Integer) args[0]);
        } else if (window == CommonUIWindow.UpdateApkDialog) {
            return new UpdateApkDialog((UpdateApkBuilder) args[0]);
        } else if (window == CommonUIWindow.ConfirmAndCancelDialog) {
            return new ConfirmAndCancelMvpDialog((String) args[0], (String) args[1], (String) args[2], (Boolean) args[3], (ConfirmAndCancelMvpDialog.OnConfirmAndCancelClickListener) args[4]);
        }
        // Reached only for windows not matched above; the first hook that returns non-null wins.
        for (IObtain obtain : obtains) {
            Object o = obtain.obtainClazz(window, args);
            if (o != null) {
                return o;
            }
        }
        return null;
    }
}
