/*
 * Runs a launch screen that fetches ad settings for this app's channel and version, saves each ad
 * id and on/off flag to shared preferences, then either shows a splash ad or moves on to
 * LayoutActivity. Control runs from initData through getAdSetting's callback into one of three
 * paths. If the stored "age" is 0, the privacy dialog opens. If kaipingStatus is "0", initTTAdSdk,
 * settingSAd and showSplashAd run in turn. Otherwise the delayed runnable fires. The response
 * handler writes the appId and kaipingStatus fields, and initTTAdSdk and the dialog's accept
 * button read them later.
 */
package com.renbefen.cwert.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.transition.TransitionInflater
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.google.gson.internal.LinkedTreeMap
import com.renbefen.cwert.App
import com.renbefen.cwert.R
import com.renbefen.cwert.api.ADData
import com.renbefen.cwert.api.RetrofitClient
import com.renbefen.cwert.base.BaseActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GuideActivity : BaseActivity() {
    /**
     * Bound to the main looper, so the runnable and toActivity run on the UI thread; onDestroy
     * clears its pending posts.
     */
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var runnable: Runnable
    /**
     * Starting at 1, the first run of the runnable drops it to 0 and navigates. With a start of 3
     * and a 500 ms post, it would reach 2 at 0.5 s, 1 at 1.5 s and 0 at 2.5 s, then call
     * toActivity.
     */
    private var countdown = 1
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Used by initTTAdSdk unless the response replaced it with adPlatformId.
     */
    private var appId = "5671961"
    /**
     * "0" means enabled and "1" disabled, as mapped from adIsOpen in onResponse; it stays "1" when
     * the response holds no dictValue "4" entry.
     */
    private var kaipingStatus = "1"
    private var bannerStatus = "1"

    override fun initViews() {
        setContentView(R.layout.activity_main)
        sharedPreferences = App.app.sharedPreferences
        // Each run decrements countdown and reposts itself every second until it reaches 0; the
        // first post always comes from a fallback path with a 500 ms delay.
        runnable = Runnable {
            countdown -= 1
            if (countdown == 0) {
                toActivity()
            } else if (countdown > 0) {
                handler.postDelayed(runnable, 1000)
            }
        }


    }

    override fun initData() {
        //渠道信息
        val channel: String = resources.getString(R.string.channel)
        // Maps the channel string resource to the numeric code the server expects; for example
        // "oppo" gives 4 and any unknown name gives 6.
        val channelCode: Int = when (channel) {
            "huawei" -> {
                1
            }

            "xiaomi" -> {
                2
            }

            "open" -> {
                3
            }

            "oppo" -> {
                4
            }

            "honor" -> {
                5
            }

            else -> {
                6
            }
        }
        val info = packageManager.getPackageInfo(packageName, 0)
        // The version name is sent as the versionCode argument of getAdSetting.
        val versionName = info.versionName!!
        getAdSetting(channelCode.toString(), versionName)
    }

    private fun getAdSetting(channel: String, versionCode: String) {
        RetrofitClient.instance
            .getAdInfoDetails(channel, packageName, versionCode)
            .enqueue(object : Callback<ADData> {
                override fun onResponse(call: Call<ADData>, response: Response<ADData>) {
                    // An age of 0 means the privacy dialog has not yet been accepted; the accept
                    // button stores 1.
                    val age = sharedPreferences.getInt("age", 0)
                    // Only a successful HTTP result whose body code is 200 is parsed; anything
                    // else takes the else branch below.
                    if (response.isSuccessful && response.body()!!.code == 200) {
                        try {
                            // Gson leaves untyped data as LinkedTreeMap; a failed cast or a
                            // missing boolean key throws into the catch block.
                            val dataMap = response.body()!!.data as LinkedTreeMap<*, *>
                            appId = dataMap["adPlatformId"].toString()
                            val platFormIsOpen = dataMap["platFormIsOpen"] as Boolean

                            // When platFormIsOpen is false, nothing is written, so ids saved on an
                            // earlier launch stay in preferences.
                            if (platFormIsOpen) {
                                val editor = sharedPreferences.edit()
                                // 存放各个广告id
                                var chapingId = "964627909"
                                var flowId = "964627870"
                                var bannerId = "964644532"
                                var kaipingId = "891022907"
                                var fullscreenId = "964627909"
                                var chapingStatus = "1"
                                var flowStatus = "1"
                                var fullscreenStatus = "1";
                                (dataMap["queryAdInfoTypes"] as List<*>).forEach {
                                    if ((it as LinkedTreeMap<*, *>)["dictValue"] == "1") {
                                        flowId = it["adId"].toString()
                                        flowStatus =
                                            if (it["adIsOpen"] as Boolean) "0" else "1"
                                    }
                                    if (it["dictValue"] == "2") {
                                        bannerId = it["adId"].toString()
                                        bannerStatus =
                                            if (it["adIsOpen"] as Boolean) "0" else "1"
                                    }
                                    if (it["dictValue"] == "3") {
                                        fullscreenId = it["adId"].toString()
                                        fullscreenStatus =
                                            if (it["adIsOpen"] as Boolean) "0" else "1"
                                    }
                                    if (it["dictValue"] == "4") {
                                        kaipingId = it["adId"].toString()
                                        kaipingStatus =
                                            if (it["adIsOpen"] as Boolean) "0" else "1"
                                    }
                                    if (it["dictValue"] == "8") {
                                        chapingId = it["adId"].toString()
                                        chapingStatus =
                                            if (it["adIsOpen"] as Boolean) "0" else "1"
                                    }
                                }
                                //0 为开启
                                editor.putString("kaipingId", kaipingId)
                                // Banner values are saved under the keys "babberId" and
                                // "babberStatus", so readers must use those exact keys.
                                editor.putString("babberId", bannerId)
                                editor.putString("flowId", flowId)
                                editor.putString("chapingId", chapingId)
                                editor.putString("fullscreenId", fullscreenId)

                                editor.putString("kaipingStatus", kaipingStatus)
                                editor.putString("babberStatus", bannerStatus)
                                editor.putString("flowStatus", flowStatus)
                                editor.putString("chapingStatus", chapingStatus)
                                editor.putString("fullscreenStatus", fullscreenStatus)
                                // commit writes synchronously, so settingSAd's later read of
                                // kaipingId sees the new value.
                                editor.commit()
                                if (kaipingStatus == "0") {
                                    // The privacy dialog always takes priority while age is 0; its
                                    // accept button then repeats the kaipingStatus check.
                                    if (age == 0) {
                                        showPrivacyDialog()
                                    } else {
                                        initTTAdSdk()
                                    }
                                } else {
                                    if (age == 0) {
                                        showPrivacyDialog()
                                    } else {
                                        handler.postDelayed(runnable, 500)
                                    }
                                }
                            } else {
                                if (age == 0) {
                                    showPrivacyDialog()
                                } else {
                                    handler.postDelayed(runnable, 500)
                                }
                            }
                        } catch (e: Exception) {
                            if (age == 0) {
                                showPrivacyDialog()
                            } else {
                                handler.postDelayed(runnable, 500)
                            }
                        }
                    } else {
                        if (age == 0) {
                            showPrivacyDialog()
                        } else {
                            handler.postDelayed(runnable, 500)
                        }
                    }
                }

                override fun onFailure(call: Call<ADData>, t: Throwable) {
                    // The request has failed, so the same fallback as the other error paths
                    // follows the toast.
                    Toast.makeText(
                        this@GuideActivity,
                        "网络请求失败: ${t.message}",
                        Toast.LENGTH_SHORT
                    ).show()
                    if (sharedPreferences.getInt("age", 0) == 0) {
                        showPrivacyDialog()
                    } else {
                        handler.postDelayed(runnable, 500)
                    }

                }

            })

    }

    /**
     * 初始化TTAdSdk
     */
    fun initTTAdSdk() {
        // The SDK must be initialised with appId before start; success goes on to load the ad, and
        // failure uses the delayed runnable.
        TTAdSdk.init(
            this,
            TTAdConfig.Builder()
                .appId(appId)
                .useMediation(true)
                .supportMultiProcess(true)
                .build()
        )
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                Log.i("TTAdSdk", "success: " + TTAdSdk.isSdkReady())
                settingSAd()
            }

            override fun fail(code: Int, msg: String?) {
                handler.postDelayed(runnable, 500)
            }
        })
    }


    /**
     * 设置SAD
     */
    fun settingSAd() {
        // The screen's pixel size from the default display becomes the accepted image size of the
        // ad.
        val dm = DisplayMetrics()
        val mgr = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        mgr.defaultDisplay.getMetrics(dm)
        val screenWidth = dm.widthPixels
        val screenHeight = dm.heightPixels
        // Uses the built-in id when no kaipingId has been stored yet.
        val splashAdId = sharedPreferences.getString("kaipingId", "891022907").toString()
        val slotSplashAdBuilder = AdSlot.Builder()
            .setCodeId(splashAdId)
            .setImageAcceptedSize(screenWidth, screenHeight) //开屏的尺寸与手机分辨率一致
        val adManager: TTAdManager = TTAdSdk.getAdManager()
        val mTTAdNative: TTAdNative = adManager.createAdNative(this)
        //获取开屏广告，设置广告事件监听，设置超时时间
        mTTAdNative.loadSplashAd(
            slotSplashAdBuilder.build(), object : TTAdNative.CSJSplashAdListener {
                // Nothing is shown on load; display waits for onSplashRenderSuccess.
                override fun onSplashLoadSuccess(splashAd: CSJSplashAd) {}
                override fun onSplashLoadFail(csjAdError: CSJAdError) {
                    Log.d("GuideActivity", csjAdError.toString())
                    handler.postDelayed(runnable, 500)
                }

                override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd) {
                    showSplashAd(csjSplashAd)
                }

                override fun onSplashRenderFail(csjSplashAd: CSJSplashAd, csjAdError: CSJAdError) {
                    handler.postDelayed(runnable, 500)
                }

            }, 3500
        ) //单位ms
    }


    /**
     * 设置开屏广告
     */
    fun showSplashAd(csjSplashAd: CSJSplashAd) {
        //设置SplashAdListener
        csjSplashAd.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
            override fun onSplashAdShow(csjSplashAd: CSJSplashAd) {
                //开屏广告展示后的回调;
            }

            override fun onSplashAdClick(csjSplashAd: CSJSplashAd) {

            }

            // Closing the ad is the only way out of the ad screen, so navigation depends on this
            // callback.
            override fun onSplashAdClose(csjSplashAd: CSJSplashAd, i: Int) {
                toActivity()
            }

        })
        val splashView = csjSplashAd.splashView
        // The ad view is added over the activity's content in the root layout R.id.main.
        findViewById<ConstraintLayout>(R.id.main).addView(splashView)
    }

    private fun showPrivacyDialog() {
        val builder = AlertDialog.Builder(this)
        val dialogView = View.inflate(this, R.layout.dialog_privacy, null)
        builder.setView(dialogView)
        // Back cannot close the dialog, so the user must choose refuse, which finishes the
        // activity, or accept.
        builder.setCancelable(false)
        val dialog = builder.create()
        val refuse = dialogView.findViewById<TextView>(R.id.refuse)
        refuse.setOnClickListener {
            // 退出应用的逻辑
            finish()
        }
        val accept = dialogView.findViewById<TextView>(R.id.accept)
        //协议政策
        val privacyPolicy = dialogView.findViewById<TextView>(R.id.privacy_policy)
        privacyPolicy.setOnClickListener {
            val intent = Intent(this@GuideActivity, PolicyActivity::class.java)
            startActivity(intent)
        }
        accept.setOnClickListener {
            // 用户同意隐私协议的逻辑
            val editor = sharedPreferences.edit()
            // Storing 1 stops the dialog from showing on later launches.
            editor.putInt("age", 1)
            editor.commit()
            //调用开屏广告
            if (kaipingStatus == "0") {
                dialog.dismiss()
                initTTAdSdk()
            } else {
                toActivity()
            }

        }
        dialog.show()
    }

    private fun toActivity() {
        val intent = Intent(this, LayoutActivity::class.java)
        // The fade exit transition and the scene transition bundle animate the change, and finish
        // takes this screen out of the back stack.
        window.exitTransition = TransitionInflater.from(this)
            .inflateTransition(R.transition.fade_transition)
        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle())
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending runnable stops a delayed toActivity from running after destruction.
        handler.removeCallbacks(runnable)
    }
}
