/*
 * Bridges a web page to a customer-service chat client. A page calls keFu with app key, tenant ID,
 * user name and password. On the UI thread that call initializes the client once, logs in if
 * needed, and then installs a message listener. The listener streams message counts back through
 * the most recently stored completion handler as progress data. Failures finish that handler with
 * a code of "400". keFuLogout ends the session and replies only through the handler it was given,
 * never through the stored field.
 */
package com.talvotra.ad.api;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.helpdesk.callback.Callback;
import com.talvotra.ad.core.BaseApi;
import com.talvotra.ad.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * 客服相关的API实现
 *
 */
public class MessageApi extends BaseApi {
    /**
     * Set only from the result of ChatClient init. If initialization returns false, the flag stays
     * false, so the next keFu call tries again.
     */
    private boolean init = false;
    private DWebView mWebView;
    /**
     * Volatile because keFu writes it on the bridge thread while the UI-thread lambdas and chat
     * listener callbacks read it. Each keFu call replaces it, so message updates always go to the
     * latest caller.
     */
    private volatile CompletionHandler<String> completionHandler;
    private Activity activity;
    /**
     * Kept so registerMessageListener can remove the previous listener before adding a new one, so
     * repeated keFu calls do not stack listeners.
     */
    private ChatManager.MessageListener messageListener;

    public MessageApi(DWebView webView, Activity activity) {
        super(activity);
        this.mWebView = webView;
        this.activity = activity;
    }

    @JavascriptInterface
    public void Toast(Object msg) {
        // The bridge argument must already be a JSONObject or the cast throws. optString yields an
        // empty string when "content" is absent.
        JSONObject jsonObject= (JSONObject) msg;
        String content =jsonObject.optString("content");
        new ToastUtil().show(content);

    }

    @JavascriptInterface
    public void keFu(Object msg, CompletionHandler<String> handler) {
        // Stored before parsing, so the JSONException branch below can report parameter errors
        // through it.
        this.completionHandler = handler;
        JSONObject jsonObject = (JSONObject) msg;
        try {
            // getString throws JSONException when a key is missing or null. Any of the four keys
            // therefore lands in the catch below, before any UI work is queued.
            String appkey = jsonObject.getString("appKey");
            String tenantId = jsonObject.getString("tenantId");
            String userName = jsonObject.getString("userName");
            String password = jsonObject.getString("password");
            // Init, login and listener setup all run on the UI thread. This keeps the init flag
            // and listener field touched from one thread.
            activity.runOnUiThread(() -> {
                if (!init) {
                    Log.e("67777", "注册");
                    init = ChatClient.getInstance().init(activity,new ChatClient.Options().setAppkey(appkey).setTenantId(tenantId));
                }
                if (init) {
                    // A session that is already logged in skips login and goes straight to
                    // listener registration.
                    if (ChatClient.getInstance().isLoggedInBefore()) {
                        Log.e("67777", "已登录");
                        registerMessageListener();
                    } else {
                        Log.e("67777", "开始登录");
                        ChatClient.getInstance().login(userName, password, new Callback() {
                            @Override
                            public void onSuccess() {
                                // On login success nothing is completed. The handler stays open so
                                // the listener can keep sending progress data.
                                registerMessageListener();
                            }

                            @Override
                            public void onError(int code, String error) {
                                JSONObject json = new JSONObject();
                                try {
                                    json.put("code", "400");
                                    json.put("msessage", error);
                                } catch (JSONException e) {

                                }
                                Log.e("67777", json.toString());
                                // Read from the field at callback time, so a newer keFu call made
                                // during login receives this error.
                                completionHandler.complete(json.toString());
                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });
                    }
                } else {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("code", "400");
                        json.put("msessage", "初始化失败");
                    } catch (JSONException e) {

                    }
                    // Reached when the SDK's init returned false, either now or on an earlier
                    // call.
                    completionHandler.complete(json.toString());
                }
            });

        } catch (JSONException e) {
            JSONObject json = new JSONObject();
            try {
                json.put("code", "400");
                json.put("msessage", "参数有错");
            } catch (JSONException e2) {

            }
            // Reports missing or null parameters. Nothing was queued to the UI thread in this
            // case.
            completionHandler.complete(json.toString());
        }
    }

    private void registerMessageListener() {
        // Checked again here because this runs on the UI thread, at a later point than the
        // caller's check.
        boolean loginBefore = ChatClient.getInstance().isLoggedInBefore();
        if (loginBefore) {
            ChatClient.getInstance().chatManager().removeMessageListener(messageListener);
            // The new listener is assigned to the field inside the add call, so the next
            // registration can remove it.
            ChatClient.getInstance().chatManager().addMessageListener(messageListener = new ChatManager.MessageListener() {
                @Override
                public void onMessage(List<com.hyphenate.chat.Message> list) {
                    // 消息发来时的回调
                    if (null != list && !list.isEmpty()) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("code", "200");
                            json.put("msessage", "消息");
                            json.put("type", "message");
                            // Only the batch size is sent, not the message contents. For example,
                            // three messages arriving together yield num 3.
                            json.put("num", list.size());
                        } catch (JSONException e) {

                        }
                        Log.e("67777", json.toString());
                        // setProgressData rather than complete keeps the page's callback open for
                        // later batches.
                        completionHandler.setProgressData(json.toString());
                    }
                }

                @Override
                public void onCmdMessage(List<com.hyphenate.chat.Message> list) {
                    // 命令消息发来时回调
                    if (null != list && !list.isEmpty()) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("code", "200");
                            json.put("msessage", "命令消息");
                            json.put("type", "cmdmessage");
                            json.put("num", list.size());
                        } catch (JSONException e) {

                        }
                        Log.e("67777", json.toString());
                        completionHandler.setProgressData(json.toString());
                    }
                }

                @Override
                public void onMessageStatusUpdate() {
                }

                @Override
                public void onMessageSent() {
                }
            });
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("code", "400");
                json.put("msessage", "没有登录");
            } catch (JSONException e) {

            }
            // Reached only if the session is not logged in by the time registration runs.
            completionHandler.complete(json.toString());
        }
    }

    @JavascriptInterface
    public void keFuLogout(Object msg, CompletionHandler<String> handler) {
        // One JSON object is shared by all three outcomes. Exactly one branch fills it before the
        // handler completes.
        JSONObject json = new JSONObject();
        activity.runOnUiThread(() -> {
            // Logout is attempted only for a logged-in session; otherwise the page gets a "400"
            // reply right away.
            if (ChatClient.getInstance().isLoggedInBefore()) {
                ChatClient.getInstance().logout(true, new Callback() {
                    @Override
                    public void onSuccess() {
                        try {
                            json.put("code", "200");
                            json.put("msessage", "123");
                        } catch (JSONException e) {

                        }
                        handler.complete(json.toString());
                    }

                    @Override
                    public void onError(int code, String error) {
                        try {
                            json.put("code", "400");
                            json.put("msessage", error);
                        } catch (JSONException e) {

                        }
                        handler.complete(json.toString());
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            } else {
                try {
                    json.put("code", "400");
                    json.put("msessage", "还未登录 ");
                } catch (JSONException e) {

                }
                handler.complete(json.toString());
            }
        });
    }

}
