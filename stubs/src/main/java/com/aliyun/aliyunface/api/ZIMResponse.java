// Stand-in for Aliyun's face verification SDK (not served): a verification's result.
package com.aliyun.aliyunface.api;

public class ZIMResponse {
    public final int code;

    public ZIMResponse(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "ZIMResponse{code=" + code + "}";
    }
}
