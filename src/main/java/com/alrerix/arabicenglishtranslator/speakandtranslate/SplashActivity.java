/*
 * Shows a splash animation while a background task prepares the database and preloads dictionary
 * and language data into Constant. In parallel it fetches remote config ad settings into
 * SharedPref and Constant. A Handler polls sendUpdatesToUI until the mTimePassed counter reaches
 * at least 4000 and the background task has finished, then asks GoogleAds to show the
 * interstitial. The move to MainActivity happens only in the adClosed callback, which also
 * finishes the splash.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;

public class SplashActivity extends AppCompatActivity implements InterstitialAdListener {

    // Splash Screen Timer

    int SPLASH_DISPLAY_LENGTH = 4000;
    Intent mainIntent;

    String heading;
    private Context mContext;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    long mAdValue = 0;

    AVLoadingIndicatorView progressIndicator;
    FaceBookAds mFacebookAds;
    GoogleAds mGoogleAds;
    private InterstitialAd mInterstitialAd;

    private final Handler handler = new Handler();
    /**
     * Millisecond counter that starts at 2000 and grows by 1000 on each unmet poll; onResume also
     * uses it as the delay before the first poll.
     */
    public int mTimePassed = 2000;
    boolean mOpenActivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mContext = this;

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // A minimum fetch interval of 0 lets fetchAndActivate go to the server on every launch
        // instead of reusing an earlier fetch.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .setFetchTimeoutInSeconds(0)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        FetchConfigValue();
        startAsyncTask();

        mGoogleAds = new GoogleAds(this);
        mGoogleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        mGoogleAds.setInterstitialAdListener(this);

        progressIndicator = findViewById(R.id.progressIndicator);
        progressIndicator.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bounce_anim));
    }

    @Override
    protected void onResume() {
        handler.removeCallbacks(sendUpdatesToUI);
        // Example: on the first resume the poll runs at 2 s and again at 3 s, raising the counter
        // to 3000 and then 4000, so the earliest ad is at 4 s. The counter keeps its value across
        // a pause, so a later resume with 4000 waits 4 s before the next check.
        handler.postDelayed(sendUpdatesToUI, mTimePassed);
        // Requests an interstitial load if none is ready yet, so one can be available when the
        // poll asks for it.
        if (!mGoogleAds.isInterstitialAdLoaded()) {
            mGoogleAds.callInterstitialAds(false);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Removing the poll keeps the interstitial from being shown while the splash is not in the
        // foreground.
        handler.removeCallbacks(sendUpdatesToUI);
        super.onPause();
    }

    boolean mDbOptComplete = false;
    private Runnable sendUpdatesToUI = new Runnable() {
        public void run() {
            // Both conditions must hold; while the database task is still running the poll repeats
            // every second. Once the show call is made, no further poll is posted.
            if (mTimePassed >= 4000 && mDbOptComplete) {
                mGoogleAds.showInterstitialAds(false);

            } else {
                mTimePassed += 1000;
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void adLoaded() {

    }

    @Override
    public void AdFailed() {

    }

    boolean mIsBreakAd = false;

    @Override
    public void adClosed() {
        mainIntent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    private class AsyncTaskHandler extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread: copies or opens the database, closes that helper, then
            // fills Constant.arrayListDictionary1, arrayListDictionary3 and countrylst through the
            // DBManager singleton and QueryUtils.
            try {
                DBManager dbManager = new DBManager(SplashActivity.this);
                try {
                    dbManager.createDataBase();
                    dbManager.close();
                    Constant.arrayListDictionary1 = DBManager.getInstance(SplashActivity.this).getEnglish("a");
                    Constant.arrayListDictionary3 = DBManager.getInstance(SplashActivity.this).getArabic("ا");
                    Constant.countrylst = QueryUtils.getJsonLanguagesFile(SplashActivity.this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is always empty and failures are only printed, so onPostExecute sets
            // mDbOptComplete even when loading failed, and the splash still moves on.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread, which is also where the poll reads this flag.
            mDbOptComplete = true;
        }
    }

    public void startAsyncTask() {

        new AsyncTaskHandler().execute("");
    }


    private void FetchConfigValue() {
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        // The values below are read whether or not the fetch succeeded; when
                        // nothing has been set, Remote Config returns 0 for longs and false for
                        // booleans.
                        if (task.isSuccessful()) {
                            boolean update = task.getResult();
                        }
                        mAdValue = mFirebaseRemoteConfig.getLong("interstitial");
                        boolean mbanner = mFirebaseRemoteConfig.getBoolean("banner");
                        boolean nativeadv = mFirebaseRemoteConfig.getBoolean("nativeadv");
                        boolean appOpen = mFirebaseRemoteConfig.getBoolean("appopen");
                        // An interstitial value of 0 is replaced with 2 before it is saved under
                        // "madcount".
                        if (mAdValue==0)
                        {
                            mAdValue = 2;
                        }
                        SharedPref.getInstance(mContext).savePref("madcount", mAdValue);
                        SharedPref.getInstance(mContext).savePref("mban", mbanner);
                        SharedPref.getInstance(mContext).savePref("mnat", nativeadv);
                        SharedPref.getInstance(mContext).savePref("appopen", appOpen);

                        // The flags are read back from SharedPref with false as the default and
                        // copied into Constant; SpeakingDetailsActivity checks Constant.mbanner
                        // before it loads a banner.
                        Constant.mbanner = SharedPref.getInstance(mContext).getBooleanPref("mban", false);
                        Constant.mnative = SharedPref.getInstance(mContext).getBooleanPref("mnat", false);
                        Constant.mappopen = SharedPref.getInstance(mContext).getBooleanPref("appopen", false);

                    }
                });
    }

}
