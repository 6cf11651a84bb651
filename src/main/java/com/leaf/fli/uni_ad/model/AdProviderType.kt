package com.leaf.fli.uni_ad.model

/**
 * The type strings are the provider keys in AdHelperSplash's weight map, so they must stay
 * unchanged.
 */
enum class AdProviderType(val type: String) {
    // 广点通
    GDT("gdt"),

    // 穿山甲
    CSJ("csj"),

    // 快手
    KS("ks"),

    // 百青藤
    BAIDU("baidu");
}
