/*
 * Applies a pulled ad configuration JSON to the registered ad channel features, and starts that
 * pull at most once per calendar day. pullConfigDaily compares today's yyyy-MM-dd string with the
 * one saved through AdReporter, and runs a ConfigPullTask on FeatureManager when they differ.
 * applyConfig parses the top-level appid, adpids, splash and optional appKey entries. It then
 * walks FeatureManager.instance.featureMap to set each channel's id, key, enabled flag and splash
 * slot, weight and mode, and stores adpid data on UniAdManager.currentConfig. Each step writes
 * shared mutable state as it runs, so a false return can follow partial updates.
 */
package io.dcloud.adnative.store;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import io.dcloud.ad.AdReporter;
import io.dcloud.ad.ConfigPullTask;
import io.dcloud.adnative.UniAdManager;
import io.dcloud.adnative.feature.AbsFeature;
import io.dcloud.adnative.feature.FeatureManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    public static  ConfigManager instance=new ConfigManager();
    /**
     * 默认1天拉取一次配置文件
     */
    public static  void pullConfigDaily(Application application) {
        // The first call only records today's date, so no pull happens until a later day. After
        // that the date is saved before the task starts, so the task runs at most once per day
        // whatever its outcome.
        String lastTime = AdReporter.getValue(application, "PULL_CONFIG_TIME_KEY");
        // The string has day granularity and is compared by equality, so any change of local date,
        // forward or back, triggers a pull.
        String nowTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!TextUtils.isEmpty(lastTime)) {
            if (!nowTime.equals(lastTime)) {
                AdReporter.setValue(application, "PULL_CONFIG_TIME_KEY", nowTime);
                FeatureManager.instance.runTask(new ConfigPullTask(application));
            }
        } else {
            AdReporter.setValue(application, "PULL_CONFIG_TIME_KEY", nowTime);
        }
    }

    public static String getPullValue(Context context, String s) {
        // Reads the value AdReporter keeps under the key ConfigManager_PULL_ followed by s.
        return AdReporter.getValue(context, "ConfigManager_PULL_" + s);
    }

    /**
     * Returns false on empty input, when appid, adpids or splash is missing, or when appid is not
     * a JSON object or holds a non-readable channel value. Returns true only if the splash block
     * also parses fully.
     */
    public static boolean applyConfig(String str) {
        // Only the splash step clears this flag; earlier failures return false directly.
        boolean bl = true;
        //配置空,返回拉取失败
        if (AdReporter.isEmpty(str)) {
            return false;
        }
        String appids_ = "";
        String splash_ = "";
        String apdids_ = "";
        String appKey_ = "";
        // getString throws when any of the three required keys is absent, which ends the method
        // before any feature is touched.
        try {
            JSONObject json = new JSONObject(str);
            appids_ = json.getString("appid");
            apdids_ = json.getString("adpids");
            splash_ = json.getString("splash");
            if (json.has("appKey")) {
                //应用做了独立appkey配置
                appKey_ = json.getString("appKey");
            }
        } catch (JSONException e) {
            return false;
        }
        JSONObject appids_json = null;
        JSONObject appkey_json = new JSONObject();
        try {
            appids_json = new JSONObject(appids_);
            // appKey is optional. When it is absent, appKey_ stays empty, this parse throws, and
            // appkey_json remains the empty object, so no channel key is set.
            try {
                appkey_json = new JSONObject(appKey_);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A channel is enabled only if appid names it with a non-empty id and isSupported()
            // agrees. A channel missing from appid is disabled, except dcloud, which keeps its
            // current flag.
            for (Map.Entry<String, AbsFeature> entry : FeatureManager.instance.featureMap.entrySet()) {
                String appname = entry.getKey();
                AbsFeature v = entry.getValue();
                //appid中包含对应渠道的appid参数，则代表渠道需要初始化
                if (appids_json.has(appname)) {
                    String appId = appids_json.getString(appname);
                    if (TextUtils.isEmpty(appId)){
                        v.enabled=false;
                    }else {
                        v.appId = appId;
                        v.enabled = v.isSupported();
                    }
                    // Keys are applied only to channels listed in appid; other channels keep their
                    // existing appKey.
                    if (appkey_json.has(appname)) {
                        v.appKey = appkey_json.getString(appname);
                    }
                }else {
                    if(!"dcloud".equals(appname))//未配置dcloud节点时不关闭dcloud模块
                        v.enabled=false;
                }
            }
        } catch (JSONException e) {
            return false;
        }
        try{
            // A missing or malformed adpids string clears adpidInfoObject instead of failing the
            // whole apply.
            JSONObject jsonObjectAdpids=new JSONObject(apdids_);
            UniAdManager.currentConfig.adpidInfoObject=jsonObjectAdpids;
        }catch (Exception e){//adpids为空或不正确时置空
            UniAdManager.currentConfig.adpidInfoObject=null;
        }
        //刷新开屏权重
        try {
            // Missing _adpid_, _psp_, _w_ or _m_ makes the result false before the loop starts. A
            // non-integer weight or mode inside the loop also gives false, but channels handled
            // earlier keep their new values.
            JSONObject splash_splash = new JSONObject(splash_);
            UniAdManager.currentConfig.splash_adpid_id = splash_splash.getString("_adpid_");//开屏广告位id
            //开屏优先级slot开启
            Map<String, AbsFeature> str_v_map = FeatureManager.instance.featureMap;
            String splash_psp_str = splash_splash.getString("_psp_");//参与开屏的渠道列表
            String[] splash_psp_array = null;
            // Example: _psp_ "a,b" gives [a, b]; a single name becomes a one-element array.
            if (splash_psp_str.contains(",")) {
                splash_psp_array = splash_psp_str.split(",");
            } else {//只有一个渠道时没有逗号
                splash_psp_array = new String[]{splash_psp_str};
            }
            JSONObject wJson_splash = splash_splash.getJSONObject("_w_");//各渠道权重
            JSONObject mJson_splash = splash_splash.getJSONObject("_m_");//各渠道模式
            for (Map.Entry<String, AbsFeature> entry : str_v_map.entrySet()) {
                String key = entry.getKey();
                AbsFeature aD = entry.getValue();
                if (splash_splash.has(key)) {//配置了该渠道的开屏广告位
                    String adpid = splash_splash.getString(key);
                    aD.splashAdpid = adpid;
                    //开槽判断1.广告位信息不为空;2.且参与列表里包含了
                    if (!TextUtils.isEmpty(adpid) && !"null".equals(adpid)) {
                        splash_psp_flag:
                        for (int i = 0; i < splash_psp_array.length; i++) {
                            if (key.equals(splash_psp_array[i])) {
                                aD.splashSlot = i;//开槽命名成功
                                break splash_psp_flag;
                            }
                        }
                    }
                } else {
                    //dcloud渠道无需配置广告位id
                    if ("dcloud".equals(key)) {
                        splash_psp_flag:
                        for (int i = 0; i < splash_psp_array.length; i++) {
                            if (key.equals(splash_psp_array[i])) {
                                aD.splashSlot = i;//开槽命名成功
                                break splash_psp_flag;
                            }
                        }
                    }
                }
                // Weight and mode default to 0 for channels absent from _w_ or _m_: with _w_
                // {"a":3}, a gets 3 and any other channel gets 0.
                aD.splashWeight = wJson_splash.has(key) ? wJson_splash.getInt(key) : 0;//未配置时为0
                aD.splashMode = mJson_splash.has(key) ? mJson_splash.getInt(key) : 0;
            }
        } catch (JSONException e) {
            bl=false;
        }
        return bl;
    }


    /**
     * Callback pair for the end of a config update: onDone on success, onException with an error
     * text.
     */
    public interface IConfigUpdateListener {
        void onDone();
        void onException(String error);
    }
}
