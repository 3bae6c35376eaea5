/*
 * Fans each SDK call out to a fixed list of six ad-platform managers, built once in the private
 * constructor and reached through the lazily created singleton. Each public method except
 * setAgreePrivacy first asks PatchProxy whether the redirect in changeQuickRedirect takes over its
 * method index. Only when it does not does the method walk mAdManagers in list order and forward
 * the call. The purchase, login and register overloads that take a number or flag build an
 * AdParams and pass it to the AdParams overload. init alone filters managers through isNeedInit,
 * which reads the delay-ad meta status and the consent flag, so setAgreePrivacy must run before
 * init for consent to count.
 */
package com.q1.sdk;

import android.app.Application;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.platform.ad.AdManager;
import com.q1.sdk.common.platform.ad.BaiduAdManagerImpl;
import com.q1.sdk.common.platform.ad.DouYinAdManager;
import com.q1.sdk.common.platform.ad.KuaishouAdManagerImpl;
import com.q1.sdk.common.platform.ad.TencentAdManagerImpl;
import com.q1.sdk.common.platform.ad.ToutiaoAdManagerImpl;
import com.q1.sdk.common.platform.ad.UcAdManagerImpl;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class Advertiser {
    /**
     * Static hook read by every PatchProxy.proxy call below. Each call passes its own method
     * index, 1 to 21, so a redirect can take over single methods and leave the rest alone.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Consent flag read only by isNeedInit. It starts false, so an init before
     * setAgreePrivacy(true) treats the user as not having agreed.
     */
    private boolean agreePrivacy = false;
    private boolean isInited = false;
    /**
     * volatile so the double-checked locking in getInstance cannot hand another thread a partly
     * constructed instance.
     */
    private static volatile Advertiser sInstance;

    /**
     * The order of insertion in the constructor is the dispatch order for every forwarded call:
     * Toutiao, Tencent, Baidu, Kuaishou, Uc, DouYin.
     */
    private List<AdManager> mAdManagers = new ArrayList<>();

    /**
     * Private, so getInstance is the only way to get an Advertiser; the manager list is filled
     * here and not added to anywhere else.
     */
    private Advertiser() {
        mAdManagers.add(new ToutiaoAdManagerImpl());
        mAdManagers.add(new TencentAdManagerImpl());
        mAdManagers.add(new BaiduAdManagerImpl());
        mAdManagers.add(new KuaishouAdManagerImpl());
        mAdManagers.add(new UcAdManagerImpl());
        mAdManagers.add(new DouYinAdManager());
    }

    public static Advertiser getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1, new Class[0], Advertiser.class);
        if (proxyResult.isSupported) {
            return (Advertiser) proxyResult.result;
        }
        // The second null check inside the lock stops two threads that both saw null from each
        // building an instance; a supported redirect above skips all of this.
        if (sInstance == null) {
            synchronized (Advertiser.class) {
                if (sInstance == null) {
                    sInstance = new Advertiser();
                }
            }
        }
        return sInstance;
    }

    /**
     * Only managers that isNeedInit accepts at this moment are initialised. Calling init again
     * after the consent flag changes checks each manager again, and a manager accepted both times
     * has init called twice.
     */
    public void init(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 2, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator<AdManager> it = mAdManagers.iterator();
        while (it.hasNext()) {
            AdManager next = it.next();
            if (isNeedInit(next)) {
                next.init(application);
            }
        }
    }

    /**
     * Decides from the delay-ad meta status and the privacy consent whether a manager is initialised now.
     */
    private boolean isNeedInit(AdManager adManager) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{adManager}, this, changeQuickRedirect, false, 3, new Class[]{AdManager.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Status 0 initialises all managers only after consent. Status 1 initialises all managers
        // only before consent. Any other value splits them by consent: without it Baidu, Uc and
        // DouYin start, and with it Toutiao, Tencent, Kuaishou and DouYin start.
        int delayAdStatus = Q1MetaUtils.getDelayAdStatus();
        if (delayAdStatus != 0) {
            boolean needInit = true;
            if (delayAdStatus == 1) {
                if (this.agreePrivacy) {
                    needInit = false;
                }
                return needInit;
            } else if (!this.agreePrivacy) {
                return !(adManager instanceof ToutiaoAdManagerImpl) && !(adManager instanceof TencentAdManagerImpl) && !(adManager instanceof KuaishouAdManagerImpl);
            } else {
                // Both checks return false, so after consent the result is true unless the manager
                // is Uc or Baidu.
                if (adManager instanceof UcAdManagerImpl) {
                    return false;
                }
                if (adManager instanceof BaiduAdManagerImpl) {
                    needInit = false;
                }
                return needInit;
            }
        } else if (this.agreePrivacy) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Not filtered by isNeedInit: every manager receives initChannel whatever the consent or delay
     * status.
     */
    public void initChannel(Application application) {
        if (!PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 4, new Class[]{Application.class}, Void.TYPE).isSupported) {
            Iterator<AdManager> it = mAdManagers.iterator();
            while (it.hasNext()) {
                it.next().initChannel(application);
            }
        }
    }

    /**
     * Every manager receives the same AdParams object, so any change one manager makes to its
     * fields is what later managers in the list see.
     */
    public void purchase(AdParams adParams) {
        if (!PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 5, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            Iterator<AdManager> it = mAdManagers.iterator();
            while (it.hasNext()) {
                it.next().purchase(adParams);
            }
        }
    }

    /**
     * Sets only payNum on a fresh AdParams. For example, purchase(6.0) forwards an AdParams whose
     * payNum is 6.0 and whose other fields are left as AdParams' constructor sets them.
     */
    public void purchase(double payNum) {
        if (!PatchProxy.proxy(new Object[]{new Double(payNum)}, this, changeQuickRedirect, false, 6, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
            AdParams adParams = new AdParams();
            adParams.payNum = payNum;
            purchase(adParams);
        }
    }

    public void login(AdParams adParams) {
        if (!PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 7, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            Iterator<AdManager> it = mAdManagers.iterator();
            while (it.hasNext()) {
                it.next().login(adParams);
            }
        }
    }

    /**
     * flag becomes loginResult, and the user id is read from UserData at call time through
     * getUserIdOrEmpty.
     */
    public void login(boolean flag) {
        // The boolean goes into the proxy argument array as a Byte of 1 or 0.
        if (!PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            AdParams adParams = new AdParams();
            adParams.loginResult = flag;
            adParams.userId = UserData.getInstance().getUserIdOrEmpty();
            login(adParams);
        }
    }

    /**
     * Same as login(boolean): flag becomes registerResult and the current user id is attached
     * before the call is forwarded.
     */
    public void register(boolean flag) {
        if (!PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            AdParams adParams = new AdParams();
            adParams.registerResult = flag;
            adParams.userId = UserData.getInstance().getUserIdOrEmpty();
            register(adParams);
        }
    }

    public void register(AdParams adParams) {
        if (!PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 10, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            Iterator<AdManager> it = mAdManagers.iterator();
            while (it.hasNext()) {
                it.next().register(adParams);
            }
        }
    }

    public void createRole(AdParams adParams) {
        if (!PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 11, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            Iterator<AdManager> it = mAdManagers.iterator();
            while (it.hasNext()) {
                it.next().createRole(adParams);
            }
        }
    }

    public void roleLogin(AdParams adParams) {
        if (!PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 12, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            Iterator<AdManager> it = mAdManagers.iterator();
            while (it.hasNext()) {
                it.next().roleLogin(adParams);
            }
        }
    }

    public void levelUp(AdParams adParams) {
        if (!PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 13, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            Iterator<AdManager> it = mAdManagers.iterator();
            while (it.hasNext()) {
                it.next().levelUp(adParams);
            }
        }
    }

    /**
     * The int is forwarded unchanged to each manager. It does not touch agreePrivacy, which only
     * setAgreePrivacy changes.
     */
    public void setPrivacyStatus(int privacyStatus) {
        if (!PatchProxy.proxy(new Object[]{new Integer(privacyStatus)}, this, changeQuickRedirect, false, 14, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            Iterator<AdManager> it = mAdManagers.iterator();
            while (it.hasNext()) {
                it.next().setPrivacyStatus(privacyStatus);
            }
        }
    }

    /**
     * This and the lifecycle hooks below forward to every manager in list order, including
     * managers that init skipped.
     */
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15, new Class[0], Void.TYPE).isSupported) {
            Iterator<AdManager> it = mAdManagers.iterator();
            while (it.hasNext()) {
                it.next().onResume();
            }
        }
    }

    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16, new Class[0], Void.TYPE).isSupported) {
            Iterator<AdManager> it = mAdManagers.iterator();
            while (it.hasNext()) {
                it.next().onPause();
            }
        }
    }

    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17, new Class[0], Void.TYPE).isSupported) {
            Iterator<AdManager> it = mAdManagers.iterator();
            while (it.hasNext()) {
                it.next().onDestroy();
            }
        }
    }

    public void onCreate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18, new Class[0], Void.TYPE).isSupported) {
            Iterator<AdManager> it = mAdManagers.iterator();
            while (it.hasNext()) {
                it.next().onCreate();
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 19, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            Iterator<AdManager> it = mAdManagers.iterator();
            while (it.hasNext()) {
                it.next().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public void setUserUniqueId(String uniqueId) {
        if (!PatchProxy.proxy(new Object[]{uniqueId}, this, changeQuickRedirect, false, 20, new Class[]{String.class}, Void.TYPE).isSupported) {
            Iterator<AdManager> it = mAdManagers.iterator();
            while (it.hasNext()) {
                it.next().setUserUniqueId(uniqueId);
            }
        }
    }

    /**
     * Has no PatchProxy check and initialises nothing. It only stores the flag, which takes effect
     * at the next init.
     */
    public void setAgreePrivacy(boolean flag) {
        this.agreePrivacy = flag;
    }

    /**
     * The same eventID string and extra map go to each manager in turn.
     */
    public void track(String eventID, HashMap<String, Object> extra) {
        if (!PatchProxy.proxy(new Object[]{eventID, extra}, this, changeQuickRedirect, false, 21, new Class[]{String.class, HashMap.class}, Void.TYPE).isSupported) {
            Iterator<AdManager> it = mAdManagers.iterator();
            while (it.hasNext()) {
                it.next().track(eventID, extra);
            }
        }
    }
}
