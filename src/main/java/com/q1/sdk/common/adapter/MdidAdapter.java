/*
 * Obtains the device OAID, VAID and AAID from the mobile security alliance (MSA) SDK and hands
 * them to an AppIdsUpdater supplied at construction. getDeviceIds runs CallFromReflect, which
 * first uses getPemPeriodValidity to check that the bundled PEM certificate has not expired. It
 * then loads the native library, passes the certificate text read by loadPemFromAssetFile to
 * InitCert, and probes SDK interface generations from newest to oldest until one InitSdk call
 * returns. An expired certificate is reported once per serial number, tracked in shared
 * preferences. Every method first offers the call to PatchProxy and returns that result instead
 * when it is supported.
 */
package com.q1.sdk.common.adapter;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.AssetsUtils;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Describe：OAID 获取工具
 */
public class MdidAdapter {
    /**
     * Passed to every PatchProxy.proxy call in this class, including those inside the anonymous
     * listeners, which read this same static field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String TAG = "MdidAdapter";

    /**
     * Receives the IDs from whichever SDK callback fires; when it is null, each callback skips
     * delivery.
     */
    private AppIdsUpdater _listener;

    /**
     * Called from the SDK callback with the three identifier strings exactly as the supplier
     * returned them, unchecked.
     */
    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid, String vaid, String aaid);
    }

    /**
     * The listener is kept for the object's lifetime; retrieval starts only when getDeviceIds is
     * called afterwards.
     */
    public MdidAdapter(AppIdsUpdater listener) {
        _listener = listener;
    }

    /**
     * Set again on each CallFromReflect run; it chooses between the single-argument callback
     * branch and the two-argument OnSupport branch.
     */
    private boolean isCertInit = false;
    // PEM 证书
    public static final String NAME_CERT = ".cert.pem";
    /**
     * Public and not final, so a caller can point it at another asset before getDeviceIds; the
     * same name feeds the expiry check, the certificate load and the expiry report.
     */
    public static String ASSET_FILE_NAME_CERT = "com.bc.game" + NAME_CERT;
    // 标记是否已经上报过结果
    private static final String KEY_PRE = "MdidAdapterRepository_";
    /**
     * Despite its name, this key stores the serial number of the last expired certificate that was
     * reported, not a boolean.
     */
    private static final String SP_KEY_IS_REPORT = KEY_PRE + "IsReport";

    /**
     * Returns the asset text with every line, the last included, ending in '\n'. An empty asset
     * yields "", and an open or read failure is logged and also yields "", which is then passed to
     * InitCert as is.
     */
    public static String loadPemFromAssetFile(Context context, String assetsName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, assetsName}, null, changeQuickRedirect, true, 471, new Class[]{Context.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String line;
        StringBuilder out = new StringBuilder();
        // Try-with-resources closes both reader and stream whether reading finishes or throws.
        try (InputStream is = context.getAssets().open(assetsName);
             BufferedReader in = new BufferedReader(new InputStreamReader(is))) {
            while ((line = in.readLine()) != null) {
                out.append(line);
                out.append('\n');
            }
        } catch (IOException e) {
            Q1LogUtils.w(Q1Tag.Q1_DEVICE, "loadPemFromAssetFile failed:" + e.getMessage());
            return "";
        }
        return out.toString();
    }

    /**
     * 依次尝试各版本的移动安全联盟 SDK 获取 OAID
     * @param context context
     * @return SDK 初始化的返回值，失败为 -1
     */
    private int CallFromReflect(Context context) {
        // IDs reach the listener only through the SDK callbacks; the int returned here is just the
        // InitSdk result, or -1 when the certificate has expired or every attempt below throws an
        // Exception.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 472, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // 证书已过期则不再初始化
        if (!getPemPeriodValidity(context, ASSET_FILE_NAME_CERT)) {
            // Returning before loadLibrary means an expired certificate skips the SDK entirely,
            // and the listener is never called.
            return -1;
        }
        try {
            // Errors such as a missing native library are caught below and leave isCertInit false,
            // so the else branch is taken.
            System.loadLibrary("msaoaidsec");
            Q1LogUtils.d(Q1Tag.Q1_DEVICE, "packName:" + ASSET_FILE_NAME_CERT);
            isCertInit =
                    MdidSdkHelper.InitCert(context, loadPemFromAssetFile(context, ASSET_FILE_NAME_CERT));
            Log.w(TAG, "CallFromReflect: 加载OAID成功");
        } catch (Error e) {
            Log.w(TAG, "CallFromReflect: 加载OAIDs失败" + e.getMessage());
            e.printStackTrace();
            isCertInit = false;
            Q1LogUtils.d(Q1Tag.Q1_DEVICE, "InitCert exception:" + e.getMessage());
        }
        Q1LogUtils.d(Q1Tag.Q1_DEVICE, "InitCert:" + isCertInit);
        if (isCertInit) {
            try {
                // 检查是否包含新版本接口的aar
                Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
                Q1LogUtils.d(Q1Tag.Q1_DEVICE, "移动安全联盟1.1.0及以上版本");
                Log.w(TAG, "CallFromReflect: 移动安全联盟1.1.0及以上版本");

                // Returns as soon as InitSdk returns; the older-generation attempts further down
                // run only if this block throws an Exception.
                return MdidSdkHelper.InitSdk(
                        context, true, new IIdentifierListener() {
                            // Of this listener's two callback methods, only the single-argument
                            // onSupport forwards IDs; this one is empty.
                            public void OnSupport(boolean isSupport, IdSupplier ids) {

                            }

                            @Override
                            public void onSupport(IdSupplier ids) {
                                if (PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 475, new Class[]{IdSupplier.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // A null supplier ends the callback without calling the listener,
                                // so this attempt delivers no IDs.
                                if (ids == null) {
                                    return;
                                }
                                String oaid = ids.getOAID(); //这里是从回调中获取OAID，尽量放在线程中执行
                                String vaid = ids.getVAID();
                                String aaid = ids.getAAID();
                                // isSupported and isLimited are only logged; the IDs are forwarded
                                // regardless of these flags.
                                boolean isSupported = ids.isSupported();
                                boolean isLimited = ids.isLimited();
                                Q1LogUtils.i(Q1Tag.Q1_DEVICE, "isSupported:" + isSupported
                                        + ",isLimited:" + isLimited);
                                Log.w(TAG, "isSupported:" + isSupported
                                        + ",isLimited:" + isLimited);
                                Log.w(TAG, "CallFromReflect: oaid = " + oaid);
                                // Uses the outer instance's listener, read when the callback runs
                                // rather than when InitSdk was called.
                                if (null != MdidAdapter.this._listener) {
                                    MdidAdapter.this._listener.OnIdsAvalid(oaid, vaid, aaid);
                                }
                            }
                        });
            } catch (Exception e) {
                Q1LogUtils.i(Q1Tag.Q1_DEVICE, "移动安全联盟1.1.0及以上版本," + e.getMessage());
                e.printStackTrace();
            }
        } else {
            // Reached when InitCert returned false or threw. The same interface class is probed,
            // but here IDs are forwarded only from the two-argument OnSupport, since the onSupport
            // override is empty.
            try {
                // 检查是否包含新版本接口的aar
                Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
                Q1LogUtils.i(Q1Tag.Q1_DEVICE, "移动安全联盟1.0.23至1.0.30");
                return MdidSdkHelper.InitSdk(
                        context, true, new IIdentifierListener() {

                            @Override
                            public void onSupport(IdSupplier ids) {
                            }

                            public void OnSupport(boolean isSusupport, IdSupplier ids) {
                                // The boolean is boxed as a Byte of 1 or 0 for PatchProxy, while
                                // its declared parameter type is Boolean.TYPE.
                                if (PatchProxy.proxy(new Object[]{new Byte(isSusupport ? (byte) 1 : (byte) 0), ids}, this, changeQuickRedirect, false, 476, new Class[]{Boolean.TYPE, IdSupplier.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (ids == null) {
                                    return;
                                }
                                String oaid = ids.getOAID(); //这里是从回调中获取OAID，尽量放在线程中执行
                                String vaid = ids.getVAID();
                                String aaid = ids.getAAID();
                                if (null != MdidAdapter.this._listener) {
                                    MdidAdapter.this._listener.OnIdsAvalid(oaid, vaid, aaid);
                                }
                            }

                        });
            } catch (Exception e) {
                Q1LogUtils.w(Q1Tag.Q1_DEVICE, "移动安全联盟1.0.23至1.0.30 异常：" + e.getMessage());
                e.printStackTrace();
            }
        }

        // Reached only if neither newer-interface branch returned. Class.forName throws
        // ClassNotFoundException, caught below, when the 1.0.13 interface is absent.
        try {
            // 测试是否包含1.0.13的aar
            Class.forName("com.bun.supplier.IIdentifierListener");
            Q1LogUtils.i(Q1Tag.Q1_DEVICE, "移动安全联盟1.0.13");

            // The older generations call JLibrary.InitEntry before InitSdk; the newer branches
            // above rely on InitCert instead.
            JLibrary.InitEntry(context);
            return MdidSdkHelper.InitSdk(context, true,
                    new com.bun.supplier.IIdentifierListener() {

                        @Override
                        public void OnSupport(boolean b, com.bun.supplier.IdSupplier ids) {
                            if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), ids}, this, changeQuickRedirect, false, 477, new Class[]{Boolean.TYPE, com.bun.supplier.IdSupplier.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (ids == null) {
                                return;
                            }
                            String oaid = ids.getOAID(); //这里是从回调中获取OAID，尽量防止主线程中
                            String vaid = ids.getVAID();
                            String aaid = ids.getAAID();
                            if (null != MdidAdapter.this._listener) {
                                MdidAdapter.this._listener.OnIdsAvalid(oaid, vaid, aaid);
                            }
                        }
                    });
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_DEVICE, "移动安全联盟1.0.13 异常：" + e.getMessage());
            e.printStackTrace();
        }

        // Final fallback, probing the 1.0.10 package; its listener takes the IdSupplier from the
        // supplier subpackage.
        try {
            // 测试是否包含1.0.10的aar
            Class.forName("com.bun.miitmdid.core.IIdentifierListener");
            Q1LogUtils.i(Q1Tag.Q1_DEVICE, "移动安全联盟1.0.10");

            JLibrary.InitEntry(context);
            return MdidSdkHelper.InitSdk(context, true,
                    new com.bun.miitmdid.core.IIdentifierListener() {

                        public void OnSupport(boolean isSupport, com.bun.miitmdid.supplier.IdSupplier ids) {
                            if (PatchProxy.proxy(new Object[]{new Byte(isSupport ? (byte) 1 : (byte) 0), ids}, this, changeQuickRedirect, false, 478, new Class[]{Boolean.TYPE, com.bun.miitmdid.supplier.IdSupplier.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (ids == null) {
                                return;
                            }
                            String oaid = ids.getOAID(); //这里是从回调中获取OAID，尽量防止主线程中
                            String vaid = ids.getVAID();
                            String aaid = ids.getAAID();
                            if (null != MdidAdapter.this._listener) {
                                MdidAdapter.this._listener.OnIdsAvalid(oaid, vaid, aaid);
                            }
                        }
                    });
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_DEVICE, "移动安全联盟1.0.10 异常：" + e.getMessage());
            e.printStackTrace();
        }

        // Reached only when every probe above threw an Exception.
        return -1;
    }

    /**
     * 检查证书的有效期，过期时上报一次
     * @param context context
     * @param pemName 证书的名称
     * @return true 未过期；false 已过期
     */
    private boolean getPemPeriodValidity(Context context, String pemName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, pemName}, this, changeQuickRedirect, false, 473, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // When no certificate is returned, nothing is checked or reported and the method returns
        // true, so initialisation goes ahead.
        X509Certificate cert = AssetsUtils.getPemPeriod(context, pemName);
        if (cert != null) {
            Date notBefore = cert.getNotBefore();
            Date notAfter = cert.getNotAfter();
            BigInteger sn = cert.getSerialNumber();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String startTime = formatter.format(notBefore);
            String endTime = formatter.format(notAfter);
            long newTimeStamp = System.currentTimeMillis();
            // Only notAfter is compared, with >=: a notAfter of 1000 ms and a current time of 1000
            // counts as expired. A notBefore in the future does not block initialisation.
            if (newTimeStamp >= notAfter.getTime()) {
                Q1LogUtils.i(Q1Tag.Q1_DEVICE, "移动安全联盟，证书已经失效了，证书结束时间："+ endTime + ",开始时间:"+ startTime +", 序列号:" + sn.toString());
                // Example: on the first expiry, serial 123 finds nothing cached, so 123 is stored
                // and reported. The next run reads 123, matches, and returns false silently. A
                // later expired certificate with serial 456 differs and is reported again.
                BigInteger lastSn = Q1CacheUtils.getSPreferencesData(SP_KEY_IS_REPORT, BigInteger.class);
                if (lastSn != null && sn != null) {
                    if (lastSn.compareTo(sn) == 0) {
                        Q1LogUtils.i(Q1Tag.Q1_DEVICE, "获取到缓存中的文件的序列号:" + lastSn);
                        Q1LogUtils.i(Q1Tag.Q1_DEVICE, "获取到缓存中的文件，和当前证书的做对比，序列号一致，说明也已经上报过，不需要执行上报");
                        return false;
                    }
                }
                Q1LogUtils.i(Q1Tag.Q1_DEVICE, "判断没有上报过，标记已上报，下次不再上报");
                // The serial is stored before tracking, so later runs treat it as reported even if
                // tracking throws.
                Q1CacheUtils.setSPreferencesData(SP_KEY_IS_REPORT, sn);
                // Sends one OAIDEfficacy event, naming the certificate asset, to the three listed
                // targets.
                Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_DEVICE)
                        .action("OAIDEfficacy")
                        .ext("pemName", ASSET_FILE_NAME_CERT)
                        .target(ReportTarget.BC_USER, ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                        .track();
                // Reported or not, an expired certificate yields false, which makes
                // CallFromReflect return -1.
                return false;
            }
        }
        return true;
    }

    public int getDeviceIds(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 474, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // The IDs arrive separately through the AppIdsUpdater listener; this value only reflects
        // SDK initialisation, with -1 covering both an expired certificate and failure of all
        // attempts.
        int retCode = CallFromReflect(context);
        Q1LogUtils.d(Q1Tag.Q1_DEVICE, "return value: " + retCode);
        Log.w(TAG, "CallFromReflect: return value:" + retCode);
        return retCode;
    }
}
