/*
 * Builds, signs and sends the SDK's HTTP requests for subclasses, which supply the bearer token
 * through accessToken(). Parameters can start from getPublicParams(); the put*Sign* methods then
 * write a "sign" entry into that same map, and the two HMAC variants also URL-encode its values in
 * place. The map then goes to one of the get/post/patch senders, or to wrapperUrl. The senders
 * refresh the shared mHeaders map with the token and the parental-control flag, wrap the
 * InnerCallback in a response callback built with the current viewID, and pass everything to
 * HttpUtils. Most methods first offer their arguments to PatchProxy.proxy with
 * changeQuickRedirect, and when the result reports isSupported they return that result instead of
 * running their own body.
 */
package com.q1.sdk.common.http;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.HttpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.helper.EmulatorHelper;
import com.q1.sdk.common.helper.HMACSHA256Helper;
import com.q1.sdk.common.helper.ParentalControlHelper;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.common.util.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.TimeUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 *
 * 用作各种业务 http 接口访问的基类
 * 此类不可直接 new 实例化
 *
 */
public abstract class BaseApiRequest {

    /**
     * Static, so it is shared by all instances; every PatchProxy.proxy call in this class passes
     * it, and the isSupported flag of the returned result decides whether the method returns
     * early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copied into each response callback when it is built, so setViewID must run before the
     * request method to affect that request; it stays "" until set.
     */
    protected String viewID = "";

    public void setViewID(String viewID) {
        this.viewID = viewID;
    }

    /**
     * 显示loading
     */
    protected final boolean sShowLoading = true;

    /**
     * 不显示loading
     */
    protected final boolean sUnShowLoading = false;

    /**
     * 构造请求的头
     */
    protected final Map<String, Object> mHeaders = new HashMap<>();


    /**
     * 获取 token
     * @return token
     */
    public abstract String accessToken();


    public BaseApiRequest() {
    }


