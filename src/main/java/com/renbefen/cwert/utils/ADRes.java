/*
 * Reads pairs of id and status strings from the app's shared preferences, one pair per slot
 * (splash, flow, banner, chaping, fullscreen). Each getter reads its key afresh on every call, so
 * a value written elsewhere is seen on the next read. An id falls back to an empty string and a
 * status to "1" when its key has never been stored. App.app must be set before any getter runs.
 */
package com.renbefen.cwert.utils;

import com.renbefen.cwert.App;

public class ADRes {

    public static String splashId(){
       return App.app.getSharedPreferences().getString("kaipingId","");
    }

    public static String splashStatus() {
     return    App.app.getSharedPreferences().getString("kaipingStatus","1");
    }

    public static String flowId(){
        return App.app.getSharedPreferences().getString("flowId","");
    }

    public static String flowStatus(){
        return App.app.getSharedPreferences().getString("flowStatus","1");
    }

    public static String bannerId(){
        return App.app.getSharedPreferences().getString("babberId","");
    }

    public static String bannerStatus(){
        return App.app.getSharedPreferences().getString("babberStatus","1");
    }

    public static String chapingId() {
        return App.app.getSharedPreferences().getString("chapingId","");
    }

    public static String chapingStatus() {
        return App.app.getSharedPreferences().getString("chapingStatus","1");
    }

    public static String fullscreenId() {
        return App.app.getSharedPreferences().getString("fullscreenId","");
    }

    public static String fullscreenStatus() {
        return App.app.getSharedPreferences().getString("fullscreenStatus","1");
    }

}
