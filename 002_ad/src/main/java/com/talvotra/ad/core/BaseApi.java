package com.talvotra.ad.core;

import android.app.Activity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import wendu.dsbridge.CompletionHandler;

/**
 * Base of the page APIs: turns key/value pairs into the JSON string sent to the page. Ad events come more
 * than once per call, so they go as progress data; a map of results is the call's last answer.
 */
public class BaseApi {
    protected Activity activity;

    public BaseApi(Activity activity) {
        this.activity = activity;
    }

    protected void getMsg(String key1, String value1, String key2, String value2, CompletionHandler<String> handler) {
        Map<String, Object> data = new HashMap<>();
        data.put(key1, value1);
        data.put(key2, value2);
        getMsgObject(data, handler);
    }

    protected void getMsgObject(Map<String, Object> data, CompletionHandler<String> handler) {
        handler.setProgressData(new JSONObject(data).toString());
    }

    protected void getMsg(Map<String, String> data, CompletionHandler<String> handler) {
        handler.complete(new JSONObject(data).toString());
    }
}
