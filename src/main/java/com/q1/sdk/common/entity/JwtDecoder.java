/*
 * Decodes a JWT without checking its signature. The constructor runs decode, which splits the
 * token on dots into three parts and Base64url-decodes the first two to UTF-8 JSON. It parses the
 * header's alg and typ into a HeadEntity, turns every payload key into a Claim held by a
 * JwtEntity, and keeps the third part as raw text. Decoding and parse failures do not throw: each
 * is reported to the Q1ExceptionManager listener, and the decoder keeps an empty header, an empty
 * claim map or blank parts instead.
 */
package com.q1.sdk.common.entity;

import android.util.Base64;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decodes a JWT.
 */
public class JwtDecoder {

    // Encoding to be used when converting byte array to String and vice versa
    private static final String ENCODING_UTF_8 = "UTF-8";

    /**
     * Static hook passed to PatchProxy.proxy; a call that reports isSupported returns the patch
     * result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // Denotes the token that will be decoded
    private final String token;

    // Holds references to the decoded parts of the token
    private JwtEntity jwtEntity;

    // Denotes the first part of the token to Base64Url decode
    private HeadEntity header;

    // Denotes the JWS signature of the token
    private String signature;

    /**
     * decode runs before the token field is set, which works because decode uses only its
     * argument. A null token throws NullPointerException from split.
     */
    public JwtDecoder(String token) {
        decode(token);
        this.token = token;
    }

    private void decode(String token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 685, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        String[] parts = splitToken(token);

        parseHeaderJson(base64Decode(parts[0]));
        parsePayloadJson(base64Decode(parts[1]));
        // The signature is stored still encoded. It is an empty string for an alg=none token or a
        // token with fewer than three parts.
        signature = parts[2];
    }

    private void parseHeaderJson(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 686, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Null comes from a failed Base64 decode, and an empty string from an empty or missing
        // part. Either way the header falls back to an empty HeadEntity, so getHeader does not
        // return null after decode.
        if (json == null || "".equals(json)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.OtherModule.JwtDecoder,
                    "header json string is null");
            header = new HeadEntity();
            return;
        }
        header = parseHeader(json);
    }

    private HeadEntity parseHeader(String json) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 687, new Class[]{String.class}, HeadEntity.class);
        if (patchProxyResult.isSupported) {
            return (HeadEntity) patchProxyResult.result;
        }
        HeadEntity headEntity = new HeadEntity();
        // getString throws JSONException when a key is missing. A header of {"alg":"HS256"}
        // therefore keeps alg but leaves typ unset, and invalid JSON leaves both unset; in every
        // case the partly filled entity is returned.
        try {
            JSONObject jsonObject = new JSONObject(json);

            headEntity.setAlg(jsonObject.getString("alg"));
            headEntity.setTyp(jsonObject.getString("typ"));
        } catch (JSONException e) {

            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.OtherModule.JwtDecoder,
                    "parseHeader() : " + e.toString());
        }
        return headEntity;
    }


    private void parsePayloadJson(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 688, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (json == null || "".equals(json)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.OtherModule.JwtDecoder,
                    "payload json string is null");
            // An empty claim map keeps getJwtEntityValue working: every name then returns a Claim
            // wrapping an empty string.
            jwtEntity = new JwtEntity(new HashMap<String, Claim>());
            return;
        }
        jwtEntity = parserJwtEntity(json);
    }


    private JwtEntity parserJwtEntity(String json) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 689, new Class[]{String.class}, JwtEntity.class);
        if (patchProxyResult.isSupported) {
            return (JwtEntity) patchProxyResult.result;
        }
        // The map is handed to JwtEntity before it is filled, so claims added in the loop are
        // visible through the returned entity. If the JSON text does not parse, the entity is
        // returned with an empty map.
        HashMap<String, Claim> stringClaimMap = new HashMap<>();
        JwtEntity jwtEntity = new JwtEntity(stringClaimMap);

        try {
            JSONObject jsonObject = new JSONObject(json);

            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (jsonObject.has(key)) {
                    Object value = jsonObject.get(key);
                    // Each top-level value is kept as org.json gives it, such as String, Integer,
                    // Boolean, JSONObject, JSONArray or JSONObject.NULL; nested objects are not
                    // flattened.
                    stringClaimMap.put(key, new Claim(value));
                }
            }
        } catch (JSONException e) {

            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.OtherModule.JwtDecoder,
                    "parserJwtEntity() : " + e.toString());
        }
        return jwtEntity;
    }


    /**
     * 将JWT拆分为三部分，分别是Header (头部), Payload(载荷) 和 Signature(签名).
     * 如果 JWT 没有签名，格式则为 Header.Payload.
     *
     * @param token 要解析的token
     * @return 存储token三部分的数组
     */
    private String[] splitToken(String token) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 690, new Class[]{String.class}, String[].class);
        if (patchProxyResult.isSupported) {
            return (String[]) patchProxyResult.result;
        }
        // split drops trailing empty strings, so "h.p." yields only ["h", "p"]; the check below
        // restores the empty third part, giving ["h", "p", ""].
        String[] parts = token.split("\\.");
        if (parts.length == 2 && token.endsWith(".")) {
            // Tokens with alg='none' have empty String as Signature.
            parts = new String[]{parts[0], parts[1], ""};
        }
        // Any other part count is reported. Missing parts are then read as empty, so decode
        // reports them and keeps their defaults; any parts past the third are ignored.
        if (parts.length != 3) {
            String exceptionMsg = String.format("The token was expected to have 3 parts, but got %s.", parts.length);
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onSdkUnknownException(UnknownEnum.OtherModule.JwtDecoder, exceptionMsg);
            String[] threeParts = {"", "", ""};
            // "h.p" gives two parts and is reported, then copied into ["h", "p", ""]. An empty
            // token gives [""] and becomes three empty strings.
            System.arraycopy(parts, 0, threeParts, 0, Math.min(parts.length, 3));
            parts = threeParts;
        }
        return parts;
    }

    /**
     * 使用Base64 URL 解析
     *
     * @param string 进行Base64解码的字符串
     * @return 已解码的字符串，解码失败时为 null
     */
    private String base64Decode(String string) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 691, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String decoded = null;
        try {
            // URL_SAFE reads - and _ in place of + and /. An empty part decodes to zero bytes and
            // so to an empty string, which the parse methods then report.
            final byte[] bytes = Base64.decode(string, Base64.NO_PADDING | Base64.URL_SAFE | Base64.NO_WRAP);
            decoded = new String(bytes, ENCODING_UTF_8);
        } catch (IllegalArgumentException e) {
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onSdkUnknownException(UnknownEnum.OtherModule.JwtDecoder, "Received bytes didn't correspond to a valid Base64 encoded string." + e.toString());
        } catch (UnsupportedEncodingException e) {
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onSdkUnknownException(UnknownEnum.OtherModule.JwtDecoder, "Device doesn't support UTF-8 charset encoding." + e.toString());
        }
        return decoded;
    }

    /**
     * @return 解码前的token
     */
    public String getToken() {
        return token;
    }

    /**
     * @return 头部
     */
    public HeadEntity getHeader() {
        return header;
    }

    /**
     * 通过name获取JWT Entity
     *
     * @param name claim 的名字
     * @return 存在就返回claim, 不存在就返回值为空字符串的claim
     */
    public Claim getJwtEntityValue(String name) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 692, new Class[]{String.class}, Claim.class);
        if (patchProxyResult.isSupported) {
            return (Claim) patchProxyResult.result;
        }
        return jwtEntity.getForName(name);
    }

    public String getSignature() {
        return signature;
    }
}
