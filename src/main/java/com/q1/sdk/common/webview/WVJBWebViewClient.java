/*
 * Bridges JavaScript and Java over one JavascriptInterface method plus evaluateJavascript.
 * Outgoing calls from callHandler and replies built in processMessage both go through
 * queueMessage, which buffers them until the first onPageFinished has injected the bridge script
 * and flushed the buffer; after that they are sent at once on the main thread. Incoming JSON
 * arrives through BridgeInterface.notice and is posted to the main thread. processMessage then
 * routes it either to a waiting response callback by responseId or to a registered handler by
 * handlerName.
 */
package com.q1.sdk.common.webview;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JS 与 Native 的消息桥（WebViewJavascriptBridge 协议）。
 * <p>
 * 每次页面加载完成时向页面注入 window.WebViewJavascriptBridge（registerHandler / callHandler），
 * 注入后页面收到 WebViewJavascriptBridgeReady 事件，window.WVJBCallbacks 中排队的回调也会被调用。
 * 页面经 window._WebViewJavascriptBridge.notice(json) 发消息给 Native，Native 经
 * WebViewJavascriptBridge._handleMessageFromJava(json) 发消息给页面。
 * <p>
 * 消息格式：调用 {handlerName, data, callbackId}，回复 {responseId, responseData}。
 * data 在 Native 侧为 JSONObject、JSONArray、String、Number、Boolean 或 null。
 * Handler 与回调都在主线程执行；页面未要求回复时传给 Handler 的回调为 null。
 */
public class WVJBWebViewClient extends WebViewClient {

    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    /**
     * data arrives with JSONObject.NULL already turned into null by toJava.
     */
    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    /**
     * BRIDGE_JS builds its send function from this same constant, so the script and the registered
     * interface always use one name.
     */
    private static final String JS_INTERFACE = "_WebViewJavascriptBridge";

    /**
     * The script returns at once if window.WebViewJavascriptBridge exists, so injecting again
     * keeps the page's handlers and pending callbacks, while a new document gets a fresh bridge.
     * JS callback ids look like js_cb_3_ followed by a timestamp, and Java ids look like
     * java_cb_3, so ids made on each side differ by prefix.
     */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=0;"
            + "function send(m){window." + JS_INTERFACE + ".notice(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,handler){handlers[name]=handler;},"
            + "callHandler:function(name,data,cb){if(typeof data=='function'){cb=data;data=null;}"
            + "var m={handlerName:name,data:data};"
            + "if(cb){var id='js_cb_'+(++uid)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}"
            + "send(m);},"
            + "_handleMessageFromJava:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var c=callbacks[m.responseId];if(c){delete callbacks[m.responseId];c(m.responseData);}return;}"
            + "var respond=function(){};"
            + "if(m.callbackId){var cid=m.callbackId;respond=function(d){send({responseId:cid,responseData:d});};}"
            + "var h=handlers[m.handlerName];if(h){h(m.data,respond);}}"
            + "};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);"
            + "var q=window.WVJBCallbacks;if(q){delete window.WVJBCallbacks;"
            + "for(var i=0;i<q.length;i++){q[i](window.WebViewJavascriptBridge);}}"
            + "})();";

    protected final WebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by handler name; registering the same name again replaces the earlier handler.
     */
    private final Map<String, WVJBHandler> messageHandlers = new HashMap<>();
    /**
     * Synchronized because callHandler can put entries from the calling thread while
     * processMessage removes them on the main thread.
     */
    private final Map<String, WVJBResponseCallback> responseCallbacks = Collections.synchronizedMap(new HashMap<String, WVJBResponseCallback>());
    /**
     * 首次注入桥之前 Native 发出的消息，注入后依次发送；之后为 null
     */
    private List<JSONObject> startupMessages = new ArrayList<>();
    /**
     * Only changed inside synchronized(this) in callHandler; the first id is java_cb_1.
     */
    private long uniqueId = 0;
    private boolean logging = false;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WVJBWebViewClient(WebView webView) {
        this.webView = webView;
        // The injected bridge and every evaluateJavascript call need JavaScript turned on.
        this.webView.getSettings().setJavaScriptEnabled(true);
        // The object appears to page scripts as window._WebViewJavascriptBridge, which the
        // script's send calls.
        this.webView.addJavascriptInterface(new BridgeInterface(), JS_INTERFACE);
    }

