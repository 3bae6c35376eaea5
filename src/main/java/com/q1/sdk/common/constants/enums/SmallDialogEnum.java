/*
 * Links dialog classes to page identifiers; the single constant ties NetworkTipDialog to "NT".
 * obtain asks the patch proxy first, then returns the constant for an exact class match or null
 * otherwise.
 */
package com.q1.sdk.common.constants.enums;

import android.app.Dialog;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.ui.NetworkTipDialog;

public enum SmallDialogEnum {
    NetworkTipDialog(NetworkTipDialog.class, "NT");

    public static ChangeQuickRedirect changeQuickRedirect;

    private Class<? extends Dialog> className;

    private String pageId;

    SmallDialogEnum(Class<? extends Dialog> className, String pageId) {
        this.className = className;
        this.pageId = pageId;
    }

    public String getPageId() {
        return pageId;
    }

    public static SmallDialogEnum obtain(Class<? extends Dialog> className) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{className}, null, changeQuickRedirect, true, 595,
                new Class[]{Class.class}, SmallDialogEnum.class);
        if (proxyResult.isSupported) {
            return (SmallDialogEnum) proxyResult.result;
        }
        // Uses equals on the Class, so a subclass of NetworkTipDialog does not match and gets
        // null.
        if (className.equals(NetworkTipDialog.class)) {
            // Here the name refers to the enum constant, not to the imported dialog class.
            return NetworkTipDialog;
        }
        return null;
    }
}
