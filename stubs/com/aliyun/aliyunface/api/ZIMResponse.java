// Stand-in for the Aliyun face-verify SDK's ZIMResponse: a result code (1000 = passed) and its reason.
package com.aliyun.aliyunface.api;

public class ZIMResponse {
    public int code;
    public String reason;

    public ZIMResponse() {
    }

    public ZIMResponse(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }
}
