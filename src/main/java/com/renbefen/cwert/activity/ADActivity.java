/*
 * Wraps the ad SDK in static helpers. initAd configures and starts the SDK. openAd turns a list of
 * type codes into calls to the loaders, and each loader runs only when its ADRes status string
 * equals "0". The flow and banner loaders fetch one express ad and place its rendered view in a
 * container supplied by the caller through AdListener. The openChaPing_FullScreen loader shows its
 * ad as soon as it loads. The splash loader reports its outcomes, and the view it produces, to an
 * OnCustomListener as string keys.
 */
package com.renbefen.cwert.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.renbefen.cwert.utils.ADRes;
import com.renbefen.cwert.utils.OnCustomListener;
import com.renbefen.cwert.utils.Tools;

import java.util.List;

public class ADActivity {
    private String appId;

    /**
     * Sets up the SDK with the given app id, with mediation and multi-process support turned on,
     * and then starts it. The listener's no-argument OnCustom runs only after a successful start.
     * A failure is only logged through Tools.e, so the listener is never called in that case.
     */
    public static void initAd(Context context,String appId,OnCustomListener listener){
        TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId(appId)
                        .useMediation(true)
                        .supportMultiProcess(true)
                        .build());
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                if(listener!=null){
                    listener.OnCustom();
                }

            }
            @Override
            public void fail(int code, String msg) {
                Tools.e(msg);
            }
        });

    }

    /**
     * Goes through the codes in array order and starts one load per matching code: 0 calls
     * openFlowAD, 1 openBanner, 2 openChaPing_FullScreen(true), 3 openChaPing_FullScreen(false)
     * and 4 openSplashAD. Unknown codes are ignored, and a repeated code starts another load.
     * viewGroup is used only by codes 0 and 1, and listener only by code 4. For example,
     * DateActivity's {0,3} loads a flow ad into its layout and a full-screen ad, provided both
     * statuses are "0".
     */
    public static void openAd(Activity context, ViewGroup viewGroup,int[] type,OnCustomListener listener){
        for (int i = 0; i <type.length ; i++) {
            if(type[i]==0&&ADRes.flowStatus().equals("0")){
                openFlowAD(context,viewGroup);
            }
            else if(type[i]==1&&ADRes.bannerStatus().equals("0")){
                openBanner(context,viewGroup);
            }
            else if(type[i]==2&&ADRes.chapingStatus().equals("0")){
                openChaPing_FullScreen(context,true);
            }
            else if(type[i]==3&&ADRes.fullscreenStatus().equals("0")){
                openChaPing_FullScreen(context,false);
            }
            else if(type[i]==4&&ADRes.splashStatus().equals("0"))
                openSplashAD(context,listener);
        }
    }

    /**
     * Requests a single express ad for ADRes.flowId() with an accepted size of 375 dp wide and
     * height 0. Load errors are only logged, so the container keeps whatever it held before.
     */
    public static void openFlowAD(Activity context, ViewGroup viewGroup){
        //step2:创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        //step3:创建广告请求参数以及监听器
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ADRes.flowId())//广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) // 请求广告数量为1条
                .setExpressViewAcceptedSize(375, 0) //期望模版广告view的size,单位dp
                .build();

        //step4:请求广告，对请求回调的广告作渲染处理
        if (mTTAdNative != null) {
            mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    Tools.e( "loadNativeExpressAd:"+code+"  "+message);
                }
                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // A null or empty result ends the request silently. Only the first ad is used,
                    // which matches setAdCount(1).
                    if (ads==null ||ads.isEmpty())return;
                    TTNativeExpressAd mTTAd = ads.get(0);
                    // The interaction listener is attached before render() so that the
                    // render-success callback can put the view into viewGroup.
                    AdListener(context,viewGroup,mTTAd);
                    mTTAd.render();

                }
            });
        }
    }
    //banner
    public static void openBanner(Activity context, ViewGroup viewGroup){
        //step2:创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        //step3:创建广告请求参数以及监听器
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ADRes.bannerId())//广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) // 请求广告数量为1条
                .setExpressViewAcceptedSize(375, 0) //期望模版广告view的size,单位dp
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        //step4:请求广告，对请求回调的广告作渲染处理
        if (mTTAdNative != null) {

            // Follows the same path as openFlowAD, but uses ADRes.bannerId() and the PRELOAD load
            // type.
            mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    Tools.e("loadBannerExpressAd:"+message);
                }
                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    if (ads==null ||ads.isEmpty())return;
                    TTNativeExpressAd mTTAd = ads.get(0);
                    AdListener(context,viewGroup,mTTAd);

                    mTTAd.render();


                }
            });
        }
    }

    //模板广告的渲染与不感兴趣回调
    public static void AdListener(Activity context,ViewGroup viewGroup ,TTNativeExpressAd mTTAd) {
        // Only onRenderSuccess does anything here. It clears viewGroup and adds the rendered view,
        // which leaves the ad as the container's only child. Clicks, shows and render failures are
        // ignored.
        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //广告view
                viewGroup.removeAllViews();
                viewGroup.addView(view);

            }
        });

        // Picking a dislike option empties viewGroup and so removes the ad. Cancelling the dislike
        // dialog only shows a short toast.
        mTTAd.setDislikeCallback(context, new TTAdDislike.DislikeInteractionCallback() {

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                viewGroup.removeAllViews();
            }
            @Override
            public void onCancel() {
                Toast.makeText(context, "网络请求失败: ${t.message}", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onShow() {
            }
        });
    }

    //插屏广告/全屏广告
    public static void openChaPing_FullScreen( Activity activity,boolean status) {
        //step1:创建AdNative
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        //step2:创建广告参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(status? ADRes.chapingId() :ADRes.fullscreenId()) // 广告代码位ID
                .setSupportDeepLink(true) // 是否支持Deep Link
                .setAdCount(1) // 请求广告数量为1条
                .setExpressViewAcceptedSize(375, 0) // 期望的模板广告视图尺寸，单位dp
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        //step3:请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            // Both status values go through this same full-screen video loader. The status only
            // chooses the slot id: ADRes.chapingId() for true and ADRes.fullscreenId() for false.
            // A loaded ad is shown right away on the given activity with the GAME_GIFT_BONUS
            // scene, so the cached callbacks have nothing to do. A null ad is ignored.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (ad == null)return;
                ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }

            // Load errors are only logged, and nothing is shown.
            @Override
            public void onError(int code, String message) {
                Tools.e("onError:"+message);
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });

    }

    //开屏广告
    public static void openSplashAD(Activity activity,OnCustomListener listener) {
        //step1:创建AdNative
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        //step2:创建广告参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ADRes.splashId()) // 广告代码位ID
                .setImageAcceptedSize(Tools.getScreenW(activity),Tools.getScreenH(activity)) // 期望的图片尺寸，取屏幕宽高
                .build();
        //step3:请求广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {

            // The request asks for an image at the full screen width and height and passes 3500 ms
            // as the load timeout. On success, control passes to showSplashAd.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                showSplashAd(csjSplashAd,listener);
            }

            // Load and render failures reach the listener as the keys "onSplashLoadFail" and
            // "onSplashRenderFail". Callers tell outcomes apart by the string, not by separate
            // callbacks.
            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                if (listener!=null)listener.OnCustom("onSplashLoadFail");
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {

                if (listener!=null)listener.OnCustom("onSplashRenderFail");
            }
        }, 3500);

    }

    /**
     * Registers a close listener that reports "onSplashAdClose" and then passes the splash view to
     * the listener under the key "addView". Nothing here attaches the view to a container, so the
     * listener must add it itself. Without a listener, the ad view is simply dropped.
     */
    public static void showSplashAd(CSJSplashAd csjSplashAd, OnCustomListener listener) {
        csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {

            }
            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {

            }
            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                if (listener!=null)listener.OnCustom("onSplashAdClose");
            }

        });
        //把开屏广告的view交给监听方添加展示

        View splashView = csjSplashAd.getSplashView();


        if (listener!=null)listener.OnCustom ("addView",splashView);
    }

}
