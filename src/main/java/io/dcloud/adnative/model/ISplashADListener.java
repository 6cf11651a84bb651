package io.dcloud.adnative.model;

import android.view.View;

/**
 * Splash callbacks. onAdTimeOver and onLoadError end the splash; the download ones come only
 * from download ads.
 */
public interface ISplashADListener {

    void onLoadSuccess();

    void onADClick(View view, int type);

    void onAdTimeOver();

    void onAdShow(View view, int type);

    /**
     * 加载或展示失败
     * **/
    void onLoadError(int code, String msg);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
