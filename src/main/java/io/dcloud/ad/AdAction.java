package io.dcloud.ad;

/**
 * The ad events AdReporter.report sends; action is the value that goes out with the report.
 */
public enum AdAction {
    AD_SHOW("show"),
    AD_CLICK("click");

    public final String action;

    AdAction(String action) {
        this.action = action;
    }
}
