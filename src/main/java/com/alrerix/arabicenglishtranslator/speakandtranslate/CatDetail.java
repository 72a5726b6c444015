/*
 * Shows the word list for one category, named by the "categName" intent extra. onCreate loads that
 * category's rows from DBManager, binds them to a vertical RecyclerView through CatDetailsAdapter,
 * and registers this activity as the adapter's click listener. A speaker tap comes back to onClick
 * with a tag and a row position, and the matching word and locale go to speakData. speakData
 * speaks through the TextToSpeechHelper singleton, initializing it first when needed. Record-audio
 * permission is requested when not yet granted, and a collapsible adaptive banner is added to
 * bannerContainer when Constant.mbanner is set.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class CatDetail extends AppCompatActivity implements ItemClickListner {
    private TextView tvtitle;
    private ImageView ivBack;
    Intent intent;
    /**
     * Replaced in onCreate by the database result; the adapter is built from this same list
     * object, so an adapter position indexes directly into it in onClick.
     */
    ArrayList<CategoriesModel> arrayList = new ArrayList<>();

    CatDetailsAdapter categoriesDetailsAdapter;
    boolean prefcheck;

    private RecyclerView recyclerView;
    private TextToSpeech textToSpeech;
    private MediaPlayer mMediaPlayer;


    AdView adView;
    Context mContext;
    LinearLayout bannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_detail);
        // Set before DBManager.getInstance is called with it further down.
        mContext = this;

        // Must run before tvtitle.setText and setAdapter, which use the views it looks up;
        // otherwise those fields are still null.
        initViews();

        // The request is asynchronous and the screen keeps loading whatever the user answers; 5 is
        // the request code the permission result will carry.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    5
            );
        }

        // Must be looked up before loadBannerAd, which adds the ad view to this container and
        // reads its width.
        bannerContainer = findViewById(R.id.bannerContainer);
        if (Constant.mbanner){
            loadBannerAd();
        }

        intent = getIntent();
        // The same string is the screen title and the key passed to getCategoryDetails below.
        String categ_name = intent.getStringExtra("categName");
        tvtitle.setText(categ_name);


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });



        // Must come before setAdapter, because the adapter keeps the reference it is given rather
        // than reading this field later.
        arrayList = DBManager.getInstance(mContext).getCategoryDetails(categ_name);

        setAdapter();
    }

    public void initViews(){
        tvtitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.ivBack);
        recyclerView = findViewById(R.id.my_recycler);
    }
    public void setAdapter(){
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        categoriesDetailsAdapter = new CatDetailsAdapter(this, arrayList, false);
        recyclerView.setAdapter(categoriesDetailsAdapter);
        // From here on, speaker and row taps in the list arrive in onClick below with one of the
        // adapter's tag strings.
        categoriesDetailsAdapter.setClickListener(this);
    }

    @Override
    public void onClick(View view, int position, String tag) {
        // Tags come from CatDetailsAdapter: "ArabicSpeaker", "EnglishSpeaker", or "" for a tap on
        // the row itself, which matches no case and so does nothing.
        switch (tag) {

            case "UrduSpeaker": {
                Locale locale = new Locale("ur", "PK");
                break;
            }

            case "ArabicSpeaker": {
                // Locale upper-cases the region, so "Sa" becomes "SA".
                Locale locale = new Locale("ar", "Sa");
                // position is the adapter index captured at bind time, so it picks the same row
                // the user sees.
                speakData(locale, arrayList.get(position).getArabic_word());
                break;
            }

            case "EnglishSpeaker": {
                Locale locale = new Locale("en", "GB");
                speakData(locale, arrayList.get(position).getEnglish_ord());
                break;
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void ttsUnder20(String text) {
        if (textToSpeech != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
            textToSpeech.setSpeechRate(0.7f);
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, map);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void ttsGreater21(String text) {
        if (textToSpeech != null) {
            String utteranceId = this.hashCode() + "";
            textToSpeech.setSpeechRate(0.7f);
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
        }
    }


    private void getAudio(String text, String lang) {
        try {
            if (Constant.oProvider.equals("")) {
                Constant.oProvider = FileIOUtils.getOData(CatDetail.this);
            }

            String audio_url_provider = Constant.oProvider;
            Log.e("url_provider", audio_url_provider);

            String encode_text = URLEncoder.encode(text, "UTF-8");
            String url = audio_url_provider.replace("**", lang).replace("##", encode_text);
            Log.e("url", url);
            Log.e("lang", lang);

            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {

                mMediaPlayer.setDataSource(url);

            } catch (Exception e) {
            }
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mMediaPlayer.start();

                }
            });

            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Constant.showToast(CatDetail.this, getString(R.string.coming_soon));
                    return true;
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    mediaPlayer.release();
                }
            });


        } catch (IOException e) {
            e.printStackTrace();
            Constant.showToast(CatDetail.this, getString(R.string.coming_soon));
        } catch (Exception e) {
            e.printStackTrace();
            Constant.showToast(CatDetail.this, getString(R.string.coming_soon));
        }
    }


    /**
     * On leaving, any streamed clip, the shared speech engine and this activity's own textToSpeech
     * are stopped.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TextToSpeechHelper.getInstance().stopSpeech();

        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer.stop();
            mMediaPlayer = null;
        }
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Starts helper initialization with a listener; when onInitialized fires it calls speakData
     * again, which now finds the engine ready and speaks the sentence that triggered
     * initialization.
     */
    private void initializeTts(final Locale locale, final String SpeakingSentence) {
        try {
            TextToSpeechHelper.getInstance().initializeTts(new TextToSpeechHelper.iTtsListener() {
                @Override
                public void onInitialized() {

                    // A null sentence only initializes the engine without speaking.
                    if(SpeakingSentence!=null){
                        speakData(locale, SpeakingSentence);

                    }
                }

                @Override
                public void onInitializationError() {

                }
            });
        } catch (Exception ex) {
            // Any exception raised while starting initialization is shown to the user as a long
            // toast of its text.
            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
        }
    }


    private void speakData(Locale locale, String SpeakingSentence) {
        // Stopping first makes a new tap cut off whatever is still being spoken instead of queuing
        // after it.
        TextToSpeechHelper.getInstance().stopSpeech();
        // First use takes this branch; the sentence is spoken later from the initialization
        // callback, not here.
        if (!TextToSpeechHelper.getInstance().isTtsInitialized()) {
            try {
                initializeTts(locale, SpeakingSentence);
            } catch (Exception e) {
                Log.i("error : ",e.toString());
            }
        } else {
            // Locale is set on every call because consecutive taps can switch between Arabic and
            // English.
            TextToSpeechHelper.getInstance().setLocale(locale, true, false);
            TextToSpeechHelper.getInstance().setSpeechSpeed(1);
            TextToSpeechHelper.getInstance().speakData(SpeakingSentence);
        }
    }

    /**
     * Builds an AdView, sizes it from getAdSize, attaches it to bannerContainer and starts
     * loading; bannerContainer must already be assigned.
     */
    private void loadBannerAd() {
        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));

        // Called from onCreate, before layout, so the container width is normally 0 and the
        // fallback in getAdSize decides the width.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Create an ad request.
        Bundle extras = new Bundle();
        // The "collapsible" extra with value "bottom" asks AdMob for a collapsible banner anchored
        // at the bottom edge.
        extras.putString("collapsible", "bottom");

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        // Start loading the ad in the background.
        bannerContainer.addView(adView);
        // The view is attached before loading, so it shows as soon as the ad arrives.
        adView.loadAd(adRequest);

    }

    /**
     * Returns an anchored adaptive banner size whose width in dp comes from the container width,
     * or the window or display width, divided by screen density.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width
        DisplayMetrics displayMetrics = null;
        WindowMetrics windowMetrics = null;

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            windowMetrics = getWindowManager().getCurrentWindowMetrics();
        }else {
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }

        Rect rect = null;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R) {
            rect = windowMetrics.getBounds();
        }

        // On API 30 and above the measured container width is kept if non-zero and the window
        // bounds are the fallback; below that the full display width is always used.
        float adWidthPixels = bannerContainer.getWidth();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            if(adWidthPixels==0){
                adWidthPixels = rect.width();
            }
        }else {
            // getMetrics filled displayMetrics above, so widthPixels is the whole display width.
            adWidthPixels = displayMetrics.widthPixels;
        }

        float density = getResources().getDisplayMetrics().density;
        // Converts pixels to dp and truncates, for example 1080 px at density 2.75 gives 392.7,
        // cast to 392.
        int adWidth = (int) (adWidthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
