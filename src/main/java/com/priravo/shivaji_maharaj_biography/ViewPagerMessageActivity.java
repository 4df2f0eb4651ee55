/*
 * Shows stored messages one per page in a swipeable pager with a share button, a banner ad and a
 * back-press interstitial. onCreate loads the banner, starts the interstitial load, reads every
 * message from ContentDatabase, and wires the pager so the page being scrolled sets
 * selectedMessage. The share button sends that message plus a fixed footer through a plain-text
 * ACTION_SEND chooser. Back shows a loaded interstitial, and the ad callbacks clear it and call
 * onBackPressed so the activity closes.
 */
package com.priravo.shivaji_maharaj_biography;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.priravo.shivaji_maharaj_biography.adapter.MessagePagerAdapter;
import com.priravo.shivaji_maharaj_biography.database.ContentDatabase;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class ViewPagerMessageActivity extends AppCompatActivity {
    MessagePagerAdapter adapter;
    ContentDatabase database;
    ViewPager pager;
    Button shareButton;
    ArrayList<String> messages = new ArrayList<String>();
    AdView adView;
    private InterstitialAd interstitialAd;
    AdRequest adRequest;
    /**
     * Set only from onPageScrolled, so it stays null until that callback runs.
     */
    String selectedMessage;
    int position;

    /**
     * Loads one interstitial into interstitialAd for onBackPressed. Each failed load starts
     * another request and reloads the banner, so loading keeps repeating until one succeeds.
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
                        loadAd();
                        //ADMOB CODE
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);

                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // drop the used ad, leave the screen and load the next one
                                        interstitialAd = null;
                                        // With the field null this closes the activity, and loadAd
                                        // below still starts a new request.
                                        onBackPressed();
                                        loadAd();

                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // drop the used ad and leave the screen
                                        interstitialAd = null;
                                        // The field is already null, so this goes to
                                        // super.onBackPressed and leaves while the ad is showing.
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
     * Shows a loaded interstitial instead of leaving; the ad callbacks then clear it and call back
     * here to close the screen.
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
        setContentView(R.layout.activity_view_pager_message);

        //ADMOB CODE
        adView = findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        adView.loadAd(adRequest1);

        
        adRequest = new AdRequest.Builder().build();
        // Must come after adRequest is assigned, since loadAd reads that field.
        loadAd();
        
        shareButton = findViewById(R.id.btn_share);
        pager = findViewById(R.id.pager);

        // A missing extra gives page 0; it is passed to setCurrentItem below.
        position = getIntent().getIntExtra("Position", 0);
        database = ContentDatabase.getInstance(getApplicationContext());
        // Messages are copied into a list and the database is closed again before the adapter is
        // built.
        database.open();
        messages = database.getMessages();
        database.close();

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float pageOffset, int pageOffsetPixels) {
                // page is the first visible page, so the shared text follows the page being
                // dragged.
                selectedMessage = messages.get(page);

                //ADMOB CODE
                AdRequest adRequest = new AdRequest.Builder().build();
                // onPageScrolled fires many times during one swipe, and each call sends a new
                // banner request.
                adView.loadAd(adRequest);

            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
            @Override
            public void onPageSelected(int page) {

            }


        });

        adapter = new MessagePagerAdapter(ViewPagerMessageActivity.this, messages);
        pager.setAdapter(adapter);
        // Must follow setAdapter, since the pager has no pages before it.
        pager.setCurrentItem(position);

        //ANIMATIONS
        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Same fade as the chapter pager: opaque at offset 0, half at ±0.5, transparent at
                // ±1.
                page.setAlpha(Math.abs(Math.abs(position) - 1));
            }
        });

        //SHARE
        final String extraFooterMessage = "\n\nDownload App -\n"+"छत्रपती शिवाजी महाराज - इतिहास\nhttps://play.google.com/store/apps/details?id=" + this.getPackageName();
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Sends the message last reported by onPageScrolled, followed by two newlines and
                // the download footer.
                sendIntent.putExtra(Intent.EXTRA_TEXT, selectedMessage + extraFooterMessage);
                sendIntent.setType("text/plain");
                // The chooser lets the user pick the receiving app each time.
                startActivity(Intent.createChooser(sendIntent, "Share Text to..."));


            }
        });

    }


}
