// Stand-in for the ad SDK, which no registry serves: start succeeds unless the app id is empty;
// no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static boolean ready;
    private static TTAdConfig config;

    public static void init(Context context, TTAdConfig config) {
        TTAdSdk.config = config;
    }

    public static void start(Callback callback) {
        ready = !config.appId.isEmpty();
        if (ready) {
            callback.success();
        } else {
            callback.fail(4000, "empty app id");
        }
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
