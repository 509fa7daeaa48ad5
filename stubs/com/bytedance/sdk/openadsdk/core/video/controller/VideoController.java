// Stands in for the ad SDK's video player controller; the click code only keeps it.
package com.bytedance.sdk.openadsdk.core.video.controller;

public interface VideoController {
}
