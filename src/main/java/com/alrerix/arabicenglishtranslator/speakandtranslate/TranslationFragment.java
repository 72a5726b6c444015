/*
 * Drives a translation screen. Two spinners pick the source and target languages, and each
 * language's code, country code, flag name, name and locale is kept under paired "from"/"to"
 * SharedPref keys, which the other methods read back rather than keeping in fields. Text is typed
 * into the EditText with either the system keyboard or the in-app KeyboardView that MyKeyboard
 * drives, or it comes from speech recognition started by one of two mic buttons. The translate
 * button starts a Translator task, with every second press going through an interstitial ad first.
 * onGetTranslation then stores the result in the database and the shared history list, refreshes
 * the RecyclerView and speaks it. The isToFlag field, set by whichever mic was tapped last,
 * decides which side of the stored pair counts as source in getTranslation, mikeInput and
 * onGetTranslation.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Listens for translation results, interstitial ad events, history-row taps (onclick, registered
 * on the adapter) and target-spinner selections; the source spinner uses its own anonymous
 * listener.
 */
public class TranslationFragment extends Fragment implements Translator.TranslateListener, InterstitialAdListener,SelectLangInterface, AdapterView.OnItemSelectedListener {
    private Context mContext;
    //from voice to text
    private static final int REQ_CODE_SPEECH_INPUT_FROM = 1;
    //for camera
    private static final int PHOTO_REQUEST = 13;
    private static final int REQUEST_WRITE_PERMISSION = 20;
    private static final String SAVED_INSTANCE_URI = "uri";
    private static final String SAVED_INSTANCE_RESULT = "result";
    private DatabaseHelper dbManager;
    /**
     * Root of the inflated layout; initializeViews looks views up in it and the swap handler
     * passes it to onEditDisable for its window token.
     */
    View view;
    private Toolbar mtoolbar;
    private ImageView btnTransalate;
    private ImageView btnCamera;
    private ProgressDialog translatingDialog;
    /**
     * input holds the text captured at the last translate press and is what gets stored with the
     * translation, while the Translator itself is fed the field's text at the moment
     * getTranslation runs.
     */
    private String input,flang,tlang;
    private EditText edInput,edoutput;
    private static final int commingfromKeyboard = 25;
    private static final int commingfromSelectLang = 25;
    private String commingfrom="";
    private LinearLayout linearNoData;
    private TextToSpeech mTextToSpeech;
    private MediaPlayer mMediaPlayer;
    private String toLanguageName, fromLanguageName,tolocale, fromlocal;
    private Uri imageUri;
    //for keyboard
    KeyboardView keyboardView;
    Keyboard keyboard;

    private FrameLayout adsLayout;
    /**
     * Static, so history added here outlives the fragment view and is shared by every instance in
     * the process; this class only appends to it, one entry per non-empty translation result.
     */
    public static ArrayList<HistoryModel> mainlist = new ArrayList<>();
    private String fcode,tcode;
    public RecyclerView mainlst_view;
    private MainlstAdapter mainlstAdapter;

    LottieAnimationView leftMike,rightMike;
    ImageView translate_button;
    // myKeyboard object mealy is the class of Keyboard Extends InputMethodService
    EditText input_text;
    /**
     * Constructed directly rather than bound as an input method, so here it only loads key layouts
     * and listens to keys for the KeyboardView embedded in this layout.
     */
    MyKeyboard myKeyboard;
    private Boolean flag = true;
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private int var;
    private int dbflag;
    private int counter;
    private  int fcounter;

