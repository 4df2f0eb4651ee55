/*
 * Shows database chapters one per page in a swipeable pager, reads the current page aloud with the
 * platform text-to-speech engine, and shows a banner ad plus an interstitial on leaving. onCreate
 * starts the ad loads and the TTS init, copies titles and contents out of ContentDatabase, and
 * wires the buttons and the pager listener. The field position is set from the launching intent
 * and then by onPageSelected, and it is the index speak() reads. Play and pause swap visibility:
 * speaking shows pause, while a stop, a scroll-state change or a finished utterance shows play
 * again.
 */
package com.priravo.shivaji_maharaj_biography;

import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.priravo.shivaji_maharaj_biography.adapter.TextPagerAdapter;
import com.priravo.shivaji_maharaj_biography.database.ContentDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class ViewPagerActivity extends AppCompatActivity implements
        TextToSpeech.OnUtteranceCompletedListener{
    TextPagerAdapter adapter;
    TextView titleView;
    ViewPager pager;
    ArrayList<String> titles = new ArrayList<String>();
    ArrayList<String> contents = new ArrayList<String>();
    ContentDatabase database;
    Button playButton, pauseButton;
    private TextToSpeech speech;
    /**
     * Result of setLanguage from onInit, checked there only for missing data or an unsupported
     * language.
     */
    int languageResult;
    private AdView adView;
    private InterstitialAd interstitialAd;
    AdRequest adRequest;
    /**
     * Index into contents for speak(); it starts from the "Position" intent extra and then follows
     * onPageSelected.
     */
    int position;

    /**
     * Queues the current page's text behind any speech already queued (QUEUE_ADD), tagged with a
     * fixed utterance ID so onUtteranceCompleted runs when it ends. Null or empty text is replaced
     * by a fallback phrase, and in that branch the buttons keep showing play.
     */
    private void speak() {
        String text = contents.get(position);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "rockChetan");

        if (text == null || "".equals(text)) {
            text = "Content not available";
            speech.speak(text, TextToSpeech.QUEUE_ADD, params);

        } else {
            speech.speak(text, TextToSpeech.QUEUE_ADD, params);
            playButton.setVisibility(View.GONE);pauseButton.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Requests one interstitial with the shared adRequest and the ad unit string resource, and
     * stores it in interstitialAd for onBackPressed to check. A failed load leaves the field null,
     * so back just leaves the screen, and this method makes no retry.
     */
    private void loadAd() {

        InterstitialAd.load(
                this,
                getString(R.string.ad_unit_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // drop the used ad and load the next one
                                        interstitialAd = null;
                                        // Only the dismiss path starts a new load; the show and
                                        // show-failure paths leave the field null.
                                        loadAd();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // drop the used ad and leave the screen
                                        interstitialAd = null;
                                        // The field is already null, so this call reaches
                                        // super.onBackPressed and closes the activity as soon as
                                        // the ad appears.
                                        onBackPressed();

                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // drop the ad that cannot be shown and leave the screen
                                        interstitialAd = null;
                                        onBackPressed();
                                    }
                                });
                    }
                });
    }

    /**
     * Back first shows a loaded interstitial instead of leaving. The ad callbacks then null the
     * field and call back here, which reaches the platform back handling.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);

        //ADMOB CODE
        adRequest = new AdRequest.Builder().build();
        // Uses the field adRequest set just above; the local of the same name below feeds only the
        // banner.
        loadAd();

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        titleView = findViewById(R.id.toolbar_title);
        pager = findViewById(R.id.pager);


        // TTS starts asynchronously, so the language, rate and pitch are set only once onInit
        // reports the result.
        this.speech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Registers this activity for utterance completion before the status check, so it
                // is done even when init fails.
                speech.setOnUtteranceCompletedListener(ViewPagerActivity.this);

                if (status == TextToSpeech.SUCCESS) {
                    // Above API 23 the voice is US English. Otherwise it is Hindi (India).
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
                        languageResult = speech.setLanguage(Locale.US);
                    else
                        languageResult = speech.setLanguage(new Locale("hi", "IN"));

                    // 0.5f is half the normal speech rate and 1.0f is the normal pitch.
                    speech.setSpeechRate(0.5f);//setSpeechRate
                    speech.setPitch(1.0f); //setPitch
                    // An unusable language is only printed to stdout; playback is not blocked.
                    if (languageResult == TextToSpeech.LANG_MISSING_DATA
                            || languageResult == TextToSpeech.LANG_NOT_SUPPORTED)
                        System.out.println("This Language is not Spported");

                } else
                    System.out.println("Initialization failed");
            }
        });

        playButton=findViewById(R.id.setas_play);
        pauseButton=findViewById(R.id.setas_pause);


        String title = getIntent().getStringExtra("Title");
        // A missing extra gives page 0; the same value goes to setCurrentItem below.
        position = getIntent().getIntExtra("Position", 0);
        database = ContentDatabase.getInstance(getApplicationContext());
        // The database stays open only long enough to copy both lists. The adapter takes its page
        // count from titles and each page's text from contents, so contents needs at least as many
        // entries as titles.
        database.open();
        titles = database.getTitles();
        contents = database.getContents();
        database.close();

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speak();
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stop() drops the current utterance and anything queued, then the buttons are
                // swapped back here.
                speech.stop();
                playButton.setVisibility(View.VISIBLE);pauseButton.setVisibility(View.GONE);
            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float pageOffset, int pageOffsetPixels) {

                //ADMOB CODE
                AdRequest adRequest1 = new AdRequest.Builder().build();
                // onPageScrolled fires repeatedly while a page moves, and each call sends a new
                // banner request.
                adView.loadAd(adRequest1);

                // page is the first visible page during a scroll, so the title changes as soon as
                // that page changes.
                titleView.setText(titles.get(page));
                titleView.setGravity(Gravity.CENTER);

            }
            @Override
            public void onPageScrollStateChanged(int state) {
                // Any drag, settle or idle transition stops speech, so swiping away silences the
                // page being read.
                speech.stop();
                playButton.setVisibility(View.VISIBLE);pauseButton.setVisibility(View.GONE);

            }
            @Override
            public void onPageSelected(int page) {
                // Keeps position on the settled page so the next play reads that page.
                position = page;
            }
        });

        adapter = new TextPagerAdapter(ViewPagerActivity.this, titles, contents);
        pager.setAdapter(adapter);
        // Must follow setAdapter, since the pager has no pages before it.
        pager.setCurrentItem(position);
        //ANIMATIONS
        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // Alpha is | |offset| - 1 |: the centred page (offset 0) is opaque, a page at ±0.5
                // is half transparent, and one at ±1 is fully transparent.
                page.setAlpha(Math.abs(Math.abs(position) - 1));
            }
        });

    }

    /**
     * Stops and releases the TTS engine; nulling the field means a second call skips this block.
     */
    @Override
    public void onDestroy() {
        // Shutdown TTS
        if (speech != null) {
            speech.stop();
            speech.shutdown();
            speech = null;
        }
        super.onDestroy();

    }


    @Override
    public void onUtteranceCompleted(String utteranceId) {

        // The TTS engine may call back on a non-UI thread, so the view changes are posted to the
        // main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playButton.setVisibility(View.VISIBLE);pauseButton.setVisibility(View.GONE);
            }
        });
    }
}
