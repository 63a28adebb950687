/*
 * Checks with Robolectric how ads follow the backend settings, which are written to a temporary
 * properties file whose path goes into a system property. Each test starts from Host.fresh(). The
 * main path launches the app, checks the stored ids and statuses, and accepts the privacy dialog.
 * It then follows the splash ad into LayoutActivity and checks the feed, banner, per-tab and
 * full-screen ads. The other tests cover an empty platform id, types switched off in preferences
 * and a closed platform.
 */
package com.renbefen.cwert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.renbefen.cwert.activity.LayoutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** The ads that the backend switches on, through the ad SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

    @Before
    public void setUp() throws Exception {
        Host.fresh();
    }

    @After
    public void tearDown() {
        // Clearing the property keeps one test's backend settings from reaching the next test.
        System.clearProperty("standin.ads");
    }

    /** Has the ad backend answer with these settings. */
    private static void backend(String platformId, boolean platformOpen, boolean typesOpen) throws Exception {
        Path settings = Files.createTempFile("ads", ".properties");
        // Writes adPlatformId, platFormIsOpen and five type.N lines. Each type line is an id, a
        // comma and the same open flag.
        Files.writeString(settings, "adPlatformId=" + platformId + "\nplatFormIsOpen=" + platformOpen + "\n"
                + "type.1=964627870," + typesOpen + "\ntype.2=964644532," + typesOpen + "\ntype.3=964627909," + typesOpen
                + "\ntype.4=891022907," + typesOpen + "\ntype.8=964627908," + typesOpen + "\n");
        System.setProperty("standin.ads", settings.toString());
    }


    private static ViewGroup ads(ViewGroup container) throws InterruptedException {
        // Host.settle is given the condition that the container holds a child, so callers read the
        // ad only after it has been added.
        Host.settle(() -> container.getChildCount() > 0);
        return container;
    }

    @Test
    public void switchedOnAdsShowFromSplashToTabs() throws Exception {
        backend("5671961", true, true);
        Activity guide = Host.launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        SharedPreferences settings = App.app.getSharedPreferences();
        // The asserts show type.4's id stored as kaipingId, type.1's as flowId and type.8's as
        // chapingId. All are stored before the privacy dialog is answered.
        assertEquals("891022907", settings.getString("kaipingId", null));
        assertEquals("964627870", settings.getString("flowId", null));
        assertEquals("964627908", settings.getString("chapingId", null));
        assertEquals("0", settings.getString("kaipingStatus", null));
        assertEquals("0", settings.getString("fullscreenStatus", null));
        ViewGroup splash = guide.findViewById(R.id.main);
        assertEquals(0, splash.getChildCount()); // no ad before consent

        privacy.findViewById(R.id.accept).performClick();
        assertFalse(privacy.isShowing());
        // After acceptance the dialog is closed and the splash root holds exactly one view, whose
        // text is 广告 followed by the type.4 id.
        assertEquals(List.of("广告 891022907"), Host.texts(splash));
        splash.getChildAt(0).performClick();
        // Clicking that splash view leads to LayoutActivity, which Host.follow returns.
        LayoutActivity home = Host.follow(LayoutActivity.class);

        ViewGroup feed = home.findViewById(R.id.main_layout);
        // The feed and banner show fixed code-id texts, not ids from the settings file, unlike the
        // per-tab ads.
        assertEquals(List.of("广告 YOUR_FLOW_CODE_ID"), Host.texts(feed));
        assertEquals(List.of("广告 YOUR_BANNER_CODE_ID"), Host.texts(home.findViewById(R.id.main_babber)));
        // The first tab's page gets the type.1 id. The latest dialog shows the type.3 id with a
        // close hint and closes when its content view is clicked.
        assertEquals(List.of("广告 964627870"), Host.texts(ads(Host.page(home, 0).findViewById(R.id.constraint))));
        Dialog fullScreen = ShadowDialog.getLatestDialog();
        assertEquals(List.of("广告 964627909（点击关闭）"), Host.texts(fullScreen.getWindow().getDecorView()));
        ((ViewGroup) fullScreen.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(fullScreen.isShowing());

        home.findViewById(R.id.folder).performClick();
        // Switching to the folder tab and then the user tab adds exactly one ad view to each
        // page's constraint layout.
        assertEquals(1, ads(Host.page(home, 1).findViewById(R.id.constraint)).getChildCount());
        home.findViewById(R.id.user).performClick();
        assertEquals(1, ads(Host.page(home, 2).findViewById(R.id.constraint)).getChildCount());

        feed.getChildAt(0).performClick();
        // Clicking the feed ad removes it, leaving the feed empty.
        assertEquals(0, feed.getChildCount());
    }

    @Test
    public void aSplashSdkThatFailsToStartGoesHome() throws Exception {
        // With an empty platform id and the "age" preference already set to 1, the splash finishes
        // itself and goes straight to LayoutActivity.
        backend("", true, true);
        App.app.getSharedPreferences().edit().putInt("age", 1).commit();
        Activity guide = Host.launch();
        assertTrue(guide.isFinishing());
        Host.follow(LayoutActivity.class);
    }

    @Test
    public void aTypeSwitchedOffShowsNothing() {
        // flowStatus "1" leaves the feed with no child, while babberStatus "0" gives the banner
        // one child, even with no backend settings at all.
        App.app.getSharedPreferences().edit().putString("flowStatus", "1").putString("babberStatus", "0").commit();
        LayoutActivity home = Robolectric.buildActivity(LayoutActivity.class).setup().get();
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.main_layout)).getChildCount());
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.main_babber)).getChildCount());
    }

    @Test
    public void aClosedPlatformStoresNothingAndGoesOn() throws Exception {
        // With the platform closed, no status key is stored, yet the privacy dialog still shows
        // and startup goes on.
        backend("5671961", false, true);
        Host.launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(App.app.getSharedPreferences().contains("kaipingStatus"));
    }
}
