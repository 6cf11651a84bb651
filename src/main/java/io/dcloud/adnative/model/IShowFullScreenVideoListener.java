/*
 * Callbacks for one full-screen video ad: click, playback start, page close, skip, an error with
 * code and message, and fill failure.
 */
package io.dcloud.adnative.model;

public interface IShowFullScreenVideoListener {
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
     * 全屏视频被跳过播放
     * **/
    void onSkippedVideo();

    /**
     * 发生错误
     * **/
    void onError(int code, String msg);


    /**
     * 填充失败
     * **/
    void onAllFail();

}
