/*
 * Hosts the three-tab main screen: a ViewPager2 holding home, folder and user fragments, switched
 * only by tapping the bottom tab containers, plus optional express ads. onCreate binds views,
 * builds the fragment list and adapter, reads two status flags from the app's SharedPreferences to
 * decide whether to request a feed ad for the main layout and a banner ad for the bar layout, then
 * wires the tab clicks. Tab state lives in the parallel texts, images and linear arrays indexed by
 * position, with active holding the highlighted index. Each loaded ad has its listeners attached
 * before render, and on render success presentAd swaps the ad view into its container.
 */
package com.renbefen.cwert.activity;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.renbefen.cwert.App;
import com.renbefen.cwert.R;
import com.renbefen.cwert.adpater.PagerAdapter;
import com.renbefen.cwert.fragment.FolderFragment;
import com.renbefen.cwert.fragment.HomeFragment;
import com.renbefen.cwert.fragment.UserFragment;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

public class LayoutActivity extends AppCompatActivity {
    private List<Fragment> fragments;
    private ConstraintLayout main, mainBar;
    /**
     * Tab count; the three view arrays and pictures share one indexing, 0 home, 1 folder, 2 user,
     * which matches the fragment order built in initData.
     */
    private final static int NAVIGATION_SIZE = 3;
    private final TextView[] texts = new TextView[NAVIGATION_SIZE];
    private final LinearLayout[] linear = new LinearLayout[NAVIGATION_SIZE];
    /**
     * Base mipmap names per tab; the highlighted icon is the same name with "_active" appended,
     * e.g. "folder_active".
     */
    private final String[] pictures = new String[]{"home", "folder", "user"};
    private ImageView[] images = new ImageView[NAVIGATION_SIZE];
    private ViewPager2 pager;
    /**
     * Index of the highlighted tab; it starts at 0 because onCreate opens page 0 after the first
     * layout.
     */
    private int active = 0;
    private String flowId = "YOUR_FLOW_CODE_ID";
    private String bannerId = "YOUR_BANNER_CODE_ID";
    private String chapingId = "YOUR_INTERSTITIAL_CODE_ID";

    private SharedPreferences sharedPreferences;

