// Stands in for the ad SDK's express (template) ad; the click code only passes it on.
package com.bytedance.sdk.openadsdk;

public interface TTNativeExpressAd {
}
