/*
 * Application subclass that stores itself in a static field at startup and hands out one private
 * preferences file named "folder", opened on first request and then cached.
 */
package com.renbefen.cwert;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class App extends Application {
    private static SharedPreferences sharedPreferences;
    public static App app;

    public SharedPreferences getSharedPreferences() {
        if (sharedPreferences != null) {
            return sharedPreferences;
        }

        // The first call opens the file in private mode and later calls return the static cached
        // instance.
        return sharedPreferences = getSharedPreferences("folder", Context.MODE_PRIVATE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;

    }
}
