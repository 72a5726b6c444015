/*
 * Runs a two-way English–Arabic dictionary screen: each edit of the input field searches a local
 * word database in the current direction and lists the matches, and two default word lists show
 * while the field is empty. A swap button flips the direction, two mic buttons launch the system
 * speech recognizer and write its top result into the field, and an in-app keyboard handles Arabic
 * input. Tapping any word opens DictionaryDetailsActivity; taps on the default lists show an
 * interstitial every second time, and the ad callbacks then open that activity. Direction is held
 * in isArabic and check, which must stay in step with the swapped label texts that other handlers
 * compare against. Speech output goes either through a TextToSpeech engine or through a
 * MediaPlayer streaming from a URL template.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * The fragment is its own listener for the interstitial, the text watcher and the dictionary
 * adapters' item clicks, so every callback below works on this fragment's fields.
 */
public class ChatFragment extends Fragment implements ItemClickListner, InterstitialAdListener, TextWatcher, ItemClick, ItemClick1 {

    View view;
    LottieAnimationView mic_left, mic_right;
    TextView lang_left, lang_right;
    ImageView swape, translate_button;
    EditText input_text;

    /**
     * Static, so the one list is shared by every instance of this fragment for the life of the
     * process.
     */
    public static ArrayList<ModelClass> chat_arrayList = new ArrayList<>();
    ChatAdapter chatAdapter;
    DatabaseHelper databaseHelper;
    ProgressDialog progressdialog;

    KeyboardView keyboardView;
    MyKeyboard myKeyboard;
    Keyboard keyboard;

    NameModel nameModel;
    private DictionaryAdapter dictionaryAdapter;
    private DictionaryAdapter1 dictionaryAdapter1;
    private DictionaryAdapter3 dictionaryAdapter3;

