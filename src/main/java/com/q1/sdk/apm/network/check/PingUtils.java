/*
 * Runs the system ping binary and pulls numbers out of its text. ping blocks the calling thread
 * until the process output ends, then passes the whole output to the Callback on that same thread.
 * minMaxAvgTime and getPacketLoss or getPacketLossFloat then parse the round-trip summary line and
 * the loss percentage from that text. Parse failures turn into -1 or null rather than exceptions.
 */
package com.q1.sdk.apm.network.check;

import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.utils.Exceptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;

public class PingUtils {

    public interface Callback {
        void onPingFinish(String result);
    }

    final static String TAG = "Q1SDK_NET_CHECK";

    /**
     * count sets how many echo requests are sent and -w gives ping a deadline. If exec or reading
     * fails, the callback is never called, and the process is destroyed in finally either way.
     */
    public static void ping(Callback callback, int count, String ip) {
        Process process = null;
        BufferedReader reader;
        InputStream is;
        StringBuilder sb = new StringBuilder();

        String cmd = "/system/bin/ping -c "+count+" -w 10000 "+ip;
        LogUtils.i(ApmTag.Q1_APM_NET, "command: " + cmd);
        LogUtils.i(ApmTag.Q1_APM_NET, "command 0");
        try {
            process = Runtime.getRuntime().exec(cmd);
            LogUtils.i(ApmTag.Q1_APM_NET, "command 1");
            is = process.getInputStream();
            LogUtils.i(ApmTag.Q1_APM_NET, "command 2");
            reader = new BufferedReader(new InputStreamReader(is));
            String tempLine;
            LogUtils.i(ApmTag.Q1_APM_NET, "command 3");
            // readLine strips line ends, so each one is added back to keep the output line by line
            // for the parsers.
            while ((tempLine = reader.readLine()) != null) {
                sb.append(tempLine);
                sb.append("\n");
            }
            LogUtils.i(ApmTag.Q1_APM_NET, "command 4");
            reader.close();
            is.close();
            LogUtils.i(ApmTag.Q1_APM_NET, "command 5");
            String result = sb.toString();
            LogUtils.i(ApmTag.Q1_APM_NET, "onPingFinish: " + result);
            callback.onPingFinish(result);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e(ApmTag.Q1_APM_NET,"IOException: " + Exceptions.cause(e));
        }finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    //解析ping执行的结果
    public static float[] minMaxAvgTime(String str){
        float result[] = new float[4];
        try {
            // The offset 19 skips the 16-character marker plus " = ". For "rtt min/avg/max/mdev =
            // 10.123/12.456/15.789/1.234 ms" the split gives four parts and "ms" is stripped from
            // the last; HALF_UP to two places then yields min 10.12, avg 12.46, max 15.79 and mdev
            // 1.23.
            int markerIndex = str.indexOf("min/avg/max/mdev");
            str = str.substring(markerIndex + 19);
            String temps[] = str.split("/");
            result[0] = (new BigDecimal(Float.parseFloat(temps[0])).setScale(2, BigDecimal.ROUND_HALF_UP)).floatValue(); //min
            result[1] = (new BigDecimal(Float.parseFloat(temps[1])).setScale(2, BigDecimal.ROUND_HALF_UP)).floatValue(); //avg
            result[2] = (new BigDecimal(Float.parseFloat(temps[2])).setScale(2, BigDecimal.ROUND_HALF_UP)).floatValue(); //max
            result[3] = (new BigDecimal(Float.parseFloat(temps[3].replace("ms", "").trim())).setScale(2, BigDecimal.ROUND_HALF_UP)).floatValue(); //mdev(平均方法差stddev)
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.e(ApmTag.Q1_APM_NET, "minMaxAvgTime(): "+ Exceptions.cause(e));
            // Slots parsed before the failure keep their values and the rest become -1, so output
            // lacking the mdev part still reports min, avg and max.
            for (int i=0; i<result.length; i++){
                if(result[i] == 0.0){
                    result[i] = -1;
                }
            }
        }
        LogUtils.i(ApmTag.Q1_APM_NET, "minMaxAvgTime(): result[0] "+result[0]);
        LogUtils.i(ApmTag.Q1_APM_NET, "minMaxAvgTime(): result[1] "+result[1]);
        LogUtils.i(ApmTag.Q1_APM_NET, "minMaxAvgTime(): result[2] "+result[2]);
        LogUtils.i(ApmTag.Q1_APM_NET, "minMaxAvgTime(): result[3] "+result[3]);
        return result;
    }

    //发生错误时的统一返回值
    public static float getPacketLossFloat(String urlIp){
        // The text passed in goes straight to getPacketLoss, so it must be ping output, not an
        // address. A loss string of " 100% " becomes 100.0.
        float result = -1;
        String resultStr = getPacketLoss(urlIp);
        if(resultStr!=null){
            try {
                result = Float.parseFloat(resultStr.replace("%", ""));
                LogUtils.i(ApmTag.Q1_APM_NET, "getPacketLoss(), result: " + result);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }

    //解析丢包率
    public static String getPacketLoss(String str) {
        String result = null;
        if(str!=null) {
            try {
                //ping -c的时候的截取类似:1 packets transmitted, 0 received, 100% packet loss, time xxxx ms
                String tempInfo = str.substring(str.indexOf("received,"));
                // 9 is the length of "received,". For "1 packets transmitted, 0 received, 100%
                // packet loss" this returns " 100% ", while a missing marker throws, is caught and
                // leaves null.
                result = tempInfo.substring(9, tempInfo.indexOf("packet"));
                LogUtils.i(ApmTag.Q1_APM_NET, "getPacketLoss(), result: " + result);
            }catch (Exception e){
                e.printStackTrace();
            }
            return result;
        }
        return result;
    }
}
