/*
 * Callbacks a caller implements to follow one rewarded video ad: click, show, playback end, skip,
 * reward grant, close, a display error with code and message, and fill failure.
 */
package io.dcloud.adnative.model;

public interface IShowAwardVideoListener {

    /**
     * 用户点击了广告
     * **/
    void onADClick();

    /**
     * 广告展示成功
     * **/
    void onADShow();

    /**
     * 视频播放完成
     * **/
    void onVideoComplete();


    /**
     * 激励视频广告跳过
     * **/
    void onSkipVideo();

    /**
     * 发放奖励
     * **/
    void onRewardGet();

    /**
     * 激励视频广告被关闭
     * **/
    void onHandleClose();


    /**
     * 展示失败
     * **/
    void onError(int code, String msg);

    /**
     * 填充失败
     * **/
    void onAllFail();
}
