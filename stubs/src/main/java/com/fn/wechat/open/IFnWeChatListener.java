// Stand-in for the fn WeChat wrapper (not served): the answer of a WeChat request, as a map of type and msg.
package com.fn.wechat.open;

import java.util.Map;

public interface IFnWeChatListener {
    void success(Map<String, String> map);

    void error(Map<String, String> map);
}
