/*
 * Shows the phrases of one conversation category in a list and reads them aloud through the shared
 * TextToSpeechHelper singleton. Tapping a row speaks that row's English text. The listen-all
 * control instead walks through the rows: each speech-completion callback posts sendUpdatesToUI,
 * which advances mPos, highlights the row through the adapter and speaks it. The flags
 * mIsListenAll and mIsSelected, the cursor mPos and the Handler are shared by the click handlers,
 * the TTS callbacks and the runnable, all on the main thread. A bottom banner ad is added only
 * when Constant.mbanner is set.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/**
 * Row taps arrive through ScriptConversationDataAdapter.iSelection and the listen-all tap arrives
 * through View.OnClickListener, so both paths end in this one activity.
 */
public class SpeakingDetailsActivity extends AppCompatActivity implements ScriptConversationDataAdapter.iSelection, View.OnClickListener {

    LinearLayout bannerContainer;
    AdView adView;
    private RecyclerView categRecycler;
    private ImageView ivBack, imgvSpeaker;
    private TextToSpeech textToSpeech;
    private Context mContext;
    private TextView tvTitle, tvLessonall, tvTaptopause;
    private Intent intent;
    /**
     * Category position read from the "position" extra; setVoice uses it to choose which row
     * parity gets the female voice.
     */
    private int mScriptPos;
    private long adcounter = 1L;
    long adInterval;
    boolean prefcheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaking_details);
        overridePendingTransition(0, 0);
        mContext = this;
        initViews();
        bannerContainer = findViewById(R.id.bannerContainer);
        // Constant.mbanner is filled from remote config on the splash screen; when it is false no
        // AdView is created and bannerContainer stays empty.
        if (Constant.mbanner) {
            loadBannerAd();
        }
        // The Handler has to exist before any TTS callback can post sendUpdatesToUI, so it is
        // created before the list and the click listener are set up.
        handler = new Handler();
        intent = getIntent();
        String categoryName = intent.getStringExtra("categName");
        mScriptPos = intent.getIntExtra("position", 0);
        tvTitle.setText(categoryName);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //Set TTS locale
        if (TextToSpeechHelper.getInstance().isTtsInitialized()) {
            TextToSpeechHelper.getInstance().setLocale(new Locale("en", "US"));
        }
        // Rows are loaded once by category name, and the same list is handed to the adapter, so
        // the indexes in mPos match adapter positions.
        arrayList = DBManager.getInstance(mContext).getSpeakingDetails(categoryName);
        setAdapter(arrayList);
        listenAll_ll.setOnClickListener(SpeakingDetailsActivity.this);
    }


    public void initViews() {
        ivBack = findViewById(R.id.ivBack);
        imgvSpeaker = findViewById(R.id.imgv_speaker);
        tvTitle = findViewById(R.id.tv_title);
        tvLessonall = findViewById(R.id.tv_lessonall);
        tvTaptopause = findViewById(R.id.tv_taptopause);
        categRecycler = findViewById(R.id.categ_recycler);
        // initViews must run after setContentView; listenAll_ll is assigned here so that onCreate
        // can attach its click listener afterwards.
        listenAll_ll = findViewById(R.id.listen_all_ll);
    }

    private ScriptConversationDataAdapter lessonScriptAdapter;
    private LinearLayout listenAll_ll;

    public void setAdapter(ArrayList<BasicConvModel> arrayList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getApplicationContext());
        categRecycler.setLayoutManager(linearLayoutManager);

        // The activity is passed as the iSelection callback, so row taps arrive in onSelected.
        lessonScriptAdapter = new ScriptConversationDataAdapter(this, arrayList, this);
        categRecycler.setAdapter(lessonScriptAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The listener is registered again on every resume so that completion and error callbacks
        // from the shared helper reach this activity.
        TextToSpeechHelper.getInstance().setTextToSpeechListener(this, iTextToSpeechHelper);
    }

    private void speakData(int position, Locale locale, String text) {
        // Scrolls the list so that the row being spoken is on screen.
        categRecycler.smoothScrollToPosition(position);

        //Handle Mute
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int appMediaVol = Objects.requireNonNull(audioManager).getStreamVolume(AudioManager.STREAM_MUSIC);
        // A media volume of 0 shows the unmute toast and a volume of 1 or 2 shows the increase
        // toast; speech goes ahead in both cases.
        if (appMediaVol == 0) {
            Constant.showToast(mContext, "Please unmute media volume");
        } else if (appMediaVol <= 2) {
            Constant.showToast(mContext, "Please increase media volume");
        }
        audioManager.getRingerMode();

        //Stop speech if TTS is working and Speak specified text
        TextToSpeechHelper.getInstance().stopSpeech();
        // Runs after the current utterance has been stopped and sets the locale on every call, so
        // each row is read with the locale passed in; every shown caller passes en-US.
        TextToSpeechHelper.getInstance().setLocale(locale, true, false);
        TextToSpeechHelper.getInstance().speakData(text);

        //Set normal speech speed
        TextToSpeechHelper.getInstance().setSpeechSpeed(1);
    }

    /**
     * Alternates voices by row parity so that adjacent rows use different voices. For the listed
     * mScriptPos values the even rows get the female voice; for every other value the even rows
     * get the male voice. Example: with mScriptPos 4, row 0 is female and row 1 is male; with
     * mScriptPos 5, row 0 is male.
     */
    private void setVoice(int position) {
        if (mScriptPos == 4 || mScriptPos == 12 || mScriptPos == 16 || mScriptPos == 17 || mScriptPos == 22 || mScriptPos == 24 || mScriptPos == 27 || mScriptPos == 29 || mScriptPos == 30) {
            if (position % 2 == 0) {
                TextToSpeechHelper.getInstance().setDefaultFemaleVoice();
            } else {
                TextToSpeechHelper.getInstance().setDefaultMaleVoice();
            }
        } else {
            if (position % 2 == 0) {
                TextToSpeechHelper.getInstance().setDefaultMaleVoice();
            } else {
                TextToSpeechHelper.getInstance().setDefaultFemaleVoice();
            }
        }
    }

    private Handler handler;
    /**
     * Speaks the row's Arabic text with the parity-based voice; nothing is scrolled or spoken if
     * the helper reports that TTS is not initialized.
     */
    private void speakData(int position, BasicConvModel model) {
        setVoice(position);

        //Speak the Arabic text if TTS is ready
        if (TextToSpeechHelper.getInstance().isTtsInitialized()) {
            categRecycler.smoothScrollToPosition(position);
            TextToSpeechHelper.getInstance().speakData(model.getArabic());
        }
    }

    /**
     * Cancels any pending listen-all step before stopping TTS, so a queued sendUpdatesToUI cannot
     * start the next row after the stop. Passing true also clears the adapter highlight with -1.
     */
    public void stopSpeech(boolean resetAdapter) {
        handler.removeCallbacks(sendUpdatesToUI);
        TextToSpeechHelper.getInstance().stopSpeech();
        if (resetAdapter) {
            lessonScriptAdapter.resetPosition(-1);
        }
    }

    private boolean mIsListenAll = false;
    private boolean mIsSelected = false;
    /**
     * Called after each utterance ends. Removing before posting keeps at most one sendUpdatesToUI
     * pending, and the 100 ms delay runs the next step on a later pass of the main loop rather
     * than inside the TTS callback.
     */
    private void resetAdapterPosition() {
        mIsSelected = false;
        //Run the pending task scheduled for going for next task
        handler.removeCallbacks(sendUpdatesToUI);
        handler.postDelayed(sendUpdatesToUI, 100);
    }

    /**
     * Completion moves listen-all forward through resetAdapterPosition.
     */
    TextToSpeechHelper.iTextToSpeechHelper iTextToSpeechHelper = new TextToSpeechHelper.iTextToSpeechHelper() {
        @Override
        public void onSpeechStart(String utteranceId) {
        }

        @Override
        public void onSpeechComplete(String utteranceId) {
            resetAdapterPosition();
        }

        @Override
        public void onSpeechError(String utteranceId) {

            // An error ends listen-all and restores the idle play state before posting the step,
            // so the posted runnable finds mIsListenAll false and does nothing.
            mIsListenAll = false;
            tvLessonall.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvTaptopause.setTextColor(getResources().getColor(R.color.grey_light2));
            imgvSpeaker.setImageResource(R.drawable.ic_play);
            lessonScriptAdapter.resetPosition(-1);
            resetAdapterPosition();
        }
    };

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // stopSpeech(true) cancels the pending step and clears the highlight, so speech does not
        // continue after the screen is left.
        stopSpeech(true);
        mIsListenAll = false;
        tvLessonall.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvTaptopause.setTextColor(getResources().getColor(R.color.grey_light2));
        imgvSpeaker.setImageResource(R.drawable.ic_play);
        finish();
    }

    private ArrayList<BasicConvModel> arrayList = new ArrayList<>();
    /**
     * Index of the last spoken row. It stays -1 until a row is tapped or listen-all starts, so the
     * first listen-all step lands on row 0.
     */
    private int mPos = -1;
    @Override
    public void onSelected(int position, BasicConvModel basicConvModel) {
        // Recording the tapped row means a later listen-all continues from the row after it.
        this.mPos = position;
        mIsSelected = true;
        if (mIsListenAll) {
            //Stop listen all task
            mIsListenAll = false;
            tvLessonall.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvTaptopause.setTextColor(getResources().getColor(R.color.grey_light2));
            imgvSpeaker.setImageResource(R.drawable.ic_play);
        }
        // false leaves the adapter highlight as it is while still cancelling any pending
        // listen-all step.
        stopSpeech(false);
        speakData(mPos, new Locale("en", "US"), basicConvModel.getEnglish());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.listen_all_ll:
                try {
                    // Toggle: while listen-all runs, this tap stops speech, clears the highlight
                    // and restores the play icon and the idle colours.
                    if (mIsListenAll) {
                        stopSpeech(false);
                        mIsListenAll = false;
                        lessonScriptAdapter.resetPosition(-1);
                        tvLessonall.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                        tvTaptopause.setTextColor(ContextCompat.getColor(mContext, R.color.grey_light2));
                        imgvSpeaker.setImageResource(R.drawable.ic_play);
                    } else {
                        handler.removeCallbacks(sendUpdatesToUI);
                        //Change text color to denote that listening all in progress
                        tvLessonall.setTextColor(ContextCompat.getColor(mContext, R.color.grey_light2));
                        tvTaptopause.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                        //Run the loop
                        mIsListenAll = true;
                        imgvSpeaker.setImageResource(R.drawable.ic_stop);
                        // If the helper is still speaking, no row is started here; the completion
                        // callback posts sendUpdatesToUI, which sees mIsListenAll true and moves
                        // on to mPos + 1.
                        if (!TextToSpeechHelper.getInstance().isSpeaking()) {
                            // Wraps to the start: with 5 rows and mPos 4 the next index is 5,
                            // which resets to 0; with mPos -1 the next index is 0.
                            mPos += 1;
                            if (mPos >= arrayList.size()) {
                                mPos = 0;
                            }
                            lessonScriptAdapter.resetPosition(mPos);
                            speakData(mPos, new Locale("en", "US"), arrayList.get(mPos).getEnglish());
                        }
                    }
                } catch (Exception e) {
                    // An exception from the toggle is caught and printed so that the tap does not
                    // end the activity.
                    e.printStackTrace();
                }
                break;
            default:
        }
    }

    private Runnable sendUpdatesToUI = new Runnable() {
        public void run() {
            //Remove previous scheduled task
            handler.removeCallbacks(sendUpdatesToUI);

            if (mIsListenAll) {
                // Unlike the button, this step does not wrap. With 5 rows, after row 4 mPos
                // becomes 5, which ends listen-all and resets the highlight and the play icon.
                mPos += 1;
                if (mPos < arrayList.size()) {
                    //Reset item position
                    lessonScriptAdapter.resetPosition(mPos);

                    speakData(mPos, new Locale("en", "US"), arrayList.get(mPos).getEnglish());
                } else {

                    mIsListenAll = false;
                    tvLessonall.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tvTaptopause.setTextColor(getResources().getColor(R.color.grey_light2));
                    lessonScriptAdapter.resetPosition(-1);
                    imgvSpeaker.setImageResource(R.drawable.ic_play);
                }
            }
        }
    };


    /**
     * Builds an anchored adaptive banner and passes "collapsible" with value "bottom" to the AdMob
     * adapter as a network extra. It is called from onCreate, before bannerContainer has been laid
     * out, so the container width is 0 at that point and getAdSize falls back to the window width.
     */
    private void loadBannerAd() {
        // Create the banner view and an ad request.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        // The view is attached to bannerContainer before loadAd is called.
        bannerContainer.addView(adView);

        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        WindowMetrics windowMetrics = null;
        DisplayMetrics outMetrics = null;
        // Window bounds come from WindowMetrics on API 30 and later, and from the default
        // display's metrics on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowMetrics = getWindowManager().getCurrentWindowMetrics();
        } else {
            outMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        }

        Rect bounds = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            bounds = windowMetrics.getBounds();
        }

        float adWidthPixels = bannerContainer.getWidth();

        // On API 30+ fall back to the window width if the container hasn't been laid out;
        // below that the full screen width is always used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (adWidthPixels == 0) {
                adWidthPixels = bounds.width();
            }
        } else {
            adWidthPixels = outMetrics.widthPixels;
        }
        // The adaptive size call takes dp, so pixels are divided by density: 1080 px at density
        // 2.75 gives 392.7, which the cast truncates to 392 dp.
        float density = getResources().getDisplayMetrics().density;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
