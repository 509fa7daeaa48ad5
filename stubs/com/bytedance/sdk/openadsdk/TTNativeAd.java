// Stands in for the ad SDK's native ad; the click code only passes it on.
package com.bytedance.sdk.openadsdk;

public interface TTNativeAd {
}
