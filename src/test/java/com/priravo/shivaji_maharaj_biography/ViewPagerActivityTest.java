/*
 * Robolectric tests of the chapter screen built from the shipped stories database. Each test opens
 * the screen through Launcher.open with a Position extra. The tests check that the title and the
 * page in view follow the pager, and that play speaks the page in view. They also check that play
 * comes back after the speech finishes, is paused, is interrupted by a drag, or the screen is
 * destroyed. They cover an empty chapter, and check that back closes the screen through the
 * interstitial callback.
 */
package com.priravo.shivaji_maharaj_biography;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.priravo.shivaji_maharaj_biography.database.StoriesDatabaseHelper;
import com.priravo.shivaji_maharaj_biography.database.ContentDatabaseTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Without this, the singleton would keep the previous test's app and helper.
        ContentDatabaseTest.forgetInstance();
    }

    private ViewPagerActivity open(int position) throws Exception {
        return (ViewPagerActivity) Launcher.open(
                new Intent(app, ViewPagerActivity.class).putExtra("Position", position));
    }

    @Test
    public void opensAtPositionAndTheTitleFollowsThePager() throws Exception {
        ViewPagerActivity activity = open(2);
        // Position 2 is the third row, so the title and the page both come from chapter index 2.
        assertEquals("Pratapgad", activity.titleView.getText().toString());
        assertTrue(Launcher.pageInView(activity).startsWith("In 1659 Afzal Khan"));

        activity.pager.setCurrentItem(3, false);
        assertEquals("Coronation at Raigad", activity.titleView.getText().toString());
        assertTrue(Launcher.pageInView(activity).startsWith("In 1674 Shivaji was crowned"));
    }

    private void assertPlayShown(ViewPagerActivity activity) {
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());
        assertEquals(View.GONE, activity.pauseButton.getVisibility());
    }

    @Test
    public void playSpeaksTheChapterInViewAndPlayComesBackWhenDoneStoppedOrSwiped()
            throws Exception {
        ViewPagerActivity activity = open(0);
        // Read right after open reset the shadow, so this is the engine this screen made.
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        activity.pager.setCurrentItem(1, false);

        activity.playButton.performClick();
        assertTrue(speech.getLastSpokenText().startsWith("As a young man Shivaji"));
        assertEquals(TextToSpeech.QUEUE_ADD, speech.getQueueMode());
        assertEquals(Locale.US, speech.getCurrentLanguage());
        assertEquals(View.GONE, activity.playButton.getVisibility());
        assertEquals(View.VISIBLE, activity.pauseButton.getVisibility());

        // Idling runs the work queued after speaking; after it, play is shown again, which the
        // screen must do when an utterance ends.
        shadowOf(Looper.getMainLooper()).idle();
        assertPlayShown(activity);

        activity.playButton.performClick();
        activity.pauseButton.performClick();
        assertTrue(speech.isStopped());
        assertPlayShown(activity);

        activity.playButton.performClick();
        // Starting a drag counts as a swipe: speech stops and play returns without any idling.
        activity.pager.beginFakeDrag();
        assertTrue(speech.isStopped());
        assertPlayShown(activity);

        activity.onDestroy();
        // Destroying the screen must shut the engine down, not only stop it.
        assertTrue(speech.isShutdown());
    }

    @Test
    public void anEmptyChapterSpeaksTheFallbackAndLeavesTheButtons() throws Exception {
        StoriesDatabaseHelper helper = new StoriesDatabaseHelper(app);
        // Empties the first chapter's content before the screen opens; the helper is closed so the
        // screen's own open sees the change.
        helper.getWritableDatabase().execSQL(
                "UPDATE chapters SET content = ? WHERE rowid = ?", new Object[] {"", 1});
        helper.close();
        ViewPagerActivity activity = open(0);

        activity.playButton.performClick();
        assertEquals("Content not available",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        assertPlayShown(activity);
    }

    @Test
    public void backShowsTheLoadedAdAndTheScreenClosesFromItsCallbackShownOrNot() throws Exception {
        ViewPagerActivity activity = open(0);

        // With the stub, show reports the ad as shown and then dismissed inside this call, so the
        // screen is already finishing when it returns.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Work is still queued on the main looper, which the test reads as a new ad load posted by
        // the stub.
        assertFalse("a new ad is requested", shadowOf(Looper.getMainLooper()).isIdle());

        ViewPagerActivity failing = open(0);
        // This covers the failure path: the screen must finish from
        // onAdFailedToShowFullScreenContent as well.
        Launcher.failToShowTheLoadedAd(failing);
        assertTrue(failing.isFinishing());
    }
}
