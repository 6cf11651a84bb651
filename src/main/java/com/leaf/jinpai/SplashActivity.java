/*
 * Shows a splash ad that fills the activity_splash container, then opens MainActivity. onCreate
 * defers the ad request until the container's first layout gives it a size. loadSplashAD passes
 * that size and the container to UniAdManager. Both the time-over and load-error callbacks start
 * MainActivity and finish this activity, so the app continues whether or not an ad was shown.
 */
package com.leaf.jinpai;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import io.dcloud.adnative.UniAdManager;
import io.dcloud.adnative.model.ISplashADListener;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //解决整个闪屏广告的高度，避免显示空白内容
        final LinearLayout llSplashContainer = findViewById(R.id.ll_splash_container);
        // The container is 0 by 0 until it is laid out, so its size is read in the first global
        // layout callback.
        ViewTreeObserver viewTreeObserver = llSplashContainer.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregistering before loading keeps later layout passes from requesting a second
                // ad.
                llSplashContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                loadSplashAD(llSplashContainer.getWidth(), llSplashContainer.getHeight(),llSplashContainer);
            }
        });
    }

    private void loadSplashAD(int widthPX, int heightPX,ViewGroup container) {

        // The expected ad size equals the container size in pixels, e.g. a 1080 by 1600 container
        // yields expectPXWidth 1080 and expectPXHeight 1600.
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
                gotoMainActivity();
                // Finishing after starting MainActivity removes the splash from the back stack, so
                // Back does not return to it.
                finish();
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onLoadError(int code, String msg) {
                Log.e("Splash," + code, "onLoadError:" + msg);
                //这里广告拉取失败，跳转自己的应用
                gotoMainActivity();
                // A failed load takes the same exit path as a finished ad, so the user reaches
                // MainActivity either way.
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
     * Starts MainActivity only; the callers finish this activity themselves.
     */
    private void gotoMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }
}
