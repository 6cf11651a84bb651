// Stand-in for the Aliyun face-verify SDK's ZIMCallback.
package com.aliyun.aliyunface.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
