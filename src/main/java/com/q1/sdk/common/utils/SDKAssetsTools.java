/*
 * Reads configuration files that the game puts in the app's assets, either as one string or as
 * trimmed key/value pairs. Both methods print and swallow any exception and then return null, and
 * close their readers in finally whether or not reading succeeded.
 */
package com.q1.sdk.common.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * sdk中依赖游戏打进Assets里的配置文件解析.
 */
public class SDKAssetsTools {

    public static String getAssetConfigs(Context mContext, String fileName) {
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            inputStreamReader = new InputStreamReader(mContext.getAssets().open(fileName));
            reader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line terminators and lines are appended with no separator. A file
            // holding "a\nb" therefore returns "ab", and an empty file returns "".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
    public static Map<String,String> getAssetPropConfig(Context mContext, String fileName) {
        InputStreamReader propReader = null;
        try {
            Properties p = new Properties();
            // Decodes as UTF-8 instead of the ISO-8859-1 that Properties.load(InputStream) would
            // use, so non-Latin values survive.
            propReader = new InputStreamReader(mContext.getAssets().open(fileName),"UTF-8");
            p.load(propReader);
            Map<String,String> result =  new HashMap<String, String>();
            for (Map.Entry<Object, Object> entry : p.entrySet()) {
                // Keys and values are trimmed. If two keys become equal after trimming, the first
                // met in the Properties hash iteration order wins, which need not be file order.
                String key = entry.getKey().toString().trim();
                String value = entry.getValue().toString().trim();
                if (!result.containsKey(key)) {
                    result.put(key, value);
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (propReader != null) {
                try {
                    propReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }
}
