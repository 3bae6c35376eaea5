/*
 * Counts how many packages from fixed lists are installed, asking PackageManager about one package
 * name at a time. checkPayApp and checkEmulatorSelfApp return at once with the count stored in
 * SpUtils by an earlier scan. Each then hands a fresh scan to the IO thread pool, so until a scan
 * has stored a count, the defaults 10000 and 0 are returned. Each scan sleeps 1200 ms between
 * packages and writes the running count as it goes, so a reader during a scan can see a partial
 * count. checkUserApp returns the constant 10000 without checking any package.
 */
package com.q1.sdk.common.utils.emulator;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.SpUtils;

/**
 * 负责检测应用包相关信息
 */
public class PackageChecker {
    /**
     * Log tag used by checkPkgName.
     */
    public static final String TAG = "PackageChecker";

    public static int checkUserApp(Context context){

        return 10000;
    }

    /**
     * 返回上次保存的支付应用数量，并在后台线程重新检测
     */
    public static int checkPayApp(Context context){

        // The value is read before the new scan is scheduled, so the result never reflects the
        // scan started by this call; 10000 is returned while the key is absent.
        int value = SpUtils.getInt("PayAppNum", 10000);
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                int count = 0;
                // The catch is inside the loop, so an interrupt only cuts one sleep short and the
                // scan carries on with the next package.
                for(int i=0;i<payAppPkgs.length;i++){
                    try {
                        String pkgName = payAppPkgs[i];
                        count += checkPkgName(context, pkgName);
                        Thread.sleep(1200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Stored after each package. With both packages installed, the key holds 1
                    // after the first lookup and 2 about 1.2 s later.
                    SpUtils.putInt("PayAppNum", count);
                }
            }

        };

        // Each call queues a new scan, so calls in quick succession run overlapping scans that
        // write the same key.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(runnable);
        return value;
    }

