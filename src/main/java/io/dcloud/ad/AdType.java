package io.dcloud.ad;

/**
 * The kinds of ad the mediation layer loads and shows.
 */
public enum AdType {
    SPLASH,
    AWARD_VIDEO,
    FULL_SCREEN_VIDEO,
    INTER_SCREEN_VIDEO,
    INFO_FLOW,
    DRAW_INFO_FLOW
}
