/*
 * On the app's first start, reads the text of the first clipboard item. If
 * MatcherUtils.matchRadidAndRsid accepts it, the two colon-separated parts between its first and
 * last characters become radid and rsid in AdInfoRepository, and the clipboard is then overwritten
 * with empty text. Channel SDK builds skip the read entirely. The launch count comes from
 * AppRepository and the application context from ContextRepository, both obtained through
 * CacheFactory.
 */
package com.q1.sdk.common.usecase;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.utils.MatcherUtils;

/**
 * @Describe 启动App时检测剪贴板
 */
public class AdInfoUseCase implements IUseCase {
    /**
     * Robust hot-patch hook: the method first asks PatchProxy whether an installed patch handles
     * the call, and returns at once if it does.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public void checkClipboard() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1877, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // 如果是渠道sdk，避免合规风险，不获取剪切板
        if (Q1Sdk.sharedInstance().isChannelSDK()) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "渠道SDK，避免合规风险，不获取剪切板");
            return;
        }
        // 仅在首次启动时检测
        int startAppTimes = CacheFactory.obtainRepository(AppRepository.class).getStartAppTimes();
        Q1LogUtils.d(Q1Tag.Q1_AD, "Clipboard init checkClipboard" + startAppTimes);
        // Only a count above 1 stops here, so both 0 and 1 go on to read the clipboard.
        if (startAppTimes > 1) {
            return;
        }
        ClipboardManager clipboardManager;
        clipboardManager = (ClipboardManager) CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext().
                getSystemService(Context.CLIPBOARD_SERVICE);

        // Each check below returns quietly on no clip, a null clip, a null item or empty text, and
        // in those cases nothing is stored or cleared.
        if (!clipboardManager.hasPrimaryClip()) {
            return;
        }
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData == null) return;
        ClipData.Item item = clipData.getItemAt(0);
        if (item == null) return;
        CharSequence charSequence = item.getText();
        if (TextUtils.isEmpty(charSequence)) return;
        String clipboardTxt = charSequence.toString();

        // 去掉首尾字符后按 radid:rsid 拆分
        if (MatcherUtils.matchRadidAndRsid(clipboardTxt)) {
            // Drops the first and last characters and splits on ':', so a text with "12:34"
            // between them yields ["12", "34"].
            String midStr = clipboardTxt.substring(1, clipboardTxt.length() - 1);
            String[] midKeys = midStr.split(":");
            // Only exactly two parts are used: "12:34:56" gives three parts, and "12:" gives one
            // because split drops trailing empties. In both cases the clipboard is left untouched.
            if (midKeys.length == 2) {
                String radid = CacheFactory.obtainRepository(AdInfoRepository.class).getRadid();
                String rsid = CacheFactory.obtainRepository(AdInfoRepository.class).getRsid();
                String newRadid;
                String  newRsid;
                // Writes only when no radid is stored, or when the stored radid equals the
                // clipboard one and no rsid is stored yet; a different stored radid is kept.
                if ((radid.equals(midKeys[0]) && TextUtils.isEmpty(rsid)) || TextUtils.isEmpty(radid)) {
                    // 直接赋值
                    newRadid = midKeys[0];
                    newRsid = midKeys[1];
                    CacheFactory.obtainRepository(AdInfoRepository.class).setRadidAndRsid(newRadid, newRsid);
                }
                // The clipboard is cleared whenever the text split into two parts, even if the
                // stored ids were kept, so a later check cannot read the same text again.
                String keyClear = "";
                ClipData mclipData = ClipData.newPlainText("clear text copy", keyClear);
                clipboardManager.setPrimaryClip(mclipData);
            }
        }
    }
}
