// Stand-in for the customer-service chat SDK (a sign-in and chat service, not served): keeps the sign-in on the device.
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {
    private static final ChatClient INSTANCE = new ChatClient();
    private final ChatManager chatManager = new ChatManager(this);
    private Options options;
    private String user;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    /** Fails without an app key or a tenant id. */
    public boolean init(Context context, Options options) {
        if (TextUtils.isEmpty(options.appkey) || TextUtils.isEmpty(options.tenantId)) {
            return false;
        }
        this.options = options;
        return true;
    }

    public boolean isLoggedInBefore() {
        return user != null;
    }

    /**
     * Unlike the real SDK, which checks the name and password with its chat service and answers
     * later, this stub accepts any non-empty name and password at once.
     */
    public void login(String userName, String password, Callback callback) {
        if (options == null) {
            callback.onError(1, "not initialized");
        } else if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            callback.onError(202, "user authentication failed");
        } else {
            user = userName;
            callback.onSuccess();
        }
    }

    /**
     * The unbindDeviceToken argument is ignored here, and the user is cleared locally without any
     * call to the service.
     */
    public void logout(boolean unbindDeviceToken, Callback callback) {
        user = null;
        callback.onSuccess();
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public static class Options {
        private String appkey;
        private String tenantId;

        public Options setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Options setTenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }
    }
}
