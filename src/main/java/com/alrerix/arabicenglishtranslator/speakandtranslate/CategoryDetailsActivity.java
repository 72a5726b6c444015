/*
 * Shows the phrases of one category: the category name arrives as an intent extra, becomes the
 * header text and the key for DBManager.getCategoryDetails, and the returned list feeds a
 * CatDetailsAdapter whose row taps come back to onClick. Speaker taps go through speakData, which
 * either speaks at once through the shared TextToSpeechHelper or first initializes it and speaks
 * from its callback. getAudio offers a separate path that streams audio from a templated URL with
 * a MediaPlayer. An adaptive banner ad is placed in bannerContainer when Constant.mbanner is set,
 * and onBackPressed shuts down the player and speech.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.view.Display;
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

public class CategoryDetailsActivity extends AppCompatActivity implements ItemClickListner {

    Context mContext;
    private RecyclerView recyclerView;
    private TextView tvtitle;
    private ImageView ivBack;

    Intent intent;
    /**
     * Row data for the adapter; onClick reads it by adapter position, so it should only be
     * replaced together with a new adapter, as onCreate does through setAdapter.
     */
    ArrayList<CategoriesModel> arrayList = new ArrayList<>();
    CatDetailsAdapter categoriesDetailsAdapter;
    /**
     * Player created by getAudio; it is released when playback completes or in onBackPressed.
     */
    private MediaPlayer mMediaPlayer;
    private TextToSpeech textToSpeech;
    AdView adView;
    LinearLayout bannerContainer;
    boolean prefcheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_details);
        // Passing 0 for both animations turns off the window transition into this activity.
        overridePendingTransition(0, 0);
        mContext = this;
        // bannerContainer is looked up before loadBannerAd because that method both measures it
        // for the ad width and adds the AdView to it.
        bannerContainer = findViewById(R.id.bannerContainer);
        if (Constant.mbanner) {
            loadBannerAd();
        }

        // initViews must run before the title text and back-button listener below touch tvtitle
        // and ivBack.
        initViews();

        // Microphone access is requested up front with request code 5 when it has not been granted
        // yet.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                !=PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.RECORD_AUDIO},5);
        }


        intent = getIntent();
        // The category name serves both as the header text and as the database lookup key below; a
        // missing extra gives null for both.
        String title = intent.getStringExtra("categName");
        tvtitle.setText(title);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });

        // Replaces the empty initial list, so setAdapter has to come after this line for the
        // adapter to receive the loaded rows.
        arrayList = DBManager.getInstance(mContext).getCategoryDetails(title);
        setAdapter();


    }


    @SuppressLint("SetTextI18n")
    public void initViews() {

        tvtitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.ivBack);
        recyclerView = findViewById(R.id.my_recycler);

    }

    public void setAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // A fixed size lets RecyclerView skip re-measuring itself when item contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the same arrayList instance that onClick indexes by position.
        categoriesDetailsAdapter = new CatDetailsAdapter(this, arrayList, false);
        recyclerView.setAdapter(categoriesDetailsAdapter);
        // Registering this activity routes every row tap into onClick together with a tag string.
        categoriesDetailsAdapter.setClickListener(this);

    }

    /**
     * Dispatches on the tag string sent by the adapter. position indexes arrayList, so arrayList
     * must stay the same list the adapter was given. Unknown tags are ignored.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v, int position, String tag) {
        switch (tag) {
            case "EnglishSpeaker":
                // English text is spoken with a UK English locale, taken from the row's English
                // field.
                speakData(new Locale("en", "GB"), arrayList.get(position).getEnglish_ord());
                break;

            case "ArabicSpeaker":
                // Arabic text is spoken with the Saudi Arabic locale, taken from the row's Arabic
                // field.
                speakData(new Locale("ar", "SA"), arrayList.get(position).getArabic_word());
                break;

            case "UrduSpeaker":
                new Locale("ur", "PK");
                break;

            default:
                break;
        }
    }


    /**
     * Speaks text through the pre-API-21 speak overload, which takes a parameter map carrying the
     * utterance id. QUEUE_FLUSH drops anything still queued, and a rate of 0.7 slows speech to 70
     * percent of normal. Does nothing while textToSpeech is null.
     */
    @SuppressWarnings("deprecation")
    private void ttsUnder20(String text) {
        if (textToSpeech != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
            textToSpeech.setSpeechRate(0.7f);

            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, map);

        }
    }


    /**
     * Works like ttsUnder20 but uses the API 21 overload, which takes the utterance id directly.
     * The id is this activity's hash code as a string, so every utterance from one activity shares
     * it.
     */
    private void ttsGreater21(String text) {
        if (textToSpeech != null) {
            String utteranceId = this.hashCode() + "";
            textToSpeech.setSpeechRate(0.7f);

            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
        }
    }


    /**
     * Streams spoken audio for text from a URL template. The template is loaded into
     * Constant.oProvider when it is still empty, then "**" is replaced by language and "##" by the
     * UTF-8 URL-encoded text; for example, "good morning" becomes "good+morning" before
     * substitution. Any exception here, or a later playback error, shows the coming-soon toast.
     */
    private void getAudio(String text, String language) {
        try {
            if (Constant.oProvider.equals(""))
                Constant.oProvider = FileIOUtils.getOData(this);
            String url_provider = Constant.oProvider;
            Log.e("url_provider", url_provider);
            String input = URLEncoder.encode(text, "UTF-8");
            url_provider = url_provider.replace("**", language);
            url_provider = url_provider.replace("##", input);
            Log.e("url", url_provider);
            Log.e("lang", language);
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {

                mMediaPlayer.setDataSource(url_provider);
            } catch (Exception e) {
            }
            // prepareAsync returns at once; the listeners attached just after it start playback or
            // report the error once preparation finishes.
            mMediaPlayer.prepareAsync();

            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer player) {
                    mMediaPlayer.start();
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Constant.showToast(CategoryDetailsActivity.this,getString(R.string.coming_soon));
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener.
                    return true;
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Frees the native player once playback reaches its end.
                    mediaPlayer.release();
                }
            });
        } catch (IOException ioe) {
            ioe.printStackTrace();
            Constant.showToast(CategoryDetailsActivity.this,getString(R.string.coming_soon));
        } catch (Exception e) {
            e.printStackTrace();
            Constant.showToast(CategoryDetailsActivity.this,getString(R.string.coming_soon));
        }
    }


    @Override
    public void onBackPressed() {
        // After the default back handling, playback started by getAudio and speech from the local
        // engine are shut down.
        super.onBackPressed();
        if (mMediaPlayer!=null){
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
     * Asks the shared TextToSpeechHelper to initialize and, once it reports success, speaks
     * SpeakingSentence through speakData; a null sentence only initializes. Initialization errors
     * reported by the callback are ignored, and an exception thrown while starting initialization
     * is shown as a long toast.
     */
    private void initializeTts(Locale locale, String SpeakingSentence) {
        try {

            TextToSpeechHelper.getInstance().initializeTts(new TextToSpeechHelper.iTtsListener() {
                @Override
                public void onInitialized() {
                    if (SpeakingSentence != null) {
                        speakData(locale, SpeakingSentence);
                    }
                }

                @Override
                public void onInitializationError() {

                }
            });


        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Stops any speech already playing, then either speaks right away with the given locale at
     * speed 1 or, when the helper is not initialized, starts initialization and lets its callback
     * call back into this method.
     */
    private void speakData(Locale locale, String speakingSentence) {
        TextToSpeechHelper.getInstance().stopSpeech();

        if (!TextToSpeechHelper.getInstance().isTtsInitialized()) {
            try {
                initializeTts(locale, speakingSentence);

            } catch (Exception e) {
                Log.i("error : ", e.toString());

            }
        } else {
            TextToSpeechHelper.getInstance().setLocale(locale, true, false);
            TextToSpeechHelper.getInstance().setSpeechSpeed(1);
            TextToSpeechHelper.getInstance().speakData(speakingSentence);

        }
    }


    /**
     * Builds an anchored adaptive banner sized by getAdSize and requests it as a collapsible
     * banner anchored at the bottom through the AdMob network extras; the view is added to
     * bannerContainer before the load starts.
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
     * Converts the available width into density-independent pixels for the adaptive banner. On API
     * 30 and up it uses bannerContainer's width, falling back to the window bounds while the
     * container is not laid out yet (width 0); below API 30 it always uses the display width. For
     * example, 1080 px at density 2.75 gives (int) 392.7 = 392 dp.
     */
    private AdSize getAdSize() {
        Display display = null;
        WindowMetrics windowMetrics = null;
        DisplayMetrics outMetrics = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowMetrics = getWindowManager().getCurrentWindowMetrics();
        } else {
            outMetrics = new DisplayMetrics();
            display = getWindowManager().getDefaultDisplay();
            display.getMetrics(outMetrics);
        }
        Rect bounds = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            bounds = windowMetrics.getBounds();
        }

        float widthPixels = bannerContainer.getWidth();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (widthPixels == 0) {
                widthPixels = bounds.width();

            }
        } else {
            widthPixels = outMetrics.widthPixels;
        }
        float density = getResources().getDisplayMetrics().density;
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
