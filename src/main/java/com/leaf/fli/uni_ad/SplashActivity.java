/*
 * Shows a splash ad sized to the container in activity_splash and reports how it ended to the host
 * side as JSON. onCreate waits for the container's first layout so its size is known, and then
 * loadSplashAD requests the ad at that size. When the ad times out or fails to load, the listener
 * builds a NatiResultEntity and serializes it with the plugin's shared Gson. It then hands the
 * JSON to gotoMainActivity, which calls uniAdSplashShow on UniAdPlugin.channel, and finishes the
 * activity.
 */
package com.leaf.fli.uni_ad;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import io.dcloud.adnative.UniAdManager;
import io.dcloud.adnative.model.ISplashADListener;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //解决整个闪屏广告的高度，避免显示空白内容
        final LinearLayout llSplashContainer = findViewById(R.id.ll_splash_container);
        // Before the first layout pass getWidth and getHeight return 0, so the size is read in a
        // global layout callback rather than here.
        ViewTreeObserver viewTreeObserver = llSplashContainer.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so the ad is requested once; later layout passes,
                // such as when the ad adds its views, do not start another request.
                llSplashContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                loadSplashAD(llSplashContainer.getWidth(), llSplashContainer.getHeight(),llSplashContainer);
            }
        });
    }

    private void loadSplashAD(int widthPX, int heightPX,ViewGroup container) {

        // The measured container size becomes the expected ad size, e.g. a 1080 by 1920 container
        // asks for a 1080 by 1920 pixel ad.
        UniAdManager.SplashOption option = new UniAdManager.SplashOption();
        option.expectPXWidth = widthPX;
        option.expectPXHeight = heightPX;

        UniAdManager.showSplashAD(option, container, new ISplashADListener() {
            @Override
            public void onLoadSuccess() {
                Log.e("Splash", "onLoadSuccess");
            }

            @Override
            public void onADClick(View view, int type) {

            }

            @Override
            public void onAdTimeOver() {
                Log.e("Splash", "onAdTimeOver");
                //广告展示结束，跳转自己的应用
                NatiResultEntity entity = new NatiResultEntity();
                // A normal end of the ad is reported as succeed true with an empty message.
                entity.setSucceed(true);
                entity.setMessage("");
                String entityJson = UniAdPlugin.Companion.getGson().toJson(entity);
                gotoMainActivity(entityJson);
                finish();
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onLoadError(int code, String msg) {
                Log.e("Splash," + code, "onLoadError:" + msg);
                //这里广告拉取失败，跳转自己的应用
                NatiResultEntity entity = new NatiResultEntity();
                entity.setSucceed(false);
                // The failure message carries the SDK code and text, e.g. code 3 with msg
                // "timeout" gives "ErrorCode:3,timeout".
                entity.setMessage("ErrorCode:" + code + "," + msg);
                String entityJson = UniAdPlugin.Companion.getGson().toJson(entity);
                gotoMainActivity(entityJson);

                finish();
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    /**
     * Only sends the result JSON through the plugin channel under the uniAdSplashShow method name;
     * it starts no activity itself.
     */
    private void gotoMainActivity(String message) {
        // 结果
        UniAdPlugin.channel.invokeMethod(UniAdPluginMethodEn.uniAdSplashShow.getMethod(), message);

    }
}
