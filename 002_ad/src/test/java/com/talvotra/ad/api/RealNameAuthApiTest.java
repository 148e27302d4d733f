package com.talvotra.ad.api;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aliyun.aliyunface.api.ZIMFacade;
import com.talvotra.ad.H5Web;
import com.talvotra.ad.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.certify.CertifyIdServer;

@RunWith(RobolectricTestRunner.class)
public class RealNameAuthApiTest {
    private final H5Web activity = Robolectric.buildActivity(H5Web.class).setup().get();
    private final RealNameAuthApi api = new RealNameAuthApi(activity.findViewById(R.id.webview), activity);

    @Test
    public void requestCertifyIdAsksTheServer() throws Exception {
        CertifyIdServer server = new CertifyIdServer(0);
        System.setProperty("certify.url", server.url());
        PageAnswers<String> issued = new PageAnswers<>();
        api.requestCertifyId(new JSONObject().put("certName", "张三").put("certNo", "110101199003070011"), issued);
        JSONObject answer = new JSONObject(issued.await(1).get(0).substring(9));
        assertEquals(1000, answer.getInt("code"));
        assertTrue(answer.getString("data").matches("[0-9a-f]{32}"));

        PageAnswers<String> refused = new PageAnswers<>();
        api.requestCertifyId(new JSONObject().put("certName", "张三").put("certNo", ""), refused);
        assertEquals(asList("progress {\"code\":1001,\"message\":\"certName and certNo are required\",\"data\":\"\"}"),
                refused.await(1));

        server.stop();
        PageAnswers<String> unreachable = new PageAnswers<>();
        api.requestCertifyId(new JSONObject().put("certName", "张三").put("certNo", "1"), unreachable);
        assertEquals(asList("progress {\"code\":0,\"message\":\"请求出错\"}"), unreachable.await(1));
    }

    @Test
    public void ocrFaceAndMetaInfoAnswerThePage() throws Exception {
        PageAnswers<String> page = new PageAnswers<>();
        JSONObject certify = new JSONObject().put("certifyId", "c0ffee");
        ZIMFacade.verifyCode = 1000;
        api.ocrFace(certify, page);
        ZIMFacade.verifyCode = 1001;
        api.ocrFace(certify, page);
        api.ocrFace(new JSONObject(), page); // no certifyId: no answer
        assertEquals(asList("progress {\"code\":1000,\"message\":\"认证成功\"}",
                "progress {\"code\":1001,\"message\":\"认证失败\"}"), page.got);

        PageAnswers<String> meta = new PageAnswers<>();
        api.getMetaInfo(null, meta);
        String infos = new JSONObject(meta.got.get(0).substring(9)).getString("message");
        assertEquals("com.talvotra.ad", new JSONObject(infos).getString("appName"));
    }
}
