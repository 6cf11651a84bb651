/*
 * Callbacks for an interstitial video ad: click, start, close, an error code with message, and
 * fill failure.
 */
package io.dcloud.adnative.model;

/**
 * 插屏视频视频回调
 * */
public interface IShowInterScreenVideoListener {

    void onADClick();

    /**
     * 广告开始播放
     * **/
    void onADStart();

    /**
     * 广告被关闭
     * **/
    void onPageClose();

    /**
     * 发生错误
     * **/
    void onError(int code, String msg);

    /**
     * 填充失败
     * **/
    void onAllFail();
}
