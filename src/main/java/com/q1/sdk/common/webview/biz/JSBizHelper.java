/*
 * Routes events that H5 pages send over the WebView JavaScript bridge to native SDK actions, and
 * sends events back into pages. triggerNativeEvent parses the bridge payload into a JsEvent and
 * maps its event name to an internal index. A second switch on that index then answers through the
 * bridge response callback, calls back into the JSInterface (finish page, show keyboard, send
 * share result), shows a map or share dialog, opens a browser, saves an image to the gallery, or
 * forwards a tracking report. The single shared instance holds the state used across calls: the
 * last user info read for a token request and the one share-result observer registered on the
 * LiveDataBus. Each method declared directly in the class first offers the call to PatchProxy;
 * when that reports the call as supported, its result is used instead of running the body.
 */
package com.q1.sdk.common.webview.biz;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.q1.common.androidx.lifecycle.Observer;
import com.q1.common.cache.reflect.TypeToken;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.net.httpconnection.callback.DownloadCallback;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.HttpUtils;
import com.q1.common.util.ToastUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.JsEvent;
import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.MapRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.ImageSaveUtil;
import com.q1.sdk.common.utils.Q1HelperUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.WVJBWebViewClient;
import com.q1.sdk.core.R;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.data.UserData;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton bridge helper; obtain it only through getInstance so the share observer and user info
 * fields are shared by all callers.
 */
public class JSBizHelper {
    /**
     * Passed to each PatchProxy.proxy call in this class together with a per-method number; each
     * anonymous callback declares its own field of the same name for its own calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so a thread that reads a non-null value in the unlocked check of getInstance also
     * sees a fully constructed object.
     */
    private static volatile JSBizHelper sInstance;
    /**
     * Current share-result listener on the sendJsEvent bus channel, kept so that opening a new
     * share dialog can unregister the previous one before adding another.
     */
    private Observer mShareObserver;
    /**
     * Last user info read by getAccessToken; overwritten on every token request and again after a
     * session refresh.
     */
    UserInfo userInfo;

