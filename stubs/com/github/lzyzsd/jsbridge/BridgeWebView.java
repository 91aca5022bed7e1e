// Stand-in for the jsbridge library (not served): a WebView whose page and app call each other's named handlers.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView with a two-way bridge. Once a page has loaded, the page gets
 * {@code window.WebViewJavascriptBridge} ({@code registerHandler(name, fn)} and
 * {@code callHandler(name, data, callback)}); the app registers its own handlers with
 * {@link #registerHandler} and calls the page's with {@link #callHandler}. Messages travel as JSON
 * ({@code handlerName, data, callbackId} one way, {@code responseId, responseData} back); calls made
 * before the page has loaded wait and go out once it has.
 */
public class BridgeWebView extends WebView {

    static final String JS_NAME = "__nativeBridge";
    static final String SHIM = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0;"
            + "function send(m){window." + JS_NAME + ".send(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,f){handlers[n]=f;},"
            + "callHandler:function(n,d,cb){var m={handlerName:n,data:d};if(cb){var id='js_'+(++uid);callbacks[id]=cb;m.callbackId=id;}send(m);},"
            + "_handleMessageFromNative:function(m){if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];if(cb)cb(m.responseData);return;}"
            + "var h=handlers[m.handlerName];if(!h)return;"
            + "h(m.data,m.callbackId?function(r){send({responseId:m.callbackId,responseData:r});}:function(){});}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private List<JSONObject> waiting = new ArrayList<>();
    private long uid = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void send(String message) {
                main.post(() -> receive(message));
            }
        }, JS_NAME);
        setWebViewClient(new WebViewClient());
    }

    /** Keeps the bridge working under whatever client the app sets: the page gets the bridge when it has loaded. */
    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(new BridgeClient(client));
    }

    /** Answers the page's calls named [name] with [handler]. */
    public void registerHandler(String name, BridgeHandler handler) {
        if (handler != null) handlers.put(name, handler);
    }

    /** Calls the page's handler [name] with [data]; [callback] receives its answer. */
    public void callHandler(String name, String data, CallBackFunction callback) {
        JSONObject m = new JSONObject();
        try {
            m.put("handlerName", name);
            m.put("data", data);
            if (callback != null) {
                String id = "app_" + (++uid);
                callbacks.put(id, callback);
                m.put("callbackId", id);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        dispatch(m);
    }

    private void dispatch(JSONObject m) {
        if (waiting != null) {
            waiting.add(m);
        } else {
            evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + m + ");", null);
        }
    }

    /** A message from the page: the answer to one of our calls, or a call of one of our handlers. */
    void receive(String message) {
        JSONObject m;
        try {
            m = new JSONObject(message);
        } catch (JSONException e) {
            return;
        }
        String responseId = m.optString("responseId", "");
        if (!responseId.isEmpty()) {
            CallBackFunction callback = callbacks.remove(responseId);
            if (callback != null) callback.onCallBack(m.isNull("responseData") ? null : m.optString("responseData"));
            return;
        }
        BridgeHandler handler = handlers.get(m.optString("handlerName"));
        if (handler == null) return;
        String callbackId = m.optString("callbackId", "");
        CallBackFunction reply = callbackId.isEmpty() ? null : data -> {
            JSONObject r = new JSONObject();
            try {
                r.put("responseId", callbackId);
                r.put("responseData", data);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            dispatch(r);
        };
        handler.handler(m.isNull("data") ? null : m.optString("data"), reply);
    }

    /** The page has loaded: it gets the bridge, then the calls that waited for it. */
    void onBridgeReady(WebView view) {
        view.evaluateJavascript(SHIM, null);
        List<JSONObject> queued = waiting;
        waiting = null;
        if (queued != null) for (JSONObject m : queued) dispatch(m);
    }

    /** Hands every event to the app's client; on a page start the bridge waits again, on a finish it opens. */
    private final class BridgeClient extends WebViewClient {
        private final WebViewClient app;

        BridgeClient(WebViewClient app) {
            this.app = app == null ? new WebViewClient() : app;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return app.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return app.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return app.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (waiting == null) waiting = new ArrayList<>();
            app.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            onBridgeReady(view);
            app.onPageFinished(view, url);
        }
    }
}
