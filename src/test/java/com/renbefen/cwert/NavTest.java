/*
 * Robolectric tests of the home screen built straight from LayoutActivity. Tapping a bottom tab
 * moves the ViewPager2 to page 0, 1 or 2. The tapped tab takes the active colour and icon, and the
 * one it replaces goes back to black and the plain icon. The user page starts PolicyActivity and
 * FeedbackActivity. Feedback refuses empty text and clears the field after a send.
 */
package com.renbefen.cwert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.renbefen.cwert.activity.FeedbackActivity;
import com.renbefen.cwert.activity.LayoutActivity;
import com.renbefen.cwert.activity.PolicyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The bottom navigation, the user tab and feedback. */
@RunWith(RobolectricTestRunner.class)
public class NavTest {
    private LayoutActivity home;

    @Before
    public void setUp() throws Exception {
        Host.fresh();
        // Built directly rather than through the launcher, so no privacy dialog or countdown
        // stands between setUp and the tabs.
        home = Robolectric.buildActivity(LayoutActivity.class).setup().get();
    }

    /**
     * The label's colour is compared with the resolved colour resource. The icon is checked
     * through its shadow by the resource id it was created from, so text and image are each
     * checked against the resources the tab should show.
     */
    private void assertTab(int text, int image, int icon, int colour) {
        assertEquals(home.getColor(colour), ((TextView) home.findViewById(text)).getCurrentTextColor());
        assertEquals(icon, shadowOf(((ImageView) home.findViewById(image)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tabsSwitchPagesAndMarkTheActiveOne() {
        ViewPager2 pager = home.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        assertTab(R.id.home_text, R.id.home_image, R.mipmap.home_active, R.color.active);
        home.findViewById(R.id.folder).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTab(R.id.folder_text, R.id.folder_image, R.mipmap.folder_active, R.color.active);
        // Switching to folder also resets home: plain icon and black text.
        assertTab(R.id.home_text, R.id.home_image, R.mipmap.home, R.color.black);

        home.findViewById(R.id.user).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTab(R.id.user_text, R.id.user_image, R.mipmap.user_active, R.color.active);
        assertTab(R.id.folder_text, R.id.folder_image, R.mipmap.folder, R.color.black);

        // Tapping the tab already shown keeps page 2 and its active marking.
        home.findViewById(R.id.user).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTab(R.id.user_text, R.id.user_image, R.mipmap.user_active, R.color.active);
    }

    @Test
    public void userTabOpensPolicyAndFeedback() throws Exception {
        home.findViewById(R.id.user).performClick();
        // The click only asks the pager to move. Host.page waits for the fragment tagged "f2"
        // before its view exists to be searched.
        View user = Host.page(home, 2);
        user.findViewById(R.id.policy).performClick();
        Host.follow(PolicyActivity.class);
        // Host.follow took the policy intent off the started-activity queue, so the next one it
        // reads must be the feedback activity.
        user.findViewById(R.id.feedback).performClick();
        Host.follow(FeedbackActivity.class);
    }

    @Test
    public void feedbackRefusesEmptyTextAndClearsAfterSending() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Nothing has been typed yet, so this submit takes the empty-text path.
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        EditText content = feedback.findViewById(R.id.content);
        content.setText("字幕太小");
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("反馈内容已提交！", ShadowToast.getTextOfLatestToast());
        // An empty field after sending means a second tap would get the "请输入反馈内容" toast again.
        assertEquals("", content.getText().toString());
        feedback.findViewById(R.id.back).performClick();
        assertTrue(feedback.isFinishing());
    }
}
