/*
 * A test listener that implements every ad-layer callback interface at once, so one object can be
 * passed to any UniAdManager show, preload or render call. Each callback adds its name to calls in
 * the order the callbacks arrive. onLoadError adds "onLoadError:" with the code, and both onError
 * overloads add "onError:" with the code. onADGet and viewObtained also keep their argument, so a
 * test can go on to render a returned ad or check its view.
 */
package io.dcloud.adnative;

import android.view.View;

import io.dcloud.adnative.model.IFlowInfoFlowAD;
import io.dcloud.adnative.model.IPreloadAwardVideoListener;
import io.dcloud.adnative.model.IShowAwardVideoListener;
import io.dcloud.adnative.model.IShowInfoFlowListener;
import io.dcloud.adnative.model.IShowInterScreenVideoListener;
import io.dcloud.adnative.model.ISplashADListener;

import java.util.ArrayList;
import java.util.List;

/** Records the ad layer's callbacks by name, in order (errors as "onError:code"). */
class Recorder implements ISplashADListener, IShowAwardVideoListener, IPreloadAwardVideoListener,
        IShowInterScreenVideoListener, IShowInfoFlowListener, IFlowInfoFlowAD.IRenderListener {
    /**
     * Tests compare this list whole against expected lists, so any extra or repeated callback
     * fails them.
     */
    final List<String> calls = new ArrayList<>();
    /**
     * Null until onADGet runs; tests poll for it to become non-null.
     */
    List<IFlowInfoFlowAD> ads;
    View view;

    /**
     * True if the name was recorded at least once, wherever it is in the list.
     */
    boolean has(String call) {
        return calls.contains(call);
    }

    @Override public void onLoadSuccess() { calls.add("onLoadSuccess"); }
    @Override public void onADClick(View view, int type) { calls.add("onADClick"); }
    @Override public void onAdTimeOver() { calls.add("onAdTimeOver"); }
    @Override public void onAdShow(View view, int type) { calls.add("onAdShow"); }
    @Override public void onLoadError(int code, String msg) { calls.add("onLoadError:" + code); }
    @Override public void onDownloadFailed(long t, long c, String f, String a) { calls.add("onDownloadFailed"); }
    @Override public void onDownloadActive(long t, long c, String f, String a) { calls.add("onDownloadActive"); }
    @Override public void onDownloadFinished(long t, String f, String a) { calls.add("onDownloadFinished"); }
    @Override public void onInstalled(String f, String a) { calls.add("onInstalled"); }
    /**
     * This overload records the same name as the two-argument onADClick, so calls cannot show
     * which interface fired.
     */
    @Override public void onADClick() { calls.add("onADClick"); }
    @Override public void onADShow() { calls.add("onADShow"); }
    @Override public void onVideoComplete() { calls.add("onVideoComplete"); }
    @Override public void onSkipVideo() { calls.add("onSkipVideo"); }
    @Override public void onRewardGet() { calls.add("onRewardGet"); }
    @Override public void onHandleClose() { calls.add("onHandleClose"); }
    @Override public void onError(int code, String msg) { calls.add("onError:" + code); }
    @Override public void onAllFail() { calls.add("onAllFail"); }
    @Override public void onADStart() { calls.add("onADStart"); }
    @Override public void onPageClose() { calls.add("onPageClose"); }
    @Override public void onADGet(List<IFlowInfoFlowAD> ads) { calls.add("onADGet"); this.ads = ads; }
    @Override public void viewObtained(View view) { calls.add("viewObtained"); this.view = view; }
    @Override public void onAdShow() { calls.add("onAdShow"); }
    @Override public void onAdClicked() { calls.add("onAdClicked"); }
    @Override public void onAdClose() { calls.add("onAdClose"); }
    /**
     * The code and message come in the reverse order of the other onError, but both record the
     * same "onError:code" text.
     */
    @Override public void onError(String msg, int code) { calls.add("onError:" + code); }
}
