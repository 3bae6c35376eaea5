/*
 * Builds and sends the SDK's common HTTP calls: image review status and image upload, app and
 * developer configuration with their version checks, VIP settings, server time, debug-code checks,
 * a jump-auth callback and game push data. Each call resolves its address with Router.makeUrl and
 * fills a parameter map. It then hands the map and the caller's callback to HttpUtils,
 * OkHttpUtils, getJson or postJson. Most instance methods start from getPublicParams and call
 * putSignParams only after the last parameter is added. The two static image methods instead hash
 * concatenated values with a key from Q1MetaUtils into a "sign" header. Every method except
 * accessToken first offers the call to PatchProxy and returns the patched result when one is
 * supported.
 */
package com.q1.sdk.common.http;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.httpconnection.callback.UploadCallback;
import com.q1.common.net.okhttp.builder.GetBuilder;
import com.q1.common.net.okhttp.parser.StringParserAdapter;
import com.q1.common.util.HttpUtils;
import com.q1.common.util.OkHttpUtils;
import com.q1.common.util.SpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.entity.DeveloperConfigEntity;
import com.q1.sdk.common.entity.VipEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.helper.HMACSHA256Helper;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.ImageStatusEntity;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.TimeUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Package: com.q1.sdk.common.http
 * @ClassName: CommonApiRequest
 * @Description: java类作用描述：公共接口
 */
public class CommonApiRequest extends BaseApiRequest {
    /**
     * Hot-patch hook read by every PatchProxy.proxy call in this class; when a patch reports the
     * call as supported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lazily created shared instance handed out by getInstance.
     */
    private static CommonApiRequest commonApiRequest;

