/*
 * Lists speaking categories from the local database in a single column and opens
 * SpeakingDetailsActivity for the tapped one, putting an interstitial ad before every
 * adInterval-th tap. onCreate reads the interval from SharedPref, sets up the interstitial and,
 * when Constant.mbanner is set, an adaptive banner, then loads the categories. A tap that triggers
 * an ad only records the position and sets isAdShow; the screen opens later in startActivity(),
 * which runs when the ad closes or fails. onResume asks for a new interstitial whenever none is
 * loaded.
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

public class SpeakingAtivity extends AppCompatActivity
        implements ItemClickListner, InterstitialAdListener {

    Context mContext;
    private RecyclerView categRecycler;
    ArrayList<BasicConvModel> arrayList = new ArrayList<>();
    BasicConvAdapter basicConvAdapter;
    private ImageView ivBack;

    AdView adView;
    LinearLayout bannerContainer;
    long adInterval;
    /**
     * Starts at 1 and grows after each tap, so with adInterval 2 the second, fourth and sixth taps
     * show an ad.
     */
    private long adcounter = 1;
    private boolean isAdShow = false;
    GoogleAds mGoogleAds;
    Intent intent;
    private int position, count = 0;
    boolean prefcheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaking_ativity);

        mContext = this;

        // Uses 2 when "madcount" has never been saved.
        adInterval = SharedPref.getInstance(this).getLongPref("madcount", 2);
        overridePendingTransition(0, 0);
        initViews();
        mGoogleAds = new GoogleAds(mContext);
        mGoogleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        mGoogleAds.setInterstitialAdListener(this);
        bannerContainer = findViewById(R.id.bannerContainer);
        if (Constant.mbanner) {
            loadBannerAd();
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        DBManager.getInstance(mContext).deleteNullFields();
        arrayList = DBManager.getInstance(mContext).getAllSpeakingCategories();

        setGridAdapter();

    }

    public void initViews() {
        ivBack = findViewById(R.id.ivBack);
        categRecycler = findViewById(R.id.categ_recycler);

    }

    public void setGridAdapter() {
        // A span count of 1 makes the grid a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        categRecycler.setHasFixedSize(true);
        categRecycler.setLayoutManager(gridLayoutManager);
        basicConvAdapter = new BasicConvAdapter(this, arrayList, false);
        categRecycler.setAdapter(basicConvAdapter);
        basicConvAdapter.setClickListener(this);
    }

    @Override
    public void onClick(View view, int position, String categoryName) {
        // Kept for startActivity(), which needs the tapped category after the ad is done.
        this.position = position;

        count++;

        // Every adInterval-th click shows an interstitial; the details screen opens once it closes or fails
        if (adcounter % adInterval == 0) {
            isAdShow = true;
            mGoogleAds.showInterstitialAds(false);
        } else {
            intent = new Intent(this, SpeakingDetailsActivity.class);
            intent.putExtra("categName", arrayList.get(position).getCategory());
            // Sent one-based, so tapping the first row passes 1.
            intent.putExtra("position", position + 1);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }

        // Incremented after the check so the test uses this tap's own number.
        adcounter++;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Starts a new interstitial load when the screen returns without one, so the next
        // scheduled tap has an ad ready.
        if (mGoogleAds != null)
            if (!mGoogleAds.isInterstitialAdLoaded())
                mGoogleAds.callInterstitialAds(false);

    }

    @Override
    public void adLoaded() {

    }

    /**
     * Opens the screen only for a tap that was held back for an ad; clearing isAdShow first stops
     * a later close or failure callback from opening it a second time.
     */
    public void startActivity() {
        if (isAdShow) {
            isAdShow = false;
            intent = new Intent(this, SpeakingDetailsActivity.class);
            intent.putExtra("categName", arrayList.get(position).getCategory());
            intent.putExtra("position", position + 1);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void adClosed() {
        // Closing the ad releases the held navigation.
        startActivity();
    }

    @Override
    public void AdFailed() {
        // A failed ad still opens the screen, so the tap is never lost.
        startActivity();
    }


    /**
     * The "collapsible" extra set to "bottom" requests AdMob's collapsible banner format; the view
     * joins the container before it starts loading.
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
     * Works out the banner width in dp. On Android R and later it uses the container width, or the
     * window bounds if the container is not laid out yet (width 0); on older versions it uses the
     * display width. For example, 1080 px at density 2.625 gives 411 dp.
     */
    private AdSize getAdSize() {
        WindowMetrics windowMetrics = null;
        DisplayMetrics displayMetrics = null;
        Rect bound = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowMetrics = getWindowManager().getCurrentWindowMetrics();
        } else {
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            bound = windowMetrics.getBounds();
        }

        float adWidthPixels = bannerContainer.getWidth();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if(adWidthPixels == 0){
                adWidthPixels = (float) bound.width();
            }
        }
        else {
            adWidthPixels = displayMetrics.widthPixels;
        }
        float density = getResources().getDisplayMetrics().density;
        int adwidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adwidth);
    }
}
