/*
 * Robolectric tests of the message screen, opened through Launcher.open with a Position extra
 * after the ContentDatabase singleton is cleared. They check which message is in view and what
 * sharing sends. They also check that back closes the screen through the interstitial callback
 * whether the ad shows or fails to show.
 */
package com.priravo.shivaji_maharaj_biography;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.priravo.shivaji_maharaj_biography.database.ContentDatabaseTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerMessageActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ContentDatabaseTest.forgetInstance();
    }

    private ViewPagerMessageActivity open(int position) throws Exception {
        return (ViewPagerMessageActivity) Launcher.open(
                new Intent(app, ViewPagerMessageActivity.class).putExtra("Position", position));
    }

    /**
     * Clicks share and takes the chooser off the started-activity queue, so each call sees only
     * its own share. It checks that the chooser wraps a plain-text ACTION_SEND and returns that
     * intent's text.
     */
    private String shared(ViewPagerMessageActivity activity) {
        activity.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        return sent.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void opensAtPosition() throws Exception {
        assertEquals("Respect every woman as you respect your own mother.",
                Launcher.pageInView(open(2)));
    }

    @Test
    public void shareSendsTheMessageInViewWithTheStoreFooter() throws Exception {
        ViewPagerMessageActivity activity = open(1);
        String text = shared(activity);
        // The message in view comes first, then a blank line and the Download App line, and the
        // text ends with the store link.
        assertTrue(text.startsWith("A fort is only as strong as the people who guard it together."
                + "\n\nDownload App -\n"));
        assertTrue(text.endsWith(
                "https://play.google.com/store/apps/details?id=com.priravo.shivaji_maharaj_biography"));

        // After a jump without scrolling, sharing must pick up the new page, not the one the
        // screen opened at.
        activity.pager.setCurrentItem(2, false);
        assertTrue(shared(activity).startsWith("Respect every woman"));
    }

    @Test
    public void backShowsTheLoadedAdAndTheScreenClosesFromItsCallbackShownOrNot() throws Exception {
        ViewPagerMessageActivity activity = open(0);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Work is still queued on the main looper after back, which the test reads as a new ad
        // load.
        assertFalse("a new ad is requested", shadowOf(Looper.getMainLooper()).isIdle());

        ViewPagerMessageActivity failing = open(0);
        Launcher.failToShowTheLoadedAd(failing);
        assertTrue(failing.isFinishing());
    }
}