    /**
     * 添加sign, 用 appkey 对排序后的参数做 HMAC-SHA256 签名
     * @param params 请求参数, 包含了 q1设置的 公共参数
     * @param bodyParam body 里面的参数, 此参数有可能为空
     * @return sign
     */
    public String putSignParams(Map<String, Object> params, Map<String, Object> bodyParam) {
        // Arguments go in an Object array with their classes so the proxy can match this
        // signature; when isSupported, its String is returned and params gets neither a sign entry
        // nor URL encoding.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params, bodyParam}, this, changeQuickRedirect, false,
                798, new Class[]{Map.class, Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        //利用排序的treemap把key都排序拼接算法签名
        Map<String, Object> treemap = new TreeMap<>((o1, o2) -> o1.compareTo(o2));
        // Case-sensitive natural order, so uppercase keys sort before lowercase, e.g. "Z" before
        // "a"; copying into the TreeMap leaves the order of params itself untouched.
        treemap.putAll(params);//必须是排好序的！
        // A null or empty body adds nothing; otherwise its JSON text is signed under the key
        // "body", which takes its sorted place among the other keys but is added only to this
        // signing copy, never to params.
        if (bodyParam != null && bodyParam.size() > 0) {
            treemap.put("body", GsonUtils.toJson(bodyParam));
        }

        //拼接参数，没有URLEncoder
        String str = StringUtil.convertMap2String(treemap);

        //得到签名
        String signstr = HMACSHA256Helper.sha256_HMAC(str, Q1MetaUtils.appKey());

        //添加签名进公共参数
        params.put("sign", signstr);
        // Encoding runs after the sign is computed, so the signature covers the raw values while
        // the map that is sent holds encoded ones, the sign included. Running it twice would
        // double-encode: "a b" becomes "a+b", then "a%2Bb".
        urlEncodeParams(params);

        return signstr;
    }

    /**
     * 添加sign,
     * 用 params 参数和 couponPass 计算 MD5 签名
     * @param params 请求参数
     * @param couponPass 优惠券密码
     */
    public void putCouponSign(Map<String, Object> params, String couponPass) {
        // Unlike the HMAC variants, this leaves params un-encoded and returns nothing; a supported
        // proxy result skips adding the sign entirely.
        if (PatchProxy.proxy(new Object[]{params, couponPass}, this, changeQuickRedirect, false, 799,
                new Class[]{Map.class, String.class}, void.class).isSupported) {
            return;
        }
        //利用排序的treemap把key都排序拼接算法签名
        Map<String, Object> treemap = new TreeMap<>((o1, o2) -> o1.toLowerCase().compareTo(o2.toLowerCase()));
        // The comparator ignores case, so keys "B" and "a" sort as a, B; two keys that differ only
        // in case compare equal and collapse into one entry, keeping the first key with the later
        // value.
        treemap.putAll(params);//必须是排好序的！
        //拼接参数，没有URLEncoder
        String str = StringUtil.convertMap2String(treemap);

        // A null or empty couponPass leaves the joined string as it is; otherwise the pass is
        // appended directly with no separator, and it is lowercased along with everything else
        // before hashing.
        if (couponPass != null && !couponPass.isEmpty()) {
            str += couponPass;
        }
        //得到签名
        String sign = HMACSHA256Helper.getMD5(str.toLowerCase());

        //添加签名进公共参数
        params.put("sign", sign);
    }

    /**
     * 添加sign,
     * 用 appkey 对排序后的参数和 URL 编码后的 body 做 HMAC-SHA256 签名
     * 参数按key值排列, key,value使用"=", 各参数之间使用"&"
     * @param params 请求参数, 包含了 q1设置的 公共参数
     * @param bodyParam body 里面的参数, 此参数有可能为空
     * @return sign
     */
    public String putSignParamsWithUrlEncode(Map<String, Object> params, Map<String, Object> bodyParam) {
        // Same early return as putSignParams: a supported proxy result means params gets no sign
        // and no encoding.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params, bodyParam}, this, changeQuickRedirect, false,
                800, new Class[]{Map.class, Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        //利用排序的treemap把key都排序拼接算法签名
        Map<String, Object> treemap = new TreeMap<>((o1, o2) -> o1.compareTo(o2));
        treemap.putAll(params);//必须是排好序的！
        //如果为json 那么整个json 需要urlencode 下
        if (bodyParam != null && bodyParam.size() > 0) {
            // Here the JSON body is URL-encoded before it is signed, so the signed text differs
            // from putSignParams wherever the JSON holds characters that URLEncoder changes, e.g.
            // a space becomes "+" and a quote becomes "%22".
            treemap.put("body", URLEncoder.encode(GsonUtils.toJson(bodyParam)));
        }

        //拼接参数，没有URLEncoder
        String str = StringUtil.convertMap2String(treemap);

        //得到签名
        String signstr = HMACSHA256Helper.sha256_HMAC(str, Q1MetaUtils.appKey());

        //添加签名进公共参数
        params.put("sign", signstr);
        // As in putSignParams, encoding follows signing and touches only params; the body never
        // entered params, so it is not encoded a second time here.
        urlEncodeParams(params);

        return signstr;
    }

    /**
     * 对 params 中每个 value 做 URL 编码, value 为空时写入 null
     * @param params 请求参数
     */
    public void urlEncodeParams(Map<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 801, new Class[]{Map.class},
                void.class).isSupported) {
            return;
        }
        // A null map is logged and left alone instead of throwing from entrySet().
        if (params == null) {
            Q1LogUtils.e(getTag(), "urlEncodeParams() params is null");
            return;
        }
        // Writing back with put on a key that already exists replaces the value without a
        // structural change, so doing it while iterating entrySet does not throw
        // ConcurrentModificationException for HashMap or TreeMap.
        for (Map.Entry<String, Object> map : params.entrySet()) {
            if (map == null) {
                continue;
            }

            String key = map.getKey();
            String value = null;
            Object obj = map.getValue();
            // Non-string values go through toString first, e.g. an Integer 5 becomes "5"; the
            // one-argument URLEncoder.encode uses the platform default charset.
            if (obj != null) {
                value = URLEncoder.encode(obj.toString());
            } else {
                Q1LogUtils.e(getTag(), "urlEncodeParams() params的value 为空, key为" + key);
            }
            // A null value is written back as null, so the key stays in the map rather than being
            // removed.
            params.put(key, value);
        }
    }

    private Q1Tag getTag() {
        // Log output goes to the shared HTTP tag from Q1Object.Q1HttpObject unless the proxy
        // supplies a tag.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 802, new Class[0],
                Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        return Q1Object.Q1HttpObject.getTag();
    }

    /**
     * 请求头的文字形式, 不含 Authorization
     */
    private String headersForLog() {
        // Works on a copy so that removing the bearer token for logging never removes it from the
        // headers that are actually sent.
        Map<String, Object> headers = new HashMap<>(mHeaders);
        headers.remove("Authorization");
        return headers.toString();
    }

