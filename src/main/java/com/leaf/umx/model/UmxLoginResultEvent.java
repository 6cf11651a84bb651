package com.leaf.umx.model;

/**
 * A login or login-check answer for Dart. Third-party logins fill it from the platform's user-info
 * map, whose keys match these field names.
 */
public class UmxLoginResultEvent {
    private boolean succeed;
    private String errorMsg;
    private String accesstoken;
    private String uid;

    public boolean getSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
