// Stand-in for Aliyun's face verification SDK (not served): hears the verification's result.
package com.aliyun.aliyunface.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
