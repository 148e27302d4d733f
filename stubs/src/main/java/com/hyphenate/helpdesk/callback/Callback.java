// Stand-in for the customer-service chat SDK (a sign-in and chat service, not served): answer of a call.
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