    RecyclerView myrecycler;
    RecyclerView myrecycler1;
    RecyclerView myrecycler2;
    /**
     * Request code passed to requestPermissions in permissionMethod when microphone access is
     * missing.
     */
    private final int REQUEST_RECORD_AUDIO_PERMISSION = 1111;
    protected GoogleAds mGoogleAds;
    FaceBookAds mFacebookAds;
    FrameLayout mAdView;
    TextToSpeech textToSpeech;
    /**
     * isArabic is 0 while input is English and nonzero while input is Arabic; the swap button
     * changes check and isArabic together.
     */
    int check = 0, isArabic = 0, click = 0;
    /**
     * Static list of the current search results: beforeTextChanged clears it and onTextChanged
     * replaces it for non-empty text; onClick indexes it by the tapped position.
     */
    public static ArrayList<NameModel> arrayListDictionary = new ArrayList<>();
    /**
     * Language codes of the current direction; the swap and mic handlers always set fromLang and
     * toLang together as an opposite pair.
     */
    String fromLang = "en";
    String toLang = "ar";
    /**
     * Both mic methods use this one code, so onActivityResult cannot tell which mic was used and
     * always writes into input_text.
     */
    final int REQ_CODE_SPEECH_INPUT = 100;
    MediaPlayer mMediaPlayer;
    /**
     * Language chosen by the last mic tap, either "en" or "ar"; TTS() reads it when its engine
     * finishes initializing.
     */
    String flag = "en";
    Repository repository;
    int input_flag = R.drawable.fl_en;
    /**
     * FLAG_MIC is set to 1 by the left mic and 2 by the right mic; the flag drawables are switched
     * together with the direction.
     */
    int translated_flag = R.drawable.fl_ur, FLAG_MIC = 0;
    /**
     * mOpenActivity is set just before an interstitial is shown, so that adClosed or AdFailed
     * opens the details screen only for a tap made here.
     */
    boolean mOpenActivity = false, mIsBreakAd = false;
    /**
     * count tracks taps on the two default lists since the last interstitial; it is shared by both
     * of their click handlers.
     */
    int count = 0, position, wordNno;
    /**
     * Word, meaning and id of the last tapped item, read later by startActivity() and by the ad
     * callbacks, which may run after the tap handler has returned.
     */
    String eng_word_click, arabic_meaning_click;
    int position_click;

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so this
     * one must stay.
     */
    public ChatFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_chat, container, false);
        // The keyboard object is built with new and used only as a key listener and to attach a
        // layout to keyboardView; it is never started as an input method service.
        myKeyboard = new MyKeyboard(getContext());
        // Asks for microphone permission each time the view is created while it is not granted,
        // before any mic button is tapped.
        permissionMethod();
        repository = new Repository();

        // The interstitial is set up with this fragment as listener, so adClosed and AdFailed
        // below are the paths that continue after an ad.
        mGoogleAds = new GoogleAds(getActivity());
        mGoogleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        mGoogleAds.setInterstitialAdListener(ChatFragment.this);
        nameModel = new NameModel();

        lang_left = view.findViewById(R.id.lang_left);
        lang_right = view.findViewById(R.id.lang_right);
        mic_left = view.findViewById(R.id.lootieMic1);
        mic_right = view.findViewById(R.id.lootieMic2);
        translate_button = view.findViewById(R.id.translate_button);
        input_text = view.findViewById(R.id.input_text);
        swape = view.findViewById(R.id.swape);
        myrecycler = view.findViewById(R.id.myrecycler);
        myrecycler1 = view.findViewById(R.id.myrecycler1);
        myrecycler2 = view.findViewById(R.id.myrecycler2);

        // Each RecyclerView needs its own layout manager, since one LayoutManager cannot be
        // attached to two lists.
        myrecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        myrecycler1.setLayoutManager(new LinearLayoutManager(getContext()));

        myrecycler2.setLayoutManager(new LinearLayoutManager(getContext()));


        // The inner keyboard class drives this view.
        keyboardView = view.findViewById(R.id.keyboardview);


        // Tapping the field picks the keyboard: the system keyboard while the left label reads
        // exactly "English", otherwise the in-app keyboard.
        input_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The swap button swaps the two label texts, so comparing the left label against
                // "English" tracks the current input language.
                if (lang_left.getText().toString().equals("English")) {
                    onEditEnable();
                    keyboardView.setVisibility(View.GONE);
                    input_text.setLongClickable(true);
                } else {
                    // The field is made non-focusable so the system keyboard stays away;
                    // characters then arrive only through MyKeyboard.onKey, which edits the
                    // field's Editable directly.
                    onEditDisable(getActivity(), view);
                    // Reattaches the base keyboard layout on every tap, so a numbers layout chosen
                    // earlier is reset.
                    myKeyboard.onCreateInputView();
                    keyboardView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Registering the fragment as watcher makes every change to the field, whether typed,
        // spoken or cleared, run the search in onTextChanged.
        input_text.addTextChangedListener(this);

        progressdialog = new ProgressDialog(getContext());
        progressdialog.setMax(100);
        progressdialog.setMessage("Translating....");
        progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // recycler1 holds the default English word list and recycler2 the default Arabic one;
        // which one is visible follows isArabic.
        dictionaryAdapter1 = new DictionaryAdapter1(getActivity(), Constant.arrayListDictionary1);
        // onEnglishWordClick indexes this same Constant list by the tapped position, so the list
        // must not change order while the adapter shows it.
        myrecycler1.setAdapter(dictionaryAdapter1);
        dictionaryAdapter1.setClickListener(ChatFragment.this);


        // onArabicWordClick reads its word data from Constant.arrayListDictionary3 by position,
        // the list given to this adapter.
        dictionaryAdapter3 = new DictionaryAdapter3(getActivity(), Constant.arrayListDictionary3);
        myrecycler2.setAdapter(dictionaryAdapter3);
        dictionaryAdapter3.setClickListener(ChatFragment.this);


        // Listeners are installed only after all views above have been looked up, because the
        // handlers use those fields.
        onButtonSwap();

        speachInput();


        // A new fragment starts with isArabic at 0, so the English list is the one shown.
        if (isArabic == 0) {
            myrecycler1.setVisibility(View.VISIBLE);
            myrecycler2.setVisibility(View.GONE);
        } else {
            myrecycler1.setVisibility(View.GONE);
            myrecycler2.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Turns the field into a display-only target: it loses focus and long-press, and the soft
     * keyboard is hidden using the window token of whichever view the caller passes.
     */
    public void onEditDisable(Context context, View view) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        input_text.setFocusableInTouchMode(false);
        input_text.setFocusable(false);
        input_text.setLongClickable(false);
        // Hide the keyboard
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Reverses onEditDisable so the field can take focus and the system keyboard shows again when
     * it is focused.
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
     * Installs the swap handler. The first tap moves from check=0, isArabic=0 to Arabic input and
     * sets both to 1; the next tap goes to the else branch and resets both to 0, so taps
     * alternate.
     */
    @SuppressLint("SetTextI18n")
    public void onButtonSwap() {
        swape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label texts are swapped with the direction because the field, mic and
                // keyboard handlers decide on the label text, not on isArabic.
                String temp_lang_left = lang_left.getText().toString();
                String temp_lang_right = lang_right.getText().toString();

                lang_left.setText(temp_lang_right);
                lang_right.setText(temp_lang_left);
                // Hides the search results; the default list for the new direction is chosen in
                // the branches below.
                myrecycler.setVisibility(View.GONE);

                // Clearing the text fires the watcher while isArabic still holds the old
                // direction. The visibility calls in the branches below then override what the
                // watcher set.
                input_text.setText("");
                // Right alignment suits Arabic input; the English branch overrides it with left
                // alignment.
                input_text.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

                // True only when both counters are 0; they always change together here, so this
                // test is effectively isArabic == 0.
                if (check == 0 && isArabic == 0) {

                    fromLang = "ar";
                    toLang = "en";
                    input_flag = R.drawable.fl_ur;
                    translated_flag = R.drawable.fl_en;

                    // The swap button's own view supplies the window token here; it belongs to the
                    // same window as the field.
                    onEditDisable(getActivity(), view);
                    input_text.setHint("أكتب شيئا...");
                    myrecycler1.setVisibility(View.GONE);
                    myrecycler2.setVisibility(View.VISIBLE);
                    // The Arabic layout is attached now but the keyboard stays hidden until the
                    // field is tapped.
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

                    // As with the first clear, the watcher runs while isArabic still holds the old
                    // value; the visibility calls just below set the final state.
                    input_text.setText("");
                    input_text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    input_text.setHint("Write Something...");
                    myrecycler1.setVisibility(View.VISIBLE);
                    myrecycler2.setVisibility(View.GONE);
                    myKeyboard.onCreateInputView();
                    keyboardView.setVisibility(View.GONE);
                    // Both counters return to 0 so the next swap takes the Arabic branch again.
                    check = 0;
                    isArabic = 0;
                }
            }
        });
    }

    /**
     * Installs three click handlers: the left mic, the right mic, and translate_button, which only
     * empties the field.
     */
    public void speachInput() {
        mic_left.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                // The left mic records in the left label's language, and flag chooses the TTS
                // language to match it.
                FLAG_MIC = 1;
                if (lang_left.getText().toString().equals("English"))
                    flag = "en";
                else
                    flag = "ar";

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

                // speach() picks the recognizer language from isArabic rather than from the label;
                // the two agree as long as the swap handler keeps them in step.
                speach();
            }
        });
        translate_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the field makes the watcher hide this button and the results and show
                // the default list again.
                input_text.setText("");
            }
        });
        mic_right.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {

                // The right mic compares the right label with the exact text "ARABIC", so the
                // label resource text must match this case.
                FLAG_MIC = 2;
                if (lang_right.getText().toString().equals("ARABIC"))
                    flag = "ar";
                else
                    flag = "en";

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

                // The recognizer result from this mic also goes into input_text and is searched in
                // the fragment's current direction.
                speachRight();
            }
        });
    }

    //speach for right mic button...
    public void speachRight() {
        // The right mic speaks the language opposite the left side: English when the input is
        // Arabic (isArabic nonzero), Arabic otherwise.
        if (isArabic != 0) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            // The locale is passed as a tag string; the recognizer app decides which language
            // model serves it.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hi Speak something");
            try {
                // The recognized text comes back through onActivityResult under
                // REQ_CODE_SPEECH_INPUT.
                startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
            } catch (ActivityNotFoundException a) {
                // ActivityNotFoundException is thrown when no installed app handles the speech
                // recognition intent.
                Toast.makeText(getContext(),
                        "Sorry your device not supported",
                        Toast.LENGTH_SHORT).show();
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
                Toast.makeText(getContext(),
                        "Sorry your device not supported",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    //Speach..
    public void speach() {
        // The left mic speaks the input language: English while isArabic is 0, Arabic otherwise.
        if (isArabic == 0) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            // English recognition is used while isArabic is 0, matching the input field's
            // language.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hi Speak something");
            try {
                startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
            } catch (ActivityNotFoundException a) {
                Toast.makeText(getContext(),
                        "Sorry your device not supported",
                        Toast.LENGTH_SHORT).show();
            }

        } else {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            // Arabic recognition is used once the swap has set isArabic, again matching the
            // field's language.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ar_SA");
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hi Speak something");
            try {
                startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
            } catch (ActivityNotFoundException a) {
                Toast.makeText(getContext(),
                        "Sorry your device not supported",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only the speech request code is handled; results for any other code are ignored after the
     * superclass call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // A cancelled recognizer or missing data leaves the field unchanged.
                if (resultCode == Activity.RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Takes the first entry of EXTRA_RESULTS, so it relies on the recognizer
                    // returning at least one result; setting the text also triggers the dictionary
                    // search through the watcher.
                    input_text.setText(result.get(0));
                    // Moves the cursor to the end so the in-app keyboard, which inserts at the
                    // selection start, appends after the spoken text.
                    input_text.setSelection(input_text.length());
                }
                break;
            }
        }
    }


    //Tts Code is here method cal......
    public void TTS() {
        // A new engine is created on each call, after the previous one is shut down. The language
        // can only be set in onInit, after initialization finishes asynchronously.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        textToSpeech = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // English is set with a speech rate of 0.70, slower than the normal rate of
                    // 1.0; a missing or unsupported language is only logged.
                    if (flag.equals("en")) {

                        int result = textToSpeech.setLanguage(Locale.forLanguageTag("en"));
                        textToSpeech.setSpeechRate(0.70f);
                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            Log.e("TTS", "LAnguage not Supported: ");
                        }
                    } else {

                        // For Arabic, availability of ar-SA decides the call: a language-only
                        // match sets plain "ar", a country match sets ar-SA, and any other result
                        // sets nothing, leaving the engine's default language.
                        Locale locale = new Locale("ar", "SA");
                        int ttsLang = textToSpeech.isLanguageAvailable(locale);
                        switch (ttsLang) {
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

    /**
     * Search result taps always open the details screen directly, with no ad counting; click is
     * set to 2 whatever the direction.
     */
    @Override
    public void onClick(View view, int position, String word) {
        click = 2;
        // A position outside arrayListDictionary throws here and the exception is swallowed, so
        // the details screen opens with the previous tap's values.
        try {
            eng_word_click = arrayListDictionary.get(position).getWords();
            arabic_meaning_click = arrayListDictionary.get(position).getMeaning();
            position_click = arrayListDictionary.get(position).getId_();
        } catch (Exception e) {
        }
        startActivity();

    }


    /**
     * Creates a new engine; initialization is asynchronous, so speaking resumes in onInit by
     * calling speakData again, which now finds textToSpeech non-null.
     */
    private void initializeTts(final Locale locale, String lanCode, String message) {
        textToSpeech = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // A null locale ends the chain after initialization without speaking.
                    if (locale != null) {
                        speakData(locale, lanCode, message);
                    }
                } else {
                    // On failure the field is cleared so the next speakData call tries
                    // initialization again.
                    textToSpeech = null;
                    Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    private void speakData(Locale locale, String lanCode, String message) {

        // The previous player is released first. The new one was just created, so isPlaying() is
        // false here and the else branch is the one taken.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        // A fresh player starts in the idle state, which is the only state in which getAudio's
        // setDataSource call is allowed.
        mMediaPlayer = new MediaPlayer();
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            initilizemedia(locale, lanCode, message);
        } else {
            initilizemedia(locale, lanCode, message);
        }
    }

    /**
     * With an engine present, the setLanguage result picks the path: LANG_AVAILABLE,
     * LANG_MISSING_DATA or LANG_NOT_SUPPORTED stream audio through getAudio, and a country or
     * variant match speaks through the engine.
     */
    public void initilizemedia(Locale locale, String lanCode, String message) {

        if (textToSpeech == null) {

            // Without an engine the call is deferred: initializeTts reruns speakData once the
            // engine is ready.
            initializeTts(locale, lanCode, message);
        } else {
            int result = textToSpeech.setLanguage(locale);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_AVAILABLE || result == TextToSpeech.LANG_NOT_SUPPORTED) {

                getAudio(message, lanCode);

            } else {

                ttsGreater21(message);
            }
        }
    }

    /**
     * Builds the audio URL from a template read once from FileIOUtils and cached in
     * QueryUtils.oProvider. For example, lanCode "en" replaces "**" and the message "good
     * morning", URL-encoded as "good+morning", replaces "##".
     */
    private void getAudio(String message, String lanCode) {
        try {
            if (QueryUtils.oProvider.equals(""))
                QueryUtils.oProvider = FileIOUtils.getOData(getActivity());
            String url = QueryUtils.oProvider;
            message = URLEncoder.encode(message, "UTF-8");
            String audio_url = url.replace("**", lanCode).replace("##", message);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDataSource(audio_url);
            // Preparation runs in the background; playback starts only from the prepared callback
            // below.
            mMediaPlayer.prepareAsync();

            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    if (!mMediaPlayer.isPlaying()) {
                        mMediaPlayer.start();
                    }
                }
            });

            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Toast.makeText(getContext(), "Audio Comming Soon", Toast.LENGTH_SHORT).show();
                    return true;
                }
            });

            // Once playback ends the player is stopped and released; speakData builds a new player
            // for the next request.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                }
            });
        } catch (IOException e) {
            // IOException comes from setDataSource; the second catch covers errors such as an
            // illegal player state, and both show the same message.
            e.printStackTrace();
            Toast.makeText(getContext(), "Audio Comming Soon", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "Audio Comming Soon", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Speaks the text using the deprecated parameter map.
     *
     * @param message The String of text that should be spoken
     */
    @SuppressWarnings("deprecation")
    private void ttsUnder20(String message) {
        if (textToSpeech != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
            // QUEUE_FLUSH drops anything still queued so the new text is spoken at once.
            textToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, map);
        }
    }

    /**
     * Speak API 21 and above.
     *
     * @param message The String of text that should be spoken
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void ttsGreater21(String message) {
        if (textToSpeech != null) {
            // The id is built from the fragment's hashCode, so every utterance from one fragment
            // instance carries the same id.
            String utteranceId = "" + hashCode();
            textToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Key handling for the in-app keyboard: it edits input_text's Editable directly and swaps XML
     * layouts on special key codes.
     */
    public class MyKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener {
        Context ctx;

        public MyKeyboard(Context context) {
            ctx = context;
        }

        @Override
        public View onCreateInputView() {
            // MyKeyboard has no getContext of its own, so this call resolves to the enclosing
            // fragment's context; the layout is reset to R.xml.keyboard.
            keyboard = new Keyboard(getContext(), R.xml.keyboard);
            keyboardView.setKeyboard(keyboard);
            keyboardView.setOnKeyboardActionListener(this);
            return keyboardView;
        }

        /**
         * Each ordinary key inserts its code cast to a char at the selection start; for example,
         * code 97 inserts "a". Any selected text is not replaced.
         */
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {

            char code = (char) primaryCode;
            Editable editable = input_text.getText();
            int start = input_text.getSelectionStart();

            // Delete removes the character just before the cursor; with the cursor at position 0
            // nothing is removed. The layout and newline keys insert no character of their own.
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                if (editable != null && start > 0) {
                    editable.delete(start - 1, start);
                }
            } else if (primaryCode != 26 && primaryCode != 6 && primaryCode != 16 && primaryCode != -1234) {
                Objects.requireNonNull(editable).insert(start, Character.toString(code));
            }
            // This switch runs after the insertion step; for the four special codes nothing was
            // inserted, and 26 appends a newline at the end of the text rather than at the cursor.
            switch (primaryCode) {
                case 26:
                    editable.append("\n");
                    break;
                case 6:
                    // Code 6 loads R.xml.arabic_numbers, code 16 reloads R.xml.keyboard and -1234
                    // loads R.xml.english_number, each rebinding the listener to the new layout.
                    keyboard = new Keyboard(getContext(), R.xml.arabic_numbers);
                    keyboardView.setKeyboard(keyboard);
                    keyboardView.setOnKeyboardActionListener(this);
                    break;
                case 16:
                    keyboard = new Keyboard(getContext(), R.xml.keyboard);
                    keyboardView.setKeyboard(keyboard);
                    keyboardView.setOnKeyboardActionListener(this);
                    break;
                case -1234:
                    keyboard = new Keyboard(getContext(), R.xml.english_number);
                    keyboardView.setKeyboard(keyboard);
                    keyboardView.setOnKeyboardActionListener(this);
                    break;
            }
        }

        /**
         * The remaining listener callbacks are required by the interface and do nothing here.
         */
        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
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

    @Override
    public void adLoaded() {
    }

    /**
     * Opens details only when this fragment asked for the ad, and clears the flag first so a later
     * close event cannot open it a second time.
     */
    @Override
    public void adClosed() {
        if (mOpenActivity) {
            mOpenActivity = false;

            Intent intent = new Intent(getActivity(), DictionaryDetailsActivity.class);
            intent.putExtra("word_position", position_click);
            intent.putExtra("eng_word", eng_word_click);
            intent.putExtra("arabic_meaning", arabic_meaning_click);
            startActivity(intent);

        }
    }

    /**
     * A failed ad still leads to the details screen, so the tap that triggered the ad is not lost.
     */
    @Override
    public void AdFailed() {
        if (mOpenActivity) {
            mOpenActivity = false;

            Intent intent = new Intent(getActivity(), DictionaryDetailsActivity.class);
            intent.putExtra("word_position", position_click);
            intent.putExtra("eng_word", eng_word_click);
            intent.putExtra("arabic_meaning", arabic_meaning_click);
            startActivity(intent);
        }
    }

    /**
     * Empties the previous results before every edit; for empty text onTextChanged does not refill
     * the list, so it stays empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        arrayListDictionary.clear();

    }

    /**
     * Each change searches with the whole current text, so typing "ca" runs one query for "c" and
     * one for "ca", each building a new adapter.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            translate_button.setVisibility(View.VISIBLE);
            myrecycler.setVisibility(View.VISIBLE);
            myrecycler1.setVisibility(View.GONE);
            myrecycler2.setVisibility(View.GONE);

            // While text is present, only the results list is visible and both default lists are
            // hidden.
            if (isArabic == 0) {
                // isArabic chooses between the English and Arabic lookups.
                arrayListDictionary = DBManager.getInstance(getActivity()).getEnglish(s.toString());
                // isArabic is passed to the adapter along with the results of the matching lookup.
                dictionaryAdapter = new DictionaryAdapter(getActivity(), arrayListDictionary, isArabic);
                myrecycler.setAdapter(dictionaryAdapter);
                dictionaryAdapter.setClickListener(ChatFragment.this);
            } else {
                arrayListDictionary = DBManager.getInstance(getActivity()).getArabic(s.toString());
                dictionaryAdapter = new DictionaryAdapter(getActivity(), arrayListDictionary, isArabic);
                myrecycler.setAdapter(dictionaryAdapter);
                dictionaryAdapter.setClickListener(ChatFragment.this);
            }
        } else {
            // Empty text hides the results and the translate button and restores the default list
            // for the current direction.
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
    public void afterTextChanged(Editable s) {

    }

    /**
     * With count shared by both default lists, the first tap opens details at once (count=1), the
     * second resets count to 0 and shows an interstitial, and the third opens directly again.
     */
    @Override
    public void onEnglishWordClick(View view, int position, String word) {
        click = 1;

        // An out-of-range position throws and is swallowed, leaving the previous tap's values in
        // place.
        try {
            eng_word_click = Constant.arrayListDictionary1.get(position).getWords();
            arabic_meaning_click = Constant.arrayListDictionary1.get(position).getMeaning();
            position_click = Constant.arrayListDictionary1.get(position).getId_();
        } catch (Exception e) {
        }
        // every second click shows an interstitial before opening the details
        count++;
        if (count > 1) {
            count = 0;
            mOpenActivity = true;
            // The details screen is not opened here; adClosed or AdFailed opens it because
            // mOpenActivity is now true.
            mGoogleAds.showInterstitialAds(false);
        } else {
            startActivity();
        }

    }

    /**
     * Same flow as onEnglishWordClick but reading Constant.arrayListDictionary3, with click set to
     * 2.
     */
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
        if (count > 1) {
            count = 0;
            mOpenActivity = true;
            mGoogleAds.showInterstitialAds(false);
        } else {
            startActivity();
        }
    }

    /**
     * A no-argument overload that builds the Intent and calls Fragment.startActivity(Intent); it
     * uses the same extras keys as the ad callbacks.
     */
    public void startActivity() {
        Intent intent = new Intent(getActivity(), DictionaryDetailsActivity.class);
        intent.putExtra("word_position", position_click);
        intent.putExtra("eng_word", eng_word_click);
        intent.putExtra("arabic_meaning", arabic_meaning_click);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests a new interstitial on each resume while none is loaded, so one is ready for the
        // next second tap.
        if (mGoogleAds != null && !mGoogleAds.isInterstitialAdLoaded())
            mGoogleAds.callInterstitialAds(false);
    }

    @Override
    public void onDestroy() {
        // Releases the speech engine created by TTS() or initializeTts.
        super.onDestroy();
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
    }


    /**
     * Runtime permission requests apply from API 23. The rationale toast shows only when
     * shouldShowRequestPermissionRationale is true, typically after an earlier denial.
     */
    private void permissionMethod() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    Toast.makeText(getContext(), "App required access to audio", Toast.LENGTH_SHORT).show();
                }
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION);
            }
        }
    }


    /**
     * Without a network connection nothing happens; otherwise the repository's LiveData is
     * observed with the fragment as lifecycle owner, so onChanged runs for each emission while the
     * fragment is active.
     */
    public void callSearchAPi(String keyword) {
        if (Constant.isNetworkConnected(getActivity())) {

            repository.searchkeyword(getActivity(), keyword).observe(ChatFragment.this, new Observer<List<DictionayWord.DicDataModel>>() {
                @Override
                public void onChanged(List<DictionayWord.DicDataModel> dicDataModels) {
                    if (!dicDataModels.isEmpty()) {
                        // The entry is chosen by the position field, so the result list must be
                        // longer than that value; the word is both shown in a toast and stored in
                        // nameModel.
                        Toast.makeText(getActivity(), dicDataModels.get(position).getWord(), Toast.LENGTH_LONG).show();
                        nameModel.setWords(dicDataModels.get(position).getWord());
                    }
                }
            });
        }
    }
}
