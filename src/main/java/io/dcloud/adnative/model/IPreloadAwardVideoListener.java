package io.dcloud.adnative.model;

/**
 * Callbacks of a preloaded rewarded video; they fire when it is later shown. A failed preload
 * reaches onError.
 */
public interface IPreloadAwardVideoListener {

    void onADClick();

    void onADShow();

    void onVideoComplete();

    void onSkipVideo();

    void onRewardGet();

    void onHandleClose();

    void onError(int code, String msg);
}