    /**
     * Creates the instance on first use and returns the same one afterwards, unless a patch
     * supplies the result.
     */
    public static CommonApiRequest getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 824, new Class[0], CommonApiRequest.class);
        if (result.isSupported) {
            return (CommonApiRequest) result.result;
        }
        if (commonApiRequest == null) {
            commonApiRequest = new CommonApiRequest();
        }
        return commonApiRequest;
    }

    /**
     * Hashes the current timestamp followed by the upload key into a "sign" header, and sends that
     * same timestamp as the "time" query parameter so both inputs of the hash, apart from the key,
     * travel with the request.
     */
    public static void getImageReviewStatus(String imageId, final DefaultResponseCallback<ImageStatusEntity> callback) {
        if (PatchProxy.proxy(new Object[]{imageId, callback}, null, changeQuickRedirect, true, 825, new Class[]{String.class, DefaultResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> headMap = new HashMap<>();//请求头
        String key = Q1MetaUtils.uploadImageKey();
        String time = TimeUtils.getNowTimeStamp();
        // The timestamp goes before the key, so with time T and key K the hashed text is "TK". The
        // time put in paramMap below must be this same value or it will not match the sign.
        String encryption = time + key;
        encryption = HMACSHA256Helper.getSHA256StrJava(encryption);

        Q1LogUtils.i(Q1Tag.Q1_OTHER, "signParams end:" + encryption);
        headMap.put("sign", encryption);

        Q1LogUtils.i(Q1Tag.Q1_OTHER, "getImageReviewStatus" + imageId);
        // LinkedTreeMap keeps insertion order, so imageId precedes time in the query string.
        Map<String, Object> paramMap = new LinkedTreeMap<>();
        paramMap.put("imageId", imageId);
        paramMap.put("time", time);
        String url = Router.makeUrl(Router.Cmd.GET_IMAGE_REVIEW_STATUS);
        // The URL is stored on the callback before the request is sent.
        callback.setUrl(url);

        HttpUtils.get(url, paramMap, headMap, callback);

    }


    /**
     * 上传图片接口
     *
     * @param appId      gameid
     * @param appUserId  渠道id
     * @param appActorId 区服id
     * @param gameUserId 角色id
     * @param imageId    图片id，不为空时用于更新
     */
    public static void uploadImage(String appId, String appUserId, String appActorId, String gameUserId, String nickname, String imageId, String filePath, UploadCallback<UploadEntity> callback) {

        if (PatchProxy.proxy(new Object[]{appId, appUserId, appActorId, gameUserId, nickname, imageId, filePath, callback}, null, changeQuickRedirect, true, 826, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, UploadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        //请求头
        Map<String, Object> headMap = new HashMap<>();
        String key = Q1MetaUtils.uploadImageKey();
        // The sign covers appId, appActorId, gameUserId, nickname, appUserId and then the key, in
        // that order, which differs from the order the parameters are added below. It uses the
        // nickname before URL-encoding.
        String encryption = appId + appActorId + gameUserId + nickname + appUserId + key;
        encryption = HMACSHA256Helper.getSHA256StrJava(encryption);
        headMap.put("sign", encryption);
        try {
            // Encoding happens after signing, so only the sent value is encoded. If encoding
            // throws, the error is reported to the exception listener and the raw nickname is
            // sent.
            nickname = URLEncoder.encode(nickname, "UTF-8");
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.OtherModule.Image, e.toString());
        }
        //请求参数
        Map<String, Object> paramMap = new HashMap<>();
        // The server field names differ from the argument names: appActorId goes as worldId,
        // gameUserId as actorId, and appUserId as channelId.
        paramMap.put("gameId", appId);
        paramMap.put("worldId", appActorId);
        paramMap.put("actorId", gameUserId);
        paramMap.put("actorName", nickname);
        paramMap.put("channelId", appUserId);
        Q1LogUtils.i(Q1Tag.Q1_OTHER, "sign:" + encryption);
        Q1LogUtils.i(Q1Tag.Q1_OTHER, "path:" + filePath);
        //单一文件  多文件方式不同
        String url = Router.makeUrl(Router.Cmd.UPLOAD_IMAGE);
        // A non-empty imageId switches to the update-by-id endpoint and is added as a parameter. A
        // null or empty imageId keeps the plain upload endpoint.
        if (!TextUtils.isEmpty(imageId)) {
            paramMap.put("imageId", imageId);
            url = Router.makeUrl(Router.Cmd.UPLOAD_IMAGE_BY_ID);
        }
        // Sends the file at filePath together with the signed header and the form parameters.
        HttpUtils.upload(url, filePath, headMap, paramMap, callback);
    }

    @Override
    public String accessToken() {
        return "";
    }

    /**
     * Unlike the other instance calls, this one goes through OkHttpUtils with a
     * StringParserAdapter and a Q1EncryptResponseCallback, so the response body reaches the
     * callback as a string.
     */
    public void getConfig(boolean isRetrying, final InnerCallback<ConfigEntity> callback) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRetrying ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 827, new Class[]{Boolean.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> paramMap = getPublicParams();
        // When the persisted "q1_debug" flag is true, isInternalTest=1 is added before
        // putSignParams, so it is part of the signed map.
        if (SpUtils.getBoolean("q1_debug")) paramMap.put("isInternalTest", 1);

        String url = Router.makeUrl(Router.Cmd.GET_APPSETTING_ENCRYPT);
        putSignParams(paramMap, null);
        // The url, method and params given here are kept by Q1BaseResponseCallback, so a 401 or
        // 403 can republish the same request for a session refresh.
        Q1BaseResponseCallback q1ResponseCallback = new Q1EncryptResponseCallback.Builder<ConfigEntity>()
                .url(url)
                .isRetrying(isRetrying)
                .showLoading(false)
                .method("get")
                .callback(callback)
                .viewId(viewID)
                .params(paramMap)
                .builder();
        ((GetBuilder) OkHttpUtils.get().url(url)).params(paramMap).build().setAdapter(new StringParserAdapter())
                .execute(q1ResponseCallback);
    }

    /**
     * Fetches the configuration version with the plain Q1ResponseCallback. For this endpoint a
     * null parsed result is logged only as a warning (see printEmptyData).
     */
    public void getConfigVersion(boolean isRetrying, final InnerCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRetrying ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 828, new Class[]{Boolean.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> paramMap = getPublicParams();

        String url = Router.makeUrl(Router.Cmd.GET_APPSETTING_CONFIG_VERSION);
        putSignParams(paramMap, null);
        HttpUtils.get(url, paramMap, new Q1ResponseCallback.Builder()
                .url(url)
                .isRetrying(isRetrying)
                .showLoading(false)
                .method("get")
                .callback(callback)
                .viewId(viewID)
                .params(paramMap)
        .builder());
    }

    public void getDeveloperConfig(String sdkVer, int sdkType, InnerCallback<DeveloperConfigEntity> callback) {
        if (PatchProxy.proxy(new Object[]{sdkVer, new Integer(sdkType), callback}, this, changeQuickRedirect, false, 829, new Class[]{String.class, Integer.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> paramMap = getPublicParams();
        // The SDK version and type join the public params before signing.
        paramMap.put("sdkver", sdkVer);
        paramMap.put("sdktype", sdkType);
        putSignParams(paramMap, null);
        getJson(Router.makeUrl(Router.Cmd.GET_APPSETTING_DEVELOPER), false, paramMap, callback);
    }

    public void getDeveloperConfigVersion(String sdkVer, int sdkType, InnerCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{sdkVer, new Integer(sdkType), callback}, this, changeQuickRedirect, false, 830, new Class[]{String.class, Integer.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> paramMap = getPublicParams();
        // Same parameters as getDeveloperConfig, sent to the developer-config version endpoint
        // instead.
        paramMap.put("sdkver", sdkVer);
        paramMap.put("sdktype", sdkType);
        putSignParams(paramMap, null);
        getJson(Router.makeUrl(Router.Cmd.DEVELOPER_CONFIG_VERSION), false, paramMap, callback);
    }

    public void getVipConfig(String userId, final InnerCallback<VipEntity.ResultBean> callback) {
        if (PatchProxy.proxy(new Object[]{userId, callback}, this, changeQuickRedirect, false, 831, new Class[]{String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty userId logs a warning and returns without sending anything, and the
        // callback gets neither success nor failure.
        if (TextUtils.isEmpty(userId)) {
            Q1LogUtils.w(Q1Tag.Q1_HTTP, "get vip info userId is null:" + userId);
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_HTTP, "get user vip:" + userId);
        Map<String, Object> paramMap = getPublicParams();
        // The emulator flag comes from the cached DeviceRepository, and the app version from
        // AppUtils.
        paramMap.put("isemulator", CacheFactory.obtainRepository(DeviceRepository.class).isEmulator());
        paramMap.put("channeluserid", userId);
        paramMap.put("version", AppUtils.getVersion());
        String url = Router.makeUrl(Router.Cmd.GET_VIP_APPSETTING);
        putSignParams(paramMap, null);
        getJson(url, false, paramMap, callback);
    }

    public void getTime(InnerCallback<Long> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 832, new Class[]{InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends only the public params plus the signature; the callback expects a Long.
        Map<String, Object> paramMap = getPublicParams();
        String url = Router.makeUrl(Router.Cmd.GET_TIME);
        putSignParams(paramMap, null);
        getJson(url, false, paramMap, callback);
    }

    public void checkDebugCode(String code, InnerCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{code, callback}, this, changeQuickRedirect, false, 833, new Class[]{String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> paramMap = getPublicParams();
        // The code is sent as "detectioncode" and the result arrives as a Boolean.
        paramMap.put("detectioncode", code);
        String url = Router.makeUrl(Router.Cmd.DEBUG_AUDIT_DETECTION_CODE);
        putSignParams(paramMap, null);
        getJson(url, false, paramMap, callback);
    }

    public void douYinJumpGameAuthCallback(String openAppId, int isAgree, String gameUserId, String extraJson, final InnerCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{openAppId, new Integer(isAgree), gameUserId, extraJson, callback}, this, changeQuickRedirect, false, 834, new Class[]{String.class, Integer.TYPE, String.class, String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> paramMap = getPublicParams();
        paramMap.put("openappid", openAppId);
        // Of the getJson calls in this class, only this one passes true as the second argument.
        paramMap.put("isagree", Integer.valueOf(isAgree));
        paramMap.put("gameuserid", gameUserId);
        paramMap.put("extrajson", extraJson);
        putSignParams(paramMap, null);
        getJson(Router.makeUrl(Router.Cmd.JUMP_GAME_AUTH_CALLBACK), true, paramMap, callback);
    }

    /**
     * Skips getPublicParams and putSignParams, so only these three fields and extinfo are posted.
     */
    public void gamePushUpload(String appId, String actorId, String user, String infoKey, String infoValue, final InnerCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{appId, actorId, user, infoKey, infoValue, callback}, this, changeQuickRedirect, false, 835, new Class[]{String.class, String.class, String.class, String.class, String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Map<String, Object> paramMap = new LinkedTreeMap<>();
            paramMap.put("appid", appId);
            paramMap.put("actorid", actorId);
            paramMap.put("user", user);
            // Wraps the single key/value into a JSON object string. For example, infoKey "k" and
            // infoValue "v" give extinfo {"k":"v"}.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(infoKey, infoValue);
            paramMap.put("extinfo", jsonObject.toString());
            postJson(Router.makeUrl(Router.Cmd.GAME_PUSH_UPLOAD), false, paramMap, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
