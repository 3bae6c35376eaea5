/*
 * Gives JavaScript in a WebView two methods through @JavascriptInterface, served by one lazily
 * created shared instance. One looks up a key through the parameter use case obtained from
 * CacheFactory; the other shows a short Toast on the activity held by ContextRepository.
 */
package com.q1.sdk;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.ParamsValueForKeyUseCase;

public class Q1H5InfoHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so the double-checked lock in sharedInstance only publishes a fully built object.
     */
    private static volatile Q1H5InfoHelper sInstance;

    public static Q1H5InfoHelper sharedInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22, new Class[0], Q1H5InfoHelper.class);
        if (proxyResult.isSupported) {
            return (Q1H5InfoHelper) proxyResult.result;
        }
        if (sInstance == null) {
            synchronized (Q1H5InfoHelper.class) {
                if (sInstance == null) {
                    sInstance = new Q1H5InfoHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Page scripts can call this only after the object is registered on a WebView. The string
     * returned is whatever ParamsValueForKeyUseCase gives for the key.
     */
    @JavascriptInterface
    public String getParamValueForKey(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 23, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return CacheFactory.obtainUseCase(ParamsValueForKeyUseCase.class).getParamValueForKey(key);
    }

    /**
     * The Toast's context is whatever activity ContextRepository holds when the script calls.
     */
    @JavascriptInterface
    public void showAlert(String msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 24, new Class[]{String.class}, Void.TYPE).isSupported) {
            Toast.makeText(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
