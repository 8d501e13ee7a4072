/*
 * Two maps hold the bridge state: registered objects by namespace, and pending native-to-page
 * callbacks by call id. Page calls enter through call, which finds the object and tries an
 * asynchronous method before a synchronous one by reflection, answering with a JSON code. Native
 * calls go out through callHandler, and the page's answers come back through the built-in
 * _dsb.returnValue, which finds the callback by id. Script evaluation is always moved onto the
 * main thread.
 */
package com.dorratro.doctor.activity.dswebview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView with a two-way JS bridge. Native objects are registered under a namespace with
 * {@link #addJavascriptObject}; the page calls "namespace.method" through the "_dsbridge" interface
 * with a JSON argument {"data": ..., "_dscbstub": "callbackName"}. A method taking
 * (Object, CompletionHandler) answers asynchronously by calling the page's callback function; a
 * method taking (Object) answers synchronously with {"code": 0, "data": value}. Native code calls the
 * page's handlers with {@link #callHandler}.
 */
public class DWebView extends WebView {

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Map<Integer, OnReturnValue> handlerMap = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counter for callHandler ids; it is incremented before use, so the first id is 1.
     */
    private int callID = 0;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Only this one object is exposed to the WebView; every other registered object is reached
        // through it by reflection in call.
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return DWebView.this.call(methodName, argStr);
            }
        }, "_dsbridge");
        addJavascriptObject(new Object() {
            // The page hands back the value of a handler native code called.
            @JavascriptInterface
            public void returnValue(Object o) {
                try {
                    JSONObject json = (JSONObject) o;
                    int id = json.getInt("id");
                    // A missing complete flag counts as true, so the callback is removed after its
                    // first value unless the page marks that value as partial.
                    boolean complete = json.optBoolean("complete", true);
                    OnReturnValue handler = handlerMap.get(id);
                    if (handler != null) {
                        handler.onValue(json.opt("data"));
                        if (complete) handlerMap.remove(id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "_dsb");
    }

    /** Registers obj's @JavascriptInterface methods under namespace (null: the default one). */
    public void addJavascriptObject(Object obj, String namespace) {
        if (namespace == null) namespace = "";
        // A null object is ignored, and a second object under the same namespace replaces the
        // first.
        if (obj != null) javaScriptNamespaceInterfaces.put(namespace, obj);
    }

    public void removeJavascriptObject(String namespace) {
        javaScriptNamespaceInterfaces.remove(namespace == null ? "" : namespace);
    }

    private String call(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            // The namespace is everything before the last dot, e.g. "a.b.getName" gives namespace
            // "a.b" and method "getName"; a name with no dot uses the default namespace.
            int dot = methodName.lastIndexOf('.');
            String namespace = dot >= 0 ? methodName.substring(0, dot) : "";
            String method = methodName.substring(dot + 1);
            Object jsb = javaScriptNamespaceInterfaces.get(namespace);
            if (jsb == null) return ret.toString();
            // A null or empty argument string is read as an empty object, so data is null and
            // there is no callback name.
            JSONObject args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
            Object arg = args.opt("data");
            final String callback = args.optString("_dscbstub", null);
            Method async = findMethod(jsb, method, Object.class, CompletionHandler.class);
            if (async != null) {
                async.setAccessible(true);
                async.invoke(jsb, arg, new CompletionHandler<Object>() {
                    @Override
                    public void complete(Object retValue) {
                        answer(retValue, true);
                    }

                    @Override
                    public void complete() {
                        answer(null, true);
                    }

                    @Override
                    public void setProgressData(Object value) {
                        answer(value, false);
                    }

                    private void answer(Object value, boolean done) {
                        if (callback == null) return;
                        try {
                            JSONObject res = new JSONObject();
                            res.put("code", 0);
                            res.put("data", value);
                            String js = callback + "(" + res + ");";
                            // A final answer also deletes the page's callback function; progress
                            // answers leave it in place for further values.
                            if (done) js += "delete window." + callback + ";";
                            evaluateOnMain(js);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The immediate answer to an asynchronous call carries only code 0; the value
                // reaches the page later through the callback.
                ret.put("code", 0);
                return ret.toString();
            }
            // Reached only when no two-argument method exists; if neither method is found, or
            // invoking one throws, the page gets code -1.
            Method sync = findMethod(jsb, method, Object.class);
            if (sync != null) {
                sync.setAccessible(true);
                Object value = sync.invoke(jsb, arg);
                ret.put("code", 0);
                ret.put("data", value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    private static Method findMethod(Object obj, String name, Class<?>... types) {
        try {
            Method m = obj.getClass().getMethod(name, types);
            // getMethod finds public methods only, inherited ones included, and only those marked
            // @JavascriptInterface may be called from the page.
            return m.isAnnotationPresent(JavascriptInterface.class) ? m : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public void callHandler(String method, Object[] args) {
        callHandler(method, args, null);
    }

    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        int id = ++callID;
        if (handler != null) handlerMap.put(id, handler);
        JSONObject info = new JSONObject();
        try {
            info.put("method", method);
            info.put("callbackId", id);
            // Arguments travel as a JSON array turned into a string inside the message, e.g. args
            // 1 and "x" give data "[1,\"x\"]".
            info.put("data", new JSONArray(args == null ? new Object[0] : args).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        evaluateOnMain("window._handleMessageFromNative(" + info + ")");
    }

    private void evaluateOnMain(final String script) {
        // evaluateJavascript has to run on the main thread, so calls from other threads, such as
        // bridge calls the WebView delivers on its own thread, are posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }
}
