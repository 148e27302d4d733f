/*
 * Drives a face-based real-name verification flow for a web page. requestCertifyId posts the
 * person's name and ID number to a verification server and relays the returned certify ID. ocrFace
 * hands that ID to the face SDK and reports the outcome. getMetaInfo returns device information
 * from the SDK. All three share one ZIMFacade, created in the constructor and recreated lazily if
 * missing. Every result goes back as progress data, not as a completion.
 */
package com.talvotra.ad.api;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.aliyun.aliyunface.api.ZIMCallback;
import com.aliyun.aliyunface.api.ZIMFacade;
import com.aliyun.aliyunface.api.ZIMFacadeBuilder;
import com.aliyun.aliyunface.api.ZIMResponse;
import com.talvotra.ad.core.BaseApi;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * 实名认证的API 使用阿里云服务
 */
public class RealNameAuthApi extends BaseApi {
   
    private static final String TAG = RealNameAuthApi.class.getName();
    //服务器请求地址
    private static final String REQUEST_URL = "https://verify.api.example/faceVerify";

    /**
     * Created in the constructor after ZIMFacade.install. ocrFace and getMetaInfo rebuild it if it
     * is null.
     */
    private ZIMFacade zimFacade;
    private Activity activity;
    private DWebView mWebView;

    /**
     * 初始化刷脸SDK
     *
     * @param webView
     * @param activity
     */
    public RealNameAuthApi(DWebView webView, Activity activity) {
        super(activity);
        this.mWebView = webView;
        this.activity = activity;
        //进行初始化
        ZIMFacade.install(this.activity);
        // install runs before create so the facade is built on an installed SDK.
        zimFacade = ZIMFacadeBuilder.create(this.activity);
    }

    /**
     * 向服务器请求 certify_id
     *
     * @param msg      传递的json字段 ，固定传递 certName 与 certNo  证书名字与证书号
     * @param handler
     */
    @JavascriptInterface
    public void requestCertifyId(Object msg, CompletionHandler<String> handler) {
        try {
            // A null or empty argument returns silently, and the handler is never called.
            if (msg == null || TextUtils.isEmpty(msg.toString())) {
                return;
            }
            // Parses the argument's string form, so both a JSONObject and a JSON string are
            // accepted. A missing certName or certNo throws and is reported by the outer catch.
            JSONObject jsonObject = new JSONObject(msg.toString());
            String certName = jsonObject.getString("certName");
            String certNo = jsonObject.getString("certNo");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("certName=").append(certName);
            stringBuilder.append("&certNo=").append(certNo);
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("certName", certName);
            builder.add("certNo", certNo);
            FormBody requestBody = builder.build();

            //构建一个okHttpClient
            OkHttpClient okHttpClient = new OkHttpClient();
            // The target URL can be overridden with the "certify.url" system property and falls
            // back to REQUEST_URL otherwise.
            Request request = new Request.Builder()
                    .url(System.getProperty("certify.url", REQUEST_URL))
                    .header("content-type", "application/x-www-form-urlencoded")
                    .post(requestBody)
                    .build();
            // enqueue runs the request asynchronously, and the handler is called from OkHttp's
            // callback thread.
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d(TAG, "requestCertifyId onFailure: ");
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Network failures and unparseable responses (see below) both end up here
                        // with code 0.
                        jsonObject.put("code", 0);
                        jsonObject.put("message", "请求出错");
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    handler.setProgressData(jsonObject.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read once into a string, then parsed.
                    String responseString = response.body().string();
                    Log.d(TAG, " requestCertifyId onResponse: " + responseString);
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        int code = jsonObject.getInt("code");
                        JSONObject newJsonObject = new JSONObject();
                        // For code 1000 the nested data.certify_id becomes the top-level "data".
                        // For example, {"code":1000,"data":{"certify_id":"X"}} becomes
                        // {"code":1000,"message":…,"data":"X"}.
                        if (1000 == code) {//表示获取certifyID成功
                            newJsonObject.put("code", code);
                            newJsonObject.put("message", jsonObject.getString("message"));
                            JSONObject data = jsonObject.getJSONObject("data");
                            newJsonObject.put("data", data.getString("certify_id"));
                        } else {//表示获取certifyID失败
                            newJsonObject.put("code", code);
                            newJsonObject.put("message", jsonObject.getString("message"));
                            // Any other code expects "data" to be a plain string. If it is
                            // missing, a JSONException is thrown.
                            newJsonObject.put("data", jsonObject.getString("data"));
                        }
                        handler.setProgressData(newJsonObject.toString());

                    } catch (JSONException exception) {
                        exception.printStackTrace();
                        Log.d(TAG, "" + exception.toString());
                        // A malformed server reply is turned into the same code-0 failure as a
                        // network error.
                        onFailure(call, new IOException(exception));
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            try {
                JSONObject objectError = new JSONObject();
                // Errors before the request is sent use an "event":"error" shape instead of the
                // "code" shape.
                objectError.put("event", "error");
                objectError.put("message", e.toString());
                handler.setProgressData(objectError.toString());

            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }

        }
    }

    /**
     * 方法调起刷脸服务
     *
     * @param msg      json字段 必填 ； certifyId该字段是通过{@link #requestCertifyId(Object, CompletionHandler)}获取的
     * @param handler 回掉
     */
    @JavascriptInterface
    public void ocrFace(Object msg, CompletionHandler<String> handler) {
        String certifyId;
        try {
            // A bad or missing certifyId only prints a stack trace and returns, with no reply to
            // the page.
            JSONObject jsonObject = new JSONObject(msg.toString());
            //拿到证书
            certifyId = jsonObject.getString("certifyId");
        } catch (JSONException exception) {
            exception.printStackTrace();
            return;
        }
        if (zimFacade == null) {
            zimFacade = ZIMFacadeBuilder.create(activity);
        }
        //调起刷脸
        zimFacade.verify(certifyId, true, new ZIMCallback() {
            @Override
            public boolean response(ZIMResponse zimResponse) {
                //zimResponse是认证结果，参考ZIMResponse的成员属性说明
                //开始处理 zimResponse 的信息
                if (zimResponse != null && 1000 == zimResponse.code) {
                    //认证成功
                    Log.d(TAG, "response: " + zimResponse);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("code", 1000);
                        jsonObject.put("message", "认证成功");
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    handler.setProgressData(jsonObject.toString());
                } else {//认证失败
                    Log.d("xxxx", "response: " + (zimResponse != null ? String.valueOf(zimResponse.code) : "null"));
                    JSONObject jsonObject = new JSONObject();
                    try {
                        if (zimResponse != null) {
                            jsonObject.put("code", zimResponse.code);
                        } else {
                            // 1001 is reported when the SDK hands back no response object at all.
                            jsonObject.put("code", 1001);
                        }
                        jsonObject.put("message", "认证失败");
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    handler.setProgressData(jsonObject.toString());
                }
                // The same value is returned for both outcomes.
                return true;
            }
        });

    }

    /**
     * 初始化，返回设备信息
     *
     * @param msg
     * @param handler
     */
    @JavascriptInterface
    public void getMetaInfo(Object msg, CompletionHandler<String> handler) {
        String metaInfo;
        if (zimFacade == null) {
            zimFacade = ZIMFacadeBuilder.create(activity);
        }
        //初始化,获取设备信息
        metaInfo = ZIMFacade.getMetaInfos(activity);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("message", metaInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.setProgressData(jsonObject.toString());
    }

}
