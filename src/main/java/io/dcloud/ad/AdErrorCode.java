package io.dcloud.ad;

/**
 * Errors the mediation layer raises itself (the SDKs' own errors pass through with their codes).
 * The _J and _KS ones come from the CSJ and KS features.
 */
public enum AdErrorCode {
    AD_LOSS_INIT_CONFIG(-5001, "广告位配置缺失"),
    AD_LIFE_CYCLE_ERROR(-5002, "广告未加载"),
    AD_LIFE_PARAM_ERROR(-5003, "页面不可用"),
    AD_LOAD_EMPTY(-5004, "广告填充为空"),
    AD_LOAD_OUT_TIME(-5005, "广告加载超时"),
    AD_LOAD_ALL_FAIL(-5006, "所有渠道加载失败"),
    AD_SPLASH_VIEW_LOSS_J(-5101, "开屏广告视图为空"),
    AWARD_VIDEO_LOAD_ERR_J(-5102, "激励视频播放出错"),
    SPLASH_LIFE_RECYCLE_KS(-5201, "开屏广告无法展示"),
    AWARD_VIDEO_LOAD_ERR_KS(-5202, "激励视频播放出错");

    public final int code;
    public final String message;

    AdErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