    /**
     * Creates the helper lazily with double-checked locking: the outer null check skips the lock
     * once the instance exists, and the inner check stops two threads that both passed the outer
     * check from each creating one.
     */
    public static JSBizHelper getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2995, new Class[0], JSBizHelper.class);
        if (proxy.isSupported) {
            return (JSBizHelper) proxy.result;
        }
        if (sInstance == null) {
            synchronized (JSBizHelper.class) {
                if (sInstance == null) {
                    sInstance = new JSBizHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Entry point for a bridge message. obj is parsed from its toString() into a JsEvent; a parse
     * exception or a null result is logged and dropped without answering callback. callback may be
     * null: actions that answer through it check with isJsCallbackNull first, and the other
     * actions ignore it. activity is used for dialogs, the browser intent and the download path.
     */
    public void triggerNativeEvent(final Activity activity, Object obj, WVJBWebViewClient.WVJBResponseCallback callback, final JSInterface jsInterface) {
        JsEvent jsEvent;
        // Starts at 4, the index for checkSdkThirdInfo: that case has no assignment of its own and
        // relies on this initial value. Any name not listed becomes -1 and reaches the default
        // branch, which only logs.
        int eventIndex = 4;
        if (PatchProxy.proxy(new Object[]{activity, obj, callback, jsInterface}, this, changeQuickRedirect, false, 2996, new Class[]{Activity.class, Object.class, WVJBWebViewClient.WVJBResponseCallback.class, JSInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            jsEvent = GsonUtils.toBean(obj.toString(), JsEvent.class);
        } catch (Exception e) {
            Q1LogUtils.w(getTag(), "triggerNativeEvent jsEvent gson exception:" + e.getMessage());
            jsEvent = null;
        }
        if (jsEvent == null) {
            Q1LogUtils.d(getTag(), "get JsEvent is null:");
            return;
        }
        Q1LogUtils.d(getTag(), "triggerNativeEvent eventName:" + jsEvent.getEventName() + ",msg:" + jsEvent.getMsg());
        String eventName = jsEvent.getEventName();
        // Maps each event name to an index so the second switch holds the actions. A JsEvent whose
        // eventName is null makes this String switch throw NullPointerException, which is not
        // caught here.
        switch (eventName) {
            case "getSdkToken":
                eventIndex = 10;
                break;
            case "checkSdkApiInfo":
                eventIndex = 8;
                break;
            case "checkSdkEnvironmInfo":
                eventIndex = 6;
                break;
            case "showSdkKeyInfo":
                eventIndex = 7;
                break;
            case "thirdShare":
                eventIndex = 2;
                break;
            case "report":
                eventIndex = 12;
                break;
            case "submit":
                eventIndex = 0;
                break;
            case "showKeyboard":
                eventIndex = 14;
                break;
            case "openBrowser":
                eventIndex = 11;
                break;
            case "close":
                eventIndex = 9;
                break;
            case "saveImage":
                eventIndex = 16;
                break;
            case "checkUnitySdkEventInfo":
                eventIndex = 15;
                break;
            case "checkSdkLocalInfo":
                eventIndex = 3;
                break;
            case "openNaviApp":
                eventIndex = 1;
                break;
            case "homePageTask":
                eventIndex = 13;
                break;
            case "checkSdkThirdInfo":
                break;
            case "checkSdkPermissionInfo":
                eventIndex = 5;
                break;
            default:
                eventIndex = -1;
                break;
        }
        switch (eventIndex) {
            // submit: echoes the original raw payload, not the parsed JsEvent, back to the page,
            // then closes the page when a JSInterface was given. With no callback the page is left
            // open.
            case 0:
                if (isJsCallbackNull(callback)) {
                    return;
                }
                callback.callback(obj);
                if (jsInterface != null) {
                    jsInterface.finishPage();
                    return;
                }
                return;
            // openNaviApp: msg must be non-null; it is handed to showThirdMapDialog, which answers
            // callback itself.
            case 1:
                if (jsEvent.getMsg() == null) {
                    Q1LogUtils.w(getTag(), "openNaviApp  jsEvent.getMsg() is null:");
                    return;
                } else {
                    showThirdMapDialog(activity, jsEvent.getMsg(), callback);
                    return;
                }
            // thirdShare: the result reaches the page later through the bus observer set up in
            // showThirdShareDialog, not through callback.
            case 2:
                if (jsEvent.getMsg() == null) {
                    Q1LogUtils.w(getTag(), "thirdShare  jsEvent.getMsg() is null:");
                    return;
                } else {
                    showThirdShareDialog(activity, jsEvent.getMsg(), jsInterface);
                    return;
                }
            // Cases 3 to 7 and 15 share one shape: log the helper's info, then answer with the
            // same info if a callback exists. The helper method is called twice, once for the log
            // and once for the answer.
            case 3:
                Q1LogUtils.i(getTag(), "triggerNativeEvent,获取集成检测本地参数" + Q1HelperUtils.getSdkLocalInfo());
                if (isJsCallbackNull(callback)) {
                    return;
                }
                callback.callback(Q1HelperUtils.getSdkLocalInfo());
                return;
            case 4:
                Q1LogUtils.i(getTag(), "triggerNativeEvent,获取集成检测第三方参数" + Q1HelperUtils.getSdkThirdInfo());
                if (isJsCallbackNull(callback)) {
                    return;
                }
                callback.callback(Q1HelperUtils.getSdkThirdInfo());
                return;
            case 5:
                Q1LogUtils.i(getTag(), "triggerNativeEvent,获取权限检测参数" + Q1HelperUtils.getSdkPermissionInfo());
                if (isJsCallbackNull(callback)) {
                    return;
                }
                callback.callback(Q1HelperUtils.getSdkPermissionInfo());
                return;
            case 6:
                Q1LogUtils.i(getTag(), "triggerNativeEvent,获取环境信息检测参数" + Q1HelperUtils.getSdkEnvironmInfo());
                if (isJsCallbackNull(callback)) {
                    return;
                }
                callback.callback(Q1HelperUtils.getSdkEnvironmInfo());
                return;
            case 7:
                Q1LogUtils.i(getTag(), "triggerNativeEvent,获取展示信息参数" + Q1HelperUtils.getSdkKeyInfo());
                if (isJsCallbackNull(callback)) {
                    return;
                }
                callback.callback(Q1HelperUtils.getSdkKeyInfo());
                return;
            // checkSdkApiInfo answers with a JSONObject parsed from the helper's string rather
            // than the raw string; if the string is not valid JSON the exception is printed and
            // nothing is sent back.
            case 8:
                Q1LogUtils.i(getTag(), "triggerNativeEvent,checkSdkApiInfo，获取展示信息参数" + Q1HelperUtils.getSdkApiInfo());
                if (isJsCallbackNull(callback)) {
                    return;
                }
                try {
                    callback.callback(new JSONObject(Q1HelperUtils.getSdkApiInfo()));
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            // close: finishes the page only when a JSInterface exists; callback is never answered.
            case 9:
                if (jsInterface != null) {
                    jsInterface.finishPage();
                    return;
                }
                return;
            // getSdkToken: the answer may arrive later, after a session refresh has completed; see
            // getAccessToken.
            case 10:
                Q1LogUtils.i(getTag(), "triggerNativeEvent, sdkToken");
                if (isJsCallbackNull(callback)) {
                    return;
                }
                getAccessToken(callback);
                return;
            // openBrowser: msg is cast to String and parsed as a URI for an ACTION_VIEW intent;
            // when no installed app can handle it, the error is only logged.
            case 11:
                Q1LogUtils.i(getTag(), "triggerNativeEvent, openBrowser");
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse((String) jsEvent.getMsg())));
                } catch (ActivityNotFoundException e) {
                    Q1LogUtils.w(getTag(), "triggerNativeEvent, openBrowser no activity for url");
                }
                return;
            // report: H5Report decides the targets from the payload; nothing is sent back to the
            // page.
            case 12:
                Q1LogUtils.i(getTag(), "triggerNativeEvent, report");
                H5Report(jsEvent);
                return;
            // homePageTask posts true on the RedPacket receive channel for whatever listens there;
            // the page gets no answer.
            case 13:
                Q1LogUtils.i(getTag(), "triggerNativeEvent, homePageTask");
                LiveDataBus.get().with(CommonBusConstant.RedPacket.receive).setValue(true);
                return;
            // showKeyboard is delegated to the JSInterface; without one the event is ignored.
            case 14:
                Q1LogUtils.i(getTag(), "triggerNativeEvent, showKeyboard");
                if (jsInterface != null) {
                    jsInterface.showKeyboard();
                    return;
                }
                return;
            case 15:
                Q1LogUtils.i(getTag(), "triggerNativeEvent,checkUnitySdkEventInfo，获取展示信息参数" + Q1HelperUtils.getUnitySDKEventInfo());
                if (isJsCallbackNull(callback)) {
                    return;
                }
                callback.callback(Q1HelperUtils.getUnitySDKEventInfo());
                return;
            // saveImage: msg is serialized to JSON again and its url field read; a missing or
            // empty url shows the download-failed toast and stops. The page gets no answer in any
            // outcome.
            case 16:
                try {
                    String json = GsonUtils.toJson(jsEvent.getMsg());
                    final String url = new JSONObject(json).optString("url");
                    if (TextUtils.isEmpty(url)) {
                        Q1Logger.w(url + " 图片下载失败：图片的url为空");
                        ToastUtils.makeText(ResUtils.getString(R.string.q1_h5_download_fail));
                        return;
                    }
                    // Target file name is the current time in milliseconds followed by data, in a
                    // Q1_H5_Image folder under the app's external Downloads directory, for example
                    // .../Q1_H5_Image/1700000000000data, so two saves in the same millisecond
                    // would share a path.
                    final String path = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Q1_H5_Image" + File.separator + System.currentTimeMillis() + "data";
                    // Progress updates are ignored; failure only logs and shows the
                    // download-failed toast.
                    HttpUtils.download(url, path, new DownloadCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onProgressUpdate(int i) {
                        }

                        @Override
                        public void onSuccess() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3013, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            Q1Logger.d(url + " 图片下载成功");
                            // decode and save to the gallery off the calling thread
                            new Thread(() -> {
                                if (PatchProxy.proxy(new Object[]{path, url, activity}, this, changeQuickRedirect, false, 3014, new Class[]{String.class, String.class, Activity.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // A file that is not a decodable image gives null here: the
                                // save-failed toast is shown and the downloaded file stays on
                                // disk.
                                Bitmap bitmap = BitmapFactory.decodeFile(path);
                                if (bitmap == null) {
                                    Q1Logger.w(url + " 图片解析失败");
                                    JSBizHelper.this.ToastMsg(R.string.q1_h5_save_fail);
                                    return;
                                }
                                // The downloaded file is deleted only after a successful gallery
                                // save; after a failed save it stays on disk.
                                if (ImageSaveUtil.saveImageToGallery(activity, bitmap)) {
                                    Q1Logger.d(url + " 图片保存相册成功");
                                    JSBizHelper.this.ToastMsg(R.string.q1_h5_save_suc);
                                    File file = new File(path);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                } else {
                                    Q1Logger.w(url + " 图片保存相册失败");
                                    JSBizHelper.this.ToastMsg(R.string.q1_h5_save_fail);
                                }
                            }).start();
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 3012, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            Q1Logger.w(url + " 图片下载失败：" + throwable.toString());
                            ToastUtils.makeText(ResUtils.getString(R.string.q1_h5_download_fail));
                        }
                    });
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                Q1LogUtils.i(getTag(), "eventName not achieve");
                return;
        }
    }

    /**
     * Shows a toast for a string resource from any thread by posting it to the UI thread of the
     * activity held in ContextRepository; the image-save worker thread uses it.
     */
    private void ToastMsg(final int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 2997, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CacheFactory.obtainRepository(ContextRepository.class).getActivity().runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3015, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ToastUtils.makeText(ResUtils.getString(resId));
            }
        });
    }

    /**
     * Log tag for every message in this class, taken from Q1Object.Q1JsWebObject.
     */
    private Q1Tag getTag() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2998, new Class[0], Q1Tag.class);
        return proxy.isSupported ? (Q1Tag) proxy.result : Q1Object.Q1JsWebObject.getTag();
    }

    /**
     * Gives the edit field input focus without leaving it on screen: it is made visible and
     * focusable first because requestFocus does not move focus to a hidden view, then hidden again
     * once focus is held.
     */
    public void showSoftInputFromWindow(EditText et) {
        if (PatchProxy.proxy(new Object[]{et}, this, changeQuickRedirect, false, 2999, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        et.setVisibility(View.VISIBLE);
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        et.setVisibility(View.INVISIBLE);
    }

    /**
     * Sends a native event to the page by calling the JS handler triggerJSEvent with the object
     * {eventName, msg}; the empty response callback ignores the page's reply. If building the
     * payload throws JSONException, it is printed and nothing is sent.
     */
    public void triggerJSEvent(WVJBWebViewClient webViewClient, String eventName, Object msg) {
        if (PatchProxy.proxy(new Object[]{webViewClient, eventName, msg}, this, changeQuickRedirect, false, 3000, new Class[]{WVJBWebViewClient.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(getTag(), "triggerJSEvent eventName:" + eventName + ",msg:" + msg);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("eventName", eventName);
            jsonObject.put("msg", msg);
            webViewClient.callHandler("triggerJSEvent", jsonObject, new WVJBWebViewClient.WVJBResponseCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callback(Object data) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards an H5 tracking request. msg must be a JSON object string holding action, an
     * optional extra object that becomes the report's ext map, and a type array of codes turned
     * into targets below. A null msg does nothing; malformed JSON is printed and dropped.
     */
    private void H5Report(JsEvent jsEvent) {
        if (PatchProxy.proxy(new Object[]{jsEvent}, this, changeQuickRedirect, false, 3001, new Class[]{JsEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jsEvent.getMsg() != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsEvent.getMsg().toString());
                String action = jsonObject.optString("action");
                JSONObject extra = jsonObject.optJSONObject("extra");
                JSONArray types = jsonObject.optJSONArray("type");
                Map hashMap = new HashMap();
                HashSet hashSet = new HashSet();
                // Without extra, ext stays an empty map rather than null.
                if (extra != null) {
                    hashMap = GsonUtils.toBean(extra.toString(), hashMap.getClass());
                }
                if (types != null) {
                    // Codes are read as strings into a set, so duplicates collapse and codes other
                    // than 0, 1 and 2 add no target.
                    HashSet typeSet = (HashSet) new Gson().fromJson(types.toString(), new TypeToken<HashSet<String>>() {
                    }.getType());
                    Q1LogUtils.i(JSBizHelper.this.getTag(), "triggerNativeEvent->H5Report, report type:" + typeSet.toString());
                    if (typeSet.contains("1")) {
                        hashSet.add(ReportTarget.THINKING_SDK);
                    }
                    if (typeSet.contains("2")) {
                        hashSet.add(ReportTarget.THINKING_GAME);
                    }
                    // Code 0 also adds THINKING_SDK, so type ["0","1"] gives the same two targets
                    // as ["0"], and ["0","2"] gives BC_USER, THINKING_SDK and THINKING_GAME.
                    if (typeSet.contains("0")) {
                        hashSet.add(ReportTarget.BC_USER);
                        hashSet.add(ReportTarget.THINKING_SDK);
                    }
                    Q1LogUtils.i(JSBizHelper.this.getTag(), "triggerNativeEvent->H5Report, report reportTargets:" + hashSet.toString());
                }
                // A missing or empty type array, or one with only unknown codes, leaves the set
                // empty; then a warning is logged and nothing is reported.
                if (hashSet.size() <= 0) {
                    Q1LogUtils.w(JSBizHelper.this.getTag(), "triggerNativeEvent->H5Report, 没有指定上报类型，禁止上报！！！");
                } else {
                    Q1Logger.builder(ReportFrom.FROM_SDK, JSBizHelper.this.getTag()).action(action).target(hashSet).ext(hashMap).track();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Answers callback with the current session string, or with an empty string when there is no
     * user or the refresh fails. Expiry compares current Unix seconds with userInfo.getExp(): at
     * 1700000000500 ms, 1700000000 > exp 1699999999 means expired, while equal values still count
     * as valid. callback must not be null, since every branch calls it; triggerNativeEvent checks
     * it before calling.
     */
    public void getAccessToken(final WVJBWebViewClient.WVJBResponseCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3002, new Class[]{WVJBWebViewClient.WVJBResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // User info is read again on every call, not kept from an earlier one.
        this.userInfo = UserData.getInstance().getUserInfo();
        if (this.userInfo == null) {
            Q1LogUtils.e(getTag(), "getAccessToken error, userInfo is null！！！！");
            callback.callback("");
        } else if (System.currentTimeMillis() / 1000 > this.userInfo.getExp()) {
            // session expired: ask for a refresh before answering
            LiveDataBus.get().with(CommonBusConstant.H5WebShare.refreshSession).setValue(new InnerCallback<Object>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Object obj, String str) {
                    if (PatchProxy.proxy(new Object[]{obj, str}, this, changeQuickRedirect, false, 3016, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // After the refresh the user info is read again; the session sent comes from
                    // UserData, not from the arguments of this callback.
                    JSBizHelper.this.userInfo = UserData.getInstance().getUserInfo();
                    if (JSBizHelper.this.userInfo == null) {
                        Q1LogUtils.e(JSBizHelper.this.getTag(), "token过期重新获取，refreshSession error, userInfo is null！！！！");
                        callback.callback("");
                    } else {
                        callback.callback(JSBizHelper.this.userInfo.getSession());
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 3017, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Refresh failure: code and message are only logged, and the page gets an
                    // empty string, the same answer as a missing user.
                    Q1LogUtils.w(JSBizHelper.this.getTag(), "getAccessToken onFailure，errorCode：" + code + ", msg:" + msg);
                    callback.callback("");
                }
            });
        } else {
            callback.callback(this.userInfo.getSession());
        }
    }

    /**
     * Reports a navigation request outcome under NAVI_CALL_SELECT_SHEET; the callers pass code 1
     * when the map dialog is shown and 0 when no map app is found.
     */
    private void trackResult(String message, int code) {
        if (PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 3003, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(ReportConstants.MESSAGE, message);
        hashMap.put(ReportConstants.CODE, Integer.valueOf(code));
        Q1Logger.report(ReportConstants.NAVI_CALL_SELECT_SHEET, hashMap, getTag());
    }

    /**
     * Builds the {success, message} object sent back to the page for map navigation; a
     * JSONException is only logged and the partly filled object is still returned.
     */
    private JSONObject getJSONObject(String msg, boolean success) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3004, new Class[]{String.class, Boolean.TYPE}, JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("success", success);
            jsonObject.put("message", msg);
        } catch (JSONException e) {
            Q1LogUtils.d(getTag(), "jsonException" + e.getMessage());
        }
        return jsonObject;
    }

    /**
     * Answers the page in only two outcomes: no map apps found (success false) and dialog shown
     * (success true). If maps exist but obj cannot be turned into a MapInfo, it logs and returns
     * without answering.
     */
    private void showThirdMapDialog(final Activity activity, Object obj, WVJBWebViewClient.WVJBResponseCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, obj, callback}, this, changeQuickRedirect, false, 3005, new Class[]{Activity.class, Object.class, WVJBWebViewClient.WVJBResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        List<MapInfo> mapList = CacheFactory.obtainRepository(MapRepository.class).getMapList(activity);
        // A null list and an empty list both count as no map installed. The tip is shown on the
        // activity held in ContextRepository, not on the activity argument.
        if (mapList == null || mapList.size() <= 0) {
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "您尚未安装地图");
            trackResult("您尚未安装地图", 0);
            if (isJsCallbackNull(callback)) {
                return;
            }
            callback.callback(getJSONObject("您尚未安装地图", false));
            return;
        }
        MapInfo mapInfo = null;
        try {
            // obj is serialized to JSON and read back as MapInfo; the parsed value is only logged,
            // and the dialog is opened with the activity alone.
            mapInfo = GsonUtils.toBean(GsonUtils.toJson(obj), MapInfo.class);
        } catch (Exception e) {
            Q1LogUtils.e(getTag(), "triggerNativeEvent openNaviApp exception:" + e);
        }
        if (mapInfo == null) {
            Q1LogUtils.d(getTag(), "mapinfo is null:");
            return;
        }
        Q1LogUtils.d(getTag(), "mapinfo:" + mapInfo);
        trackResult("拉起地图导航成功", 1);
        UIManager.getInstance().show(CommonUIWindow.ThirdMapDialog, activity);
        if (isJsCallbackNull(callback)) {
            return;
        }
        callback.callback(getJSONObject("拉起地图导航成功", true));
    }

    /**
     * Opens the share dialog and arranges for the page to hear about success. A payload that
     * cannot be turned into ThirdShareInfo is logged, and neither the observer nor the dialog is
     * set up.
     */
    private void showThirdShareDialog(final Activity activity, Object obj, final JSInterface jsInterface) {
        if (PatchProxy.proxy(new Object[]{activity, obj, jsInterface}, this, changeQuickRedirect, false, 3006, new Class[]{Activity.class, Object.class, JSInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        ThirdShareInfo thirdShareInfo = null;
        try {
            thirdShareInfo = GsonUtils.toBean(GsonUtils.toJson(obj), ThirdShareInfo.class);
        } catch (Exception e) {
            Q1LogUtils.e(getTag(), "triggerNativeEvent thirdShareInfo gson exception:" + e.getMessage());
        }
        if (thirdShareInfo == null) {
            Q1LogUtils.w(getTag(), "thirdShareInfo is null:");
            return;
        }
        // The observer from an earlier share is removed first, so at most one share listener from
        // this method is registered at a time.
        if (mShareObserver != null) {
            LiveDataBus.get().with(CommonBusConstant.H5WebShare.sendJsEvent, Boolean.class).removeObserver(mShareObserver);
        }
        LiveDataBus.get().with(CommonBusConstant.H5WebShare.sendJsEvent, Boolean.class).observeForever(mShareObserver = new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 3019, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Bridges the untyped Observer callback to the Boolean overload; a value on the
                // channel that is not a Boolean would throw ClassCastException here.
                onChanged((Boolean) o);
            }

            public void onChanged(Boolean bool) {
                if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 3018, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a true value sends {"eventName":"shareSuccess"} through jsInterface and
                // then unregisters; false values leave the observer in place for a later true. A
                // null value would throw when unboxed.
                if (bool.booleanValue()) {
                    if (jsInterface != null) {
                        Q1LogUtils.w(JSBizHelper.this.getTag(), "thirdShareInfo 发送分享成功事件给H5");
                        jsInterface.sendJsEvent(JSBizHelper.this.getSendJSONObject());
                    }
                    LiveDataBus.get().with(CommonBusConstant.H5WebShare.sendJsEvent, Boolean.class).removeObserver(this);
                }
            }
        });
        // Source is set to 1 just before the dialog is shown, after the observer is registered, so
        // a success posted by the dialog is not missed.
        thirdShareInfo.setSource(1);
        UIManager.getInstance().show(CommonUIWindow.ThirdShareDialog, activity, thirdShareInfo);
    }

    /**
     * Returns true and logs an error when there is no bridge callback to answer, so callers can
     * return early; a non-null callback returns false without logging.
     */
    public boolean isJsCallbackNull(WVJBWebViewClient.WVJBResponseCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3007, new Class[]{WVJBWebViewClient.WVJBResponseCallback.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (callback != null) {
            return false;
        }
        Q1LogUtils.e(getTag(), "registerHandler callback is null");
        return true;
    }

    /**
     * Builds the shareSuccess event object for the share observer; returns null only if putOpt
     * throws JSONException.
     */
    private JSONObject getSendJSONObject() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3008, new Class[0], JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("eventName", "shareSuccess");
            return jsonObject;
        } catch (JSONException e) {
            Q1LogUtils.e(getTag(), "jsonException" + e.getMessage());
            return null;
        }
    }
}
