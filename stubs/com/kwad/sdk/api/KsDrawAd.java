// Stand-in for the KS ad SDK's draw (full-screen feed) ad: one placeholder; the app calls nothing on it.
package com.kwad.sdk.api;

public class KsDrawAd {

    KsDrawAd() {
    }
}