    /**
     * Counts translate presses between ads: it goes 1, then 2 and back to 0, so the second press
     * of each pair is routed through the interstitial.
     */
    private int addcounter;
    private int intertialflag1;
    private int intertialflag2;
    /**
     * False after the left mic, true after the right mic; it stays as set, so later typed
     * translations keep the direction of the last mic used.
     */
    private Boolean isToFlag = false;
    private Boolean isReturnFromLeft = true;
    private  Boolean isItMike = false;
    private  String output = "";
    private int toImgUri, fromImgUri;
    String mynewLLocale;
    private boolean isBreakAd;
    /**
     * Set only when a translate press was routed to the ad, so adClosed or AdFailed know to run
     * the pending translation once and then clear it.
     */
    private boolean mOpenActivity;
    protected GoogleAds mGoogleAds;
    /**
     * Working copies of the saved source ("pos") and target ("posto") spinner indices, reread from
     * preferences on each swap.
     */
    int mpos, posto;
    // 0 = languages in original order, 1 = swapped
    private int swapped = 0;
    ImageView imgSwap;
    TextView textView;
    private TextView txtFrom,txtTo,toLanguage,clrRecent;
    public TranslationFragment() {}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.fragment_translation, container, false);
        // Must run first, since everything below uses the views it binds; it also makes the input
        // non-editable until a tap decides which keyboard to use.
        initializeViews();
        myKeyboard = new MyKeyboard(getContext());


        // The interstitial gets this fragment as its listener, so adClosed and AdFailed below
        // receive its outcome.
        mGoogleAds = new GoogleAds(getActivity());
        mGoogleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        mGoogleAds.setInterstitialAdListener(this);
        // Starting the shared speech helper here gives it time to get ready; speakData still
        // initializes it itself when it is not.
        TextToSpeechHelper.getInstance().initialize(getActivity());

        fcounter =1;
        // Copies each language name into the fixed 104-slot array shown by both spinner adapters;
        // the list must not be longer than that, and slots past its end stay null.
        for(int i=0;i<Constant.countrylst.size();i++){
            languagesarray[i]= Constant.countrylst.get(i).getLanguage();

        }
        spinfrom = view.findViewById(R.id.spinnerfrom);
        spinto=view.findViewById(R.id.spinnerto);
        // Rebuilds the two stored locale strings from the code and country values saved earlier,
        // or from the defaults on first run.
        iniatdefaultlangues();
        // Opened here and closed in onDestroyView, so the database handle matches the view's
        // lifetime.
        dbManager = new DatabaseHelper(getActivity());
        dbManager.open();
        permissionMethod();

        // Source spinner: passedArg 2 makes savePref write the from-side keys, and the index is
        // kept under "pos" for the swap button.
        spinfrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                passedArg = 2;
                savePref(Constant.countrylst.get(i).getCountry_code(),
                        Constant.countrylst.get(i).getLanguage_code(),
                        Constant.countrylst.get(i).getFlag(),
                        Constant.countrylst.get(i).getLanguage(),
                        Constant.countrylst.get(i).getLanguage_code() + "-" + Constant.countrylst.get(i).getCountry_code()
                );
                SharedPref.getInstance(getActivity()).savePref("pos",i);

                // Recomputed after each change so the locale keys follow the newly saved code and
                // country.
                iniatdefaultlangues();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinfrom.setAdapter(new CustomAdapter(getActivity(),languagesarray));
        spinto.setAdapter(new CustomAdapter(getActivity(), languagesarray));
        // The target spinner uses this fragment's own onItemSelected, which writes the to-side
        // keys and "posto".
        spinto.setOnItemSelectedListener(this);
        // These saved positions are read before the fixed selections below take effect; the swap
        // handler rereads them from preferences when tapped.
        posto = SharedPref.getInstance(getActivity()).getIntPref("posto", 0);

        mpos = SharedPref.getInstance(getActivity()).getIntPref("pos", 0);

        // Each time the view is built the spinners start at indices 19 and 3 whatever was saved,
        // and their selection listeners then store those entries as the current pair.
        spinfrom.setSelection(19);
        spinto.setSelection(3);
        // One spinner dialog is reused: it is shown only on the direct translate path and
        // dismissed in onGetTranslation whether or not a result arrives.
        translatingDialog = new ProgressDialog(getContext());
        translatingDialog.setMax(100);
        translatingDialog.setMessage("Translating....");
        translatingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        Intent speakIntent = new Intent(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS).setPackage("com.google.android.googlequicksearchbox");




        // Only attaches the swap click listener; nothing is swapped until the button is tapped.
        onButtonSwap();

        return view;
    }
    /**
     * Turns the EditText into a display-only field for the in-app keyboard: no focus, no
     * long-press menu, and any open system keyboard is hidden through root's window token. It
     * stays clickable, so taps still reach its click listener.
     */
    public void onEditDisable(Context context, View root){
        InputMethodManager inputMethodManager= (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        input_text.setFocusableInTouchMode(false);
        input_text.setFocusable(false);
        input_text.setLongClickable(false);
        inputMethodManager.hideSoftInputFromWindow(root.getWindowToken(),0);

    }

    /**
     * Undoes onEditDisable so the system soft keyboard can edit the field again; focusability has
     * to come back for the soft input to appear on focus.
     */
    public void onEditEnable(){
        input_text.setShowSoftInputOnFocus(true);
        input_text.setTextIsSelectable(false);
        input_text.setFocusable(true);
        input_text.setFocusableInTouchMode(true);
        input_text.setClickable(true);
        input_text.setLongClickable(true);
    }

    /**
     * Attaches the swap handler, which crosses the spinner positions and the stored from/to
     * preference pairs, then picks the keyboard mode for the new source.
     */
    public void onButtonSwap(){

        imgSwap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both branches end the same way: the target spinner gets the "pos" value and the
                // source spinner the "posto" value. With pos 19 and posto 3, a tap selects 3 as
                // source and 19 as target; swapped only alternates the icon rotation.
                if (swapped == 0) {
                    mpos = SharedPref.getInstance(getActivity()).getIntPref("pos", 0);
                    posto = SharedPref.getInstance(getActivity()).getIntPref("posto", 0);


                    // Rotation alternates between 360 and 0 degrees, so the icon turns on every
                    // tap and not just the first.
                    imgSwap.animate().rotation(360);


                    spinto.setSelection(mpos);
                    spinfrom.setSelection(posto);

                    swapped = 1;


                } else {
                    posto = SharedPref.getInstance(getActivity()).getIntPref("pos", 0);
                    mpos = SharedPref.getInstance(getActivity()).getIntPref("posto", 0);


                    swapped = 0;
                    imgSwap.animate().rotation(0);
                    spinto.setSelection(posto);

                    spinfrom.setSelection(mpos);

                }


                // The writes below cross every to/from preference pair, so the pairs trade
                // places. All reads must finish before the first write, or a pair would end up
                // holding one value twice.
                String getFromLocale = SharedPref.getInstance(getActivity()).getStringPref("fromlocalekey", "en");
                String getToLocale = SharedPref.getInstance(getActivity()).getStringPref("tolocalekey", "fr");

                String getToCountryCode = SharedPref.getInstance(getActivity()).getStringPref("tocountrycode", "FR");
                String getFromCountryCode = SharedPref.getInstance(getActivity()).getStringPref("fromcountrycode", "US");

                String getToLanguageCode = SharedPref.getInstance(getActivity()).getStringPref("tolangcodekey", "fr");
                String getFromLanguageCode = SharedPref.getInstance(getActivity()).getStringPref("fromlangcodekey", "en");

                String getToImageString = SharedPref.getInstance(getActivity()).getStringPref("toimgkey","fl_fr");
                String getFromImageString = SharedPref.getInstance(getActivity()).getStringPref("fromimgkey", "fl_us");

                String getToLanguageName = SharedPref.getInstance(getActivity()).getStringPref("tolangnamekey", "French");
                String getFromLanguageName = SharedPref.getInstance(getActivity()).getStringPref("fromlangnamekey", "English");

                SharedPref.getInstance(getActivity()).savePref("fromlocalekey", getToLocale);
                SharedPref.getInstance(getActivity()).savePref("tolocalekey", getFromLocale);

                SharedPref.getInstance(getActivity()).savePref("tocountrycode", getFromCountryCode);
                SharedPref.getInstance(getActivity()).savePref("fromcountrycode", getToCountryCode);

                SharedPref.getInstance(getActivity()).savePref("tolangcodekey", getFromLanguageCode);
                SharedPref.getInstance(getActivity()).savePref("fromlangcodekey", getToLanguageCode);

                SharedPref.getInstance(getActivity()).savePref("toimgkey", getFromImageString);
                SharedPref.getInstance(getActivity()).savePref("fromimgkey", getToImageString);

                SharedPref.getInstance(getActivity()).savePref("tolangnamekey", getFromLanguageName);
                SharedPref.getInstance(getActivity()).savePref("fromlangnamekey", getToLanguageName);

                // Source index 3 is the one typed with the in-app keyboard; either way the
                // keyboard is reset to its main layout and stays hidden until the field is tapped.
                if(spinfrom.getSelectedItemPosition()==3){
                    onEditDisable(getActivity(),view);
                    myKeyboard.onCreateInputView();
                    keyboardView.setVisibility(View.GONE);
                }
                else{
                    onEditEnable();
                    myKeyboard.onCreateInputView();
                    keyboardView.setVisibility(View.GONE);
                }


            }
        });
    }
    /**
     * Turns KeyboardView key events into edits of input_text at its cursor; it reads and replaces
     * the fragment's keyboard and keyboardView fields, so only one layout is active at a time.
     */
    public class MyKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener{
        Context ctx;
        public MyKeyboard(Context ctx) {
           this.ctx = ctx;
        }

        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }


        @Override
        public View onCreateInputView() {

            // Always starts on the main layout, so a swap or a tap on the field drops any number
            // layout that was showing.
            keyboard=new Keyboard(getContext(), R.xml.keyboard);
            keyboardView.setKeyboard(keyboard);
            keyboardView.setOnKeyboardActionListener(this);
            return keyboardView;
        }

        /**
         * Works in two passes: the if/else edits the text for delete and plain characters, then
         * the switch handles layout changes, translate and newline.
         */
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Get the edittext and its Editable
            Editable editable = input_text.getText();
            // Get the starting position of the text extraction
            int start = input_text.getSelectionStart();
            // Delete - code of character when delete
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // Removes the character just before the cursor; at position 0 there is nothing
                // before it, so the press is ignored.
                if (editable != null && start > 0)
                    editable.delete(start - 1, start);
            } else if (primaryCode != 6 && primaryCode != 16 && primaryCode != -1234 && primaryCode != 10 && primaryCode != 26) { // Insert character
                // Any other code but the layout, translate and newline keys is cast to a char and
                // inserted at the cursor, so key codes in the layout files double as character values.
                editable.insert(start, Character.toString((char) primaryCode));
            }
            // Codes 6, 16 and -1234 load another key layout and reattach this listener to the
            // view, 10 clicks the translate button, and 26 appends a newline at the end of the
            // text rather than at the cursor.
            switch (primaryCode) {

                // The if above already handles the delete key.
                case Keyboard.KEYCODE_DELETE:
                    // Delete Key
                    //the empty brace doesn't matter, we will handle int above
                    break;

                case 6:
                    // to change on arabic keyboard numbers
                    keyboard=new Keyboard(getContext(),R.xml.arabic_numbers);
                    keyboardView.setKeyboard(keyboard);
                    keyboardView.setOnKeyboardActionListener(this);
                    break;

                case 16:
                    //to change back on arabic keyboard
                    keyboard=new Keyboard(getContext(), R.xml.keyboard);
                    keyboardView.setKeyboard(keyboard);
                    keyboardView.setOnKeyboardActionListener(this);
                    break;

                case -1234:
                    //to change into english keyboard
                    keyboard=new Keyboard(getContext(), R.xml.english_number);
                    keyboardView.setKeyboard(keyboard);
                    keyboardView.setOnKeyboardActionListener(this);
                    break;

                case 10:
                    // for Calling button onclick
                    translate_button.performClick();
                    break;

                case 26:
                    //for newline
                    editable.append("\n");
                    break;

                // Code 30 is not in the exclusion list above, so it has already been inserted as a
                // character; this case adds nothing.
                case 30:

                    break;

                default:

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
     * Binds the views and their listeners; the field handler reads spinfrom, which onCreateView
     * assigns afterwards, so it relies on that being done before the first tap.
     */
    private void initializeViews(){
        leftMike = view.findViewById(R.id.lootieMic1);
        rightMike = view.findViewById(R.id.lootieMic2);
        translate_button = view.findViewById(R.id.translate_button);
        input_text = view.findViewById(R.id.input_text);
        imgSwap = view.findViewById(R.id.swape);

        mainlst_view = view.findViewById(R.id.myrecycler);
        keyboardView = view.findViewById(R.id.keyboardview);
        onEditDisable(getActivity(),view);
        // Each mic records which side the speech belongs to before recognition starts: the left
        // one means the source language is spoken, the right one the target.
        leftMike.setOnClickListener(view -> {
            this.isToFlag = false;
            mikeInput();
        });
        rightMike.setOnClickListener(view -> {
            this.isToFlag = true;
            mikeInput();
        });

        input_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only source index 3 uses the in-app keyboard; other sources get normal editing
                // back and the in-app keyboard hidden.
                if(spinfrom.getSelectedItemPosition()==3){
                    onEditDisable(getActivity(),view);
                    myKeyboard.onCreateInputView();
                    keyboardView.setVisibility(View.VISIBLE);
                }
                else{
                    onEditEnable();
                        keyboardView.setVisibility(View.GONE);
                        input_text.setLongClickable(true);
                }
            }
        });

        translate_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input stops here with a toast, so neither the ad counter nor the
                // translator sees it.
                if (input_text.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Text", Toast.LENGTH_SHORT).show();
                } else {
                    input = input_text.getText().toString();
                    // Trace: the first press makes the counter 1 and translates at once with the
                    // dialog; the second makes it 2, resets it to 0 and shows the ad, whose close
                    // or failure callback runs the translation; the third starts over at 1.
                    addcounter++;
                    if (addcounter > 1) {
                        addcounter = 0;
                        mOpenActivity = true;
                        mGoogleAds.showInterstitialAds(false);
                    } else {
                        translatingDialog.show();
                        getTranslation();
                    }
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so onGetTranslation can show toasts with the attached context when the Translator
        // reports back.
        mContext = context;
    }
    @Override
    public void onDetach() {
        super.onDetach();

    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the interstitial on each resume when none is loaded, so one is ready for the
        // next ad-routed press.
        if(mGoogleAds!=null){
            if(!mGoogleAds.isInterstitialAdLoaded()){
                mGoogleAds.callInterstitialAds(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the helper opened in onCreateView.
        dbManager.close();
    }

    //microphone request code for permission
    private final int REQUEST_RECORD_AUDIO_PERMISSION =1111;
    /**
     * On API 23 and up, asks for microphone access when the view is created, first showing a short
     * toast when the system says a rationale is due; the grant result comes back under request
     * code 1111.
     */
    private void permissionMethod(){
        // Permission is not granted
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    Toast.makeText(getContext(), "App required access to audio", Toast.LENGTH_SHORT).show();
                }
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION);
            }
        }

    }



    String[] languagesarray = new String[104];
    int check = 0;
    Spinner spinfrom,spinto;

    /**
     * Only the code and country keys go into the result: they are joined into locale strings and
     * written back. Example: tolangcodekey "fr" and tocountrycode "FR" give tolocalekey "fr-FR".
     */
    private void iniatdefaultlangues() {

        String getToCountryCode = SharedPref.getInstance(getActivity()).getStringPref("tocountrycode", "FR");
        String getFromCountryCode = SharedPref.getInstance(getActivity()).getStringPref("fromcountrycode", "US");

        String getToLanguageCode = SharedPref.getInstance(getActivity()).getStringPref("tolangcodekey", "fr");
        String getFromLanguageCode = SharedPref.getInstance(getActivity()).getStringPref("fromlangcodekey", "en");

        String getToImageString = SharedPref.getInstance(getActivity()).getStringPref("toimgkey", "fl_gb");
        String getFromImageString = SharedPref.getInstance(getActivity()).getStringPref("fromimgkey", "fl_fr");

        String getFromLanguageName = SharedPref.getInstance(getActivity()).getStringPref("fromlangnamekey", "English");
        String getToLanguageName = SharedPref.getInstance(getActivity()).getStringPref("tolangnamekey", "French");
        iniatlocale(getToCountryCode, getFromCountryCode, getToLanguageCode, getFromLanguageCode);
    }

    /**
     * Also sets the tolocale and fromlocal fields; mikeInput and onGetTranslation set them again
     * from preferences before using them.
     */
    private void iniatlocale(String getToCountryCode, String getFromCountryCode, String getToLanguageCode, String getFromLanguageCode) {
        tolocale = getToLanguageCode + "-" + getToCountryCode;
        fromlocal = getFromLanguageCode + "-" + getFromCountryCode;
        SharedPref.getInstance(getActivity()).savePref("tolocalekey", tolocale);
        SharedPref.getInstance(getActivity()).savePref("fromlocalekey", fromlocal);


    }

    //Voice Recognition
    public void mikeInput() {

        // The right mic reverses the pair, so speech is recognized in the target language. With
        // from "en-US" and to "fr-FR", the right mic asks for "fr-FR" recognition and the check
        // below compares "fr-FR" with "en-US".
        if (this.isToFlag) {
            tolocale = SharedPref.getInstance(getActivity()).getStringPref("fromlocalekey", "en");
            fromlocal = SharedPref.getInstance(getActivity()).getStringPref("tolocalekey", "fr");

        } else {
            fromlocal = SharedPref.getInstance(getActivity()).getStringPref("fromlocalekey", "en");
            tolocale = SharedPref.getInstance(getActivity()).getStringPref("tolocalekey", "fr");

        }

        // Identical source and target locales stop here with a toast, since there would be nothing
        // to translate.
        if (!fromlocal.equals(tolocale)) {
            String getFromLanguageCode = SharedPref.getInstance(getActivity()).getStringPref("fromlocalekey", "en");
            String getFromCountryCode = SharedPref.getInstance(getActivity()).getStringPref("fromcountrycode", "US");
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            //setup the extra
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, fromlocal);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hi Speak something");
            try {

                // The result returns to onActivityResult under REQ_CODE_SPEECH_INPUT_FROM; devices
                // with no activity for recognition get a toast instead.
                startActivityForResult(intent, REQ_CODE_SPEECH_INPUT_FROM);
            } catch (ActivityNotFoundException a) {
                Toast.makeText(getActivity(), "Sorry your device not supported",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "please select other language", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // passedArg 1 makes savePref write the to-side keys; it has to be set before the call
        // because both spinners share savePref.
        passedArg = 1;


        savePref(Constant.countrylst.get(i).getCountry_code(),
                Constant.countrylst.get(i).getLanguage_code(),
                Constant.countrylst.get(i).getFlag(),
                Constant.countrylst.get(i).getLanguage(),
                Constant.countrylst.get(i).getLanguage_code() + "-" + Constant.countrylst.get(i).getCountry_code()
        );
        SharedPref.getInstance(getActivity()).savePref("posto",i);
        iniatdefaultlangues();

    }

    private int passedArg;

    /**
     * Writes one language entry to the target keys when passedArg is 1 and to the source keys for
     * any other value, storing the ready-made locale string along with its parts.
     */
    public void savePref(String country, String language, String image, String language_name, String locale) {

        if (passedArg == 1) {
            SharedPref.getInstance(getActivity()).savePref( "tocountrycode",
                    country);
            SharedPref.getInstance(getActivity()).savePref( "tolangcodekey",
                    language);
            SharedPref.getInstance(getActivity()).savePref("toimgkey",
                    image);
            SharedPref.getInstance(getActivity()).savePref( "tolangnamekey",
                    language_name);
            SharedPref.getInstance(getActivity()).savePref("tolocalekey",
                    locale);


        } else {

            SharedPref.getInstance(getActivity()).savePref( "fromcountrycode",
                    country);
            SharedPref.getInstance(getActivity()).savePref( "fromlangcodekey",
                    language);
            SharedPref.getInstance(getActivity()).savePref("fromimgkey",
                    image);

            SharedPref.getInstance(getActivity()).savePref( "fromlangnamekey",
                    language_name);
            SharedPref.getInstance(getActivity()).savePref( "fromlocalekey",
                    locale);
        }
    }

    @Override
    public void adClosed() {
        // Runs the translation held back for the ad; the flag keeps an ad shown without a pending
        // press from starting one.
        if (mOpenActivity) {
            getTranslation();
            mOpenActivity = false;
        }

    }

    @Override
    public void AdFailed() {
        // A failed ad still runs the pending translation, so the press is not lost.
        if (mOpenActivity) {
            getTranslation();
            mOpenActivity = false;
        }
    }

    @Override
    public void adLoaded() {

    }

    @Override
    public void onGetTranslation(String translation) {
        try {
            // An empty or null result is treated as a network failure: a toast is shown and
            // nothing is stored.
            if (TextUtils.isEmpty(translation)) {
                Toast.makeText(mContext, "No Internet", Toast.LENGTH_SHORT).show();
                translatingDialog.dismiss();
            } else {
                Log.i("Translation", translation);
                output = translation;
                String speakCountry, fromLangName, toLangName, fromLangCode, toLangCode, fromFlagName, toFlagName;
                // When the right mic was last used the stored pair is read crosswise, so the
                // record names the spoken language as its source; speakCountry is the target
                // side's country code in both cases.
                if (this.isToFlag) {
                    speakCountry = SharedPref.getInstance(getActivity()).getStringPref("fromcountrycode", "US");
                    SharedPref.getInstance(getActivity()).getStringPref("tocountrycode", "FR");

                    toLangCode = SharedPref.getInstance(getActivity()).getStringPref("fromlangcodekey", "en");
                    fromLangCode = SharedPref.getInstance(getActivity()).getStringPref("tolangcodekey", "fr");

                    toFlagName = SharedPref.getInstance(getActivity()).getStringPref("fromimgkey", "fl_gb");
                    fromFlagName = SharedPref.getInstance(getActivity()).getStringPref("toimgkey", "fl_fr");

                    fromLangName = SharedPref.getInstance(getActivity()).getStringPref("tolangnamekey", "French");
                    toLangName = SharedPref.getInstance(getActivity()).getStringPref("fromlangnamekey", "English");

                } else {
                    speakCountry = SharedPref.getInstance(getActivity()).getStringPref("tocountrycode", "FR");
                    SharedPref.getInstance(getActivity()).getStringPref("fromcountrycode", "US");

                    toLangCode = SharedPref.getInstance(getActivity()).getStringPref("tolangcodekey", "fr");
                    fromLangCode = SharedPref.getInstance(getActivity()).getStringPref("fromlangcodekey", "en");

                    toFlagName = SharedPref.getInstance(getActivity()).getStringPref("toimgkey", "fl_fr");
                    fromFlagName = SharedPref.getInstance(getActivity()).getStringPref("fromimgkey", "fl_gb");

                    toLangName = SharedPref.getInstance(getActivity()).getStringPref("tolangnamekey", "French");
                    fromLangName = SharedPref.getInstance(getActivity()).getStringPref("fromlangnamekey", "English");

                }

                // Locales are chosen the same way, so the record's locale fields agree with its
                // codes and names.
                if (this.isToFlag) {
                    tolocale = SharedPref.getInstance(getActivity()).getStringPref("fromlocalekey", "en");
                    fromlocal = SharedPref.getInstance(getActivity()).getStringPref("tolocalekey", "fr");

                } else {
                    fromlocal = SharedPref.getInstance(getActivity()).getStringPref("fromlocalekey", "en");
                    tolocale = SharedPref.getInstance(getActivity()).getStringPref("tolocalekey", "fr");

                }

                // Column names have to match the TBL_TRANSLATION columns; input is the text
                // captured at the press and output the received result.
                ContentValues cv = new ContentValues();
                cv.put("input_sentense", input);
                cv.put("translation", output);
                cv.put("languageNameFrom", fromLangName);
                cv.put("languageNameTo", toLangName);
                cv.put("fromLangLocale", fromlocal);
                cv.put("toLangLocale", tolocale);
                cv.put("fromLangCode", fromLangCode);
                cv.put("toLangCode", toLangCode);
                cv.put("fromFlagName", fromFlagName);
                cv.put("toFlagName", toFlagName);
                dbManager.insert(DatabaseHelper.TBL_TRANSLATION, null, cv);
                translatingDialog.dismiss();
                HistoryModel historyModel = new HistoryModel(input, output, fromLangName, toLangName, fromlocal, tolocale, fromLangCode, toLangCode, fromFlagName, toFlagName);
                // The in-memory list is appended alongside the database insert, and setAdapter
                // rebuilds the list view from it.
                mainlist.add(historyModel);
                setAdapter();
                // read the translation aloud
                mynewLLocale = toLangCode + "-" + speakCountry;
                speakData(Locale.forLanguageTag(mynewLLocale), output);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }


    /**
     * Used when the shared engine is not ready: once it reports initialized, the same locale and
     * text go back to speakData. Initialization errors are ignored, and exceptions during setup
     * show as a toast.
     */
    private void initializeTts(final Locale locale, final String textToSpeak) {
        try {
            TextToSpeechHelper.getInstance().initializeTts(new TextToSpeechHelper.iTtsListener() {

                @Override
                public void onInitialized() {
                    if (textToSpeak != null) {
                        speakData(locale, textToSpeak);
                    }
                }

                @Override
                public void onInitializationError() {
                }
            });
        }
        catch (Exception e)
        {
            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }
    //Speak Data
    private void speakData(Locale locale, String textToSpeak) {
        // Any speech in progress is stopped before the new text is handled.
        TextToSpeechHelper.getInstance().stopSpeech();

        if (!TextToSpeechHelper.getInstance().isTtsInitialized()) {
            try {
                initializeTts(locale, textToSpeak);
            } catch (Exception e) {
                Log.i("error : ", e.toString());

            }
        } else {
            // The locale is set before every utterance because history rows can each be in a
            // different language.
            TextToSpeechHelper.getInstance().setLocale(locale, true, false);
            TextToSpeechHelper.getInstance().setSpeechSpeed(1);
            TextToSpeechHelper.getInstance().speakData(textToSpeak);



        }
    }

    //set the voice result to edit text
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT_FROM: {
                // A cancelled or empty recognition does nothing. Otherwise the first result is
                // used, the cursor moves to its end, and the translate button is clicked, so
                // spoken text gets the same empty check and ad counting as typed text.
                if (resultCode == Activity.RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    //set the text with edit text
                    input_text.setText(result.get(0));
                    input_text.setSelection(input_text.length());
                    translate_button.performClick();

                }

                break;
            }
        }

    }

    /**
     * Picks the language codes by isToFlag, mirroring mikeInput, and starts a new Translator each
     * time; the result comes back through onGetTranslation because this fragment is the listener.
     */
    private  void getTranslation(){
        if (this.isToFlag) {
            fcode = SharedPref.getInstance(getActivity()).getStringPref("tolangcodekey", "fr");
            tcode = SharedPref.getInstance(getActivity()).getStringPref("fromlangcodekey", "en");
        } else {
            tcode = SharedPref.getInstance(getActivity()).getStringPref("tolangcodekey", "fr");
            fcode = SharedPref.getInstance(getActivity()).getStringPref("fromlangcodekey", "en");

        }
        Translator trans = new Translator(getActivity(),this);
        // The source text and codes are set before execute starts the task.
        trans.getTranslation(input_text.getText().toString(),fcode,tcode);
        trans.execute("");
    }

    /**
     * Does nothing on an empty list; otherwise it replaces the layout manager and adapter on every
     * call rather than notifying the old adapter, and registers this fragment for row button taps.
     */
    private void setAdapter() {
        if (mainlist.size()>0) {
            mainlst_view.setLayoutManager(new LinearLayoutManager(getActivity()));
            mainlstAdapter = new MainlstAdapter(mainlist, getActivity(), 0);
            mainlst_view.setAdapter(mainlstAdapter);
            mainlstAdapter.setClickListener(this);

        }


    }
    /**
     * Dispatches a history row's button by its tag; pos indexes mainlist, and each action uses
     * that entry's translated text.
     */
    @Override
    public void onclick(View view, int pos, String tag, int id) {
        dbflag = pos;
        switch (tag){
            case "message":
                String message = mainlist.get(pos).getTranslatedResult();
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                smsIntent.setData(Uri.parse("sms:"));
                smsIntent.putExtra("sms_body", message);
                // Below API 26 the intent is also given the messaging MIME type.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    smsIntent.setType("vnd.android-dir/mms-sms");
                }
                startActivity(smsIntent);
                break;

            case "massanger":
                String msg = mainlist.get(pos).getTranslatedResult();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, msg);
                intent.setType("text/plain");
                // Sent to one fixed messaging package; if it is not installed, startActivity
                // throws and the toast asks the user to install it.
                intent.setPackage("com.facebook.orca");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getContext(), "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
                }
                break;

            case "whatsapp":
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.setPackage("com.whatsapp");
                sendIntent.putExtra(Intent.EXTRA_TEXT, mainlist.get(pos).getTranslatedResult());
                try {
                    requireActivity().startActivity(sendIntent);
                } catch (ActivityNotFoundException ex) {
                    // When the target app is missing, its store page is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.whatsapp")));
                }
                break;

            case "share":
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Translator Text");
                shareIntent.putExtra(Intent.EXTRA_TEXT, mainlist.get(pos).getTranslatedResult());
                startActivity(Intent.createChooser(shareIntent,"Share Text"));
                break;

            case "copy":
                // Copies only when the clipboard service is available, and only then shows the
                // confirmation.
                ClipboardManager clipboard= (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData= ClipData.newPlainText("text", mainlist.get(pos).getTranslatedResult());
                if(clipboard!=null) {
                    clipboard.setPrimaryClip(clipData);
                    Toast.makeText(getContext(), "Text Copied !!!", Toast.LENGTH_SHORT).show();
                }
                break;

            // Speaks with the locale saved in the entry, not the current spinner pair, so older
            // rows keep their own voice language.
            case "speaker":
                intertialflag2++;
                    if (mainlist.size() > 0) {
                        String localesTr = mainlist.get(pos).getLangLocaleTo();
                        String get_country = SharedPref.getInstance(getActivity()).getStringPref("tocountrycode", "FR");
                        String getToLanguageCode = SharedPref.getInstance(getActivity()).getStringPref("tolangcodekey", "fr");
                        speakData(Locale.forLanguageTag(localesTr), mainlist.get(pos).getTranslatedResult());
                    }
                break;
        }
    }

    /**
     * Left empty; language choices arrive through the spinner listeners instead.
     */
    @Override
    public void onSeletecLanguage(View view, int position, String name,String code) {

    }

    /**
     * Nothing to do when the target spinner loses its selection.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

}
