// Stand-in for Umeng one-click login's auth-page style; no page is drawn here, so it holds nothing.
package com.umeng.umverify.view;

public class AuthUIConfig {
    private AuthUIConfig() {
    }

    public static class Builder {
        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
