/*
 * Static helpers for Android UI code: logging that records the caller's source position,
 * status-bar styling and height, layout inflation, dp-to-pixel conversion, resource lookup and
 * screen size. No method keeps state. Methods that take an Activity act on its window or display,
 * while getColor and getString go through App.app, which must be set before they are called.
 */
package com.renbefen.cwert.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renbefen.cwert.App;

import java.lang.reflect.Field;
import java.util.Objects;

public class Tools {

    /**
     * All five log methods use the tag "tip" and prefix the message with "(File.java:line)" of the
     * code that called them, or with nothing when that frame is unavailable.
     */
    public static void d(String msg) {
        Log.d("tip", getTargetStackTraceElement() + ":" + msg);
    }

    public static void i(String msg) {
        Log.i("tip", getTargetStackTraceElement() + ":" + msg);
    }

    public static void e(String msg) {
        Log.e("tip", getTargetStackTraceElement() + ":" + msg);
    }

    public static void w(String msg) {
        Log.w("tip", getTargetStackTraceElement() + ":" + msg);
    }

    public static void v(String msg) {
        Log.v("tip", getTargetStackTraceElement() + ":" + msg);
    }

    /**
     * On Android's runtime the stack starts with the stack-walking frames, then this helper and
     * the public log method, so index 4 is the frame of the code that called d, i, e, w or v;
     * calling this helper from any other depth would report a different frame.
     */
    private static String getTargetStackTraceElement() {
        // find the target invoked method
        StackTraceElement targetStackTraceElement = null;
        StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
        if (stackTraces.length >= 4) {
            targetStackTraceElement = stackTraces[4];
        }
        String res = "";
        if (targetStackTraceElement !=null){
            res = "(" + targetStackTraceElement.getFileName() + ":" + targetStackTraceElement.getLineNumber()+")";
        }
        return  res;
    }

    /**
     * 白色的文本 透明的状态栏
     */
    public static void setWhiteTextTransparentStatusBar(Activity activity) {
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under a transparent status bar.
        // LIGHT_STATUS_BAR is left out, so the icons stay light. The call replaces any visibility
        // flags set earlier on the decor view.
        activity
                .getWindow()
                .getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setBlackTextTransparentStatusBar(Activity activity) {
        // Adds LIGHT_STATUS_BAR so the system draws dark icons over light content; LAYOUT_STABLE
        // is not set here, unlike the white-text variant.
        activity
                .getWindow()
                .getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 获取状态栏高度
     *
     * @return statusBarHeight
     */
    public static int getStatusBarHeight(Activity activity) {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(Objects.requireNonNull(field.get(obj)).toString());
            statusBarHeight = activity.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (statusBarHeight == 0){
            try {
                Rect frame = new Rect();
                // The frame top is 0 until the window has been laid out, for example in onCreate,
                // which is why the resource lookup follows.
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                statusBarHeight = frame.top;
                if (statusBarHeight == 0) {
                    Resources res = activity.getResources();
                    int id = res.getIdentifier("status_bar_height", "dimen", "android");
                    statusBarHeight = res.getDimensionPixelSize(id);
                }
            } catch (Exception e) {

            }
        }


        return statusBarHeight;
    }

    /**
     * Inflates with no parent and does not attach, so the root's layout params from XML are
     * dropped until the caller adds the view to a container.
     */
    public static <T extends ViewDataBinding> T getViewBinding(Context context, int layout_id) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return DataBindingUtil.inflate(inflater, layout_id, null, false);
    }

    public static View getView(Context context, int layout_id) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(layout_id, null);
    }

    /**
     * Scales by the display density and truncates toward zero; for example 15dp at density 1.5
     * gives 22.5, returned as 22.
     */
    public static int dp2px(Context context,int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Resolves through the application context, so attributes that depend on an activity theme are
     * not applied.
     */
    public static int getColor(int res_id) {
        return App.app.getResources().getColor(res_id);
    }

    public static String getString(int res_id) {
        return App.app.getResources().getString(res_id);
    }

    /**
     * Both screen-size helpers fill DisplayMetrics from the activity's default display on each
     * call, so the result follows the current orientation.
     */
    public static int getScreenW(Activity activity){
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenH(Activity activity){
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

}