    /**
     * 获取按key排序的公共参数
     * @return Map<String, Object>
     */
    public Map<String, Object> getPublicParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 803, new Class[0],
                Map.class);
        if (result.isSupported) {
            return (Map<String, Object>) result.result;
        }

        // Returning a TreeMap keeps any key the caller adds later in sorted order too; these six
        // keys iterate as appid, clienttype, encryptflag, pid, timestamp, uuid.
        Map<String, Object> treemap = new TreeMap<>((o1, o2) -> o1.compareTo(o2));
        treemap.put("pid", CacheFactory.obtainRepository(GameConfigRepository.class).getPid());
        treemap.put("appid", Q1MetaUtils.appId());
        treemap.put("uuid", CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
        treemap.put("clienttype", CommConstants.CLIENT_TYPE);
        // Read again on every call, so a map that is reused keeps the time from when it was first
        // built.
        treemap.put("timestamp", TimeUtils.getNowTimeStamp());
        treemap.put("encryptflag", CommConstants.FLAG_ENCRYPT_AES);

        return treemap;
    }


    /**
     * 拼接, 变成get url形式
     * @param cmd 路由地址
     * @param params 参数
     * @return 拼接后的url
     */
    public String wrapperUrl(Router.Cmd cmd, Map<String, Object> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cmd, params}, this, changeQuickRedirect, false, 804,
                new Class[]{Router.Cmd.class, Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Parameters are appended as given; values are URL-encoded only if a sign method has
        // already run urlEncodeParams on this map.
        String url = Router.makeUrl(cmd) + "?";
        url += StringUtil.convertMap2String(params);
        return url;
    }

    /**
     * 设置 header
     */
    public void setHeaderToken() {
        // The header stays in mHeaders for later requests on this instance and is overwritten on
        // the next call, never removed; accessToken() is read each time, so a refreshed token is
        // picked up.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 805, new Class[0], void.class).isSupported) {
            return;
        }
        //请求的头信息里面, 此bearer 与schema不可配置
        mHeaders.put("Authorization", "Bearer " + accessToken());

    }

    /**
     * 模拟器登陆限制 header
     */
    public void setEmulatorLogin() {
        // Each flag is either set to 0 or removed, because mHeaders persists across requests on
        // the same instance and a flag left from an earlier call would otherwise still be sent.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 806, new Class[0], void.class).isSupported) {
            return;
        }
        //请求的头信息, 模拟器登录限制, 0禁止登录
        if (EmulatorHelper.isForbidLogin()) {
            mHeaders.put("simulatorLogin", 0);
            Q1LogUtils.i(getTag(), "http 不允许登录" + headersForLog());
        } else {
            mHeaders.remove("simulatorLogin");
        }

        //请求的头信息, 模拟器注册限制, 0禁止注册
        if (EmulatorHelper.isForbidRegister()) {
            mHeaders.put("simulatorRegister", 0);
            Q1LogUtils.i(getTag(), "http 不允许注册" + headersForLog());
        } else {
            mHeaders.remove("simulatorRegister");
        }
    }

    /**
     * 家长控制(儿童模式)状态 header
     */
    public void setParentalControlActive() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 807, new Class[0], void.class).isSupported) {
            return;
        }
        // Returns before touching mHeaders, so any parental-control value set by an earlier call
        // stays in place while the context is unavailable.
        if (Q1ContextWrapper.getContext() == null) {
            Q1LogUtils.i(getTag(), "上下文对象为空, 还不能设置家长控制状态请求头");
            return;
        }
        //请求的头信息, 家长控制
        if (ParentalControlHelper.isParentalControlActive(Q1ContextWrapper.getContext())) {
            // Active is marked with the value 1; inactive is marked by the header being absent,
            // not by 0.
            mHeaders.put("isParentalControlActive", 1);
            Q1LogUtils.i(getTag(), "http 设置家长控制(儿童模式)状态" + headersForLog());
        } else {
            mHeaders.remove("isParentalControlActive");
        }
    }
    /**
     * 基础接口, 请求数据
     * @param mUrl        访问url
     * @param isShowDialog 是否需要加载弹窗
     * @param params      访问参数
     */
    public <T> void patchJsonWithHeaders(
            String mUrl, boolean isShowDialog, Map<String, Object> params, final InnerCallback<T> callback) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy while the Class array still names
        // boolean.class. The token and the parental-control flag are both set before the callback
        // is built, so the mHeaders passed below carries both.
        if (PatchProxy.proxy(new Object[]{mUrl, new Byte(isShowDialog ? (byte) 1 : (byte) 0), params, callback}, this,
                changeQuickRedirect, false, 808,
                new Class[]{String.class, boolean.class, Map.class, InnerCallback.class}, void.class).isSupported) {
            return;
        }
        //设置header
        setHeaderToken();
        //设置家长控制(儿童模式)状态请求头
        setParentalControlActive();
        //请求
        DefaultResponseCallback<Response<Object>> q1ResponseCallback = getQ1ResponseCallback(mUrl, isShowDialog, "patch", params, callback);
        HttpUtils.patchJson(mUrl, params, mHeaders, q1ResponseCallback);
    }

    /**
     * 基础接口, 请求数据
     * @param mUrl        访问url
     * @param isShowDialog 是否需要加载弹窗
     * @param params      访问参数
     */
    public <T> void postJson(
            String mUrl, boolean isShowDialog, Map<String, Object> params, final InnerCallback<T> callback) {
        // No token is set, and this call hands HttpUtils.postJson no header map, although
        // setParentalControlActive still updates mHeaders for later calls on this instance.
        if (PatchProxy.proxy(new Object[]{mUrl, new Byte(isShowDialog ? (byte) 1 : (byte) 0), params, callback}, this,
                changeQuickRedirect, false, 809,
                new Class[]{String.class, boolean.class, Map.class, InnerCallback.class}, void.class).isSupported) {
            return;
        }
        //设置家长控制(儿童模式)状态请求头
        setParentalControlActive();
        // 请求
        DefaultResponseCallback<Response<Object>> responseCallback = getQ1ResponseCallback(mUrl, isShowDialog, "post", params, callback);

        HttpUtils.postJson(mUrl, params, responseCallback);
    }


    /**
     * 基础接口, 请求数据
     * @param mUrl        访问url
     * @param isShowDialog 是否需要加载弹窗
     * @param params      访问参数
     */
    public <T> void postJsonWithHeaders(
            String mUrl, boolean isShowDialog, Map<String, Object> params, final InnerCallback<T> callback) {
        if (PatchProxy.proxy(new Object[]{mUrl, new Byte(isShowDialog ? (byte) 1 : (byte) 0), params, callback}, this,
                changeQuickRedirect, false, 810,
                new Class[]{String.class, boolean.class, Map.class, InnerCallback.class}, void.class).isSupported) {
            return;
        }
        //设置header
        setHeaderToken();
        //设置家长控制(儿童模式)状态请求头
        setParentalControlActive();

        // 请求
        DefaultResponseCallback<Response<Object>> responseCallback = getQ1ResponseCallback(mUrl, isShowDialog, "post", params, callback);

        // Same flow as postJson but sends mHeaders, so the bearer token goes along with any
        // emulator or parental-control entries already present in the map.
        HttpUtils.postJson(mUrl, params, mHeaders, responseCallback);
    }


    /**
     * 基础接口, 请求数据
     * @param mUrl        访问url
     * @param isShowDialog 是否需要加载弹窗
     * @param params      访问参数
     */
    public <T> void getJson(
            String mUrl, boolean isShowDialog, Map<String, Object> params, final InnerCallback<T> callback) {
        if (PatchProxy.proxy(new Object[]{mUrl, new Byte(isShowDialog ? (byte) 1 : (byte) 0), params, callback}, this,
                changeQuickRedirect, false, 811,
                new Class[]{String.class, boolean.class, Map.class, InnerCallback.class}, void.class).isSupported) {
            return;
        }
        // 设置家长控制(儿童模式)状态请求头
        setParentalControlActive();

        DefaultResponseCallback<Response<Object>> responseCallback = getQ1ResponseCallback(mUrl, isShowDialog, "get", params, callback);

        // GET without headers; params are passed to HttpUtils.get as a map, not joined through
        // wrapperUrl.
        HttpUtils.get(mUrl, params, responseCallback);
    }

    /**
     * 基础接口, 请求数据
     * @param mUrl        访问url
     * @param isShowDialog 是否需要加载弹窗
     * @param params      访问参数
     */
    public <T> void getJsonWithHeaders(
            String mUrl, boolean isShowDialog, Map<String, Object> params, final InnerCallback<T> callback) {
        if (PatchProxy.proxy(new Object[]{mUrl, new Byte(isShowDialog ? (byte) 1 : (byte) 0), params, callback}, this,
                changeQuickRedirect, false, 812,
                new Class[]{String.class, boolean.class, Map.class, InnerCallback.class}, void.class).isSupported) {
            return;
        }
        // 设置header
        setHeaderToken();

        // 设置家长控制(儿童模式)状态请求头
        setParentalControlActive();

        // Logs through headersForLog so the Authorization value never appears in the log.
        Q1LogUtils.d(getTag(), "getJsonWithHeaders to url:" + mUrl + ", mHeaders: " + headersForLog());
        DefaultResponseCallback<Response<Object>> responseCallback = getQ1ResponseCallback(mUrl, isShowDialog, "get", params, callback);

        HttpUtils.get(mUrl, params, mHeaders, responseCallback);
    }

    /**
     * 获取 HttpResponseCallback
     * @param url         拼接访问的地址
     * @param isShowDialog 是否需要显示弹窗
     * @param callback    访问回调函数
     * @return HttpResponseCallback
     */
    public <T> DefaultResponseCallback<Response<Object>> getQ1ResponseCallback(
            String url, boolean isShowDialog, String method, Map<String, Object> params, InnerCallback<T> callback) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{url, new Byte(isShowDialog ? (byte) 1 : (byte) 0), method, params, callback},
                this, changeQuickRedirect, false, 813,
                new Class[]{String.class, boolean.class, String.class, Map.class, InnerCallback.class},
                DefaultResponseCallback.class);
        if (result.isSupported) {
            return (DefaultResponseCallback) result.result;
        }
        // Each call builds a new callback that carries url, method, params, the loading flag and
        // the current viewID together with the caller's InnerCallback; this one is typed as
        // Response<Object>, while the other two builders type it by T.
        Q1ResponseCallback.Builder<T> builder = new Q1ResponseCallback.Builder<>();
        return builder.url(url)
                .showLoading(isShowDialog)
                .method(method)
                .callback(callback)
                .viewId(viewID)
                .params(params)
                .builder();
    }

    /**
     * 获取 HttpResponseCallback
     * @param url         拼接访问的地址
     * @param isShowDialog 是否需要显示弹窗
     * @param callback    访问回调函数
     * @return HttpResponseCallback
     */
    public <T> DefaultResponseCallback<T> getStringResponseCallback(
            String url, boolean isShowDialog, String method, Map<String, Object> params, InnerCallback<T> callback) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{url, new Byte(isShowDialog ? (byte) 1 : (byte) 0), method, params, callback},
                this, changeQuickRedirect, false, 814,
                new Class[]{String.class, boolean.class, String.class, Map.class, InnerCallback.class},
                DefaultResponseCallback.class);
        if (result.isSupported) {
            return (DefaultResponseCallback) result.result;
        }
        // Same inputs as getQ1ResponseCallback, but built with Q1StringResponseCallback and typed
        // directly by T.
        Q1StringResponseCallback.Builder<T> builder = new Q1StringResponseCallback.Builder<>();

        return builder.url(url)
                .showLoading(isShowDialog)
                .method(method)
                .callback(callback)
                .viewId(viewID)
                .params(params)
                .builder();
    }

    /**
     * 获取 Q1EncryptResponseCallback
     * @param url 请求地址
     * @param isShowDialog 是否显示loading
     * @param method 请求方法
     * @param params 请求参数
     * @param callback 回调
     * @param <T> 最终的类型
     * @return DefaultResponseCallback
     */
    public <T> DefaultResponseCallback<T> getEncryptResponseCallback(String url, boolean isShowDialog, String method, Map<String, Object> params, InnerCallback<T> callback) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{url, new Byte(isShowDialog ? (byte) 1 : (byte) 0), method, params, callback},
                this, changeQuickRedirect, false, 815,
                new Class[]{String.class, boolean.class, String.class, Map.class, InnerCallback.class},
                DefaultResponseCallback.class);
        if (result.isSupported) {
            return (DefaultResponseCallback) result.result;
        }
        // Same inputs again, built with Q1EncryptResponseCallback; none of the senders in this
        // class use it, so callers pass it to HttpUtils themselves.
        Q1EncryptResponseCallback.Builder<T> builder = new Q1EncryptResponseCallback.Builder<>();

        return builder.url(url)
                .showLoading(isShowDialog)
                .method(method)
                .callback(callback)
                .viewId(viewID)
                .params(params)
                .builder();
    }


}
