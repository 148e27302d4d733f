package com.talvotra.ad.api;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.talvotra.ad.H5Web;
import com.talvotra.ad.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageApiTest {
    private final H5Web activity = Robolectric.buildActivity(H5Web.class).setup().get();
    private final MessageApi api = new MessageApi(activity.findViewById(R.id.webview), activity);

    private static JSONObject account(String appKey, String password) throws Exception {
        return new JSONObject().put("appKey", appKey).put("tenantId", "t1").put("userName", "u1")
                .put("password", password);
    }

    private static String answer(int code, String message) {
        return "done {\"code\":\"" + code + "\",\"msessage\":\"" + message + "\"}";
    }

    @Test
    public void keFuSignsInAndPassesMessagesOnUntilLogout() throws Exception {
        PageAnswers<String> page = new PageAnswers<>();
        api.keFu(new JSONObject().put("appKey", "org#app"), page);
        api.keFu(account("", "p1"), page);
        api.keFu(account("org#app", ""), page);
        assertEquals(asList(answer(400, "参数有错"), answer(400, "初始化失败"),
                answer(400, "user authentication failed")), page.got);

        PageAnswers<String> chat = new PageAnswers<>();
        api.keFu(account("org#app", "p1"), chat);
        PageAnswers<String> again = new PageAnswers<>(); // a client logged in before
        new MessageApi(activity.findViewById(R.id.webview), activity).keFu(account("org#app", "p1"), again);
        ChatClient.getInstance().chatManager().receive(
                asList(new Message(Message.Type.TXT), new Message(Message.Type.CMD), new Message(Message.Type.TXT)));
        String messages = "progress {\"code\":\"200\",\"msessage\":\"消息\",\"type\":\"message\",\"num\":2}";
        String commands = "progress {\"code\":\"200\",\"msessage\":\"命令消息\",\"type\":\"cmdmessage\",\"num\":1}";
        assertEquals(asList(messages, commands), chat.got);
        assertEquals(asList(messages, commands), again.got);

        PageAnswers<String> logout = new PageAnswers<>();
        api.keFuLogout(null, logout);
        api.keFuLogout(null, logout);
        ChatClient.getInstance().chatManager().receive(asList(new Message(Message.Type.TXT)));
        assertEquals(asList(answer(200, "123"), answer(400, "还未登录 ")), logout.got);
        assertEquals(2, chat.got.size()); // nothing reaches a client logged out
    }

    @Test
    public void toastShowsItsContent() throws Exception {
        Thread bridge = new Thread(() -> {
            try {
                api.Toast(new JSONObject().put("content", "已复制"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }
}
