/*
 * Shows one dictionary entry, an English word and its Arabic meaning passed in as intent extras,
 * with buttons to share, copy, speak and mark it as a favorite. onCreate binds the views through
 * initViews, can load an adaptive AdMob banner, reads the extras, and asks DBManager whether the
 * entry's id is already a favorite to pick the star icon. Speaking goes through the shared
 * TextToSpeechHelper singleton: speakData speaks at once when the engine is ready and otherwise
 * initializes it and retries from the ready callback. The favorite button toggles a row in the
 * favorites table keyed by the same id, and leaving through back stops any speech.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

public class DictionaryDetailsActivity extends AppCompatActivity {

    private ImageView ivBack;
    private TextView tvEngWord;
    private TextView tvArabicMeaning;
    private ImageView shareEngword;
    private ImageView ivFavorite;
    private ImageView shareArabicword;
    private ImageView ivSpeakerEng,ivSpeakerArabic,ivCopyEng,ivCopyArabic;
    /**
     * Both strings come from the launching intent and are null when an extra is missing; the
     * share, copy and speak handlers read them at click time.
     */
    String arabic_meaning,eng_word;

    /**
     * Only read during onCreate to choose the icon; the toggle handler asks the database again on
     * every click, so the star follows the stored state rather than this flag.
     */
    boolean mIsFavorite = false;

    /**
     * Database id of the entry, used as the favorites key by checkIsFavorite, deleteFavoriteRecord
     * and the id column in addFavorite; it is 0 when the extra is absent.
     */
    int word_position;
    Intent intent;

    AdView adView;
    LinearLayout bannerContainer;

    /**
     * Checked for null before use in ttsUnder20, ttsGreater21 and stopSpeech; speakData uses the
     * TextToSpeechHelper singleton instead of this engine.
     */
    TextToSpeech textToSpeech;
    /**
     * A new player is created by each getAudio call, and stopSpeech only pauses it.
     */
    MediaPlayer mMediaPlayer;
    String flag = "en";

     LinearLayout mBannerContainer,linearNativeAds;
    boolean isOther;
    /**
     * initViews must run before any listener is attached, because every handler below dereferences
     * the view fields it fills. The banner container is looked up separately because loadBannerAd
     * and getAdSize read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary_details);

        overridePendingTransition(0,0);
        initViews();

        bannerContainer=findViewById(R.id.bannerContainer);

        // Constant.mbanner gates the banner; when it is false the container stays empty.
        if (Constant.mbanner)
        loadBannerAd();


        intent=getIntent();
         eng_word=intent.getStringExtra("eng_word");
        arabic_meaning=intent.getStringExtra("arabic_meaning");
        word_position=intent.getIntExtra("word_position",0);

        tvEngWord.setText(eng_word);
        tvArabicMeaning.setText(arabic_meaning);


         // An entry already stored as a favorite starts with the filled star, and any other entry
         // starts with the outline.
         mIsFavorite = DBManager.getInstance(this).checkIsFavorite(word_position);
        if(mIsFavorite)
            ivFavorite.setImageResource(R.drawable.ic_star);
        else
            ivFavorite.setImageResource(R.drawable.ic_star_border);

        shareArabicword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constant.share(DictionaryDetailsActivity.this,"",arabic_meaning);
            }
        });

        shareEngword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constant.share(DictionaryDetailsActivity.this,"",eng_word);
            }
        });

        // English text is spoken with the en-US locale and the Arabic meaning with ar-SA, so each
        // button sets the engine language before speaking.
        ivSpeakerEng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakData(new Locale("en", "US"), eng_word);
            }
        });

        ivSpeakerArabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakData(new Locale("ar", "SA"), arabic_meaning);
            }
        });

        ivCopyEng.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Constant.copyText(DictionaryDetailsActivity.this,"textEng",eng_word);
            }
        });

        ivCopyArabic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Constant.copyText(DictionaryDetailsActivity.this,"textUrdu",arabic_meaning);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The extras are read again on each click, and then the database decides the direction of
        // the toggle. A stored id is deleted and shows the outline star, and an absent id is
        // inserted through addFavorite and shows the filled star, so two clicks add and then
        // remove the same row.
        ivFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eng_word=intent.getStringExtra("eng_word");
                arabic_meaning=intent.getStringExtra("arabic_meaning");
                word_position=intent.getIntExtra("word_position",0);

                boolean fav=DBManager.getInstance(getApplicationContext()).checkIsFavorite(word_position);
                if(fav) {
                    DBManager.getInstance(getApplicationContext()).deleteFavoriteRecord(word_position);
                    ivFavorite.setImageResource(R.drawable.ic_star_border);
                    Toast.makeText(getApplicationContext(),"Removed from Favorites",Toast.LENGTH_SHORT).show();
                }else {

                    addFavorite();
                    ivFavorite.setImageResource(R.drawable.ic_star);
                    Toast.makeText(getApplicationContext(),"Added to Favorites",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Must run after setContentView, since findViewById returns null until the layout is inflated.
     */
    public void initViews(){
        ivBack=findViewById(R.id.ivBack);
        shareEngword=findViewById(R.id.share_engword);
        shareArabicword=findViewById(R.id.share_arabicWord);
        tvEngWord=findViewById(R.id.tv_eng_word);
        tvArabicMeaning=findViewById(R.id.tv_urdu_meaning);
        ivSpeakerEng=findViewById(R.id.iv_speaker_eng);
        ivCopyEng=findViewById(R.id.iv_copy_eng);
        ivSpeakerArabic=findViewById(R.id.iv_speaker_urdu);
        ivCopyArabic=findViewById(R.id.iv_copy_urdu);
        ivFavorite=findViewById(R.id.ivFavorite);
    }

    /**
     * Starts the shared engine asynchronously; when it reports ready, speakData is called again
     * with the same locale and sentence, which now takes the initialized branch. A null sentence
     * only initializes without speaking, an initialization error does nothing, and an exception
     * thrown while starting is shown as a long toast.
     */
    private void initializeTts(Locale locale, String SpeakingSentence) {
        try {
            TextToSpeechHelper.getInstance().initializeTts(new TextToSpeechHelper.iTtsListener() {
                @Override
                public void onInitialized() {
                    if (SpeakingSentence!=null){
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
     * Stops whatever the helper is saying first, so a new tap cuts off the previous utterance
     * instead of queuing behind it. If the engine is ready, it sets the locale and speed 1 before
     * speaking; otherwise initializeTts defers the speech until the engine is ready.
     */
    private void speakData(Locale locale, String text) {
        TextToSpeechHelper.getInstance().stopSpeech();
        if (TextToSpeechHelper.getInstance().isTtsInitialized()) {
            TextToSpeechHelper.getInstance().setLocale(locale, true, false);
            TextToSpeechHelper.getInstance().setSpeechSpeed(1);
            TextToSpeechHelper.getInstance().speakData(text);
        } else {
            try {
                initializeTts(locale,text);
            } catch (Exception e) {
                Log.i("error : ", e.toString());
            }
        }
    }

    /**
     * Uses the speak overload that takes a HashMap of parameters and attaches a fixed utterance
     * id. QUEUE_FLUSH drops anything still queued, and a rate of 0.7 is slower than the normal
     * 1.0.
     */
    private void ttsUnder20(String text) {
        if (textToSpeech != null){
            HashMap<String, String> map = new HashMap<>();
            map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
            textToSpeech.setSpeechRate(0.7f);
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, map);
        }
    }

    /**
     * Same as ttsUnder20 but uses the four-argument speak overload, with this activity's hash code
     * as the utterance id.
     */
    @SuppressWarnings("deprecation")
    private void ttsGreater21(String text) {
        if (textToSpeech != null){
            String utteranceId=this.hashCode() + "";
            textToSpeech.setSpeechRate(0.7f);
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
        }
    }

    /**
     * Streams pronunciation audio from a URL template. The provider string is loaded through
     * FileIOUtils when Constant holds none yet, then its ** marker is replaced by the language
     * code and its ## marker by the URL-encoded text, so "good day" is inserted as "good+day".
     * Preparation runs asynchronously and playback starts in the prepared callback, while load
     * errors and thrown exceptions show the coming-soon toast.
     */
    private void getAudio(String text, String lang){

        try {
            if (Constant.oProvider.equals("")) {
                Constant.oProvider = FileIOUtils.getOData(this);
            }
            String url_p = Constant.oProvider;
            Log.e("url_provider", url_p);

            String encodedText = URLEncoder.encode(text, "UTF-8");
            String m_Url = url_p.replace("**", lang).replace("##", encodedText);

            Log.e("url", m_Url);

            Log.e("lang", lang);

            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            try {
                mMediaPlayer.setDataSource(m_Url);
            }catch (Exception e){
            }

            mMediaPlayer.prepareAsync();

            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer player) {
                    mMediaPlayer.start();
                }
            });
            // Returning true marks the error as handled, so the player does not go on to call the
            // completion listener.
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Constant.showToast(DictionaryDetailsActivity.this,getString(R.string.coming_soon));
                    return true;
                }
            });
            // Releasing here frees the native player once playback ends; mMediaPlayer still refers
            // to it afterwards.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }

            });


        } catch (IOException e) {
            e.printStackTrace();

            Constant.showToast(DictionaryDetailsActivity.this,getString(R.string.coming_soon));
        }
        catch (Exception e) {
            e.printStackTrace();
            Constant.showToast(DictionaryDetailsActivity.this,getString(R.string.coming_soon));
        }
    }


    /**
     * Shows the icon opposite to mIsFavorite, from the starunfilled and starfilled drawables, and
     * leaves the flag itself unchanged.
     */
    public void chanageFavoriteStatus(){
        if(mIsFavorite)
            ivFavorite.setImageResource(R.drawable.starunfilled);
        else
            ivFavorite.setImageResource(R.drawable.starfilled);

    }


    /**
     * Inserts the entry into tbl_favorite, with its id stored under the same key that the check
     * and delete calls use.
     */
    private void addFavorite() {

        ContentValues cv = new ContentValues();
        cv.put("id", word_position);
        cv.put("eng", eng_word);
        cv.put("arabic", arabic_meaning);
        DBManager.getInstance(this).insert("tbl_favorite", null, cv);
    }

    /**
     * Stops the shared speech engine and only pauses the player; it does not release it. isPlaying
     * throws IllegalStateException on a player the completion listener already released, and the
     * catch below handles that.
     */
    public void stopSpeech() {
        try {
            TextToSpeechHelper.getInstance().stopSpeech();
            if (textToSpeech != null) {
                if (textToSpeech.isSpeaking()) {

                    textToSpeech.stop();
                }
            }

            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();

            }

        } catch (IllegalStateException ex) {
            ex.printStackTrace();

        }  catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * super finishes the activity before stopSpeech runs, so the speech engine and player are
     * stopped on the way out; the back arrow also routes here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        stopSpeech();
    }

    /**
     * Builds an adaptive banner, adds it to the container and loads it. The collapsible extra set
     * to bottom asks AdMob for a collapsible banner anchored at the bottom edge.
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
     * Converts the available width from pixels to density-independent pixels for an anchored
     * adaptive banner. On Android R and later it uses the container width, falling back to the
     * window bounds while that width is still 0 before layout, which is the usual case when called
     * from onCreate. Older versions use the display width; for example, 1080 px at density 2.75
     * gives 392.7, which is truncated to 392 dp.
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
}
