// Stand-in for the ad SDK, which no registry serves: a splash ad whose view is a plain placeholder
// that closes the ad when tapped.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class CSJSplashAd {
    private final View splashView;
    private SplashAdListener listener;

    CSJSplashAd(Context context, String codeId) {
        splashView = TTAdNative.placeholder(context, codeId);
        splashView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClose(this, 0);
            }
        });
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return splashView;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
