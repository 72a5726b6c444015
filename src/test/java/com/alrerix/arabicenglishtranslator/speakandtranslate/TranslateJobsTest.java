/*
 * Exercises translation on the translator screen and on the home screen's first tab. Both share
 * the helpers translate, speak, typeArabicAndTranslate and assertRow, which take the tab's root
 * view or an activity's content view. Results come back off the main looper, so await polls in
 * real time while idling the looper until the history list reaches the expected size. The
 * assertions then read the visible rows, the history table through DatabaseHelper, the language
 * pairs kept in SharedPref, and the text-to-speech shadow.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** Translating, swapping, speaking the input, the history rows, clearing and the Arabic keyboard. */
@RunWith(RobolectricTestRunner.class)
public class TranslateJobsTest {

    /**
     * The expected translations are the input behind one of these direction tags. Each result
     * therefore shows which source and target codes its request carried.
     */
    private static final String EN_AR = "[en\u2192ar] ";
    private static final String AR_EN = "[ar\u2192en] ";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetProcessState();
        // The static history list outlives each test in the same process, so clearing it stops
        // earlier rows from counting toward the expected sizes.
        TranslationFragment.mainlist.clear();
        // The user has allowed the microphone before (an unanswered request would hold back the tab's results).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    // ---- TranslatorActivity, opened from the home ----

    @Test
    public void translatorTranslatesTwoTypedSentencesIntoArabic() throws Exception {
        TranslatorActivity screen = openTranslator();

        screen.findViewById(R.id.translate_button).performClick();
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());

        // The third argument is the list to watch and the fourth is the size to wait for. The
        // second call waits until the list holds two rows.
        translate(screen, "Good morning", TranslatorActivity.mainlist, 1);
        translate(screen, "How are you", TranslatorActivity.mainlist, 2);

