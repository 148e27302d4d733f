// Stand-in for the DSBridge library (not served): a WebView whose page calls Java objects by "namespace.method".
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The page (through DSBridge's dsbridge.js) calls
 * {@code window._dsbridge.call("namespace.method", JSON.stringify({data: arg, _dscbstub: "fnName"}))}.
 * The method gets {@code data} (a JSONObject, JSONArray, String, Number, Boolean or null) and, when it takes two
 * parameters, a CompletionHandler whose answers run {@code window.fnName(value)} in the page.
 */
public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    private final Map<String, Object> objects = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace, object);
    }

    /** Bridge entry, called by the page. */
    @JavascriptInterface
    public void call(String method, String argsJson) throws JSONException {
        JSONObject args = new JSONObject(argsJson);
        Object data = args.isNull("data") ? null : args.get("data");
        String callback = args.optString("_dscbstub");
        int dot = method.lastIndexOf('.');
        Object target = objects.get(dot < 0 ? "" : method.substring(0, dot));
        String name = method.substring(dot + 1);
        Method found = null;
        if (target != null) {
            for (Method m : target.getClass().getMethods()) {
                if (m.getName().equals(name) && m.isAnnotationPresent(JavascriptInterface.class)
                        && (found == null || m.getParameterCount() == 2)) {
                    found = m;
                }
            }
        }
        if (found == null) {
            Log.e(TAG, "no such method: " + method);
            return;
        }
        try {
            if (found.getParameterCount() == 2) {
                found.invoke(target, data, new PageHandler<>(callback));
            } else {
                // The method's return value is dropped, and call answers the page nothing.
                // DSBridge returns it to a synchronous page call as a JSON string.
                found.invoke(target, data);
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "call " + method + " failed", e);
        }
    }

    private void runJs(String js) {
        Runnable r = () -> evaluateJavascript(js, null);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }

    private class PageHandler<T> implements CompletionHandler<T> {
        private final String callback;

        PageHandler(String callback) {
            this.callback = callback;
        }

        private void send(Object value, boolean done) {
            if (callback.isEmpty()) {
                return;
            }
            JSONObject answer = new JSONObject();
            try {
                answer.put("data", value);
            } catch (JSONException e) {
                Log.e(TAG, "answer", e);
            }
            String fn = "window." + callback;
            runJs(fn + "&&" + fn + "(" + answer + ".data);" + (done ? "delete " + fn + ";" : ""));
        }

        @Override
        public void complete(T value) {
            send(value, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(T value) {
            send(value, false);
        }
    }
}
