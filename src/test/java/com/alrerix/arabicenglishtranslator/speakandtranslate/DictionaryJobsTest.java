/*
 * Drives the dictionary the way a user does: each test resets process state, starts the app to
 * MainActivity, then taps through ChatActivity, the dictionary tab, DictionaryDetailsActivity and
 * FavoriteActivity. Robolectric only records started activities, so open and assertDetails read
 * the next started intent, check its target and build that screen from it. assertDetails also
 * checks the word_position extra and the word and meaning shown. Lists are measured and laid out
 * by hand before rows are read, because a RecyclerView binds view holders only during layout.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Looking a word up, word details, favourites, and the search and favourite rules. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryJobsTest {

    @Before
    public void setUp() throws Exception {
        // Singletons and shared lists from an earlier test would otherwise leak into this one and
        // change what the lists and favourites hold.
        AppTestSupport.resetProcessState();
    }

    // ---- ChatActivity from the home's dictionary button ----

    @Test
    public void dictionaryScreenLooksWordsUpBothWaysAndOpensTheirDetails() throws Exception {
        MainActivity home = AppTestSupport.startApp().get();
        ChatActivity chat = open(home, R.id.btn_dictionary, ChatActivity.class);
        EditText input = chat.findViewById(R.id.input_text);

        assertEquals("English Arabic Dictionary", ((Toolbar) chat.findViewById(R.id.toolBar)).getTitle().toString());
        assertEquals(Arrays.asList("airport", "always", "animal", "answer", "apple", "arm"),
                shown(chat.findViewById(R.id.myrecycler1)));

        // Any text swaps the default list for the match list, which holds only words starting with
        // the text: "an" gives animal and answer.
        type(input, "an");
        RecyclerView matches = chat.findViewById(R.id.myrecycler);
        assertEquals(View.VISIBLE, matches.getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.myrecycler1).getVisibility());
        assertEquals(Arrays.asList("animal", "answer"), shown(matches));
        // type replaces the whole text through setText, so this searches "s", not "ans".
        type(input, "s");
        assertEquals(Arrays.asList("school", "son", "sun"), shown(matches));

        // Row 2 of the "s" matches is "sun". Its details carry word_position 19, the stored id of
        // the word, not its place in the list.
        row(matches, 2).performClick(); // first tap: straight to the details
        assertDetails(chat, 19, "sun", "شمس");

        // The button clears the input, hides itself and the match list, and brings the default
        // list back.
        chat.findViewById(R.id.translate_button).performClick();
        idle();
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, matches.getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.translate_button).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.myrecycler1).getVisibility());

        // Row 4 of the default list is apple, id 5. The default list's ids run one above the row
        // (airport 1 at row 0, arm 6 at row 5).
        row(chat.findViewById(R.id.myrecycler1), 4).performClick(); // second tap: interstitial step, then details
        assertDetails(chat, 5, "apple", "تفاحة");

        // The mic asks the recognizer for the language of the current side, en-US before the swap.
        // The first of the two returned candidates fills the input and filters the matches.
        chat.findViewById(R.id.lootieMic1).performClick();
        ShadowActivity.IntentForResult mic = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals("en-US", mic.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        shadowOf(chat).receiveResult(mic.intent, Activity.RESULT_OK, spoken("water"));
        idle();
        assertEquals("water", input.getText().toString());
        assertEquals(Arrays.asList("water"), shown(matches));

        // The swap moves to the Arabic side. Label, hint and title change, the input empties, and
        // the Arabic default list replaces the English one.
        chat.findViewById(R.id.swape).performClick();
        idle();
        assertEquals("ARABIC", ((TextView) chat.findViewById(R.id.lang_left)).getText().toString());
        assertEquals("أكتب شيئا...", input.getHint().toString());
        assertEquals("قاموس انجليزى عربى", ((Toolbar) chat.findViewById(R.id.toolBar)).getTitle().toString());
        assertEquals("", input.getText().toString());
        RecyclerView arabicList = chat.findViewById(R.id.myrecycler2);
        assertEquals(View.VISIBLE, arabicList.getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.myrecycler1).getVisibility());
        List<String> arabicWords = shown(arabicList);
        // The Arabic default list holds nine words, each beginning with the same first letter.
        assertEquals(9, arabicWords.size());
        for (String word : arabicWords) {
            assertTrue(word, word.startsWith("ا"));
        }

        // The in-app keyboard inserts each code point as a character, so the two values give the
        // text checked next.
        typeOnArabicKeyboard(chat.findViewById(android.R.id.content), 1575, 1576);
        assertEquals("اب", input.getText().toString());
        assertEquals(Arrays.asList("ابن", "ابنة"), shown(matches));
        type(input, "اس");
        assertEquals(Arrays.asList("اسم"), shown(matches));
        // Details from an Arabic match show the English word with its Arabic meaning, here name,
        // id 14.
        row(matches, 0).performClick(); // third tap: straight
        assertDetails(chat, 14, "name", "اسم");

        chat.findViewById(R.id.lootieMic1).performClick();
        mic = shadowOf(chat).getNextStartedActivityForResult();
        // After the swap the recognizer is asked for Arabic, ar_SA.
        assertEquals("ar_SA", mic.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        shadowOf(chat).receiveResult(mic.intent, Activity.RESULT_OK, spoken("ام"));
        idle();
        assertEquals(Arrays.asList("امتحان", "امرأة"), shown(matches));
        row(matches, 1).performClick(); // fourth tap: interstitial step, then details
        assertDetails(chat, 22, "woman", "امرأة");
    }

    // ---- ChatFragment, the home's second tab ----

    @Test
    public void dictionaryTabLooksWordsUpAndOpensTheirDetails() throws Exception {
        MainActivity home = AppTestSupport.startApp().get();
        // The tab button moves the pager to page 1. The fragment's view is reached through the
        // fragment manager, since the pager hosts it.
        home.findViewById(R.id.tab_dictionary).performClick();
        idle();
        assertEquals(1, home.viewPager.getCurrentItem());
        View tab = chatFragment(home).getView();
        EditText input = tab.findViewById(R.id.input_text);

        RecyclerView english = tab.findViewById(R.id.myrecycler1);
        assertEquals(6, shown(english).size());
        row(english, 0).performClick(); // first tap on the default list: straight
        assertDetails(home, 1, "airport", "مطار");
        row(english, 1).performClick(); // second: interstitial step, then details
        assertDetails(home, 2, "always", "دائماً");

        // "mo" matches only morning. The next type replaces it with "n", which matches name and
        // now.
        type(input, "mo");
        RecyclerView matches = tab.findViewById(R.id.myrecycler);
        assertEquals(Arrays.asList("morning"), shown(matches));
        type(input, "n");
        assertEquals(Arrays.asList("name", "now"), shown(matches));
        row(matches, 1).performClick(); // a match opens its details without the ad step
        assertDetails(home, 15, "now", "الآن");

        tab.findViewById(R.id.swape).performClick();
        idle();
        // After the swap the in-app keyboard serves the tab too. One letter finds the two Arabic
        // words that start with it.
        typeOnArabicKeyboard(tab, 1589);
        assertEquals("ص", input.getText().toString());
        assertEquals(Arrays.asList("صباح", "صديق"), shown(matches));
        // Key code 26 appends a newline to the field instead of a letter, as the assertion shows.
        AppTestSupport.keysOf(tab.findViewById(R.id.keyboardview)).onKey(26, null);
        assertEquals("ص\n", input.getText().toString());
        // The side stays Arabic, so clearing brings back the Arabic default list.
        tab.findViewById(R.id.translate_button).performClick();
        idle();
        assertEquals("", input.getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.myrecycler2).getVisibility());
    }

    // ---- The details screen ----

    @Test
    public void wordDetailsSpeakCopyShareAndStarTheWord() throws Exception {
        MainActivity home = AppTestSupport.startApp().get();
        ChatActivity chat = open(home, R.id.btn_dictionary, ChatActivity.class);
        row(chat.findViewById(R.id.myrecycler1), 3).performClick();
        DictionaryDetailsActivity details = assertDetails(chat, 4, "answer", "جواب");

        // The first speaker tap creates the speech engine. engineReady then reports its init as
        // successful, and only after that is the spoken text checked.
        details.findViewById(R.id.iv_speaker_eng).performClick();
        AppTestSupport.engineReady();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("answer", shadowOf(tts).getLastSpokenText());
        // The meaning's speaker uses the same engine and switches its language to Arabic, Saudi
        // Arabia, before speaking.
        details.findViewById(R.id.iv_speaker_urdu).performClick();
        idle();
        assertEquals("جواب", shadowOf(tts).getLastSpokenText());
        assertEquals(new Locale("ar", "SA"), shadowOf(tts).getCurrentLanguage());

        // Each copy button replaces the primary clip with the plain word or meaning and shows a
        // "Copied!" toast.
        ClipboardManager clipboard = details.getSystemService(ClipboardManager.class);
        details.findViewById(R.id.iv_copy_eng).performClick();
        assertEquals("answer", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied!", ShadowToast.getTextOfLatestToast());
        details.findViewById(R.id.iv_copy_urdu).performClick();
        assertEquals("جواب", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Sharing starts a chooser that wraps an ACTION_SEND intent; sharedText unwraps it to read
        // the text.
        details.findViewById(R.id.share_engword).performClick();
        assertEquals("answer", sharedText(details));
        details.findViewById(R.id.share_arabicWord).performClick();
        assertEquals("جواب", sharedText(details));

        // The star toggles the word in favourites. Its state is read from the drawable's resource
        // id, filled or bordered.
        details.findViewById(R.id.ivFavorite).performClick();
        assertEquals("Added to Favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_star, starOf(details));
        details.findViewById(R.id.ivFavorite).performClick();
        assertEquals("Removed from Favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_star_border, starOf(details));
    }

    // ---- Favourites ----

    @Test
    public void favouritesListTheStarredWordsAndOpenTheirDetails() throws Exception {
        MainActivity home = AppTestSupport.startApp().get();
        ChatActivity chat = open(home, R.id.btn_dictionary, ChatActivity.class);
        EditText input = chat.findViewById(R.id.input_text);
        // "ho" and "bo" each have one match, so row 0 is house (11) and then book (7).
        type(input, "ho");
        row(chat.findViewById(R.id.myrecycler), 0).performClick();
        assertDetails(chat, 11, "house", "بيت").findViewById(R.id.ivFavorite).performClick();
        type(input, "bo");
        row(chat.findViewById(R.id.myrecycler), 0).performClick();
        assertDetails(chat, 7, "book", "كتاب").findViewById(R.id.ivFavorite).performClick();

        FavoriteActivity favorites = open(home, R.id.btn_favorite, FavoriteActivity.class);
        RecyclerView list = favorites.findViewById(R.id.recycler_view);
        // book (7) is listed before house (11), although house was starred first.
        assertEquals(Arrays.asList("book", "house"), shown(list));
        row(list, 1).performClick();
        DictionaryDetailsActivity details = assertDetails(favorites, 11, "house", "بيت");
        // A word opened from favourites shows the filled star.
        assertEquals(R.drawable.ic_star, starOf(details));
    }

    // ---- Rules: prefix search, no match, favourite toggle ----

    @Test
    public void searchMatchesOnlyTheTypedPrefixAndShowsNothingForAnUnknownOne() throws Exception {
        MainActivity home = AppTestSupport.startApp().get();
        ChatActivity chat = open(home, R.id.btn_dictionary, ChatActivity.class);
        EditText input = chat.findViewById(R.id.input_text);
        RecyclerView matches = chat.findViewById(R.id.myrecycler);

        // a prefix, not a part of the word (animal, answer, morning, woman hold an "n"), any case
        type(input, "N");
        // Upper-case "N" still finds the lower-case name and now.
        assertEquals(Arrays.asList("name", "now"), shown(matches));
        // An unknown prefix keeps the match list visible but empty, and keeps the translate button
        // showing.
        type(input, "xyz");
        assertEquals(View.VISIBLE, matches.getVisibility());
        assertEquals(new ArrayList<String>(), shown(matches));
        assertEquals(View.GONE, chat.findViewById(R.id.myrecycler1).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.translate_button).getVisibility());

        chat.findViewById(R.id.swape).performClick();
        idle();
        // Arabic side by prefix: not امتحان, امرأة, اسم, احترام, which hold a "م" further in
        type(input, "م");
        assertEquals(Arrays.asList("ماء", "مدرسة", "مطار"), shown(matches));
        type(input, "ق"); // only inside صديق
        assertEquals(new ArrayList<String>(), shown(matches));
        // Empty text hides the matches and brings back the default list of the current side, here
        // the Arabic one.
        type(input, "");
        assertEquals(View.GONE, matches.getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.myrecycler2).getVisibility());

        chat.findViewById(R.id.swape).performClick(); // and back to English
        idle();
        assertEquals("English", ((TextView) chat.findViewById(R.id.lang_left)).getText().toString());
        assertEquals("Write Something...", input.getHint().toString());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.myrecycler1).getVisibility());
        // No English word here starts with "am", though name contains it, so nothing matches.
        type(input, "am");
        assertEquals(new ArrayList<String>(), shown(matches));
    }

    @Test
    public void favouriteToggleFollowsTheStoredRowOfThatWordOnly() throws Exception {
        MainActivity home = AppTestSupport.startApp().get();
        ChatActivity chat = open(home, R.id.btn_dictionary, ChatActivity.class);
        RecyclerView english = chat.findViewById(R.id.myrecycler1);
        row(english, 5).performClick();
        // This screen is opened before the word is starred, so its star starts out bordered.
        DictionaryDetailsActivity older = assertDetails(chat, 6, "arm", "ذراع"); // opened before the word is starred
        row(english, 5).performClick();
        assertDetails(chat, 6, "arm", "ذراع").findViewById(R.id.ivFavorite).performClick();
        // getInstance returns the shared DBManager, so this reads the rows the screens wrote.
        DBManager db = DBManager.getInstance(older);
        assertTrue(db.checkIsFavorite(6));
        assertEquals(1, db.getAllFavorites().size());

        // another word is not starred; the same word opened again is
        row(english, 0).performClick();
        assertEquals(R.drawable.ic_star_border, starOf(assertDetails(chat, 1, "airport", "مطار")));
        row(english, 5).performClick();
        assertEquals(R.drawable.ic_star, starOf(assertDetails(chat, 6, "arm", "ذراع")));

        // the older screen's tap reads the stored row, so it removes the word
        older.findViewById(R.id.ivFavorite).performClick();
        assertEquals("Removed from Favorites", ShadowToast.getTextOfLatestToast());
        assertFalse(db.checkIsFavorite(6));
        // With arm removed, the favourites screen lists nothing.
        assertEquals(new ArrayList<String>(), shown(open(home, R.id.btn_favorite, FavoriteActivity.class)
                .findViewById(R.id.recycler_view)));
    }

    // ---- helpers ----

    private static void idle() {
        // Runs the work posted to the main looper, such as click handlers' follow-ups and text
        // watchers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the button and checks that the next started intent targets the expected screen. It then
     * builds and sets up that screen from the intent. With no started intent, next is null and the
     * test fails.
     */
    private static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return activity;
    }

    private static ChatFragment chatFragment(MainActivity home) {
        // A test fails at once if the pager has not attached a ChatFragment.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChatFragment) {
                return (ChatFragment) fragment;
            }
        }
        throw new AssertionError("no dictionary tab");
    }

    /**
     * setText fires the field's text watcher; idling lets whatever it posted finish before the
     * lists are read.
     */
    private static void type(EditText input, String text) {
        input.setText(text);
        idle();
    }

    /** Taps the field, which opens the in-app keyboard, and types the letters around its layout keys. */
    private static void typeOnArabicKeyboard(View screen, int... letters) throws Exception {
        EditText input = screen.findViewById(R.id.input_text);
        KeyboardView keyboard = screen.findViewById(R.id.keyboardview);
        input.performClick();
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        KeyboardView.OnKeyboardActionListener keys = AppTestSupport.keysOf(keyboard);
        for (int letter : letters) {
            keys.onKey(letter, null);
            // After each letter the same four non-letter keys are sent. The callers' assertions
            // show that the field gains only the letters.
            for (int layout : new int[]{6, 16, -1234, 16}) {
                keys.onKey(layout, null);
            }
        }
        idle();
    }

    /**
     * Two candidates come back, as a recognizer may return several; the screens are expected to
     * use the first.
     */
    private static Intent spoken(String text) {
        return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList(text, "other")));
    }

    private static void layOut(RecyclerView list) {
        idle();
        // An exact 1080 by 5000 size gives room for every row of these short lists to bind. Rows
        // beyond the laid-out height would have no view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
    }

    private static View row(RecyclerView list, int position) {
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The words the list shows, in order. */
    private static List<String> shown(RecyclerView list) {
        layOut(list);
        List<String> words = new ArrayList<>();
        // Reads every adapter position, so the result follows the adapter's order, not the
        // screen's.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            words.add(((TextView) item.findViewById(R.id.tv_dictionary_word)).getText().toString());
        }
        return words;
    }

    /** The details screen the last tap opened, checked and started. */
    private static DictionaryDetailsActivity assertDetails(Activity from, int id, String word, String meaning) {
        // Idles first so that anything the tap posted has started the activity before the intent
        // is read.
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(DictionaryDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the id check rather than match.
        assertEquals(id, next.getIntExtra("word_position", -1));
        DictionaryDetailsActivity details = Robolectric.buildActivity(DictionaryDetailsActivity.class, next).setup().get();
        assertEquals(word, ((TextView) details.findViewById(R.id.tv_eng_word)).getText().toString());
        assertEquals(meaning, ((TextView) details.findViewById(R.id.tv_urdu_meaning)).getText().toString());
        return details;
    }

    private static int starOf(Activity details) {
        ImageView star = details.findViewById(R.id.ivFavorite);
        // getCreatedFromResId gives the resource the drawable was loaded from, so the star's state
        // is compared by resource id.
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    private static String sharedText(Activity from) {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        // The share buttons start a chooser, and the ACTION_SEND intent inside it carries the
        // text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }
}
