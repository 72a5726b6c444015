/*
 * Shows the categories from DBManager.getAllCategories in a one-column grid through
 * ContentAdapter, and opens CategoryDetailsActivity with the tapped category's name as the
 * "categName" extra. Taps are counted against adInterval read from SharedPref. On an ad tap the
 * row is remembered in position and isAdShow is set, and opening the screen waits until GoogleAds
 * reports adClosed or AdFailed. onResume asks GoogleAds to load a new interstitial whenever none
 * is loaded, so one is ready for the next ad tap. A collapsible adaptive banner is added when
 * Constant.mbanner is set.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Lists all categories. Every adInterval-th tap shows an interstitial before opening the details
 * screen; other taps open it directly.
 */
public class CategoriesActivity extends AppCompatActivity implements ItemClickListner,InterstitialAdListener {

    private ImageView ivBack;
    private RecyclerView categRecycler;
    /**
     * The row of the latest tap, read by adClosed and AdFailed after the ad ends, so onClick sets
     * it before showing the ad.
     */
    private int position;
    Intent intent;
    ArrayList<CategoriesModel> arrayList = new ArrayList<>();
    ContentAdapter categoriesAdapter;

    GoogleAds mGoogleAds;
    long adInterval;
    Boolean prefcheck;
    AdView adView;
    Context mContext;
    LinearLayout bannerContainer;

    /**
     * True only between showing an interstitial from onClick and its close or failure callback; ad
     * events not started by a tap find it false and open nothing.
     */
    private boolean isAdShow = false;
    private int count = 0;
    /**
     * A long starting at 1, so the first tap never shows an ad unless adInterval is 1.
     */
    private long adcounter = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        // Passing 0 and 0 disables the enter animation; the same call follows each startActivity
        // here.
        overridePendingTransition(0, 0);

        mContext = this;
        initViews();

        // "madcount" defaults to 2, so by default every second tap shows an ad. It must be
        // positive: a stored 0 makes adcounter % adInterval throw ArithmeticException.
        adInterval = SharedPref.getInstance(CategoriesActivity.this).getLongPref("madcount", 2);
        mGoogleAds = new GoogleAds(mContext);
        // The interstitial is set up before any tap can ask to show it, and the listener routes
        // its callbacks to adClosed, adLoaded and AdFailed.
        mGoogleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        mGoogleAds.setInterstitialAdListener(this);

        bannerContainer = findViewById(R.id.bannerContainer);
        if (Constant.mbanner) {
            loadBannerAd();
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Must precede setGridAdapter, which hands this list to ContentAdapter.
        arrayList = DBManager.getInstance(mContext).getAllCategories();

        setGridAdapter();
    }

    public void initViews(){
        ivBack = findViewById(R.id.ivBack);
        categRecycler = findViewById(R.id.categ_recycler);
    }


    public void setGridAdapter(){

        // A span count of 1 lays the grid out as a single column.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1);
        categRecycler.setHasFixedSize(true);
        categRecycler.setLayoutManager(layoutManager);
        categoriesAdapter = new ContentAdapter(this, arrayList, false);
        categRecycler.setAdapter(categoriesAdapter);
        categoriesAdapter.setClickListener(this);
    }


    @Override
    public void onClick(View view, int position, String from) {
        // Stored first because on an ad tap the screen is opened later from a callback that reads
        // this field.
        this.position = position;
        count += 1;
        // adcounter starts at 1 and rises after every tap. With adInterval 2, tap 1 (counter 1) opens
        // directly, and tap 2 (counter 2) shows the ad.
        if (adcounter % adInterval == 0) {
            isAdShow = true;
            // Navigation does not happen here; it waits for adClosed or AdFailed to see isAdShow
            // and open the screen.
            mGoogleAds.showInterstitialAds(false);
        } else {
            // Non-ad tap: opens the details screen immediately for the tapped row.
            intent = new Intent(mContext, CategoryDetailsActivity.class);
            intent.putExtra("categName", arrayList.get(position).getCategories());
            startActivity(intent);
            overridePendingTransition(0, 0);

        }
        // Advances after both branches, so the ad rhythm counts every tap whether or not it showed
        // an ad.
        adcounter = adcounter + 1;


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mGoogleAds != null) {
            // onResume also runs on return from the details screen, so an interstitial used up on
            // the last ad tap gets reloaded here.
            if (!mGoogleAds.isInterstitialAdLoaded()) {
                mGoogleAds.callInterstitialAds(false);
            }
        }
    }

    @Override
    public void adClosed() {
        if (isAdShow) {
            isAdShow = false;
            intent = new Intent(this, CategoryDetailsActivity.class);
            intent.putExtra("categName", arrayList.get(position).getCategories());
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void adLoaded() {

    }

    @Override
    public void AdFailed() {
        if (isAdShow) {
            isAdShow = false;
            intent = new Intent(this, CategoryDetailsActivity.class);
            intent.putExtra("categName", arrayList.get(position).getCategories());
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }

    public void startActivity() {
        if (isAdShow) {
            isAdShow = false;
            intent = new Intent(this, CategoryDetailsActivity.class);
            intent.putExtra("categName", arrayList.get(position).getCategories());
            startActivity(intent);
        }
    }


    private void loadBannerAd() {
        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Create an ad request.
        Bundle extras = new Bundle();
        // Requests a collapsible banner anchored at the bottom, as in the details screen.
        extras.putString("collapsible", "bottom");

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        // Start loading the ad in the background.
        bannerContainer.addView(adView);
        adView.loadAd(adRequest);

    }

    /**
     * On API 30 and above the container width is used, or the window bounds width when it is still
     * 0; below that the display width is used. The result in pixels is divided by density and
     * truncated to dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width
        DisplayMetrics displayMetrics = null;
        WindowMetrics windowMetrics = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowMetrics = getWindowManager().getCurrentWindowMetrics();
        } else {
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }

        Rect rect = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            rect = windowMetrics.getBounds();
        }
        float adWidthPixels = bannerContainer.getWidth();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (adWidthPixels == 0) {
                adWidthPixels = rect.width();
            }
        } else {
            adWidthPixels = displayMetrics.widthPixels;
        }

        float density = getResources().getDisplayMetrics().density;
        // For example, 720 px at density 2.0 gives an ad width of 360 dp.
        int adWidth = (int) (adWidthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
