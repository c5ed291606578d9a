/*
 * Robolectric tests drive the splash activity's home screen and its menu. The first test pages
 * through the image slider to gather five captions, then checks that the two buttons start the
 * review and exam screens. The second test opens the privacy policy from the menu and checks that
 * the home page's timer is gone. It then presses back and expects the home fragment again.
 */
package com.ZenreRo.ThiZenreRoLichSu;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.Button;

import com.ZenreRo.ThiZenreRoLichSu.ActivityScreenOnTap.ActivityOnTap;
import com.ZenreRo.ThiZenreRoLichSu.ActivityScreenZenreRo.ActivityThiZenreRo;
import com.ZenreRo.ThiZenreRoLichSu.fragments.HomeFragment;
import com.ZenreRo.ThiZenreRoLichSu.fragments.PolicyFragment;
import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void homePageShowsFiveSlidesAndBothButtonsOpenTheirScreens() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        SliderLayout slider = activity.findViewById(R.id.slider);
        // Auto-cycling is stopped so the slider cannot advance on its own between setting a
        // position and reading that slide's caption.
        slider.stopAutoCycle();
        // Captions are gathered into a set, so the check ignores slide order and only asks that
        // each of the five titles was seen.
        Set<String> captions = new HashSet<>();
        for (int i = 0; i < 5; i++) {
            slider.setCurrentPosition(i, false);
            captions.add(slider.getCurrentSlider().getDescription());
        }
        assertEquals(new HashSet<>(Arrays.asList(activity.getString(R.string.tieude1), activity.getString(R.string.tieude2),
                activity.getString(R.string.tieude3), activity.getString(R.string.tieude4),
                activity.getString(R.string.tieude5))), captions);

        Button review = activity.findViewById(R.id.btn_choice1);
        Button exam = activity.findViewById(R.id.btn_choice2);
        assertEquals("Ôn tập", review.getText().toString());
        assertEquals("Thi", exam.getText().toString());
        System.out.println("Home page: slides " + captions + ", buttons [" + review.getText() + ", " + exam.getText() + "]");
        // getNextStartedActivity removes the intent it returns from the queue, so each click's
        // assertion sees only the start that this click caused.
        review.performClick();
        assertEquals(ActivityOnTap.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        exam.performClick();
        assertEquals(ActivityThiZenreRo.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuShowsPrivacyPolicyAndBackReturnsHome() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertTrue(shadowOf(activity).clickMenuItem(R.id.mnuPolicy));
        // Idling the main looper runs the fragment transaction queued by the menu handler; without
        // it the container still holds the old fragment.
        shadowOf(activity.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof PolicyFragment);
        WebView policy = activity.findViewById(R.id.policy);
        assertEquals("file:///android_asset/privacy_policy/privacy_policy.html", shadowOf(policy).getLastLoadedUrl());
        // The home page's transition timer went with its view.
        ShadowLooper.idleMainLooper(100, TimeUnit.SECONDS);
        // After idling far past any delay, a zero next-task time means nothing is left scheduled,
        // so no repeating callback is still posting.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        activity.onBackPressed();
        // Back pops the policy fragment, and this idle lets that pop finish before the container
        // is checked.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
    }
}