        // The first went straight on (progress shown); the second passed the interstitial step.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        String[] typed = {"Good morning", "How are you"};
        List<String[]> stored = stored(screen);
        assertEquals(2, stored.size());
        for (int i = 0; i < 2; i++) {
            assertRow(screen, i, typed[i], EN_AR + typed[i], "fl_english", "fl_arabic");
            // The order follows the columns read in stored: input, translation, both codes, both
            // flag names and both language names.
            assertEquals(Arrays.asList(typed[i], EN_AR + typed[i], "en", "ar", "fl_english", "fl_arabic", "English", "Arabic"),
                    Arrays.asList(stored.get(i)));
        }
        // Both translations appear once each and in order, so every result is spoken exactly once,
        // in the target locale.
        assertEquals(Arrays.asList(EN_AR + typed[0], EN_AR + typed[1]), tts().getSpokenTextList());
        assertEquals(new Locale("ar", "SA"), tts().getCurrentLanguage());
    }

    @Test
    public void swapTradesTheSpinnersAndEveryStoredPair() throws Exception {
        TranslatorActivity screen = openTranslator();
        Spinner from = screen.findViewById(R.id.spinnerfrom);
        Spinner to = screen.findViewById(R.id.spinnerto);
        // pairs interleaves from and to for each key. For example, the first two entries are the
        // from and to language codes, en and ar.
        assertEquals(Arrays.asList("en", "ar", "US", "SA", "fl_english", "fl_arabic", "English", "Arabic", "en-US", "ar-SA"), pairs());

        screen.findViewById(R.id.swape).performClick();
        idle();
        // Positions 3 and 19 are Arabic and English in the country list, so the first swap makes
        // Arabic the source.
        assertEquals(3, from.getSelectedItemPosition());
        assertEquals(19, to.getSelectedItemPosition());
        // Every stored pair trades sides together with the spinners. A second swap, below, brings
        // all ten values back.
        assertEquals(Arrays.asList("ar", "en", "SA", "US", "fl_arabic", "fl_english", "Arabic", "English", "ar-SA", "en-US"), pairs());

        screen.findViewById(R.id.swape).performClick();
        idle();
        assertEquals(19, from.getSelectedItemPosition());
        assertEquals(3, to.getSelectedItemPosition());
        assertEquals(Arrays.asList("en", "ar", "US", "SA", "fl_english", "fl_arabic", "English", "Arabic", "en-US", "ar-SA"), pairs());
    }

    @Test
    public void eachMicAsksInItsLocaleAndTranslatesTheFirstResult() throws Exception {
        TranslatorActivity screen = openTranslator();
        EditText field = screen.findViewById(R.id.input_text);

        speak(screen, R.id.lootieMic1, "en-US", "Where is the station", TranslatorActivity.mainlist, 1);
        assertEquals("Where is the station", field.getText().toString());
        // Only the first of the two recognizer results is translated, with no question mark.
        assertEquals(EN_AR + "Where is the station", TranslatorActivity.mainlist.get(0).getTranslatedResult());

        // The right mic listens in the target language and translates back into the source.
        speak(screen, R.id.lootieMic2, "ar-SA", "أين المحطة", TranslatorActivity.mainlist, 2);
        assertRow(screen, 1, "أين المحطة", AR_EN + "أين المحطة", "fl_arabic", "fl_english");
        assertEquals(Arrays.asList("أين المحطة", AR_EN + "أين المحطة", "ar", "en"), Arrays.asList(stored(screen).get(1)).subList(0, 4));
        assertEquals(AR_EN + "أين المحطة", tts().getLastSpokenText());
        assertEquals(new Locale("en", "US"), tts().getCurrentLanguage());

        // With one language on both sides no recognizer is asked.
        ((Spinner) screen.findViewById(R.id.spinnerto)).setSelection(19);
        idle();
        screen.findViewById(R.id.lootieMic1).performClick();
        assertEquals("please select other language", ShadowToast.getTextOfLatestToast());
        // Drains every activity started for a result since the last check and fails if any of them
        // is a speech recognizer request.
        for (ShadowActivity.IntentForResult left; (left = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            assertFalse(RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(left.intent.getAction()));
        }
    }

    @Test
    public void historyRowCopiesSharesSendsAndSpeaksItsTranslation() throws Exception {
        TranslatorActivity screen = openTranslator();
        translate(screen, "Thank you", TranslatorActivity.mainlist, 1);
        String result = EN_AR + "Thank you";
        View row = row(screen.findViewById(R.id.myrecycler), 0);

        row.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(result, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied !!!", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.share).performClick();
        // The share button wraps the send intent in a chooser, so the actual send intent is read
        // from the chooser's extra.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(result, shared.getStringExtra(Intent.EXTRA_TEXT));

        // apps and buttons are parallel arrays. Each messenger button sends the text straight to
        // its app by setting the intent's package.
        String[] apps = {"com.whatsapp", "com.facebook.orca"};
        int[] buttons = {R.id.whatsapp, R.id.massanger};
        for (int i = 0; i < 2; i++) {
            row.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(apps[i], sent.getPackage());
            assertEquals(result, sent.getStringExtra(Intent.EXTRA_TEXT));
        }

        row.findViewById(R.id.message).performClick();
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        // The text rides in the sms_body extra because the sms: URI carries no recipient and no
        // text.
        assertEquals(Uri.parse("sms:"), sms.getData());
        assertEquals(result, sms.getStringExtra("sms_body"));

        // The row speaks in its own target locale even after the spinner changed.
        ((Spinner) screen.findViewById(R.id.spinnerto)).setSelection(19);
        idle();
        // Clearing the last spoken text means the check below can only pass if the speaker click
        // itself spoke.
        tts().clearLastSpokenText();
        row.findViewById(R.id.speaker).performClick();
        assertEquals(result, tts().getLastSpokenText());
        assertEquals(new Locale("ar", "SA"), tts().getCurrentLanguage());
    }

    @Test
    public void clearHistoryAsksThenEmptiesListAndTable() throws Exception {
        TranslatorActivity screen = openTranslator();
        screen.findViewById(R.id.del).performClick();
        // With no rows, the button shows a toast and opens no confirmation dialog.
        assertEquals("No Record Found", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        translate(screen, "Good night", TranslatorActivity.mainlist, 1);
        screen.findViewById(R.id.del).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog without touching the list or the table.
        assertEquals(1, TranslatorActivity.mainlist.size());
        assertEquals(1, stored(screen).size());

        RecyclerView list = screen.findViewById(R.id.myrecycler);
        // Laying the row out first means the zero child count checked below proves the view was
        // removed, not that it was never attached.
        row(list, 0); // the row is on screen
        screen.findViewById(R.id.del).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(TranslatorActivity.mainlist.isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
        // The list, the adapter, the laid-out children and the table must all be emptied together
        // by the confirmation.
        assertEquals(0, list.getChildCount());
        assertEquals(0, stored(screen).size());

        screen.findViewById(R.id.del).performClick();
        assertEquals("No Record Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void arabicSourceTypesOnTheInAppKeyboardAndItsKeyTranslates() throws Exception {
        TranslatorActivity screen = openTranslator();
        // Swapping first makes Arabic the source, which is when the field switches to the in-app
        // keyboard.
        screen.findViewById(R.id.swape).performClick();
        idle();
        typeArabicAndTranslate(screen.findViewById(android.R.id.content), TranslatorActivity.mainlist);

        // Back to English: the field takes the system keyboard again.
        screen.findViewById(R.id.swape).performClick();
        idle();
        EditText field = screen.findViewById(R.id.input_text);
        field.performClick();
        // Clicking the field with English as the source keeps the in-app keyboard hidden and lets
        // the field take focus for the system keyboard.
        assertEquals(View.GONE, screen.findViewById(R.id.keyboardview).getVisibility());
        assertTrue(field.isFocusable());
    }

    @Test
    public void addressCarriesTextAndCodesAndAFailedFetchStoresNothing() throws Exception {
        TranslatorActivity screen = openTranslator();
        // The text holds &, ?, %, = and #, which would cut or split a query string sent raw.
        // Getting it back whole shows it was encoded into the address.
        String tricky = "salt & pepper? 50% off=#1";
        translate(screen, tricky, TranslatorActivity.mainlist, 1);
        assertEquals(EN_AR + tricky, TranslatorActivity.mainlist.get(0).getTranslatedResult());

        int closed;
        // Port 0 asks the system for a free port. Closing the socket right away leaves a port
        // where a connection is expected to be refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // The address is a format with three placeholders, in the same source, target and text
        // order as the normal one.
        Constant.dataProvider = "http://127.0.0.1:" + closed + "/translate?sl=%s&tl=%s&q=%s";
        ((EditText) screen.findViewById(R.id.input_text)).setText("Hello");
        screen.findViewById(R.id.translate_button).performClick();
        await(() -> "No Internet".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        // The failed fetch adds no row, no table entry and no speech, so each count stays at its
        // earlier value of 1.
        assertEquals(1, TranslatorActivity.mainlist.size());
        assertEquals(1, stored(screen).size());
        assertEquals(1, tts().getSpokenTextList().size());
    }

    // ---- TranslationFragment, the home's first tab ----

    @Test
    public void homeTabTranslatesTwoSentencesStoresAndSpeaksThem() throws Exception {
        MainActivity home = AppTestSupport.startApp().get();
        // The tab's views live in the fragment found through the home screen's fragment manager.
        View tab = translationTab(home).getView();

        tab.findViewById(R.id.translate_button).performClick();
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());

        translate(tab, "Good evening", TranslationFragment.mainlist, 1);
        // The engine was not ready yet: the translation is spoken once it is.
        AppTestSupport.engineReady();
        // The translation made before the engine was ready is spoken once
        // AppTestSupport.engineReady runs.
        assertEquals(EN_AR + "Good evening", tts().getLastSpokenText());
        translate(tab, "See you tomorrow", TranslationFragment.mainlist, 2);

        // As on the translator screen, only one dialog is shown across the two translations.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(EN_AR + "See you tomorrow", tts().getLastSpokenText());
        assertEquals(new Locale("ar", "SA"), tts().getCurrentLanguage());
        assertRow(tab, 1, "See you tomorrow", EN_AR + "See you tomorrow", "fl_english", "fl_arabic");
        // The home screen's context opens the same history table, so the tab's rows can be read
        // through it.
        List<String[]> stored = stored(home);
        assertEquals(2, stored.size());
        assertEquals(Arrays.asList("Good evening", EN_AR + "Good evening", "en", "ar", "fl_english", "fl_arabic", "English", "Arabic"),
                Arrays.asList(stored.get(0)));

        tts().clearLastSpokenText();
        // The row's own speaker repeats its stored translation in the Arabic locale.
        row(tab.findViewById(R.id.myrecycler), 0).findViewById(R.id.speaker).performClick();
        assertEquals(EN_AR + "Good evening", tts().getLastSpokenText());
        assertEquals(new Locale("ar", "SA"), tts().getCurrentLanguage());
    }

    @Test
    public void homeTabSwapsTypesArabicAndTakesSpeech() throws Exception {
        MainActivity home = AppTestSupport.startApp().get();
        AppTestSupport.engineReady();
        View tab = translationTab(home).getView();

        tab.findViewById(R.id.swape).performClick();
        idle();
        assertEquals(3, ((Spinner) tab.findViewById(R.id.spinnerfrom)).getSelectedItemPosition());
        assertEquals(19, ((Spinner) tab.findViewById(R.id.spinnerto)).getSelectedItemPosition());
        assertEquals(Arrays.asList("ar", "en", "SA", "US", "fl_arabic", "fl_english", "Arabic", "English", "ar-SA", "en-US"), pairs());
        typeArabicAndTranslate(tab, TranslationFragment.mainlist);

        // The mic sits in the tab, but the recognizer request is started and answered through the
        // home activity, so home is passed as the host.
        speak(home, R.id.lootieMic1, "ar-SA", "شكرا", TranslationFragment.mainlist, 2);
        assertEquals(AR_EN + "شكرا", TranslationFragment.mainlist.get(1).getTranslatedResult());
        assertEquals(AR_EN + "شكرا", tts().getLastSpokenText());
    }

    // ---- shared steps ----

    /** With Arabic as the source: the field opens the in-app keyboard, which types, deletes, changes layouts and translates. */
    private void typeArabicAndTranslate(View screen, List<HistoryModel> history) throws Exception {
        EditText field = screen.findViewById(R.id.input_text);
        KeyboardView keyboard = screen.findViewById(R.id.keyboardview);
        // While Arabic is the source, clicking the field shows the in-app keyboard and takes focus
        // away from the field.
        field.performClick();
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        assertFalse(field.isFocusable());

        KeyboardView.OnKeyboardActionListener keys = AppTestSupport.keysOf(keyboard);
        // Six character keys are followed by -5, which the assertion below shows removes the last
        // character typed.
        for (int code : new int[]{1605, 1585, 1581, 1576, 1575, 1607, -5}) {
            keys.onKey(code, null);
        }
        assertEquals("مرحبا", field.getText().toString());
        keys.onKey(6, null);
        // firstKey tells the layouts apart. After key 6 the first key is 1633, and 16 and -1234
        // switch to layouts whose first keys are 1590 and 49.
        assertEquals(1633, firstKey(keyboard));
        keys.onKey(1633, null);
        assertTrue(field.getText().toString().endsWith("١"));
        keys.onKey(16, null);
        assertEquals(1590, firstKey(keyboard));
        keys.onKey(-1234, null);
        assertEquals(49, firstKey(keyboard));
        keys.onKey(16, null);
        assertEquals(1590, firstKey(keyboard));
        // The layout keys type nothing; newline types only its line break.
        assertEquals("مرحبا١", field.getText().toString());
        keys.onKey(26, null);
        assertEquals("مرحبا١\n", field.getText().toString());
        // -5 removes the line break again, so the text sent for translation has no trailing
        // newline.
        keys.onKey(-5, null);

        // Key 10 starts the translation itself, without the translate button.
        keys.onKey(10, null);
        await(() -> history.size() == 1);
        assertEquals(1, history.size());
        assertEquals("مرحبا١", history.get(0).getInputSentence());
        assertEquals(AR_EN + "مرحبا١", history.get(0).getTranslatedResult());
    }

    /** Taps a mic, checks the recognizer request, and answers it with two results. */
    private void speak(Activity host, int mic, String locale, String heard, List<HistoryModel> history, int rows) throws Exception {
        host.findViewById(mic).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        assertEquals(locale, asked.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // The request code is checked only on the translator screen. A host that forwards for a
        // fragment may use another code.
        if (host instanceof TranslatorActivity) {
            assertEquals(1, asked.requestCode);
        }
        // Two results are returned, and the final assertion that the input equals heard shows only
        // the first one is used.
        ArrayList<String> results = new ArrayList<>(Arrays.asList(heard, heard + "?"));
        // receiveResult delivers the answer to the host's result callback as if the recognizer had
        // finished with RESULT_OK.
        shadowOf(host).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results));
        await(() -> history.size() == rows);
        assertEquals(rows, history.size());
        assertEquals(heard, history.get(rows - 1).getInputSentence());
    }

    private static TranslatorActivity openTranslator() throws Exception {
        MainActivity home = AppTestSupport.startApp().get();
        // The engine is made ready before the translator opens, so translations there are spoken
        // as soon as they arrive.
        AppTestSupport.engineReady();
        home.findViewById(R.id.btn_translator).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        TranslatorActivity screen = Robolectric.buildActivity(TranslatorActivity.class, opened).setup().get();
        idle();
        return screen;
    }

    private static TranslationFragment translationTab(MainActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TranslationFragment) {
                return (TranslationFragment) fragment;
            }
        }
        // Fails the test when no TranslationFragment is attached to the home screen.
        throw new AssertionError("no translation tab");
    }

    private static void translate(Activity screen, String text, List<HistoryModel> history, int rows) throws Exception {
        // The activity's content view is the root passed on, so the same view-based helper serves
        // both the activity and the tab.
        translate(screen.findViewById(android.R.id.content), text, history, rows);
    }

    private static void translate(View screen, String text, List<HistoryModel> history, int rows) throws Exception {
        ((EditText) screen.findViewById(R.id.input_text)).setText(text);
        screen.findViewById(R.id.translate_button).performClick();
        // Waits until the list reaches the given size, then checks that the newest row holds the
        // typed text.
        await(() -> history.size() == rows);
        assertEquals(rows, history.size());
        assertEquals(text, history.get(rows - 1).getInputSentence());
    }

    private static void assertRow(Activity screen, int position, String input, String output, String fromFlag, String toFlag) {
        assertRow(screen.findViewById(android.R.id.content), position, input, output, fromFlag, toFlag);
    }

    /** The history list's row: both texts and both flags. */
    private static void assertRow(View screen, int position, String input, String output, String fromFlag, String toFlag) {
        View row = row(screen.findViewById(R.id.myrecycler), position);
        assertEquals(input, ((TextView) row.findViewById(R.id.input_text1)).getText().toString());
        assertEquals(output, ((TextView) row.findViewById(R.id.translated_text)).getText().toString());
        Context context = row.getContext();
        assertEquals(fromFlag, flagName(context, row.findViewById(R.id.flage_input)));
        assertEquals(toFlag, flagName(context, row.findViewById(R.id.flage_translated)));
    }

    private static String flagName(Context context, ImageView flag) {
        // Turns the flag image back into the name of the drawable it was created from, such as
        // fl_english, for comparison with the stored flag names.
        return context.getResources().getResourceEntryName(shadowOf(flag.getDrawable()).getCreatedFromResId());
    }

    private static View row(RecyclerView list, int position) {
        // A fixed 1080 by 4000 size with no scrolling is used, so only rows that fit in that
        // height have a view holder. Otherwise the lookup returns null and the itemView access
        // throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The history table's rows, oldest first. */
    private static List<String[]> stored(Context context) {
        String[] columns = {"input_sentense", "translation", "fromLangCode", "toLangCode", "fromFlagName", "toFlagName",
                "languageNameFrom", "languageNameTo"};
        List<String[]> rows = new ArrayList<>();
        // Sorting by id returns rows in insertion order. Try-with-resources closes the cursor even
        // when a read fails.
        try (Cursor cursor = new DatabaseHelper(context).getReadableDatabase()
                .query(DatabaseHelper.TBL_TRANSLATION, columns, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                String[] row = new String[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = cursor.getString(i);
                }
                rows.add(row);
            }
        }
        return rows;
    }

    /** The stored from/to pairs: language codes, country codes, flags, names, locales. */
    private static List<String> pairs() {
        SharedPref pref = SharedPref.getInstance(null);
        List<String> values = new ArrayList<>();
        for (String key : new String[]{"langcodekey", "countrycode", "imgkey", "langnamekey", "localekey"}) {
            // Each key is read with a from prefix and then a to prefix. A missing preference shows
            // up as null in the list.
            values.add(pref.getStringPref("from" + key, null));
            values.add(pref.getStringPref("to" + key, null));
        }
        return values;
    }

    private static int firstKey(KeyboardView keyboard) {
        // The first code of the keyboard's first key identifies which layout is showing.
        return keyboard.getKeyboard().getKeys().get(0).codes[0];
    }

    private static ShadowTextToSpeech tts() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    /** Like AppTestSupport.waitFor, with room for a slow first request on a busy machine. */
    private static void await(BooleanSupplier condition) throws Exception {
        // Returns quietly when the 20 second limit passes. The callers' assertions that follow
        // then report the timeout.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Idling between short sleeps lets replies from other threads post their results to
            // the main looper.
            idle();
            Thread.sleep(10);
        }
        // A final idle runs anything posted just as the condition became true.
        idle();
    }

    private static void idle() {
        // Runs every main-looper task already due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
