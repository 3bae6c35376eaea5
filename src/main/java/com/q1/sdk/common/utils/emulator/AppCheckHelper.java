/*
 * Checks at runtime that the app is signed with one of the certificate fingerprints listed in the
 * cached init config, and warns with a toast when the device is rooted. checkAppValid runs the
 * signature work on the IO pool: getSignsArray decodes the config's signature list,
 * isSignaturesValid accepts if any entry passes checkCertValid, and checkCertValid picks an MD5 or
 * SHA-1 comparison from the entry's hex length. A mismatch is reported as an event, and
 * showWarnTipDialog then posts a confirm dialog to the main pool whose button exits the app. The
 * static flags checked and rootChecked let later calls skip a check that has already finished.
 */
package com.q1.sdk.common.utils.emulator;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.device.root.RootHelper;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.ConfirmDialog;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.AppSignUtil;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.ShowBizUtil;
import com.q1.sdk.core.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 应用签名校验与ROOT检测
 */
public class AppCheckHelper {
    /**
     * Redirect used by PatchProxy.proxy at the top of each method; when the proxy reports a call
     * as supported, its result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only after the signature list decoded to a non-null array and was compared, whether or
     * not it matched, so a failed decode leaves it false and a later call retries.
     */
    private static boolean checked = false;

    /**
     * Set after the first root check whatever its outcome, so the toast is not repeated on later
     * calls.
     */
    private static boolean rootChecked = false;
    /**
     * Hex digit counts of an MD5 digest (16 bytes) and a SHA-1 digest (20 bytes); checkCertValid
     * uses them to tell which kind of fingerprint a configured entry is.
     */
    private static final int MD5_LENGTH = 32;
    private static final int SHA1_LENGTH = 40;

    public static void checkAppValid(){
        if(PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,2688,new Class[0],Void.TYPE).isSupported) return;
        ConfigEntity currentConfig = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity();

        // Nothing is scheduled unless the config is loaded, signatureIsOpen equals 1 and no
        // earlier run has completed.
        if (currentConfig != null && currentConfig.getSignatureIsOpen() == 1 && !checked) {
            // The decode and comparison run on the IO pool, so this method returns before the
            // result is known.
            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2699, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    JSONArray validSigns = getSignsArray(currentConfig);
                    // A null array means decoding or parsing failed; both the report and the
                    // checked flag are skipped, so the next call tries again.
                    if (validSigns != null) {
                        boolean isSignValid = isSignaturesValid(validSigns);
                        if(!isSignValid) {
                            // The failure is tracked to both report targets before the dialog is
                            // shown.
                            Q1Logger.builder(ReportFrom.FROM_SDK,Q1Tag.Q1_OTHER)
                                    .action(ReportConstants.APK_SIGN_INVALID)
                                    .target(ReportTarget.BC_START)
                                    .target(ReportTarget.THINKING_SDK)
                                    .track();
                            showWarnTipDialog();

                        }
                        checked = true;
                    }
                }
            });
        }
    }


    public static void checkRoot(){
        if(PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,2689,new Class[0],Void.TYPE).isSupported) return;
        // Runs synchronously on the calling thread, using the Activity held by ContextRepository
        // both for the root test and as the toast context.
        if(!rootChecked){
            //ROOT校验
            Activity activity=CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            boolean status = RootHelper.mobileRoot(activity);
            if (status) { //设备为ROOT设备
                // Only a long toast is shown; the check does not block or report anything.
                Toast.makeText(activity, ResUtils.getString(R.string.q1_root),
                        Toast.LENGTH_LONG).show();
            }

            rootChecked = true;
        }
    }
    private static void showWarnTipDialog(){
        if(PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,2690,new Class[0],Void.TYPE).isSupported) return;
        // The caller is the IO thread from checkAppValid, so the dialog is posted to the MAIN
        // pool, where UI work must happen.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2700, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ShowBizUtil.showTipConfirmDialog(ResUtils.getString(R.string.q1_app_invalid), new ConfirmDialog.OnConfirmListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onConfirmClick(View view) {
                        if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2701, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Confirming the dialog exits the app through DeviceUseCase.exit.
                        CacheFactory.obtainUseCase(DeviceUseCase.class).exit();
                    }
                });
            }
        });
    }

    /**
     * 认证是否通过
     */
    private static boolean isSignaturesValid(JSONArray validSigns) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{validSigns}, null, changeQuickRedirect, true, 2691, new Class[]{JSONArray.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A single matching entry is enough and returns at once; an entry whose get fails is
        // logged and skipped, and an empty array returns false.
        for (int i = 0; i < validSigns.length(); i++) {
            try {
                if (checkCertValid(validSigns.get(i).toString())) {
                    return true;
                }
            } catch (JSONException e) {
                Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.OtherModule.AppCheck,"isSignaturesValid JSONException = "+e.toString());
            }
        }
        return false;
    }

    /**
     * 配置文件拿到验签消息
     */
    private static JSONArray getSignsArray(ConfigEntity currentConfig) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{currentConfig}, null, changeQuickRedirect, true, 2692, new Class[]{ConfigEntity.class}, JSONArray.class);
        if (proxyResult.isSupported) {
            return (JSONArray) proxyResult.result;
        }

        JSONArray result = null;
        // The configured signatures string is passed with CommConstants.REPORT_KEY through
        // AESHelper.desEncrypt, and the output is expected to be a JSON array of fingerprint
        // strings.
        String signatures = currentConfig.getSignatures();
        String jsonString = AESHelper.desEncrypt(CommConstants.REPORT_KEY, signatures);
        try {
            result = new JSONArray(jsonString);
        }catch (Exception e){
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.OtherModule.AppCheck,"getSignsArray Exception = "+e.toString());
        }
        return result;
    }

    /**
     * 检查证书是否有效
     */
    private static boolean checkCertValid(String validSign) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{validSign}, null, changeQuickRedirect, true, 2693, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // Colons are not counted, so "AB:CD:…" with 16 byte pairs gives 32 and is compared as MD5,
        // and 20 pairs give 40 and are compared as SHA-1; any other length fails.
        int length = getCertHexLength(validSign);
        if (length == MD5_LENGTH){
           // Upper-cased before comparison; any colons in the entry are kept.
           return AppSignUtil.checkMD5(activity, validSign.toUpperCase());
        } else if (length == SHA1_LENGTH){
            return AppSignUtil.checkSHA1(activity, validSign.toUpperCase());
        } else {
            return false;
        }
    }



    private boolean isSha1Valid(String sha1) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sha1},this,changeQuickRedirect,false,2694,new Class[]{String.class},Boolean.TYPE);
        if(proxyResult.isSupported){
            return ((Boolean)proxyResult.result).booleanValue();
        }
        if (TextUtils.isEmpty(sha1)) {
            return false;
        }

        // 去除:
        String replace = sha1.replace(":", "");
        if (replace.length() != SHA1_LENGTH) {
            return false;
        }

        return true;
    }

    /**
     * Null or empty input returns 0, which matches neither digest length, so checkCertValid
     * returns false for it.
     */
    private static int getCertHexLength(String validSign) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{validSign},null,changeQuickRedirect,true,2695,new Class[]{String.class},Integer.TYPE);
        if(proxyResult.isSupported){
            return ((Integer)proxyResult.result).intValue();
        }
        if (!TextUtils.isEmpty(validSign)){
           return validSign.contains(":") ? validSign.replace(":", "").length() : validSign.length();
        }
        return 0;
    }


}
