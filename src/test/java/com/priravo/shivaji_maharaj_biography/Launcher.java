/*
 * Runs the app's screens under Robolectric as a JUnit test and prints what each shows. start asks
 * the package manager for every launcher activity, opens each one with open, prints it with show,
 * then applies each step named in the steps property. open resets the speech shadow before it
 * builds a screen, so the last TextToSpeech instance afterwards is the one that screen made; show
 * later reads that same instance. The activity tests also call open, pageInView and
 * failToShowTheLoadedAd.
 */
package com.priravo.shivaji_maharaj_biography;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * The app's start under Robolectric, its host here; not a test. It opens each screen of the
 * manifest's launcher entries as a phone's launcher does, gives the TextToSpeech engine's onInit
 * that a phone's engine would give, and prints what the screen shows. -Dsteps=next,play,pause,
 * share,back taps through each screen after it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Each launcher entry of this package is opened afresh, so steps taken on one screen do
        // not carry over to the next.
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
            Intent intent = new Intent(main).setClassName(app, info.activityInfo.name);
            Activity activity = open(intent);
            System.out.println("== " + info.activityInfo.name + " opens");
            show(activity);
            // With no steps property, the empty default splits into one empty string, which is
            // skipped; for example, -Dsteps=next,,play runs next, skips the empty step, then runs
            // play.
            for (String step : System.getProperty("steps", "").split(",")) {
                if (step.isEmpty()) continue;
                if (step.equals("next")) {
                    ViewPager pager = activity.findViewById(R.id.pager);
                    // false jumps without scrolling; asking for a page past the last one leaves
                    // the pager on its last page.
                    pager.setCurrentItem(pager.getCurrentItem() + 1, false);
                } else if (step.equals("back")) {
                    activity.onBackPressed();
                } else {
                    // Any step other than next, back, play or pause falls to the share button; on
                    // a screen without the chosen button nothing is clicked, but the state is
                    // still printed.
                    View button = activity.findViewById(step.equals("play") ? R.id.setas_play
                            : step.equals("pause") ? R.id.setas_pause : R.id.btn_share);
                    if (button != null) button.performClick();
                }
                System.out.println("-- " + step);
                show(activity);
            }
        }
    }

    /** Starts the screen as the system would, and gives the speech engine's answer. */
    static Activity open(Intent intent) throws ClassNotFoundException {
        // Clearing the last-instance record means a screen that makes no TextToSpeech leaves null
        // here, not an earlier screen's engine.
        ShadowTextToSpeech.reset();
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (speech != null) {
            // US English is marked available before onInit, so a language check the screen makes
            // during onInit finds it.
            ShadowTextToSpeech.addLanguageAvailability(Locale.US);
            shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        // Runs the work posted to the main thread, such as the stub interstitial's load answer,
        // before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String buttons(Activity activity) {
        View play = activity.findViewById(R.id.setas_play);
        // null marks a screen without a play button; when play exists, pause is taken to exist as
        // well.
        return play == null ? null : "play shown: " + play.isShown() + ", pause shown: "
                + activity.findViewById(R.id.setas_pause).isShown();
    }

    /** The text of the page that the pager holds in view. */
    static String pageInView(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page in view is the child whose left edge equals the pager's scroll offset; for
            // example, with pages of width W on item 2, scrollX is 2W, and only page 2 starts
            // there.
            if (page.getLeft() == pager.getScrollX()) {
                return ((TextView) page.findViewById(R.id.single_txt)).getText().toString();
            }
        }
        // null when no child lines up with the scroll offset.
        return null;
    }

    /** Plays the ads SDK's part when the screen's loaded interstitial cannot be shown. */
    static void failToShowTheLoadedAd(Activity activity) throws Exception {
        // The screen class must declare a field named interstitialAd and must have set a callback
        // on it; otherwise this throws.
        Field field = activity.getClass().getDeclaredField("interstitialAd");
        field.setAccessible(true);
        ((InterstitialAd) field.get(activity)).getFullScreenContentCallback()
                .onAdFailedToShowFullScreenContent(new AdError());
    }

    private static void show(Activity activity) {
        // The buttons are read before and after idling, so a change made only by queued work, such
        // as speech finishing, prints as a second line.
        String buttons = buttons(activity);
        shadowOf(Looper.getMainLooper()).idle();
        if (buttons != null) {
            System.out.println(buttons);
            if (!buttons.equals(buttons(activity))) {
                System.out.println("then, the utterance done: " + buttons(activity));
            }
        }
        TextView title = activity.findViewById(R.id.toolbar_title);
        if (title != null) System.out.println("title: " + title.getText());
        System.out.println("page:  " + pageInView(activity));
        if (buttons != null) {
            // Only screens with a play button are asked about speech; other screens may have made
            // no engine, and shadowOf would then be handed null.
            TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
            System.out.println("spoken: " + shadowOf(speech).getSpokenTextList()
                    + (shadowOf(speech).isStopped() ? " (stopped)" : ""));
        }
        // Taking the next started activity removes it from Robolectric's queue, so each share
        // prints once; the started intent is read as a chooser that wraps the sent intent in
        // EXTRA_INTENT.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            Intent sent = started.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("started: " + started.getAction() + " of " + sent.getAction()
                    + " " + sent.getType() + ": " + sent.getStringExtra(Intent.EXTRA_TEXT));
        }
        // Every screen is expected to have an adView, since this line runs for all of them.
        System.out.println("banner shown: " + activity.findViewById(R.id.adView).isShown()
                + (activity.isFinishing() ? "; the screen closed" : ""));
    }
}
