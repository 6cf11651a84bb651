// Stand-in for the Aliyun face-verify SDK's ZIMFacadeBuilder.
package com.aliyun.aliyunface.api;

import android.content.Context;

public class ZIMFacadeBuilder {
    public static ZIMFacade create(Context context) {
        return new ZIMFacade();
    }
}