    /**
     * 打印收发的消息
     */
    public void enableLogging() {
        logging = true;
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        // A null name or handler is ignored without any log.
        if (handlerName == null || handler == null) {
            return;
        }
        messageHandlers.put(handlerName, handler);
    }

    /**
     * 调用页面注册的 handler
     *
     * @param callback 页面回复时调用，可为 null
     */
    public void callHandler(String handlerName, Object data, WVJBResponseCallback callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            // Leaving the key out for null data means the page handler receives undefined for it.
            if (data != null) {
                message.put("data", data);
            }
            if (callback != null) {
                String callbackId;
                // The increment is locked so callers on different threads never get the same id.
                synchronized (this) {
                    callbackId = "java_cb_" + (++uniqueId);
                }
                // The callback is stored before the message is queued, so a reply cannot arrive
                // before its entry exists.
                responseCallbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "WVJB callHandler failed: " + e.getMessage());
            // A JSONException drops the call; nothing is queued.
            return;
        }
        queueMessage(message);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The bridge is injected on every page finish; the script's own guard skips pages that
        // already have it.
        view.evaluateJavascript(BRIDGE_JS, null);
        // The flush happens once: startupMessages becomes null, so later messages go straight to
        // dispatch, and the buffered ones are issued after the injection call.
        synchronized (this) {
            if (startupMessages != null) {
                List<JSONObject> messages = startupMessages;
                startupMessages = null;
                for (JSONObject message : messages) {
                    dispatchMessage(message);
                }
            }
        }
    }

    /**
     * Synchronized with the flush in onPageFinished, so a message cannot be added to the list
     * after the list has been taken.
     */
    private synchronized void queueMessage(JSONObject message) {
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(final JSONObject message) {
        log("SEND", message);
        // quote wraps the JSON text in double quotes and escapes its quotes and backslashes, so it
        // reaches the page as one string argument for JSON.parse.
        final String script = "WebViewJavascriptBridge._handleMessageFromJava(" + JSONObject.quote(message.toString()) + ");";
        // evaluateJavascript must run on the UI thread, so calls from other threads are posted to
        // the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(script, null);
                }
            });
        }
    }

    private void processMessage(JSONObject message) {
        log("RECEIVED", message);
        String responseId = message.optString("responseId", null);
        // A message with a responseId is a reply to a call made here and never reaches a handler.
        if (responseId != null) {
            // remove makes each callback fire at most once; a reply with an unknown or already
            // used id is dropped.
            WVJBResponseCallback callback = responseCallbacks.remove(responseId);
            if (callback != null) {
                callback.callback(toJava(message.opt("responseData")));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        WVJBResponseCallback responseCallback = null;
        if (callbackId != null) {
            // The reply closure keeps the page's callbackId and is sent through queueMessage like
            // any outgoing message. Calling it twice sends two replies, but the page acts only on
            // the first, because it deletes its callback.
            responseCallback = new WVJBResponseCallback() {
                @Override
                public void callback(Object data) {
                    JSONObject response = new JSONObject();
                    try {
                        response.put("responseId", callbackId);
                        response.put("responseData", data);
                    } catch (JSONException e) {
                        Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "WVJB response failed: " + e.getMessage());
                        return;
                    }
                    queueMessage(response);
                }
            };
        }
        String handlerName = message.optString("handlerName", null);
        WVJBHandler handler = handlerName == null ? null : messageHandlers.get(handlerName);
        // With an unknown or missing handlerName the message is only logged and no reply is sent,
        // so a page callback waiting on it is never called.
        if (handler == null) {
            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "WVJB no handler for message: " + message);
            return;
        }
        handler.request(toJava(message.opt("data")), responseCallback);
    }

    private static Object toJava(Object value) {
        // JSONObject.NULL is org.json's marker for JSON null; handlers and callbacks see plain
        // null instead.
        return value == JSONObject.NULL ? null : value;
    }

    private void log(String action, JSONObject message) {
        if (logging) {
            Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "WVJB " + action + ": " + message);
        }
    }

    private class BridgeInterface {
        /**
         * 页面发来的消息，在 JavaBridge 线程调用，转到主线程处理
         */
        @JavascriptInterface
        public void notice(final String messageJson) {
            // Posting keeps messages in arrival order on the main looper; JSON that fails to parse
            // is logged and dropped.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        processMessage(new JSONObject(messageJson));
                    } catch (JSONException e) {
                        Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "WVJB bad message: " + messageJson);
                    }
                }
            });
        }
    }
}