    /**
     * 通过 PackageManager 检测模拟器自带应用
     * 返回上次保存的检测数量，并在后台线程重新检测
     */
    public static int checkEmulatorSelfApp(Context context){

        //emulatorAppNum
        int value = SpUtils.getInt("EmulatorAppNum", 0);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The first lookup waits 3 s. With the 9 entries in emulatorSelfPkgs, a full
                    // scan takes about 3 + 9 × 1.2 = 13.8 s.
                    Thread.sleep(3000);
                    int count = 0;
                    for(int i=0;i<emulatorSelfPkgs.length;i++){
                        String pkgName = emulatorSelfPkgs[i];
                        count += checkPkgName(context, pkgName);
                        Thread.sleep(1200);
                        SpUtils.putInt("EmulatorAppNum", count);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(runnable);
        return value;
    }

    /**
     * Returns 1 if getPackageInfo finds the package and 0 on NameNotFoundException. On Android 11
     * and later, a package hidden by package visibility rules is also reported as not found.
     */
    private static int checkPkgName(Context context, String pkgName){
        int count = 0;
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            Log.d(TAG, "getPackageInfo, 已检测到包含包名: " + pkgName);
            count++;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "getPackageInfo, NameNotFoundException: " + e.getMessage());
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Scanned in this order by checkEmulatorSelfApp. Each entry adds 1 to the count when installed
     * and 1.2 s to the scan, and a repeated entry would be counted twice.
     */
    private static String emulatorSelfPkgs[] = {
            "com.mumu.launcher",    //mumu模拟器， launcher
            "com.mumu.store",       //mumu模拟器， market

            "com.android.launcher3",
            "com.microvirt.launcher2",  //逍遥安卓
            "com.microvirt.market",     //逍遥安卓
            "com.microvirt.guide",      //逍遥安卓

            //电脑 bluestacks
            "com.bluestacks.launcher",
            "com.bluestacks.gamecenter",

            "com.android.flysilkworm",

    };

    /**
     * Scanned by checkPayApp; the two entries give a count of 0 to 2.
     */
    private static String payAppPkgs[] = {
            "com.tencent.mm",   //微信
            "com.eg.android.AlipayGphone",  //支付宝

    };

    private static String pkgs[] = {
            //支付相关
            "com.tencent.mm",   //微信
            "com.eg.android.AlipayGphone",  //支付宝

            "com.ss.android.ugc.aweme",  //抖音短视频
            "com.taobao.taobao",        //淘宝
            "com.xunmeng.pinduoduo",    //拼多多
            "com.sankuai.meituan",      //美团
            "com.jingdong.app.mall",    //京东
            "com.ximalaya.ting.android",    //喜马拉雅
            "com.tencent.qqlive",   //腾讯视频
            "com.ss.android.lark",  //飞书
            "com.alibaba.android.rimet",    //钉钉
            "com.tencent.mobileqq", //QQ
            "com.taptap",       //TapTap
            "com.tencent.tmgp.sgame",   //王者荣耀
            "com.tencent.karaoke", //全民k歌
            "com.hpbr.bosszhipin",  //Boss直聘
            "com.taou.maimai",      //脉脉
            "com.alpha.lagouapk",   //拉勾招聘
            "com.qiyi.video",       //爱奇艺
            "com.sankuai.meituan.takeoutnew",   //美团外卖
            "com.MobileTicket",     //12306
            "com.anjuke.android.app",   //安居客
            "com.lianjia.beike",      //贝壳找房
            "com.douban.frodo",     //豆瓣
            "com.tencent.edu",      //腾讯课堂
            "com.suning.mobile.ebuy", //苏宁易购
            "ctrip.android.view",   //携程
            "com.sina.weibo",       //微博
            "com.ss.android.article.news",  //今日头条
            "com.greenpoint.android.mc10086.activity",  //中国移动
            "com.sinovatech.unicom.ui",     //中国联通
            "com.baidu.tieba",      //贴吧
            "com.baidu.input_huawei",  //百度输入法
            "com.qihoo.appstore",    //360手机助手
            "com.jianshu.haruki",   //简书
            "com.zhihu.android",    //知乎
            "com.luojilab.player",  //得到
            "com.tencent.qqmusic",  //QQ音乐
            "com.kugou.android",    //酷狗
            "cn.kuwo.player",       //酷我音乐
            "fm.xiami.main",        //虾米音乐
            "com.changba",          //唱吧
            "com.netease.cloudmusic",      //网易云音乐
            "com.sdu.didi.psnger",      //滴滴
            "battymole.trainticket",
            "com.baidu.BaiduMap",   //百度地图
            "com.autonavi.minimap", //高德地图
            "com.google.android.apps.maps", //谷歌地图
            "com.tencent.mtt",      //QQ浏览器
            "sogou.mobile.explorer",    //搜狗浏览器
            "com.baidu.browser.apps",
            "com.ijinshan.browser_fast",    //猎豹浏览器
            "com.android.chrome",   //谷歌浏览器
            "org.mozilla.firefox",  //火狐浏览器
            "com.microsoft.emmx",   //微软浏览器
            "com.quark.browser",    //夸克
            "com.sohu.inputmethod.sogou",     //搜狗输入法
            "com.baidu.input",        //百度输入法
            "me.ele",               //饿了么
            "com.dianping.v1",      //大众点评
            "com.mt.mtxx.mtxx",     //美图秀秀
            "com.meitu.meiyancamera", //美颜相机
            "com.meitu.meipaimv",   //美拍
            "com.Qunar",            //去哪儿
            "com.taobao.trip",      //飞猪
            "com.dp.android.elong", //艺龙
            "com.tuniu.app.ui",     //途牛
            "com.smile.gifmaker",   //快手
            "com.youku.phone",      //优酷
            "com.qiyi.video",       //爱奇艺
            "air.tv.douyu.android", //斗鱼
            "com.tuniu.app.ui",     //途牛
            "com.qq.reader",     //QQ阅读
            "com.tencent.weread",     //微信读书
            "com.chaozh.iReaderFree",     //掌阅
            "com.qq.ac.android",     //腾讯动漫
            "com.taobao.idlefish",      //闲鱼
            "cn.missfresh.application",     //每日优鲜
            "com.tencent.mm",       //微信
            "com.p1.mobile.putong", //探探
            "com.immomo.momo",      //陌陌
            "com.youdao.translator",    //有道翻译官
            "com.tencent.android.qqdownloader", //应用宝
            "com.chaozh.iReaderFree",     //掌阅

            //银行app
            "com.chinamworld.bocmbci",  //中国银行
            "com.android.bankabc",  //中国农业银行
            "com.chinamworld.bocmbci",  //中国银行
            "com.icbc",             //工商银行
            "com.ccb.companybank",  //中国建设银行
            "com.ecitic.bank.mobile",  //中信银行
            "cmb.pb",               //招商银行
            "com.bankcomm.Bankcomm", //交通银行
            "cn.com.spdb.mobilebank.per",    //浦发银行
            "com.yitong.mbank.psbc",   //邮储银行

            //B站
            "tv.danmaku.bili",
            "com.ss.android.article.video",    //西瓜视频
            "com.dragon.read",  //番茄小说
            "com.ct.client",    //中国电信

    };
}
