/*
 * Defines methods that JavaScript in an Android WebView may call, as marked by
 * @JavascriptInterface. Every method follows the same two steps. It first offers its arguments to
 * PatchProxy.proxy, and if the returned result has isSupported set, that result replaces the body.
 * Otherwise the method only writes a debug line under the Q1_JS_BRIDGE tag, and the int methods
 * then return 1. The static changeQuickRedirect is the one piece of shared state and is passed to
 * every proxy call.
 */
package com.q1.sdk.free;

import android.webkit.JavascriptInterface;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class DefaultJsObject {
    /**
     * Passed as the third proxy argument by every method; it is static, so all instances see the
     * same value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @JavascriptInterface
    public int loginCallback(String nativeInfo) {
        // The arguments are the boxed parameters, this, the shared redirect, false, this method's
        // own index, the parameter types and the return type. The index is 1 here, and the indexes
        // run from 1 to 14 in declaration order.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{nativeInfo}, this, changeQuickRedirect, false, 1,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            // The cast unboxes result.result, so a supported result for this method must hold a
            // non-null Integer.
            return (Integer) result.result;
        }
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "DefaultJsObject loginCallback");
        // Without a replacement the bridge answers 1; unlike uppay, this log line leaves
        // nativeInfo out.
        return 1;
    }

    @JavascriptInterface
    public int remberUserName(String nativeInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{nativeInfo}, this, changeQuickRedirect, false, 2,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "DefaultJsObject remberUserName");
        return 1;
    }

    @JavascriptInterface
    public int uppay(String nativeInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{nativeInfo}, this, changeQuickRedirect, false, 3,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "DefaultJsObject uppay , " + nativeInfo);
        return 1;
    }

    @JavascriptInterface
    public void close() {
        // Methods without arguments pass an empty Object array and an empty Class array. Void
        // methods ignore result.result and return as soon as isSupported is true.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4, new Class[0], void.class).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "DefaultJsObject close ");
    }

    @JavascriptInterface
    public void sdkEvent(String eventName, String action) {
        if (PatchProxy.proxy(new Object[]{eventName, action}, this, changeQuickRedirect, false, 5,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "sdkEvent(): eventName = [" + eventName + "], action = [" + action + "]");
    }

    @JavascriptInterface
    public void back() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6, new Class[0], void.class).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "DefaultJsObject back ");
    }

    @JavascriptInterface
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7, new Class[0], void.class).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "DefaultJsObject refresh ");
    }

    @JavascriptInterface
    public void shareWithType(int Type, String base64pic) {
        // The int argument is boxed with new Integer for the Object array, while the Class array
        // names int.class to match the primitive signature.
        if (PatchProxy.proxy(new Object[]{new Integer(Type), base64pic}, this, changeQuickRedirect, false, 8,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        // The whole base64pic string goes into the log line, so the line grows with the picture's
        // size.
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "shareWithType() called with: Type = [" + Type + "], base64pic = [" + base64pic + "]");
    }

    @JavascriptInterface
    public void share(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 9, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "share() called with: content = [" + content + "]");
    }

    @JavascriptInterface
    public void login(int Type) {
        if (PatchProxy.proxy(new Object[]{new Integer(Type)}, this, changeQuickRedirect, false, 10, new Class[]{int.class},
                void.class).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "login() called with: Type = [" + Type + "]");
    }

    @JavascriptInterface
    public void openWeChatApplet(String originalID, String path) {
        // This two-argument overload passes index 11 and two String classes, while the
        // three-argument one below passes 12 and adds int.class, so the two overloads never share
        // an index.
        if (PatchProxy.proxy(new Object[]{originalID, path}, this, changeQuickRedirect, false, 11,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "openWeChatApplet: userName = [" + originalID + "], path = [" + path + "]");
    }

    @JavascriptInterface
    public void openWeChatApplet(String originalID, String path, int debug) {
        if (PatchProxy.proxy(new Object[]{originalID, path, new Integer(debug)}, this, changeQuickRedirect, false, 12,
                new Class[]{String.class, String.class, int.class}, void.class).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "openWeChatApplet = [" + originalID + "], path = [" + path + "], debug = [" + debug + "]");
    }

    @JavascriptInterface
    public void openAPP(String TARGET_ID) {
        if (PatchProxy.proxy(new Object[]{TARGET_ID}, this, changeQuickRedirect, false, 13, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "openAPP() called with: TARGET_ID = [" + TARGET_ID + "]");
    }

    @JavascriptInterface
    public void copyClipData(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "copyClipData() called with: data = [" + data + "]");
    }
}
