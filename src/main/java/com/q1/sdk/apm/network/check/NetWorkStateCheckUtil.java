/*
 * Resolves URLs and host names to IP text and starts background network checks. checkNetWorkByUrl
 * and both checkNetWorkByIp overloads pass two gates in order: first the NetCheckSwitch value held
 * by ReportDataManager, then ExecConditionsChecker. Only then do they hand a NetWorkCheckTask to
 * the shared FixedThreadPool, so they return at once and the check runs on a pool thread. The
 * lookup helpers log bad input and return an empty string instead of throwing.
 */
package com.q1.sdk.apm.network.check;

import android.text.TextUtils;

import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.report.ReportDataManager;
import com.q1.sdk.apm.utils.Exceptions;
import com.q1.sdk.apm.utils.FixedThreadPool;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

public class NetWorkStateCheckUtil {

    public static String getServerIpByUrl(String url) {
        LogUtils.i(ApmTag.Q1_APM_NET, "url: "+url);
        try {
            URL url_in = new URL(url);
            String host = url_in.getHost();
            return TextUtils.isEmpty(host) ? "" : getIpByHost(host);
        }catch (MalformedURLException e){
            LogUtils.e(ApmTag.Q1_APM_NET, "NetWorkStateCheckUtil, getServerIpByUrl(), MalformedURLException, "+ Exceptions.cause(e));
            e.printStackTrace();
        }
        return "";
    }

    public static String getIpByHost(String host){
        InetAddress address = null;
        String hostAddress = "";
        try {
            address = InetAddress.getByName(host);
            hostAddress = address.getHostAddress();
            LogUtils.i(ApmTag.Q1_APM_NET, "hostAddress: "+hostAddress);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            LogUtils.i(ApmTag.Q1_APM_NET, "getIpByHost(), UnknownHostException: "+Exceptions.cause(e));
        }
        return hostAddress;
    }

    /**
     * Only parses and never resolves, so the host may be "" for a URL that has none.
     */
    public static String getHostByUrl(String url){
        LogUtils.i(ApmTag.Q1_APM_NET, "url: "+url);
        try {
            String host = "";
            URL url_in = new URL(url);
            host = url_in.getHost();
            LogUtils.i(ApmTag.Q1_APM_NET, "host: "+host);
            return host;
        }catch (MalformedURLException e){
            LogUtils.e(ApmTag.Q1_APM_NET, "NetWorkStateCheckUtil, getServerIpByUrl(), MalformedURLException, "+ Exceptions.cause(e));
            e.printStackTrace();
        }
        return "";
    }

    /**
     * An absent or empty switch counts as on. Otherwise only a value whose text is exactly "1"
     * enables checks, so "0", or a number that prints as "1.0", turns them off.
     */
    public static boolean isNetCheckEnable(){
        Object netCheckSwitch = ReportDataManager.getInstance().getData("NetCheckSwitch");
        LogUtils.i(ApmTag.Q1_APM_NET, "isNetCheckEnable(), netCheckSwitch: "+netCheckSwitch);
        if(netCheckSwitch == null || TextUtils.isEmpty(netCheckSwitch.toString())){
            return true;
        }
        if("1".equals(String.valueOf(netCheckSwitch))){
            return true;
        }else{
            return false;
        }
    }

    public static void checkNetWorkByUrl(String url){
        if(!isNetCheckEnable()){
            LogUtils.w(ApmTag.Q1_APM_NET, "checkNetWorkByUrl(), 后台配置开关没有打开, url: "+url);
            return;
        }
        if(!ExecConditionsChecker.isNetCheckExecutable(url)){
            LogUtils.w(ApmTag.Q1_APM_NET, "checkNetWorkByUrl(), 不满足执行条件, url: "+url);
            return;
        }
        NetWorkCheckTask netWorkCheckTask = new NetWorkCheckTask("", "", url);
        // Runs on the pool, so this method returns before the check has started or finished.
        FixedThreadPool.getInstance().execute(netWorkCheckTask);
    }

    public static void checkNetWorkByIp(String ip, int port){
        if(!isNetCheckEnable()){
            LogUtils.w(ApmTag.Q1_APM_NET, "checkNetWorkByIp(), 后台配置开关没有打开, ip: "+ip);
            return;
        }
        if(!ExecConditionsChecker.isNetCheckExecutable(ip)){
            LogUtils.w(ApmTag.Q1_APM_NET, "checkNetWorkByIp(), 不满足执行条件, ip: "+ip);
            return;
        }
        NetWorkCheckTask netWorkCheckTask = new NetWorkCheckTask(ip);
        netWorkCheckTask.setPort(port);
        FixedThreadPool.getInstance().execute(netWorkCheckTask);
    }

    /**
     * Uses port 80 when none is given.
     */
    public static void checkNetWorkByIp(String ip){
        checkNetWorkByIp(ip, 80);
    }
}
