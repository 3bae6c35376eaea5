/*
 * Sends one statistics report synchronously and wraps the outcome in a ReportEntity. reportSync
 * picks the channel. URLs containing "sync_json" go to reportThinkingApi. Otherwise the configured
 * apiVersion selects the plain JSON post of reportV1 or the AES-CBC exchange of reportV2. Failures
 * come back as ReportConstants.FAIL or the HTTP status, with a message, and callers count only
 * code 1 as success.
 */
package com.q1.common.reporter;

import android.text.TextUtils;
import android.util.Log;

import com.q1.common.evade.encrypt.AesCbc;
import com.q1.common.lib.okhttp3.MediaType;
import com.q1.common.lib.okhttp3.Response;
import com.q1.common.lib.okhttp3.ResponseBody;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.entity.ReportEntity;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.NetUtils;
import com.q1.common.util.OkHttpUtils;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;

/**
 * HTTP 请求帮助类.
 */
public class HttpHelper {

    /**
     * Encrypted channel. The JSON of paramsMap is encrypted with a key and IV both taken from the
     * URL's host. The key is the host cut or padded by AesCbc.addZeroForNum to 32 characters. The
     * IV is that key fitted the same way to 16 characters. The response body is decrypted with the
     * same pair and parsed as a ReportEntity.
     */
    private static ReportEntity reportV2(String url, HashMap<String, Object> paramsMap) {
        //待加密的数据
        String content = GsonUtils.toJson(paramsMap);

        // 获取url的域名作为key、iv
        String host = NetUtils.getHost(url);
        if (TextUtils.isEmpty(host)) {
            return new ReportEntity(ReportConstants.FAIL, "host parse error, url = " + url);
        }
        if (host.length() > 32) {
            host = host.substring(0, 32); // 超过32位固定为32位
        } else {
            host = AesCbc.addZeroForNum(host, 32); // 少于32位固定为32位
        }
        String iv = host;
        if (iv.length() > 16) {
            iv = iv.substring(0, 16); // 超过16位固定为16位
        } else {
            iv = AesCbc.addZeroForNum(iv, 16); // 少于16位固定为16位
        }

        String encryptStr = AesCbc.encryptAES(content, host, iv);

        Response response;
        String result = "";
        try {
            // The body sent is the encrypted string, not JSON; the media type carries the cbc mode
            // markers the server reads.
            response = OkHttpUtils.postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json;res_encode;res_decode;mode=cbc;charset=utf-8"))
                    .content(encryptStr)
                    .build()
                    .call().execute();
            if (response == null) {
                return new ReportEntity(ReportConstants.FAIL, "response is null.");
            }

            // A non-200 status becomes the code itself, so the caller sees for example 500 rather
            // than FAIL; the response is closed because its body is never read.
            if (response.code() != 200) {
                response.close();
                return new ReportEntity(response.code(), response.message());
            }

            ResponseBody body = response.body();
            if (body != null && body.source() != null) {
                result = body.string();
            }
        } catch (UnknownHostException e) {
            // UnknownHostException is a subclass of IOException, so it must be caught first to get
            // its own message.
            return new ReportEntity(ReportConstants.FAIL, "网络请求超时, " + e.getMessage());
        } catch (IOException e) {
            return new ReportEntity(ReportConstants.FAIL, "IO流异常, " + e.getMessage());
        } catch (Exception e) {
            return new ReportEntity(ReportConstants.FAIL, "网络请求异常, " + e.getMessage());
        }

        if (TextUtils.isEmpty(result)) {
            return new ReportEntity(ReportConstants.FAIL, "response.body().string() is null.");
        }
        String resultDeCode = AesCbc.decryptAES(result, host, iv);

        CommLogUtils.d(Q1Tag.Q1_HTTP, "解密结果：" + resultDeCode);
        // An empty decryption result means key, IV or algorithm no longer match the server's.
        if (TextUtils.isEmpty(resultDeCode)) {
            Log.d("AESUtils", "解密失败");
            return new ReportEntity(ReportConstants.FAIL, "解密result失败，请开发者检查算法是否有调整!!!");
        }

        ReportEntity entity = GsonUtils.toBean(resultDeCode, ReportEntity.class);
        if (entity == null) {
            return new ReportEntity(ReportConstants.FAIL, "Gson解析失败!!!");
        }
        return entity;
    }

    /**
     * Plain channel. The body is accepted only when the status is 200 and it parses to a
     * ReportEntity. A null body makes body().string() throw, and the generic catch turns that into
     * FAIL with the exception message.
     */
    private static ReportEntity reportV1(String url, HashMap<String, Object> paramsMap) {
        Response response;
        try {
            response = OkHttpUtils.postJson()
                    .url(url)
                    .params(paramsMap)
                    .build()
                    .call().execute();
            String result = response.body().string();
            if (response.code() == 200 && !TextUtils.isEmpty(result)) {
                ReportEntity entity = GsonUtils.toBean(result, ReportEntity.class);
                if (entity != null) {
                    return entity;
                }
            }
            return new ReportEntity(ReportConstants.FAIL, "未知错误: " + response.toString());
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return new ReportEntity(ReportConstants.FAIL, "网络请求超时, " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return new ReportEntity(ReportConstants.FAIL, e.getMessage());
        }
    }

    /**
     * Same request and checks as reportV1, except that the server's success code 0 is rewritten to
     * 1, since callers test for 1. Other codes pass through unchanged.
     */
    private static ReportEntity reportThinkingApi(String url, HashMap<String, Object> paramsMap) {
        Response response;
        try {
            response = OkHttpUtils.postJson()
                    .url(url)
                    .params(paramsMap)
                    .build()
                    .call().execute();
            String result = response.body().string();
            if (response.code() == 200 && !TextUtils.isEmpty(result)) {
                ReportEntity entity = GsonUtils.toBean(result, ReportEntity.class);
                if (entity != null) {
                    // code 为 0 时视为上报成功
                    if (entity.getCode() == 0) {
                        entity.setCode(1);
                    }
                    return entity;
                }
            }
            return new ReportEntity(ReportConstants.FAIL, "未知错误: " + response.toString());
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return new ReportEntity(ReportConstants.FAIL, "网络请求超时, " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return new ReportEntity(ReportConstants.FAIL, e.getMessage());
        }
    }

    /**
     * 同步上报统计日志.
     *
     * @return 返回 ReportEntity
     */
    public static ReportEntity reportSync(String url, HashMap<String, Object> paramsMap) {
        // The version is read on every call, so a config set later through ReportRepository takes
        // effect on the next report.
        int apiVersion = ReportRepository.getInstance().getConfig().getApiVersion();
        CommLogUtils.d(Q1Tag.Q1_HTTP, "HttpHelper.reportSync(), apiVersion: " + apiVersion);
        // The URL test wins over apiVersion: a URL containing sync_json takes the
        // ThinkingAnalytics path whatever the version.
        boolean isThinkingApi = url.contains("sync_json");
        if (isThinkingApi) {
            // ThinkingAnalytics 统计上报 API
            return reportThinkingApi(url, paramsMap);
        }

        switch (apiVersion) {
            case 1:
                // V1 版本走明文通道
                return reportV1(url, paramsMap);
            case 2:
                // 走 V2 版本走密文通道
                return reportV2(url, paramsMap);
            default:
                // Not caught here; the exception propagates to the thread that called reportSync,
                // such as the retry tasks in ReportRetry.
                throw new RuntimeException("reportSync(),上报失败, apiVersion 类型设置错误, 请SDK开发者自检！！！");
        }
    }

}
