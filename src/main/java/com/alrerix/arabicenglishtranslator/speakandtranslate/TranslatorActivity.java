/*
 * Runs a two-language translator screen. Two spinners pick the source and target languages, and
 * each selection rewrites a set of paired from and to preferences in SharedPref: codes, locale,
 * flag and name. Text comes from the edit field, from a speech recognizer started by either mic,
 * or from an in-app keyboard used while the from spinner sits on position 3. A translate tap
 * either calls getTranslation at once or first shows an interstitial, whose close or failure
 * callback then calls it. Translator reports to onGetTranslation, which saves a database row,
 * appends to the static mainlist, rebuilds the history adapter and speaks the output. The isToFlag
 * field, set only by the mic buttons, decides for every later translation whether the stored from
 * or to language is the source.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/**
 * This activity is its own translation listener, interstitial listener, to-spinner listener and
 * history-row click target, so callbacks from all of these arrive on this instance and share its
 * fields.
 */
public class TranslatorActivity extends AppCompatActivity implements Translator.TranslateListener, InterstitialAdListener, SelectLangInterface, AdapterView.OnItemSelectedListener {

    private static final int PHOTO_REQUEST = 13;

    private static final int REQUEST_WRITE_PERMISSION = 20;
    private static final String SAVED_INSTANCE_URI = "uri";
    private static final String SAVED_INSTANCE_RESULT = "result";
    private final int REQUEST_RECORD_AUDIO_PERMISSION = 1111;
    /**
     * Request code that onActivityResult matches to pick out speech recognizer results.
     */
    private static final int REQ_CODE_SPEECH_INPUT_FROM = 1;
    private static final int commingfromKeyboard = 25;
    private static final int commingfromSelectLang = 25;
    /**
     * Number of translate taps per interstitial. It is read from the "madcount" preference in
     * onCreate and used as a divisor.
     */
    long adInterval;
    protected GoogleAds mGoogleAds;
    private Boolean flag = true;
    View view;
    int mpos, posto;
    EditText input_text;
    LottieAnimationView rightMike;
    LottieAnimationView leftMike;
    private String output = "";
    TextView textView, cancel, yes;
    ImageView translate_button;
    private ImageView btndelete;
    private String[] permissions = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Starts at 1 and rises once after each non-empty translate tap. Its remainder against
     * adInterval chooses between ad and direct translation.
     */
    private long adcounter = 1;
    private ImageView btnCamera, btnTransalate;
    private EditText edInput, edoutput;
    private String fcode, flang;
    private String tcode, tlang;
    private TextView txtFrom, clrRecent;
    private TextView txtTo;
    private String fromlocal, tolocale;
    private FrameLayout adsLayout;
    private Context mContext;
    private int var = 0;
    private int dbflag = 0;
    private Toolbar mtoolbar;
    Toolbar mToolbar;
    private TextToSpeech mTextToSpeech;
    private MediaPlayer mMediaPlayer;
    private DatabaseHelper dbManager;
    private LinearLayout linearNoData;
    /**
     * Text captured at the translate tap. onGetTranslation saves it as the source sentence of the
     * history row.
     */
    private String input;

    /**
     * Tells savePref which key set to write: 1 means the to keys, and any other value (2 from the
     * from listener) means the from keys. Each listener sets it just before its savePref call.
     */
    private int passedArg;

    /**
     * Belongs to the class, not to an instance, so the history rows held here are shared by every
     * instance of this activity in the process.
     */
    public static ArrayList<HistoryModel> mainlist = new ArrayList<>();
    public RecyclerView mainlst_view;
    private MainlstAdapter mainlstAdapter;
    private Uri imageUri;
    private int counter = 0;
    private int fcounter = 0;
    private int addcounter = 0;
    private int intertialflag1 = 0;
    private int intertialflag2 = 0;
    private ProgressDialog translatingDialog;
    private String commingfrom = "";
    /**
     * Holds 0 or 1 and flips on each swap tap. It chooses which rotation the swap icon animates
     * to.
     */
    private int swapState = 0;
    Dialog dialog;
    private int toImgUri, fromImgUri;

    /**
     * Spinner labels, filled in onCreate in the order of Constant.countrylst, so a spinner
     * position is also an index into that list.
     */
    String[] languagesarray = new String[104];
    ImageView imgSwap;
    /**
     * False after the left mic and true after the right mic. It keeps its last value, so typed
     * translations also follow the direction of the last mic pressed.
     */
    private Boolean isToFlag = false;
    private Boolean isReturnFromLeft = true;//as initially on open, english to french
    private Boolean isItMike = false;
    private String fromLanguageName, toLanguageName;
    int check = 0;

    private TextView toLanguage;

    Spinner spinfrom, spinto;
    private boolean isBreakAd = false;
    /**
     * Set when a translate tap hands off to an interstitial. adClosed or AdFailed then runs the
     * pending translation and clears the flag, so other ad events don't translate.
     */
    private boolean mOpenActivity = false;
    String mynewLLocale;
    LinearLayout bannerContainer;
    AdView adView;

