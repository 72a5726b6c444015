/*
 * An English–Arabic dictionary screen where text typed, spoken or entered on an in-activity
 * keyboard into input_text drives a database lookup on every change, with matches shown in
 * myrecycler. While the input is empty, one of two preset word lists
 * (Constant.arrayListDictionary1 or arrayListDictionary3) is shown instead, picked by the isArabic
 * direction flag that the swap button flips together with labels, hint, toolbar title and keyboard
 * mode. A click on any list copies the word into the *_click fields and opens
 * DictionaryDetailsActivity, either at once or after an interstitial whose close or failure
 * callback finishes the navigation. The activity also starts speech recognition, whose first
 * result lands in input_text, and holds text-to-speech and streamed-audio helpers that share the
 * textToSpeech and mMediaPlayer fields.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ChatActivity extends AppCompatActivity implements ItemClickListner, InterstitialAdListener, TextWatcher, ItemClick, ItemClick1 {
    /**
     * Request code sent with the RECORD_AUDIO request in permissionMethod.
     */
    private final int REQUEST_RECORD_AUDIO_PERMISSION = 1111;
    /**
     * Being static, these lists belong to the class rather than to one activity instance, so they
     * outlive it.
     */
    public static ArrayList<ModelClass> chat_arrayList = new ArrayList<>();
    /**
     * Holds the current search matches; onTextChanged replaces it on each edit and onClick reads
     * the clicked position from it, so the two must see the same list.
     */
    public static ArrayList<NameModel> arrayListDictionary = new ArrayList<>();
    EditText input_text;
    TextView lang_left, lang_right;
    LottieAnimationView mic_left, mic_right;
    ImageView translate_button, swape;
    /**
     * check and isArabic are 0 while English is the input side and 1 after a swap to Arabic.
     */
    int check = 0, isArabic = 0, click = 0;
    /**
     * Created by TTS() or initializeTts and shut down in onDestroy; TTS() also shuts down any
     * earlier engine before it makes a new one.
     */
    TextToSpeech textToSpeech;
    /**
     * Language codes set by the swap and mic handlers; each handler always writes both of them as
     * a pair.
     */
    String fromLang = "en";
    String toLang = "ar";
    RecyclerView myrecycler, myrecycler1, myrecycler2;
    private DictionaryAdapter dictionaryAdapter;
    NameModel nameModel;
    ChatAdapter chatAdapter;
    /**
     * Both mic buttons use this one request code, so onActivityResult handles left and right
     * recognition the same way.
     */
    final int REQ_CODE_SPEECH_INPUT = 100;
    int position, wordNno;
    DatabaseHelper databaseHelper;
    private DictionaryAdapter1 dictionaryAdapter1;
    private DictionaryAdapter3 dictionaryAdapter3;
    /**
     * Chooses the TTS() language when the engine finishes init: "en" selects English, and any
     * other value takes the Arabic path.
     */
    String flag = "en";
    /**
     * Flag drawables that always change together with fromLang and toLang, so the input side and
     * the translated side never show the same flag.
     */
    int input_flag = R.drawable.fl_en, translated_flag = R.drawable.fl_ur;
    View view;
    ProgressDialog progressdialog;
    int count;
    /**
     * Set to 1 by the left mic and 2 by the right mic before recognition starts.
     */
    int FLAG_MIC = 0;
    Repository repository;
    Toolbar mToolbar;
    Keyboard keyboard;
    KeyboardView keyboardView;
    MyKeyboard myKeyboard;
    FrameLayout mAdView;
    FaceBookAds mFacebookAds;

    /**
     * Saved at click time so that navigation after an interstitial still uses the word the user
     * picked before the ad appeared.
     */
    String eng_word_click, arabic_meaning_click;
    int position_click;

    protected GoogleAds mGoogleAds;
    /**
     * Starts at 1, so the first click shows no ad unless adInterval is 1.
     */
    private long adcounter = 1;
    long adInterval;

    AdView adView;
    LinearLayout bannerContainer;
    /**
     * mOpenActivity is set only when a click goes through an interstitial; adClosed and AdFailed
     * open the details only while it is true and then clear it, so a later ad event cannot open a
     * second screen.
     */
    boolean mOpenActivity = false, mIsBreakAd = false;
    /**
     * Replaced by a fresh player on each speakData call; getAudio fills it from the audio URL.
     */
    MediaPlayer mMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Zero resource ids turn off the enter transition animation for this screen.
        this.overridePendingTransition(0, 0);

        // MyKeyboard is built directly here, not bound by the system; its onCreateInputView loads
        // a layout into keyboardView and sends key events into input_text.
        myKeyboard = new MyKeyboard(this);

        // The microphone permission is asked for at start, before any mic button can be pressed.
        permissionMethod();

        // The listener must be set before any click can show an ad, because adClosed and AdFailed
        // are what open the details screen after an interstitial.
        mGoogleAds = new GoogleAds(this);
        mGoogleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        mGoogleAds.setInterstitialAdListener(this);

        bannerContainer = findViewById(R.id.bannerContainer);
        // The banner is built only when the Constant.mbanner switch is on, so bannerContainer
        // stays empty otherwise.
        if (Constant.mbanner) {
            loadBannerAd();
        }

        // adInterval sets how often a clicked word is preceded by an interstitial; it is 2 when
        // "madcount" is not stored.
        adInterval = SharedPref.getInstance(this).getLongPref("madcount", 2);

        mToolbar = findViewById(R.id.toolBar);

        nameModel = new NameModel();
        lang_left = findViewById(R.id.lang_left);
        lang_right = findViewById(R.id.lang_right);
        mic_left = findViewById(R.id.lootieMic1);
        mic_right = findViewById(R.id.lootieMic2);
        translate_button = findViewById(R.id.translate_button);
        input_text = findViewById(R.id.input_text);
        swape = findViewById(R.id.swape);

        myrecycler = findViewById(R.id.myrecycler);
        myrecycler1 = findViewById(R.id.myrecycler1);
        myrecycler2 = findViewById(R.id.myrecycler2);

        myrecycler.setLayoutManager(new LinearLayoutManager(this));

        myrecycler1.setLayoutManager(new LinearLayoutManager(this));

        myrecycler2.setLayoutManager(new LinearLayoutManager(this));

        keyboardView = findViewById(R.id.keyboardview);

        // The input mode depends on the left label text rather than on isArabic. With "English" on
        // the left the system keyboard is used; any other label hides the system keyboard and
        // shows the layout from R.xml.keyboard in keyboardView.
        input_text.setOnClickListener(view -> {

            if (lang_left.getText().toString().equals("English")) {
                onEditEnable();
                keyboardView.setVisibility(View.GONE);
                input_text.setLongClickable(true);
            } else {

                onEditDisable(ChatActivity.this, view);
                myKeyboard.onCreateInputView();
                keyboardView.setVisibility(View.VISIBLE);
            }
        });

        // The activity is its own TextWatcher, so every change to input_text, including setText
        // calls from code, runs the search in onTextChanged.
        input_text.addTextChangedListener(this);

        progressdialog = new ProgressDialog(this);
        progressdialog.setMax(100);
        progressdialog.setMessage("Translating....");
        progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // Click positions from these two preset lists index straight into
        // Constant.arrayListDictionary1 and arrayListDictionary3 in onEnglishWordClick and
        // onArabicWordClick.
        dictionaryAdapter1 = new DictionaryAdapter1(this, Constant.arrayListDictionary1);
        myrecycler1.setAdapter(dictionaryAdapter1);
        dictionaryAdapter1.setClickListener(this);

        dictionaryAdapter3 = new DictionaryAdapter3(this, Constant.arrayListDictionary3);
        myrecycler2.setAdapter(dictionaryAdapter3);
        dictionaryAdapter3.setClickListener(this);

        // Only registers the swap and mic listeners; nothing changes until the user taps them.
        onButtonSwap();

        speachInput();

        // isArabic is still 0 here on a fresh instance, so the English list and title are shown
        // first.
        if (isArabic == 0) {
            myrecycler1.setVisibility(View.VISIBLE);
            myrecycler2.setVisibility(View.GONE);
        } else {
            myrecycler1.setVisibility(View.GONE);
            myrecycler2.setVisibility(View.VISIBLE);
        }
        if (isArabic == 0) {
            toobarEnglishD();
        } else {
            toobarArabicD();
        }
    }

    /**
     * Turning off focus stops a tap from bringing up the system keyboard again, and the keyboard
     * that is already open is hidden through the window token of the given view. The context is
     * used only to look up the input method service.
     */
    public void onEditDisable(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        input_text.setFocusableInTouchMode(false);
        input_text.setFocusable(false);
        input_text.setLongClickable(false);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Undoes onEditDisable, so the field can take focus again and raise the system keyboard when
     * it gets focus.
     */
    public void onEditEnable() {
        input_text.setShowSoftInputOnFocus(true);
        input_text.setTextIsSelectable(false);
        input_text.setFocusable(true);
        input_text.setFocusableInTouchMode(true);
        input_text.setClickable(true);
        input_text.setLongClickable(true);
    }

    /**
     * check and isArabic always move together between 0 and 1. When both are 0 the swap switches
     * to Arabic input; any other state switches back to English input and resets both to 0. The
     * label texts are swapped in either case.
     */
    public void onButtonSwap() {
        swape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String temp_lang_left = lang_left.getText().toString();
                String temp_lang_right = lang_right.getText().toString();
                lang_left.setText(temp_lang_right);
                lang_right.setText(temp_lang_left);
                myrecycler.setVisibility(View.GONE);
                // setText("") fires onTextChanged with empty text while isArabic still holds the
                // old direction, so the preset list it picks is the old one. Both branches below
                // therefore set the list visibility again after the flags change.
                input_text.setText("");
                // Right alignment is set for both directions here; the English branch later sets
                // it back to LEFT.
                input_text.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

               if (check == 0 && isArabic == 0) {
                    fromLang = "ar";
                    toLang = "en";
                    toobarArabicD();

                    input_flag = R.drawable.fl_ur;
                    translated_flag = R.drawable.fl_en;
                    onEditDisable(ChatActivity.this, v);


                    input_text.setHint("أكتب شيئا...");
                    myrecycler1.setVisibility(View.GONE);
                    myrecycler2.setVisibility(View.VISIBLE);


                    // The Arabic letter layout is loaded now but kept hidden; it shows on the next
                    // tap of input_text, through the listener set in onCreate.
                    myKeyboard.onCreateInputView();
                    keyboardView.setVisibility(View.GONE);


                    check++;
                    isArabic++;
                } else {
                    fromLang = "en";
                    toLang = "ar";
                    input_flag = R.drawable.fl_en;
                    translated_flag = R.drawable.fl_ur;
                    onEditEnable();
                    toobarEnglishD();

                    input_text.setText("");
                    input_text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                    input_text.setHint("Write Something...");

                    myrecycler1.setVisibility(View.VISIBLE);
                    myrecycler2.setVisibility(View.GONE);

                    myKeyboard.onCreateInputView();
                    keyboardView.setVisibility(View.GONE);

                    check = 0;
                    isArabic = 0;
                }
            }
        });
    }

    public void speachInput() {
        mic_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FLAG_MIC = 1;

                // flag and the direction both come from the same exact compare with the left label
                // text, so a label that is not exactly "English" is treated as Arabic.
                if (lang_left.getText().toString().equals("English")) {
                    flag = "en";
                } else {
                    flag = "ar";
                }

                if (lang_left.getText().toString().equals("English")) {
                    fromLang = "en";
                    toLang = "ar";
                    input_flag = R.drawable.fl_en;
                    translated_flag = R.drawable.fl_ur;
                } else {
                    fromLang = "ar";
                    toLang = "en";
                    input_flag = R.drawable.fl_ur;
                    translated_flag = R.drawable.fl_en;
                }
                speach();
            }
        });

        translate_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text runs onTextChanged with empty input, which hides this button
                // and the results list and brings back the preset list.
                input_text.setText("");
            }
        });

        mic_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FLAG_MIC = 2;

                // The right side compares its label with exactly "ARABIC"; any other text is
                // treated as English.
                if (lang_right.getText().toString().equals("ARABIC")) {
                    flag = "ar";
                } else {
                    flag = "en";
                }

                if (lang_right.getText().toString().equals("ARABIC")) {
                    fromLang = "ar";
                    toLang = "en";
                    input_flag = R.drawable.fl_ur;
                    translated_flag = R.drawable.fl_en;
                } else {
                    fromLang = "en";
                    toLang = "ar";
                    input_flag = R.drawable.fl_en;
                    translated_flag = R.drawable.fl_ur;

                }
                speachRight();
            }
        });
    }

    /**
     * The recognition language follows isArabic, not the label. With Arabic on the left
     * (isArabic != 0) the right side is English, so en-US is requested; otherwise ar_SA.
     */
    public void speachRight() {

        if (isArabic != 0) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hi Speak something");
            try {
                startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
            } catch (ActivityNotFoundException a) {
                Toast.makeText(this, "Sorry your device not supported", Toast.LENGTH_SHORT).show();
            }
        } else {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ar_SA");
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hi Speak something");
            try {
                startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
            } catch (ActivityNotFoundException a) {
                Toast.makeText(this, "Sorry your device not supported", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The left side is English while isArabic is 0, so en-US is requested then and ar_SA
     * otherwise. A device without a speech recognizer throws ActivityNotFoundException, which is
     * shown as a toast.
     */
    public void speach() {
        if (isArabic == 0) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hi Speak something");
            try {
                startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
            } catch (ActivityNotFoundException a) {
                Toast.makeText(this, "Sorry your device not supported", Toast.LENGTH_SHORT).show();
            }
        } else {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ar_SA");
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hi Speak something");
            try {
                startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
            } catch (ActivityNotFoundException a) {
                Toast.makeText(this, "Sorry your device not supported", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    // Only the first recognition result is used. Setting it as the text runs
                    // onTextChanged, so a dictionary search starts at once.
                    input_text.setText(results.get(0));
                    // Moves the cursor to the end, so the in-activity keyboard, which inserts at
                    // the selection start, goes on after the spoken text.
                    input_text.setSelection(input_text.length());

                }
                break;
            }
        }
    }

    /**
     * The language is chosen inside onInit, which runs later, so it uses the value flag holds when
     * init finishes, not when TTS() is called.
     */
    public void TTS() {
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    if (flag.equals("en")) {
                        int result = textToSpeech.setLanguage(Locale.forLanguageTag("en"));

                        // English speech is slowed to 0.7 of normal speed; the Arabic path keeps
                        // the engine's default speed.
                        textToSpeech.setSpeechRate(0.7f);
                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            Log.e("TTS", "LAnguage not Supported: ");
                        }
                    } else {
                        Locale locale = new Locale("ar", "SA");
                        int result = textToSpeech.isLanguageAvailable(locale);
                        // LANG_AVAILABLE means only the language, not the country, is supported,
                        // so plain "ar" is set. Country-level results set ar-SA, and any other
                        // result leaves the engine on its current language.
                        switch (result) {
                            case TextToSpeech.LANG_AVAILABLE:
                                textToSpeech.setLanguage(Locale.forLanguageTag("ar"));
                                break;
                            case TextToSpeech.LANG_COUNTRY_AVAILABLE:
                            case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
                                textToSpeech.setLanguage(locale);
                                break;
                        }
                    }
                } else {
                    Log.e("TTS", "INITIALIZATION failed ");
                }

            }
        });
    }

    @Override
    public void adClosed() {

        if (mOpenActivity) {
            mOpenActivity = false;

            Intent i = new Intent(this, DictionaryDetailsActivity.class);
            i.putExtra("word_position", position_click);
            i.putExtra("eng_word", eng_word_click);
            i.putExtra("arabic_meaning", arabic_meaning_click);
            startActivity(i);
        }
    }

    @Override
    public void AdFailed() {
        // Same navigation as adClosed, so a click that should have shown an ad still reaches the
        // details screen when the ad fails.
        if (mOpenActivity) {
            mOpenActivity = false;

            Intent i = new Intent(this, DictionaryDetailsActivity.class);
            i.putExtra("word_position", position_click);
            i.putExtra("eng_word", eng_word_click);
            i.putExtra("arabic_meaning", arabic_meaning_click);
            startActivity(i);
        }
    }

    @Override
    public void adLoaded() {


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        // Emptied before every edit; onTextChanged then either replaces the list with fresh
        // matches or leaves it empty when the text is empty.
        arrayListDictionary.clear();

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


        // Any non-empty text, even one character, starts a database query, and the results list
        // takes the place of both preset lists.
        if (s.length() > 0) {
            translate_button.setVisibility(View.VISIBLE);

            myrecycler.setVisibility(View.VISIBLE);
            myrecycler1.setVisibility(View.GONE);
            myrecycler2.setVisibility(View.GONE);

            // isArabic 0 means English is the input side, so the typed text is matched with
            // getEnglish, otherwise with getArabic. A new adapter is set on every change.
            if (isArabic == 0) {
                arrayListDictionary = DBManager.getInstance(ChatActivity.this).getEnglish(s.toString());
                dictionaryAdapter = new DictionaryAdapter(this, arrayListDictionary,isArabic);
                myrecycler.setAdapter(dictionaryAdapter);

                dictionaryAdapter.setClickListener(this);
            } else {
                arrayListDictionary = DBManager.getInstance(ChatActivity.this).getArabic(s.toString());
                dictionaryAdapter = new DictionaryAdapter(this, arrayListDictionary,isArabic);
                myrecycler.setAdapter(dictionaryAdapter);

                dictionaryAdapter.setClickListener(this);
            }
        } else {
            // With empty text, the preset list for the current direction comes back: the English
            // list while isArabic is 0, otherwise the Arabic list.
            myrecycler.setVisibility(View.GONE);
            translate_button.setVisibility(View.GONE);

            if (isArabic == 0) {
                myrecycler1.setVisibility(View.VISIBLE);
                myrecycler2.setVisibility(View.GONE);
            } else {
                myrecycler1.setVisibility(View.GONE);
                myrecycler2.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onEnglishWordClick(View view, int position, String word) {

        click = 1;
        try {
            // Reads from the preset English list. If a lookup throws, for example on an index out
            // of range, the exception is swallowed and the *_click fields keep the previous
            // click's values.
            eng_word_click = Constant.arrayListDictionary1.get(position).getWords();
            arabic_meaning_click = Constant.arrayListDictionary1.get(position).getMeaning();
            position_click = Constant.arrayListDictionary1.get(position).getId_();
        } catch (Exception e) {
        }

        // count goes up on each click and is reset when an ad is shown; adcounter alone decides
        // when an ad appears.
        count++;

        // Every adInterval-th click shows an interstitial before opening the details
        if (adcounter % adInterval == 0) {
            count = 0;
            mOpenActivity = true;
            mGoogleAds.showInterstitialAds(false);

        } else {
            // This is the class's own no-argument startActivity, which builds the details Intent
            // from the saved *_click fields.
            startActivity();
        }
        adcounter += 1;
    }

    @Override
    public void onArabicWordClick(View view, int position, String word) {
        click = 2;
        try {
            eng_word_click = Constant.arrayListDictionary3.get(position).getWords();
            arabic_meaning_click = Constant.arrayListDictionary3.get(position).getMeaning();
            position_click = Constant.arrayListDictionary3.get(position).getId_();

        } catch (Exception e) {
        }
        count++;

        if (adcounter % adInterval == 0) {
            count = 0;
            mOpenActivity = true;
            mGoogleAds.showInterstitialAds(false);

        } else {
            startActivity();
        }

        adcounter += 1;
    }

    @Override
    public void onClick(View view, int position, String word) {
        click = 2;
        try {
            eng_word_click = arrayListDictionary.get(position).getWords();
            arabic_meaning_click = arrayListDictionary.get(position).getMeaning();
            position_click = arrayListDictionary.get(position).getId_();

        } catch (Exception e) {
        }

        // The counter adcounter is shared by onEnglishWordClick, onArabicWordClick and onClick,
        // so the ad cadence counts clicks from all three lists together. With the default
        // adInterval of 2 and adcounter starting at 1, the first click opens details directly
        // (1 % 2 = 1) and the second shows an interstitial (2 % 2 = 0). adInterval must be
        // positive; a stored 0 makes the modulo throw ArithmeticException.
        if (adcounter % adInterval == 0) {
            count = 0;
            mOpenActivity = true;
            mGoogleAds.showInterstitialAds(false);

        } else {
            startActivity();
        }
        adcounter += 1;
    }

    /**
     * Used for the direct path; adClosed and AdFailed build the same Intent with the same three
     * extra keys, so any change to the keys must be made in all three places.
     */
    public void startActivity() {
        Intent i = new Intent(this, DictionaryDetailsActivity.class);
        i.putExtra("word_position", position_click);
        i.putExtra("eng_word", eng_word_click);
        i.putExtra("arabic_meaning", arabic_meaning_click);
        startActivity(i);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mGoogleAds != null) {
            if (!mGoogleAds.isInterstitialAdLoaded())
                mGoogleAds.callInterstitialAds(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
    }

    private void permissionMethod() {
        // Runtime permission requests exist only from Android M; on older versions the permission
        // is granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // The rationale toast shows only after the user has denied the permission before;
                // the request is then made in either case.
                if (shouldShowRequestPermissionRationale(
                        Manifest.permission.RECORD_AUDIO)) {
                    Toast.makeText(this, "App required access to audio", Toast.LENGTH_SHORT).show();
                }
                requestPermissions(new String[]{
                                Manifest.permission.RECORD_AUDIO},
                        REQUEST_RECORD_AUDIO_PERMISSION);
            }
        }
    }

    /**
     * Runs only while Constant.isNetworkConnected reports a connection; otherwise the call does
     * nothing.
     */
    public void callSearchAPi(String search_keyword) {
        if (Constant.isNetworkConnected(this)) {
            // The observer is tied to this activity's lifecycle, so updates stop once the activity
            // is destroyed.
            repository.searchkeyword(this, search_keyword).observe(this, new Observer<List<DictionayWord.DicDataModel>>() {
                @Override
                public void onChanged(List<DictionayWord.DicDataModel> dicDataModels) {
                    if (!dicDataModels.isEmpty()) {
                        // The item is picked with the position field, not with a parameter, so the
                        // result depends on what that field holds when the data arrives.
                        Toast.makeText(ChatActivity.this, dicDataModels.get(position).getWord(), Toast.LENGTH_LONG).show();
                        nameModel.setWords(dicDataModels.get(position).getWord());
                    }
                }
            });
        }
    }

    public void toobarArabicD() {
        // Sets the Arabic-language title while Arabic is the input side.
        mToolbar.setTitle("قاموس انجليزى عربى");
    }

    public void toobarEnglishD() {
        // Sets the English title while English is the input side.
        mToolbar.setTitle("English Arabic Dictionary");
    }

    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        Bundle extras = new Bundle();
        // The "collapsible" extra with value "bottom" is passed to the AdMob adapter as a network
        // extras bundle on the request.
        extras.putString("collapsible", "bottom");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        // The view is added to the container before loading starts, so the banner appears there
        // once it loads.
        bannerContainer.addView(adView);
        adView.loadAd(adRequest);
    }

    /**
     * Returns an anchored adaptive banner size whose width is measured in dp.
     */
    private AdSize getAdSize() {
        WindowMetrics windowMetrics = null;
        DisplayMetrics displayMetrics = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowMetrics = getWindowManager().getCurrentWindowMetrics();
        } else {
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }

        Rect bounds = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            bounds = windowMetrics.getBounds();
        }

        // Called from onCreate before layout, getWidth can still be 0, which is why the fallbacks
        // below exist.
        float widthPixels = bannerContainer.getWidth();
        float adWidthPixels = widthPixels;
        // On R and later, the window bounds are used only when the container width is 0. Before R,
        // the display width always replaces the container width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (widthPixels == 0) {
                adWidthPixels = bounds.width();
            }
        } else {
            adWidthPixels = displayMetrics.widthPixels;
        }

        // Converts pixels to dp: for example, 1080 px at density 2.625 gives 411 dp after the int
        // cast drops the fraction.
        int adWidth = (int) (adWidthPixels / getResources().getDisplayMetrics().density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onBackPressed() {
        if (keyboardView.isShown()) {
            keyboardView.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * An InputMethodService subclass built directly by the activity; it works on the activity's
     * keyboard, keyboardView and input_text fields rather than on a system input connection.
     */
    public class MyKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

        Context ctx;

        public MyKeyboard(Context ctx) {
            this.ctx = ctx;
        }

        @Override
        public View onCreateInputView() {
            // Each call loads the letter layout again, so a number layout picked earlier is
            // dropped. The returned view is not used by the calls in this file.
            keyboard = new Keyboard(ChatActivity.this, R.xml.keyboard);
            keyboardView.setKeyboard(keyboard);
            keyboardView.setOnKeyboardActionListener(this);

            return keyboardView;
        }

        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }

        /**
         * Delete removes the character before the cursor and does nothing at position 0. Any other
         * code but the layout and newline keys is inserted at the selection start as a single char.
         */
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // The key code is cast to a single char. The excluded special codes, including the
            // negative -1234, never reach the insert below.
            char code = (char) primaryCode;
            Editable editable = input_text.getText();
            int start = input_text.getSelectionStart();
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // With a selected range, only the character before the selection start is removed,
                // not the selection itself.
                if (editable != null && start > 0)
                    editable.delete(start - 1, start);
            } else if (primaryCode != 16 && primaryCode != 6 && primaryCode != -1234 && primaryCode != 26) {
                Objects.requireNonNull(editable).insert(start, Character.toString(code));
            }
            // Special key codes switch between the letter and number layouts
            switch (primaryCode) {
                case 16:
                    keyboard = new Keyboard(ChatActivity.this, R.xml.keyboard);
                    keyboardView.setKeyboard(keyboard);
                    keyboardView.setOnKeyboardActionListener(ChatActivity.MyKeyboard.this);
                    break;

                case 6:
                    keyboard = new Keyboard(ChatActivity.this, R.xml.arabic_numbers);
                    keyboardView.setKeyboard(keyboard);
                    keyboardView.setOnKeyboardActionListener(ChatActivity.MyKeyboard.this);
                    break;

                case -1234:
                    keyboard = new Keyboard(ChatActivity.this, R.xml.english_number);
                    keyboardView.setKeyboard(keyboard);
                    keyboardView.setOnKeyboardActionListener(ChatActivity.MyKeyboard.this);
                    break;

                case 26:
                    // The newline is appended at the end of the text, not at the cursor the way
                    // other keys are inserted.
                    editable.append("\n");
                    break;

            }
        }

        @Override
        public void onText(CharSequence text) {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeUp() {

        }

    }

    private void initializeTts(Locale locale, String language, String text) {

        // On success, speaking goes through speakData back to initilizemedia, where textToSpeech
        // is now non-null, so this method is not reached again. On failure the field is set back
        // to null, so the next request makes a new engine.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    if (locale != null) {
                        speakData(locale, language, text);
                    }
                } else {
                    textToSpeech = null;
                    Toast.makeText(ChatActivity.this, "Error", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Each request releases the previous MediaPlayer and gets a fresh one, which getAudio fills
     * with the online audio.
     */
    private void speakData(Locale locale, String language, String text) {
        // The previous player is released before its reference is replaced, so each request has
        // its own player.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = new MediaPlayer();
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            initilizemedia(locale, language, text);
        } else {
            initilizemedia(locale, language, text);
        }
    }

    /**
     * Without an engine, the request waits for initializeTts and comes back here once init
     * succeeds.
     */
    public void initilizemedia(Locale locale, String language, String text) {

        if (textToSpeech == null) {
            initializeTts(locale, language, text);
        } else {
            int result = textToSpeech.setLanguage(locale);
            // The setLanguage result picks the output. For example, ar-SA on an engine that has
            // only plain Arabic returns LANG_AVAILABLE and streams online audio, while an engine
            // with full ar-SA returns a country-level result and speaks locally.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED || result == TextToSpeech.LANG_AVAILABLE) {
                getAudio(text, language);
            } else {
                ttsGreater21(text);
            }
        }
    }

    private void getAudio(String text, String language) {
        try {
            // The URL template is loaded through FileIOUtils.getOData only while
            // QueryUtils.oProvider is still empty, then kept in that static field for later calls.
            if (QueryUtils.oProvider.equals("")) {
                QueryUtils.oProvider = FileIOUtils.getOData(ChatActivity.this);
            }

            // URL template: "**" is replaced by the language, "##" by the encoded text
            String url = QueryUtils.oProvider;
            String toSpeak = URLEncoder.encode(text, "UTF-8");
            // For example, text "good day" encodes to "good+day", because URLEncoder turns spaces
            // into plus signs; with language "en", "**" becomes en and "##" becomes good+day.
            String audioUrl = url.replace("**", language).replace("##", toSpeak);

            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDataSource(audioUrl);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts only when the player is not already playing.
                    if (!mMediaPlayer.isPlaying()) {
                        mMediaPlayer.start();
                    }
                }
            });

            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    Toast.makeText(ChatActivity.this, "Audio Comming Soon", Toast.LENGTH_SHORT).show();
                    return true;
                }
            });

            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    // The player is released once playback ends, freeing it before the next
                    // request makes a new one.
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(ChatActivity.this, "Audio Comming Soon", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ChatActivity.this, "Audio Comming Soon", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the older speak overload that takes a HashMap, with the fixed utterance id "MessageId".
     */
    private void ttsUnder20(String text) {
        if (textToSpeech != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
            // QUEUE_FLUSH drops any speech still queued or playing, so the newest text always
            // interrupts.
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, map);
        }
    }

    private void ttsGreater21(String text) {
        if (textToSpeech != null) {
            // The utterance id comes from this activity's hashCode, so every utterance from one
            // instance shares the same id.
            String utteranceId = this.hashCode() + "";
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
        }
    }
}
