// Stand-in for the ad SDK, which no registry serves: init and start always succeed, no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static boolean ready;

    public static void init(Context context, TTAdConfig config) {
    }

    public static void start(Callback callback) {
        ready = true;
        callback.success();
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