    MyKeyboard myKeyboard;
    Keyboard keyboard;
    KeyboardView keyboardView;
    int adCheck;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translator);
        // Passing 0 for both animations switches off the transition into this screen.
        overridePendingTransition(0, 0);

        // The default of 2 applies when "madcount" has never been saved.
        adInterval = SharedPref.getInstance(TranslatorActivity.this).getLongPref("madcount", 2);

        myKeyboard = new MyKeyboard(this);

        // Binds views and tap listeners. It must run before onButtonSwap and the keyboard calls,
        // which use imgSwap and keyboardView found here.
        initializeViews();


        bannerContainer = findViewById(R.id.bannerContainer);

        // Constant.mbanner gates only the banner. The interstitial below is set up either way.
        if (Constant.mbanner) {
            loadBannerAd();
        }
        //************* Ads
        mGoogleAds = new GoogleAds(this);
        // Loads the first interstitial and registers this activity, so adClosed, adLoaded and
        // AdFailed reach it.
        mGoogleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        mGoogleAds.setInterstitialAdListener(this);

        // Starts the shared text-to-speech helper early. speakData still handles the case where it
        // is not ready yet.
        TextToSpeechHelper.getInstance().initialize(this);

        fcounter = 1;

        toobarEnglishT();

        translatingDialog = new ProgressDialog(TranslatorActivity.this);

        for (int i = 0; i < Constant.countrylst.size(); i++) {
            languagesarray[i] = Constant.countrylst.get(i).getLanguage();

        }


        spinfrom = findViewById(R.id.spinnerfrom);
        spinto = findViewById(R.id.spinnerto);

        // Builds the from and to locale strings from whatever the preferences hold now, before the
        // spinners have stored anything in this run.
        iniatdefaultlangues();
        // The database opened here is closed in onDestroy. onGetTranslation and the clear-history
        // dialog use it in between.
        dbManager = new DatabaseHelper(this);
        dbManager.open();

        //mic permission
        if (ContextCompat.checkSelfPermission(TranslatorActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

            // Asks for microphone access on each create until it is granted, so the recognizer can
            // record.
            ActivityCompat.requestPermissions(TranslatorActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 5);

        }


        // The from spinner gets this inline listener, while the to spinner uses the activity's
        // onItemSelected. The two differ only in passedArg and in the position key they save.
        spinfrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Set before savePref so the chosen entry goes to the from keys.
                passedArg = 2;

                savePref(Constant.countrylst.get(i).getCountry_code(),
                        Constant.countrylst.get(i).getLanguage_code(),
                        Constant.countrylst.get(i).getFlag(), Constant.countrylst.get(i).getLanguage(),
                        Constant.countrylst.get(i).getLanguage_code() + "-" + Constant.countrylst.get(i).getCountry_code());


                // Position saved under "pos" so a later swap can move it to the to spinner.
                SharedPref.getInstance(TranslatorActivity.this).savePref("pos", i);
                // Rebuilds fromlocalekey and tolocalekey from the codes just saved.
                iniatdefaultlangues();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Both spinners use the same labels, so a position names the same language on either one.
        spinfrom.setAdapter(new CustomAdapter(TranslatorActivity.this, languagesarray));

        spinto.setAdapter(new CustomAdapter(TranslatorActivity.this, languagesarray));

        spinto.setOnItemSelectedListener(this);

        // These saved positions are set aside by the fixed selections below. onButtonSwap reads
        // them again from the preferences when tapped.
        posto = SharedPref.getInstance(TranslatorActivity.this).getIntPref("posto", 0);
        mpos = SharedPref.getInstance(TranslatorActivity.this).getIntPref("pos", 0);


        // Each create starts from positions 19 and 3, whatever pos and posto hold, and the
        // selection listeners store these as the from and to languages. Position 3 is also the one
        // that switches input to the in-app keyboard once it sits on the from spinner, as after a
        // swap.
        spinfrom.setSelection(19);
        spinto.setSelection(3);


        // Spinner-style progress dialog. It is shown only on the direct translate path and is
        // dismissed in onGetTranslation.
        translatingDialog.setMax(100);
        //Setting message
        translatingDialog.setMessage("Translating....");
        // Progress Dialog Style Spinner
        translatingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        Intent checkIntent = new Intent();
        checkIntent.setAction(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS);
        checkIntent.setPackage("com.google.android.googlequicksearchbox");

        // Attaches the swap listener after both spinners exist, since the handler selects on each.
        onButtonSwap();

    }//OnCreate

    /**
     * Makes the edit field a display for the in-app keyboard: it can't take focus or long-press,
     * and the system keyboard is hidden through the given view's window token. onEditEnable
     * restores normal editing.
     */
    public void onEditDisable(Context context, View view) {
        InputMethodManager imm  = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        input_text.setFocusableInTouchMode(false);
        input_text.setFocusable(false);
        input_text.setLongClickable(false);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Reverses onEditDisable, so the system keyboard can appear when the field gains focus.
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
     * Installs the swap handler. Each tap crosses the two spinners' saved positions, swaps every
     * paired from and to preference, and then sets the input mode for the new from language.
     */
    public void onButtonSwap() {
        //when pressed on swap
        imgSwap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Both branches put the saved from position on the to spinner and the saved to
                // position on the from spinner. swapState only alternates the icon between
                // rotation 360 and 0.
                if (swapState == 0) {

                    mpos = SharedPref.getInstance(TranslatorActivity.this).getIntPref("pos", 0);
                    posto = SharedPref.getInstance(TranslatorActivity.this).getIntPref("posto", 0);


                    imgSwap.animate().rotation(360);
                    spinto.setSelection(mpos);
                    spinfrom.setSelection(posto);


                    swapState = 1;

                } else {

                    posto = SharedPref.getInstance(TranslatorActivity.this).getIntPref("pos", 0);
                    mpos = SharedPref.getInstance(TranslatorActivity.this).getIntPref("posto", 0);

                    swapState = 0;

                    imgSwap.animate().rotation(0);

                    spinto.setSelection(posto);
                    spinfrom.setSelection(mpos);


                }

                // All ten paired values are read first and then written to their opposite keys, so
                // none is overwritten before it is read. For example, with only defaults stored,
                // fromlocalekey "en" and tolocalekey "fr" become "fr" and "en".
                String frm = SharedPref.getInstance(TranslatorActivity.this).getStringPref("fromlocalekey", "en");
                String to = SharedPref.getInstance(TranslatorActivity.this).getStringPref("tolocalekey", "fr");
                String toco = SharedPref.getInstance(TranslatorActivity.this).getStringPref("tocountrycode", "FR");
                String froco = SharedPref.getInstance(TranslatorActivity.this).getStringPref("fromcountrycode", "US");
                String toLang = SharedPref.getInstance(TranslatorActivity.this).getStringPref("tolangcodekey", "fr");
                String froLang = SharedPref.getInstance(TranslatorActivity.this).getStringPref("fromlangcodekey", "en");
                String toFl = SharedPref.getInstance(TranslatorActivity.this).getStringPref("toimgkey", "fl_fr");
                String frmFl = SharedPref.getInstance(TranslatorActivity.this).getStringPref("fromimgkey", "fl_us");

                String toLangName = SharedPref.getInstance(TranslatorActivity.this).getStringPref("tolangnamekey", "French");
                String fromLangName = SharedPref.getInstance(TranslatorActivity.this).getStringPref("fromlangnamekey", "English");


                SharedPref.getInstance(TranslatorActivity.this).savePref("fromlocalekey", to);
                SharedPref.getInstance(TranslatorActivity.this).savePref("tolocalekey", frm);
                SharedPref.getInstance(TranslatorActivity.this).savePref("tocountrycode", froco);
                SharedPref.getInstance(TranslatorActivity.this).savePref("fromcountrycode", toco);
                SharedPref.getInstance(TranslatorActivity.this).savePref("tolangcodekey", froLang);
                SharedPref.getInstance(TranslatorActivity.this).savePref("fromlangcodekey", toLang);
                SharedPref.getInstance(TranslatorActivity.this).savePref("toimgkey", frmFl);
                SharedPref.getInstance(TranslatorActivity.this).savePref("fromimgkey", toFl);
                SharedPref.getInstance(TranslatorActivity.this).savePref("tolangnamekey", fromLangName);
                SharedPref.getInstance(TranslatorActivity.this).savePref("fromlangnamekey", toLangName);


                // Position 3 on the from spinner routes input through the in-app keyboard. In both
                // cases the keyboard view stays hidden until the field is tapped.
                if (spinfrom.getSelectedItemPosition() == 3) {
                    onEditDisable(TranslatorActivity.this, view);
                    // Reloads the main key layout, so the next tap starts from it rather than from
                    // a number layout.
                    myKeyboard.onCreateInputView();

                    keyboardView.setVisibility(View.GONE);

                } else {
                    onEditEnable();
                    myKeyboard.onCreateInputView();
                    keyboardView.setVisibility(View.GONE);
                }

            }
        });


    }

    /**
     * Finds the views and wires the mic, clear-history, input-field and translate taps. The
     * translate tap is the single entry point for typed, spoken and in-app keyboard text.
     */
    private void initializeViews() {

        btndelete = findViewById(R.id.del);
        leftMike = findViewById(R.id.lootieMic1);
        rightMike = findViewById(R.id.lootieMic2);
        mToolbar = findViewById(R.id.toolBar);
        translate_button = findViewById(R.id.translate_button);

        input_text = findViewById(R.id.input_text);
        imgSwap = findViewById(R.id.swape);

        mainlst_view = findViewById(R.id.myrecycler);


        keyboardView = findViewById(R.id.keyboardview);

        // The left mic recognizes the from language and the right mic the to language. isToFlag
        // carries that choice into getTranslation and onGetTranslation.
        leftMike.setOnClickListener(v -> {
            isToFlag = false;
            mikeInput();


        });


        rightMike.setOnClickListener(v -> {
            isToFlag = true;
            mikeInput();

        });


        // clear history

        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The confirmation dialog appears only when in-memory history has rows. Otherwise
                // a toast is shown.
                if (mainlist.size() > 0) {

                    dialog = new Dialog(TranslatorActivity.this);
                    dialog.setContentView(R.layout.custom_dialog);
                    dialog.setTitle("Clear Data");
                    cancel = dialog.findViewById(R.id.cancel);
                    yes = dialog.findViewById(R.id.yes);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clears the stored rows and the in-memory list, then the rows shown.
                            dbManager.deleteRescentAll();
                            mainlist.clear();
                            // After clearing, setAdapter does nothing because the list is empty,
                            // so the existing adapter is notified to redraw as empty.
                            setAdapter();
                            if (mainlstAdapter != null) {
                                mainlstAdapter.notifyDataSetChanged();
                            }
                            dialog.dismiss();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                } else {
                    Toast.makeText(TranslatorActivity.this, "No Record Found", Toast.LENGTH_LONG).show();
                }
            }
        });

        input_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the field shows the in-app keyboard only while the from spinner is on
                // position 3. For any other language the custom keyboard is hidden and normal
                // editing returns.
                if (spinfrom.getSelectedItemPosition() == 3) {
                    onEditDisable(TranslatorActivity.this, v);
                    myKeyboard.onCreateInputView();
                    keyboardView.setVisibility(View.VISIBLE);
                } else {
                    onEditEnable();
                    keyboardView.setVisibility(View.GONE);
                    input_text.setLongClickable(true);
                }
            }
        });

        translate_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Only the exact empty string is refused. Text of spaces alone is sent on.
                if (input_text.getText().toString().equals("")) {
                    Toast.makeText(TranslatorActivity.this, "Please Enter Text", Toast.LENGTH_SHORT).show();
                } else {
                    // Saved now for the history row. getTranslation reads the field again when it
                    // runs, which may be after an ad has closed.
                    input = input_text.getText().toString();

                    addcounter++;

                    // An interstitial is shown when adcounter is a multiple of adInterval. With the
                    // default adInterval of 2 and adcounter starting at 1, taps 1, 3 and 5 translate
                    // at once, while taps 2, 4 and 6 show an ad first. adInterval must be positive
                    // because it is the divisor.
                    if (adcounter % adInterval == 0) {
                        addcounter = 0;
                        // Marks the translation as pending until adClosed or AdFailed runs it. No
                        // progress dialog is shown on this path.
                        mOpenActivity = true;
                        mGoogleAds.showInterstitialAds(false);
                    } else {
                        translatingDialog.show();
                        getTranslation();
                    }

                    adcounter++;
                }

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();


        // Requests a new interstitial whenever the screen returns without one loaded, so the next
        // ad tap has one ready.
        if (mGoogleAds != null) {

            if (!mGoogleAds.isInterstitialAdLoaded()) {
                mGoogleAds.callInterstitialAds(false);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with dbManager.open in onCreate.
        dbManager.close();
    }


    /**
     * On Android 6.0 and later, requests microphone access if it is missing, with a toast first
     * when the system says a rationale is due. The result comes back under
     * REQUEST_RECORD_AUDIO_PERMISSION.
     */
    private void permissionMethod() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(TranslatorActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(TranslatorActivity.this, Manifest.permission.RECORD_AUDIO)) {
                    //Display some message here
                    Toast.makeText(TranslatorActivity.this, "App required access to audio", Toast.LENGTH_SHORT).show();
                }
                ActivityCompat.requestPermissions(TranslatorActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION);

            }
        }
    }


    /**
     * Reads the stored country and language codes and passes them to iniatlocale, which rebuilds
     * both locale strings. With nothing stored, the defaults give tolocale "fr-FR" and fromlocal
     * "en-US".
     */
    private void iniatdefaultlangues() {


        String toco = SharedPref.getInstance(TranslatorActivity.this).getStringPref("tocountrycode", "FR");
        String froco = SharedPref.getInstance(TranslatorActivity.this).getStringPref("fromcountrycode", "US");

        String toLang = SharedPref.getInstance(TranslatorActivity.this).getStringPref("tolangcodekey", "fr");
        String frmLan = SharedPref.getInstance(TranslatorActivity.this).getStringPref("fromlangcodekey", "en");

        String toFl = SharedPref.getInstance(TranslatorActivity.this).getStringPref("toimgkey", "fl_gb");
        String frmFl = SharedPref.getInstance(TranslatorActivity.this).getStringPref("fromimgkey", "fl_fr");

        String fromLangName = SharedPref.getInstance(TranslatorActivity.this).getStringPref("fromlangnamekey", "English");
        String toLangName = SharedPref.getInstance(TranslatorActivity.this).getStringPref("tolangnamekey", "French");


        iniatlocale(toco, froco, toLang, frmLan);

    }

    /**
     * Joins language and country with a hyphen, so "fr" and "FR" become "fr-FR". Both results are
     * stored, replacing what savePref last wrote to the same keys in the same format.
     */
    private void iniatlocale(String toco, String froco, String toLng, String frmlng) {

        tolocale = toLng + "-" + toco;
        fromlocal = frmlng + "-" + froco;

        SharedPref.getInstance(TranslatorActivity.this).savePref("tolocalekey", tolocale);
        SharedPref.getInstance(TranslatorActivity.this).savePref("fromlocalekey", fromlocal);

    }


    /**
     * Starts the speech recognizer for the language of the pressed mic, or shows a toast when both
     * locales are equal.
     */
    public void mikeInput() {
        // the pressed mic decides which stored locale is recognized
        if (isToFlag) {

            // For the right mic the stored to locale becomes fromlocal, the language the user
            // speaks.
            tolocale = SharedPref.getInstance(TranslatorActivity.this).getStringPref("fromlocalekey", "en");
            fromlocal = SharedPref.getInstance(TranslatorActivity.this).getStringPref("tolocalekey", "fr");
        } else {

            fromlocal = SharedPref.getInstance(TranslatorActivity.this).getStringPref("fromlocalekey", "en");
            tolocale = SharedPref.getInstance(TranslatorActivity.this).getStringPref("tolocalekey", "fr");
        }

        // Equal locales leave nothing to translate between. With from "en-US" and to "fr-FR", the
        // left mic asks for "en-US" and the right mic for "fr-FR".
        if (!fromlocal.equals(tolocale)) {

            String frlang = SharedPref.getInstance(TranslatorActivity.this).getStringPref("fromlocalekey", "en");
            String fromcountycode = SharedPref.getInstance(TranslatorActivity.this).getStringPref("fromcountrycode", "US");

            Intent intentSpeechFrom = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intentSpeechFrom.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intentSpeechFrom.putExtra(RecognizerIntent.EXTRA_LANGUAGE, fromlocal);
            intentSpeechFrom.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hi Speak something");
            try {
                // The result returns to onActivityResult under REQ_CODE_SPEECH_INPUT_FROM. If no
                // app handles recognition, a toast is shown instead.
                startActivityForResult(intentSpeechFrom, REQ_CODE_SPEECH_INPUT_FROM);
            } catch (ActivityNotFoundException a) {
                Toast.makeText(TranslatorActivity.this, "Sorry your device not supported", Toast.LENGTH_SHORT).show();
            }


        } else {
            Toast.makeText(TranslatorActivity.this, "please select other language", Toast.LENGTH_LONG).show();
        }


    }


    /**
     * Handles the to spinner: stores the chosen entry under the to keys and its position under
     * "posto", then rebuilds the locale strings. An entry with language code "fr" and country code
     * "FR" saves the locale "fr-FR".
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Must be set before savePref, which branches on it.
        passedArg = 1;

        savePref(Constant.countrylst.get(i).getCountry_code(), Constant.countrylst.get(i).getLanguage_code(), Constant.countrylst.get(i).getFlag(), Constant.countrylst.get(i).getLanguage(), Constant.countrylst.get(i).getLanguage_code() + "-" + Constant.countrylst.get(i).getCountry_code());

        SharedPref.getInstance(TranslatorActivity.this).savePref("posto", i);

        iniatdefaultlangues();


    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    /**
     * Writes one language entry to the to key set when passedArg is 1, and to the from key set
     * otherwise. Each branch writes all five keys together, so flag, name, codes and locale stay
     * matched.
     */
    public void savePref(String countryCode, String langCode, String flagName, String langname, String locale) {

        if (passedArg == 1) {
            SharedPref.getInstance(TranslatorActivity.this).savePref("tocountrycode", countryCode);
            SharedPref.getInstance(TranslatorActivity.this).savePref("tolangcodekey", langCode);
            SharedPref.getInstance(TranslatorActivity.this).savePref("toimgkey", flagName);
            SharedPref.getInstance(TranslatorActivity.this).savePref("tolangnamekey", langname);
            SharedPref.getInstance(TranslatorActivity.this).savePref("tolocalekey", locale);

        } else {

            SharedPref.getInstance(TranslatorActivity.this).savePref("fromcountrycode", countryCode);
            SharedPref.getInstance(TranslatorActivity.this).savePref("fromlangcodekey", langCode);
            SharedPref.getInstance(TranslatorActivity.this).savePref("fromimgkey", flagName);
            SharedPref.getInstance(TranslatorActivity.this).savePref("fromlangnamekey", langname);
            SharedPref.getInstance(TranslatorActivity.this).savePref("fromlocalekey", locale);

        }


    }


    /**
     * Runs the translation deferred by the translate tap, then clears mOpenActivity so a later ad
     * close doesn't translate again.
     */
    @Override
    public void adClosed() {

        if (mOpenActivity) {
            getTranslation();
            mOpenActivity = false;
        }

    }

    @Override
    public void adLoaded() {

    }

    /**
     * A failed ad still runs the pending translation, so the tap is not lost.
     */
    @Override
    public void AdFailed() {
        if (mOpenActivity) {
            getTranslation();
            mOpenActivity = false;
        }
    }

    @Override
    public void onSeletecLanguage(View view, int position, String langName, String languageCode) {

    }


    /**
     * Used here as a plain object rather than a running input service. onCreateInputView is called
     * directly to load R.xml.keyboard into the activity's keyboardView and send key events here.
     * It edits input_text through the outer activity's fields.
     */
    public class MyKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener{

        Context ctx;
        public MyKeyboard(Context context) {

            ctx = context;

        }


        @Override
        public View onCreateInputView() {
            keyboard = new Keyboard(TranslatorActivity.this, R.xml.keyboard);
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
         * Every key except delete and the enter, translate and layout keys is cast to a char and
         * inserted at the cursor. The switch below then adds that key's extra action.
         */
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {

            // Key codes are taken as character values, so a letter key's code is the character it
            // types.
            char code = (char) primaryCode;

            Editable editable = input_text.getText();
            // Deletion and insertion both act at the start of the current selection.
            int cursor = input_text.getSelectionStart();


            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // At cursor 0 there is nothing before the cursor, so delete does nothing.
                if (editable != null && cursor > 0) {
                    editable.delete(cursor - 1, cursor);

                }
            } else if (primaryCode != 26 && primaryCode != 10 && primaryCode != 16 && primaryCode != 6 && primaryCode != -1234) {
                Objects.requireNonNull(editable).insert(cursor, Character.toString(code));
            }

            switch (primaryCode) {

                // The line break goes at the end of the text, not at the cursor.
                case 26://enter Key
                    editable.append("\n");
                    break;

                case 10://translate key
                    // Runs the same path as the on-screen translate button, ad counting included.
                    translate_button.performClick();
                    break;

                // Code 16 returns to the main layout, while 6 and -1234 switch to the two number
                // layouts. Each switch builds a new Keyboard and attaches this listener again.
                case 16:    //back to the main keyboard
                    keyboard = new Keyboard(TranslatorActivity.this, R.xml.keyboard);
                    keyboardView.setKeyboard(keyboard);
                    keyboardView.setOnKeyboardActionListener(this);
                    break;

                //keys for number
                case 6:
                    //change keyboard to NUMBERS (arabic)
                    keyboard = new Keyboard(TranslatorActivity.this, R.xml.arabic_numbers);
                    keyboardView.setKeyboard(keyboard);
                    keyboardView.setOnKeyboardActionListener(this);
                    break;
                case -1234:
                    //change keyboard to NUMBERS (english)
                    keyboard = new Keyboard(TranslatorActivity.this, R.xml.english_number);
                    keyboardView.setKeyboard(keyboard);
                    keyboardView.setOnKeyboardActionListener(this);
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


    /**
     * Receives the Translator output. An empty result is treated as a network failure: a toast
     * shows and the dialog closes. Otherwise source and target values are chosen by isToFlag,
     * saved as a database row and a history entry, and the output is spoken in the target locale.
     */
    @Override
    public void onGetTranslation(String translationOutput) {

        try {
            if (TextUtils.isEmpty(translationOutput)) {
                Toast.makeText(TranslatorActivity.this, "No Internet", Toast.LENGTH_SHORT).show();
                translatingDialog.dismiss();

            } else {
                Log.i("Translation", translationOutput);

                String speakCountry;
                String toSLangCode;
                String fromSLangCode;
                String tofimgname;
                String fromImgname;
                String fromLangName;
                String toLangName;

                output = translationOutput;
                // With isToFlag false fromLangName holds the stored from name, and with isToFlag
                // true the stored to name. Either way the source language lands in
                // languageNameFrom, and the codes, flags and locales follow the same pattern.
                if (isToFlag) {


                    // With isToFlag true the target is the stored from language, so its country is
                    // the one used for speech.
                    speakCountry = SharedPref.getInstance(TranslatorActivity.this).getStringPref("fromcountrycode", "US");
                    String toCountycode = SharedPref.getInstance(TranslatorActivity.this).getStringPref("tocountrycode", "FR");


                    toSLangCode= SharedPref.getInstance(TranslatorActivity.this).getStringPref("fromlangcodekey", "en");
                    fromSLangCode = SharedPref.getInstance(TranslatorActivity.this).getStringPref("tolangcodekey", "fr");

                    tofimgname=SharedPref.getInstance(TranslatorActivity.this).getStringPref("fromimgkey", "fl_gb");
                    fromImgname=SharedPref.getInstance(TranslatorActivity.this).getStringPref("toimgkey", "fl_fr");

                    fromLangName=SharedPref.getInstance(TranslatorActivity.this).getStringPref("tolangnamekey", "French");
                    toLangName=SharedPref.getInstance(TranslatorActivity.this).getStringPref("fromlangnamekey", "English");


                } else {
                    speakCountry = SharedPref.getInstance(TranslatorActivity.this).getStringPref("tocountrycode", "FR");
                    String toCountycode = SharedPref.getInstance(TranslatorActivity.this).getStringPref("fromcountrycode", "US");

                    toSLangCode= SharedPref.getInstance(TranslatorActivity.this).getStringPref("tolangcodekey", "fr");
                    fromSLangCode = SharedPref.getInstance(TranslatorActivity.this).getStringPref("fromlangcodekey", "en");

                    tofimgname=SharedPref.getInstance(TranslatorActivity.this).getStringPref("toimgkey", "fl_fr");
                    fromImgname=SharedPref.getInstance(TranslatorActivity.this).getStringPref("fromimgkey", "fl_gb");

                    toLangName=SharedPref.getInstance(TranslatorActivity.this).getStringPref("tolangnamekey", "French");
                    fromLangName=SharedPref.getInstance(TranslatorActivity.this).getStringPref("fromlangnamekey", "English");


                }



                // The same direction rule chooses the locale strings saved with the row.
                if (isToFlag) {

                    tolocale = SharedPref.getInstance(TranslatorActivity.this).getStringPref("fromlocalekey", "en");
                    fromlocal = SharedPref.getInstance(TranslatorActivity.this).getStringPref("tolocalekey", "fr");
                } else {

                    fromlocal = SharedPref.getInstance(TranslatorActivity.this).getStringPref("fromlocalekey", "en");
                    tolocale = SharedPref.getInstance(TranslatorActivity.this).getStringPref("tolocalekey", "fr");
                }

                // Column values for the insert. The history entry below receives the same ten
                // values in the same order.
                ContentValues args = new ContentValues();
                args.put("input_sentense", input);
                args.put("translation", output);
                args.put("languageNameFrom", fromLangName);
                args.put("languageNameTo", toLangName);
                args.put("fromLangLocale", fromlocal);
                args.put("toLangLocale", tolocale);
                args.put("fromLangCode", fromSLangCode);
                args.put("toLangCode", toSLangCode);
                args.put("fromFlagName", fromImgname);
                args.put("toFlagName", tofimgname);


                dbManager.insert(DatabaseHelper.TBL_TRANSLATION, null, args);

                translatingDialog.dismiss();


                HistoryModel historyModel = new HistoryModel(input, output, fromLangName,toLangName, fromlocal,tolocale, fromSLangCode, toSLangCode, fromImgname,tofimgname);
                mainlist.add(historyModel);
                // Rebuilds the adapter so the appended row appears.
                setAdapter();

                // For example, toSLangCode "fr" and speakCountry "FR" give "fr-FR". In the else
                // branch speakCountry holds the stored to country code.
                mynewLLocale=toSLangCode+"-"+speakCountry;

                speakData(Locale.forLanguageTag(mynewLLocale), output);

            }
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from any step is printed, and the remaining steps of the
            // method are skipped.
            e.printStackTrace();
        }
    }


    /**
     * Starts text-to-speech and speaks data from the onInitialized callback, so a request made
     * before the engine is ready is still spoken. Initialization errors are ignored, while an
     * exception thrown while starting is shown as a toast.
     */
    private void initializeTts(Locale mLocale, String data) {
        try {
            TextToSpeechHelper.getInstance().initializeTts(new TextToSpeechHelper.iTtsListener() {
                @Override
                public void onInitialized() {
                    if (data != null) {
                        speakData(mLocale, data);

                    }
                }

                @Override
                public void onInitializationError() {

                }
            });
        } catch (Exception e) {
            Toast.makeText(TranslatorActivity.this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Stops any speech in progress so the new text replaces it. If the engine isn't ready,
     * initializeTts speaks once it is. Otherwise the locale and normal speed are set and the text
     * is spoken at once.
     */
    private void speakData(Locale mLocale, String stringToSpeak) {
        TextToSpeechHelper.getInstance().stopSpeech();
        if (!TextToSpeechHelper.getInstance().isTtsInitialized()) {
            try {
                initializeTts(mLocale, stringToSpeak);
            } catch (Exception e) {
                Log.i("error : ", e.toString());
            }
        } else {
            TextToSpeechHelper.getInstance().setLocale(mLocale, true, false);
            TextToSpeechHelper.getInstance().setSpeechSpeed(1);
            TextToSpeechHelper.getInstance().speakData(stringToSpeak);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only a successful result that has data is used. The top match fills the field, the
        // cursor moves to its end, and the translate tap runs, so the spoken text is translated
        // with the current isToFlag.
        if (requestCode == REQ_CODE_SPEECH_INPUT_FROM && resultCode == RESULT_OK && data != null) {

            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            input_text.setText(result.get(0));
            input_text.setSelection(input_text.length());

            translate_button.performClick();

        }


    }


    /**
     * Picks the source code fcode and target code tcode by isToFlag. With defaults, the left mic
     * gives "en" to "fr" and the right mic "fr" to "en". Then it starts a Translator with this
     * activity as the listener.
     */
    private void getTranslation() {

        if (isToFlag) {

            fcode = SharedPref.getInstance(TranslatorActivity.this).getStringPref("tolangcodekey", "fr");// 2 character of language string
            tcode = SharedPref.getInstance(TranslatorActivity.this).getStringPref("fromlangcodekey", "en");// 2 character of language string


        } else {
            tcode = SharedPref.getInstance(TranslatorActivity.this).getStringPref("tolangcodekey", "fr");// 2 character of language string
            fcode = SharedPref.getInstance(TranslatorActivity.this).getStringPref("fromlangcodekey", "en");// 2 character of language string

        }


        Translator translator = new Translator(TranslatorActivity.this, TranslatorActivity.this);
        // The text and codes are handed over before execute starts the work. The result reaches
        // onGetTranslation.
        translator.getTranslation(input_text.getText().toString(), fcode, tcode);
        translator.execute("");

    }


    /**
     * Builds a new layout manager and adapter over mainlist on each call, and only when the list
     * has rows. Row clicks come back to onclick.
     */
    private void setAdapter() {
        if (mainlist.size() > 0) {
            mainlst_view.setLayoutManager(new LinearLayoutManager(this));
            mainlstAdapter = new MainlstAdapter(mainlist, this, 0);
            mainlst_view.setAdapter(mainlstAdapter);
            mainlstAdapter.setClickListener(this);
        }
    }


    /**
     * Dispatches a history-row action by its tag, with pos indexing mainlist and kept in dbflag.
     * Every action uses the row's translated text.
     */
    @Override
    public void onclick(View v, int pos, String tag, int id) {

        dbflag = pos;

        switch (tag) {

            case "copy":
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", mainlist.get(pos).getTranslatedResult());
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(TranslatorActivity.this, "Text Copied !!!", Toast.LENGTH_SHORT).show();
                }
                break;

            // Speaks the row in the to locale saved with it, not in the current spinner choice.
            case "speaker":
                intertialflag2++;
                if (mainlist.size() > 0) {
                    String toLocale = mainlist.get(pos).getLangLocaleTo();
                    String toCountryCode = SharedPref.getInstance(TranslatorActivity.this).getStringPref("tocountrycode", "FR");
                    String langcode = SharedPref.getInstance(TranslatorActivity.this).getStringPref("tolangcodekey", "fr");

                    speakData(Locale.forLanguageTag(toLocale), mainlist.get(pos).getTranslatedResult());
                }

                break;

            case "share":

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Translator Text");
                sendIntent.putExtra(Intent.EXTRA_TEXT, mainlist.get(pos).getTranslatedResult());
                startActivity(Intent.createChooser(sendIntent, "Share Text"));

                break;

            case "whatsapp":

                Intent whatsaAppIntent = new Intent(Intent.ACTION_SEND);
                whatsaAppIntent.setType("text/plain");
                whatsaAppIntent.setPackage("com.whatsapp");
                whatsaAppIntent.putExtra(Intent.EXTRA_TEXT, mainlist.get(pos).getTranslatedResult());
                try {
                    startActivity(whatsaAppIntent);
                } catch (ActivityNotFoundException e) {
                    // When WhatsApp isn't installed, its Play Store page opens instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.whatsapp")));
                }

                break;

            case "massanger":

                String sharetextbody = mainlist.get(pos).getTranslatedResult();

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, sharetextbody);
                intent.setType("text/plain");
                intent.setPackage("com.facebook.orca");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
                }
                break;

            case "message":

                String message = mainlist.get(pos).getTranslatedResult();
                // The sms: URI with an sms_body extra opens a pre-filled message. The MMS/SMS type
                // is added only before Android 8.0.
                Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
                smsIntent.putExtra("sms_body", message);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    smsIntent.setType("vnd.android-dir/mms-sms");
                }
                startActivity(smsIntent);
                break;
        }
    }

    /**
     * Arabic toolbar title. onCreate sets the English one.
     */
    public void toobarArabicT() {
        mToolbar.setTitle("مترجم عربي انجليزي");
    }

    public void toobarEnglishT() {
        mToolbar.setTitle("English Arabic Translator");
    }


    /**
     * Adds a banner sized by getAdSize to bannerContainer and requests it with the collapsible
     * extra set to "bottom".
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        bannerContainer.addView(adView);
        adView.loadAd(adRequest);

    }

    /**
     * Works out the available width in dp for an anchored adaptive banner in the current
     * orientation.
     */
    private AdSize getAdSize() {
        // Determine the width to use for the adaptive banner.
        DisplayMetrics outMetrics = null;
        Rect bounds = null;

        WindowMetrics windowMetrics = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            windowMetrics = getWindowManager().getCurrentWindowMetrics();
        } else {
            //before R
            Display display = getWindowManager().getDefaultDisplay();
            outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            bounds = windowMetrics.getBounds();
        }


        // Before layout the container width is 0, and on Android 11 and later the window bounds
        // are used in that case. Earlier versions always take the display width.
        float adWidthPixels = bannerContainer.getWidth();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (adWidthPixels == 0) {
                adWidthPixels = bounds.width();
            }
        } else {
            adWidthPixels = outMetrics.widthPixels;
        }

        float density = getResources().getDisplayMetrics().density;

        // Pixels divided by density give dp. For example, 1080 px at density 2.75 gives 392.7,
        // which is cut to 392.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

    }

    /**
     * Back first closes the in-app keyboard when it is showing. Only a back press with the
     * keyboard hidden finishes the screen.
     */
    @Override
    public void onBackPressed() {

        if (keyboardView.isShown()){
            keyboardView.setVisibility(View.GONE);
        }else {
            finish();
        }
    }
}
