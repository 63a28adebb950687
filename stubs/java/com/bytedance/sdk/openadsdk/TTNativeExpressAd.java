// Stand-in for the ad SDK, which no registry serves: a feed or banner ad. render() hands the
// listener a plain placeholder view; tapping it chooses "not interested".
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class TTNativeExpressAd {
    private final Context context;
    private final String codeId;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;

    TTNativeExpressAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored and no dislike dialog is shown. The placeholder's tap calls
     * onSelected directly.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback dislike) {
        this.dislike = dislike;
    }

    public void render() {
        TextView view = TTAdNative.placeholder(context, codeId);
        view.setOnClickListener(v -> {
            if (dislike != null) {
                dislike.onSelected(0, "不感兴趣", false);
            }
        });
        if (listener != null) {
            // A fixed 375 by 0 is reported here, not the size of a rendered view.
            listener.onRenderSuccess(view, 375, 0);
        }
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
