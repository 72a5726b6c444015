/*
 * Lists the saved favorite words and opens the detail screen for the one tapped. onCreate loads
 * every favorite from DBManager into the static arrayListDictionary and hands it to a
 * DictionaryAdapter, which reports taps back through onClick. onClick copies the tapped entry's
 * id, word and meaning into fields, and startActivity passes them as the extras that
 * DictionaryDetailsActivity reads. The interstitial callbacks adClosed and AdFailed build the same
 * intent, but only while mOpenActivity is set; they clear it first, so only the first of them
 * opens the screen.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class FavoriteActivity extends AppCompatActivity implements ItemClickListner, InterstitialAdListener {
    RecyclerView myrecycler;
    /**
     * The static lists are shared by all instances and outlive the activity; arrayListDictionary
     * is replaced with a fresh query on every onCreate.
     */
    public static ArrayList<ModelClass> chat_arrayList = new ArrayList<>();
    private DictionaryAdapter dictionaryAdapter;
    Toolbar toolbar;
    public static ArrayList<NameModel> arrayListDictionary = new ArrayList<>();
    /**
     * Passed unchanged to the DictionaryAdapter constructor.
     */
    int isArabic = 0;
    int FLAG_MIC = 0;
    long adInterval;
    int position;
    AdView adView;
    LinearLayout bannerContainer;
    LinearLayout mBannerContainer;

    String eng_word_click, arabic_meaning_click;
    int position_click, wordNno;

    FaceBookAds mFacebookAds;
    /**
     * Guards the ad callbacks: they open the detail screen only while this is true, and reset it
     * so a later callback does nothing.
     */
    boolean mOpenActivity = false;
    boolean mIsBreakAd = false;
    int count = 0;
    private long adcounter = 1;

    /**
     * The adapter receives the static list itself, so the pos values in onClick index the same
     * list the adapter displays.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        overridePendingTransition(0, 0);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle("Favorites");
        bannerContainer = findViewById(R.id.bannerContainer);
        if (Constant.mbanner)
            loadBannerAd();


        myrecycler = findViewById(R.id.recycler_view);
        myrecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        FavoriteActivity.arrayListDictionary = DBManager.getInstance(getApplicationContext()).getAllFavorites();
        dictionaryAdapter = new DictionaryAdapter(getApplicationContext(), FavoriteActivity.arrayListDictionary, isArabic);
        myrecycler.setAdapter(this.dictionaryAdapter);
        dictionaryAdapter.setClickListener(this);


    }

    /**
     * pos indexes arrayListDictionary. If reading the entry throws, the exception is swallowed and
     * the click fields keep their earlier values (null and 0 before the first tap) when
     * startActivity runs.
     */
    @Override
    public void onClick(View v, int pos, String value) {
        try {
            eng_word_click = arrayListDictionary.get(pos).getWords();
            arabic_meaning_click = arrayListDictionary.get(pos).getMeaning();
            position_click = arrayListDictionary.get(pos).getId_();

        } catch (Exception e) {
        }

        count++;
        startActivity();
    }


    @Override
    public void adClosed() {
        if (mOpenActivity) {

            mOpenActivity = false;

            Intent intent = new Intent(getApplicationContext(), DictionaryDetailsActivity.class);

            intent.putExtra("word_position", position_click);
            intent.putExtra("eng_word", eng_word_click);
            intent.putExtra("arabic_meaning", arabic_meaning_click);
            startActivity(intent);
        }
    }

    @Override
    public void AdFailed() {
        if (mOpenActivity) {

            mOpenActivity = false;
            Intent intent = new Intent(getApplicationContext(), DictionaryDetailsActivity.class);

            intent.putExtra("word_position", position_click);
            intent.putExtra("eng_word", eng_word_click);
            intent.putExtra("arabic_meaning", arabic_meaning_click);
            startActivity(intent);
        }
    }

    /**
     * Shares its name with the framework method but takes no arguments; it builds the detail
     * intent from the last clicked fields and calls the Intent overload.
     */
    public void startActivity() {

        Intent intent = new Intent(getApplicationContext(), DictionaryDetailsActivity.class);
        intent.putExtra("word_position", position_click);
        intent.putExtra("eng_word", eng_word_click);
        intent.putExtra("arabic_meaning", arabic_meaning_click);
        startActivity(intent);
    }

    /**
     * Same banner setup as the detail screen: an adaptive banner with the collapsible extra set to
     * bottom, added to the container before it loads.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        bannerContainer.addView(adView);
        adView.loadAd(adRequest);

    }

    /**
     * Dividing the width in pixels by density gives dp. On R and later the container width is used
     * unless it is still 0 before layout, in which case the window bounds are used, and older
     * versions use the display width. For example, 720 px at density 2.0 gives 360 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        WindowManager windowManager = getWindowManager();

// Get window metrics depending on the Android version
        DisplayMetrics outMetrics = null;
        WindowMetrics windowMetrics = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowMetrics = windowManager.getCurrentWindowMetrics();
        } else {
            outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
        }

// Compute the adWidth depending on the Android version
        Rect displayBounds = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            displayBounds = windowMetrics.getBounds();
        }
        float widthPixels = (float) bannerContainer.getWidth();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Fall back to the window width while the container has no width yet
            if (widthPixels == 0f) {
                widthPixels = (float) displayBounds.width();
            }
        } else {
            widthPixels = outMetrics.widthPixels;
        }

// Get the ad size with screen width
        float density = getResources().getDisplayMetrics().density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Nothing happens on load, because opening the detail screen waits for the ad to close or
     * fail.
     */
    @Override
    public void adLoaded() {
    }

}
