// Stand-in for the ad SDK, which no registry serves: every load answers at once with one
// placeholder ad, or with an error where the code id is empty. No real ads, no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import java.util.List;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** The plain view that every placeholder ad shows: the word 广告 and the code id. */
    static TextView placeholder(Context context, String codeId) {
        TextView view = new TextView(context);
        view.setText("广告 " + codeId);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(160);
        view.setBackgroundColor(Color.rgb(255, 224, 178));
        view.setTextColor(Color.BLACK);
        return view;
    }

    /**
     * The timeout is ignored and both callbacks run at once on the caller's thread, whereas the
     * SDK loads over the network and answers later.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        if (slot.getCodeId().isEmpty()) {
            listener.onSplashLoadFail(new CSJAdError(40006, "empty code id"));
            return;
        }
        CSJSplashAd ad = new CSJSplashAd(context, slot.getCodeId());
        listener.onSplashLoadSuccess(ad);
        listener.onSplashRenderSuccess(ad);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (slot.getCodeId().isEmpty()) {
            listener.onError(40006, "empty code id");
            return;
        }
        // Exactly one ad is given whatever the count asked for.
        listener.onNativeExpressAdLoad(List.of(new TTNativeExpressAd(context, slot.getCodeId())));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (slot.getCodeId().isEmpty()) {
            listener.onError(40006, "empty code id");
            return;
        }
        listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot.getCodeId()));
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }
}
