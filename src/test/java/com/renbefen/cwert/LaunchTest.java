package com.renbefen.cwert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.renbefen.cwert.activity.GuideActivity;
import com.renbefen.cwert.activity.LayoutActivity;
import com.renbefen.cwert.activity.PolicyActivity;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import java.util.List;

import standin.StandInServer;

/** The launch, the privacy dialog and policy, and usage statistics on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        // App then reads its preferences again, as in a new process, so whether the dialog shows
        // depends only on what this test stores.
        Host.fresh();
    }

    private Activity guide;

    /**
     * Host.launch idles the looper until a dialog shows or the activity finishes. The latest
     * dialog is therefore the privacy dialog when one was asked for, and null otherwise. It also
     * keeps the launched activity in guide for the refuse test.
     */
    private Dialog launch() throws Exception {
        guide = Host.launch();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstRunAcceptOpensHomeWithStatistics() throws Exception {
        Dialog dialog = launch();
        // Stopping the server yields a "网络请求失败" toast, so no toast here shows that nothing failed
        // during the launch.
        assertNull(ShadowToast.getLatestToast());
        dialog.findViewById(R.id.accept).performClick();
        // This is the stored value that laterLaunchGoesHomeAfterTheCountdown sets up by hand to
        // skip the dialog.
        assertEquals(1, App.app.getSharedPreferences().getInt("age", 0));
        LayoutActivity home = Host.follow(LayoutActivity.class);
        assertTrue(Host.texts(home.findViewById(R.id.main)).containsAll(List.of("首页", "文件夹", "我的")));
        // the real SDK started: without its asms part it toasts 初始化失败 and stays uninitialised
        assertNull(ShadowToast.getLatestToast());
        assertTrue(UMConfigure.getInitStatus());
    }

    @Test
    public void refuseClosesTheApp() throws Exception {
        Dialog dialog = launch();
        dialog.findViewById(R.id.refuse).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterLaunchGoesHomeAfterTheCountdown() throws Exception {
        // commit writes at once, before the launch reads the value.
        App.app.getSharedPreferences().edit().putInt("age", 1).commit();
        guide = Host.launch();
        assertTrue(guide instanceof GuideActivity);
        assertNull(ShadowDialog.getLatestDialog());
        // To pass, the countdown must start LayoutActivity within the looper time Host.launch
        // allows, at most five simulated seconds.
        Host.follow(LayoutActivity.class);
    }

    @Test
    public void backendDownToastsAndStillAsks() throws Exception {
        // The server is stopped before the launch so its request fails. start reuses the stored
        // port, so the restart in finally keeps the same addresses for later tests.
        StandInServer.stop();
        try {
            Dialog dialog = launch();
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络请求失败"));
            assertTrue(dialog.isShowing());
        } finally {
            StandInServer.start();
        }
    }

    @Test
    public void policyLinkShowsThePolicy() throws Exception {
        launch().findViewById(R.id.privacy_policy).performClick();
        PolicyActivity policy = Host.follow(PolicyActivity.class);
        assertTrue(Host.texts(policy.findViewById(R.id.main)).contains(policy.getString(R.string.app_privacy)));
        policy.findViewById(R.id.back).performClick();
        assertTrue(policy.isFinishing());
    }
}
