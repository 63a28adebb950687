// Stand-in for the ad SDK, which no registry serves: a full-screen ad shown as a plain placeholder
// dialog that a tap closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

public class TTFullScreenVideoAd {
    private final String codeId;

    TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = TTAdNative.placeholder(activity, codeId + "（点击关闭）");
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.show();
    }
}
