// Stand-in for the KS ad SDK: its ads' placeholder view and main-looper posting (shared with the other ad stand-ins).
package com.kwad.sdk.api;

final class StandIn extends standin.AdStandIn {
}