    /**
     * Returns the array itself, not a copy, so callers share the tab containers bound in setView.
     */
    public LinearLayout[] getLinear() {
        return linear;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //控制沉浸模式，状态栏&底部导航栏
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_layout);
        // EdgeToEdge lets content draw behind the system bars, so the root is padded by the bar
        // insets to keep controls out from under them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        //设置转场效果
        getWindow().setEnterTransition(TransitionInflater.from(this).inflateTransition(R.transition.fade_transition));
        //绑定控件
        setView();
        // Runs after setView because it sets the adapter on pager; the offscreen limit below
        // depends on the fragment list it creates.
        initData();
        viewOnClick();
        // With three fragments the limit is 2, so every page stays created while another one is
        // shown.
        pager.setOffscreenPageLimit(fragments.size() - 1);
        pager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so the block runs once, after the pager's first layout
                // pass; later layouts don't reset the page or reopen the home ad.
                pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                pager.setCurrentItem(0);
                ((HomeFragment) fragments.get(0)).openAd();
            }
        });
    }

    private void viewOnClick() {
        for (int i = 0; i < linear.length; i++) {
            linear[i].setOnClickListener(new LinearLayoutClick(i));
        }
    }

    /**
     * Resolves a mipmap by name at runtime so the click handler can build names like "home" or
     * "home_active" from the pictures array.
     */
    private Drawable getDrawable(String filename) {
        int resId = getResources().getIdentifier(filename, "mipmap", getPackageName());
        return getResources().getDrawable(resId);
    }

    /**
     * Fragments are kept in tab order; the casts in onCreate and LinearLayoutClick depend on that
     * order.
     */
    private void initData() {
        //将fragment对象添加到list中
        fragments = List.of(new HomeFragment(this), new FolderFragment(this), new UserFragment(this));
        //创建PagerAdapter
        PagerAdapter adapter = new PagerAdapter(this, fragments);
        //适配器与pager双向绑定
        pager.setAdapter(adapter);
        //禁用页面滑动，固定滑动事件
        pager.setUserInputEnabled(false);
        // Initializes UMConfigure with the channel name from string resources before the ad flags
        // are checked.
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", getResources().getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        // An ad is requested only when its stored flag equals "0"; a missing key reads as "1", so
        // no ad loads until something writes "0".
        sharedPreferences = App.app.getSharedPreferences();
        String flow = sharedPreferences.getString("flowStatus", "1");
        String banner = sharedPreferences.getString("babberStatus", "1");
        if ("0".equals(flow)) {
            openFlowAD();
        }
        if ("0".equals(banner)) {
            openBanner();
        }
    }

    /**
     * Requests one banner express ad for bannerId with an accepted size of 375 by 0, marked as a
     * preload; the rendered view only arrives through onRenderSuccess, which is why listeners go
     * on before render.
     */
    private void openBanner() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bannerId)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize(375f, 0f) //期望模板广告view的size
                .setAdLoadType(TTAdLoadType.PRELOAD)//标注此次的广告请求用途为预加载
                .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load errors are only logged; the bar layout is left as it was.
                Log.d("MainActivity", "feed load fail, errCode: " + code + ", errMsg: " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads.isEmpty()) {
                    return;
                }
                // Only the first ad is used, matching setAdCount(1).
                TTNativeExpressAd ad = ads.get(0);
                bannerAdListener(ad);
                ad.render();
            }
        });
    }

    /**
     * Listeners must be set before render is called so onRenderSuccess can place the view into
     * mainBar; choosing a dislike option empties mainBar.
     */
    void bannerAdListener(TTNativeExpressAd ad) {
        //设置广告互动监听回调
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Toast.makeText(LayoutActivity.this, "广告被点击", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdShow(View view, int type) {
                Toast.makeText(LayoutActivity.this, "广告展示", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                presentAd(mainBar, view);
            }
        });
        //（可选）设置广告dislike弹窗，可选接入
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                mainBar.removeAllViews();
            }

            @Override
            public void onCancel() {
                Toast.makeText(LayoutActivity.this, "点击取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onShow() {

            }
        });
    }

    /**
     * Same flow as openBanner but for flowId and without a preload load type; the rendered view
     * goes into main via bindAdListener, and a null list is also treated as no ad.
     */
    private void openFlowAD() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(flowId)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize(375f, 0f) //期望模板广告view的size
                .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("MainActivity", "feed load fail, errCode: " + code + ", errMsg: " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // 当广告成功返回后调用
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                bindAdListener(ad);
                ad.render();
            }
        });
    }

    /**
     * Mirror of bannerAdListener targeting main: render success replaces main's children with the
     * ad view, and a dislike selection clears main.
     */
    void bindAdListener(TTNativeExpressAd ad) {
        //设置广告互动监听回调
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                Toast.makeText(LayoutActivity.this, "广告被点击", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdShow(View view, int i) {
                Toast.makeText(LayoutActivity.this, "广告展示", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                Log.e("ExpressView", "render fail:" + s);
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                presentAd(main, view);
            }
        });
        //（可选）设置广告dislike弹窗，可选接入
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int index, String value, boolean enforce) {
                main.removeAllViews();
            }

            @Override
            public void onCancel() {
                Toast.makeText(LayoutActivity.this, "点击取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onShow() {

            }
        });
    }

    /**
     * Binds tab views in position order; must run before initData and viewOnClick, which
     * dereference pager and linear.
     */
    private void setView() {
        texts[0] = findViewById(R.id.home_text);
        texts[1] = findViewById(R.id.folder_text);
        texts[2] = findViewById(R.id.user_text);
        linear[0] = findViewById(R.id.home);
        linear[1] = findViewById(R.id.folder);
        linear[2] = findViewById(R.id.user);
        images[0] = findViewById(R.id.home_image);
        images[1] = findViewById(R.id.folder_image);
        images[2] = findViewById(R.id.user_image);
        pager = findViewById(R.id.pager);
        main = findViewById(R.id.main_layout);
        mainBar = findViewById(R.id.main_babber);
    }

    /**
     * Click handler for one tab; position is fixed at construction from the loop index in
     * viewOnClick.
     */
    private class LinearLayoutClick implements View.OnClickListener {
        private int position;

        public LinearLayoutClick(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Tapping the tab that is already active does nothing, so that fragment's ad is not
            // reopened.
            if (position != active) {
                // Each cast matches the fragment order in initData; a new tab order would need
                // these branches changed as well.
                if (position == 0) {
                    ((HomeFragment) fragments.get(position)).openAd();
                }
                if (position == 1) {
                    ((FolderFragment) fragments.get(position)).openAd();
                }
                if (position == 2) {
                    ((UserFragment) fragments.get(position)).openAd();
                }
                // The new tab is highlighted before the old one is reset, and active is updated
                // last because the reset reads it. Example: active 0, tap 2: user text gets the
                // active color and the user_active icon, the pager moves to 2, home reverts to
                // black and "home", and active becomes 2.
                texts[position].setTextColor(getResources().getColor(R.color.active));
                images[position].setImageDrawable(getDrawable(pictures[position] + "_active"));
                pager.setCurrentItem(position);
                texts[active].setTextColor(getResources().getColor(R.color.black));
                images[active].setImageDrawable(getDrawable(pictures[active]));
                active = position;
            }
        }
    }

    /**
     * Clearing first leaves the ad as the container's only child, even when a second render
     * success arrives.
     */
    private void presentAd(ConstraintLayout view, View ad) {
        view.removeAllViews();
        view.addView(ad);
    }
}
