// Stand-in for Umeng one-click login's UMTokenResultListener: each answer is a UMTokenRet as JSON.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
