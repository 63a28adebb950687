// Stand-in for the ad SDK, which no registry serves: what a load is for.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
