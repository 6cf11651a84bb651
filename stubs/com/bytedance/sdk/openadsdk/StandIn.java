// Stand-in for the CSJ ad SDK: its ads' placeholder view and main-looper posting (shared with the other ad stand-ins).
package com.bytedance.sdk.openadsdk;

final class StandIn extends standin.AdStandIn {
}
