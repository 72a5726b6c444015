/*
 * Drives the phrasebook and conversation screens from the home screen through Robolectric. Each
 * test opens screens with open and next, which click, settle the main looper and build the started
 * activity from the captured intent. It reads rows with row, which scrolls and lays out the
 * RecyclerView so the view holder exists. The listen-all tests take over the engine's utterance
 * listener with takeOverProgress. From then on they report each line done with finishSpeaking, so
 * the test sets the pace at which lines follow one another.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The phrasebook and the conversations, from the start, and the listen-all rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PhrasebookJobsTest {

    private static final List<String> MEETING = Arrays.asList("Hello, Omar! How are you?",
            "I am fine, thank you. And you?", "I am fine too.", "See you later.");

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetProcessState();
    }

    @Test
    public void phrasebookListsCategoriesOpensTheirPhrasesAndSpeaksBothSides() throws Exception {
        MainActivity home = AppTestSupport.startApp().get();
        AppTestSupport.engineReady();
        CategoriesActivity categories = open(home, R.id.btn_phrasebook, CategoriesActivity.class);
        RecyclerView list = categories.findViewById(R.id.categ_recycler);
        assertEquals(Arrays.asList("Greetings", "Travel", "Restaurant"), texts(list, R.id.tv_categories));

        // First tap: straight to the details.
        row(list, 0).findViewById(R.id.main_layout).performClick();
        CategoryDetailsActivity greetings = next(categories, CategoryDetailsActivity.class);
        assertEquals("Greetings", ((TextView) greetings.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView phrases = greetings.findViewById(R.id.my_recycler);
        assertEquals(Arrays.asList("Hello", "Good morning", "How are you?", "Thank you"), texts(phrases, R.id.tv_english));
        assertEquals("كيف حالك؟", text(row(phrases, 2), R.id.tv_arabic));
        assertEquals("kayfa haluk?", text(row(phrases, 2), R.id.tv_transliteration));

        // This shadow is taken before the travel screen opens and is still asserted on at the end.
        // The test therefore expects the later screen to speak through the same engine instance.
        ShadowTextToSpeech engine = engine();
        row(phrases, 2).findViewById(R.id.iv_englishSpeaker).performClick();
        assertEquals("How are you?", engine.getLastSpokenText());
        // Each speaker switches the engine's language before speaking: British English for the
        // English side, Saudi Arabic for the Arabic side.
        assertEquals(new Locale("en", "GB"), engine.getCurrentLanguage());
        row(phrases, 2).findViewById(R.id.iv_arabicSpeaker).performClick();
        assertEquals("كيف حالك؟", engine.getLastSpokenText());
        assertEquals(new Locale("ar", "SA"), engine.getCurrentLanguage());
        greetings.findViewById(R.id.ivBack).performClick();

        // Second tap: the interstitial step (no ad: closed at once), then the details.
        row(list, 1).findViewById(R.id.main_layout).performClick();
        CategoryDetailsActivity travel = next(categories, CategoryDetailsActivity.class);
        RecyclerView travelPhrases = travel.findViewById(R.id.my_recycler);
        assertEquals(Arrays.asList("Where is the airport?", "I need a taxi", "How much is the ticket?"),
                texts(travelPhrases, R.id.tv_english));
        row(travelPhrases, 1).findViewById(R.id.iv_arabicSpeaker).performClick();
        assertEquals("أحتاج إلى سيارة أجرة", engine.getLastSpokenText());
    }

    @Test
    public void aSpeakerTappedBeforeTheEngineIsReadySpeaksOnceItIs() throws Exception {
        MainActivity home = AppTestSupport.startApp().get();
        CategoriesActivity categories = open(home, R.id.btn_phrasebook, CategoriesActivity.class);
        row(categories.findViewById(R.id.categ_recycler), 0).findViewById(R.id.main_layout).performClick();
        CategoryDetailsActivity greetings = next(categories, CategoryDetailsActivity.class);

        row(greetings.findViewById(R.id.my_recycler), 0).findViewById(R.id.iv_englishSpeaker).performClick();
        // Nothing is spoken yet because AppTestSupport.engineReady has not been called in this
        // test. The tap must be held and replayed afterwards, not dropped.
        assertNull(engine().getLastSpokenText());
        AppTestSupport.engineReady();
        assertEquals("Hello", engine().getLastSpokenText());
        assertEquals(new Locale("en", "GB"), engine().getCurrentLanguage());
    }

    @Test
    public void conversationTopicsOpenAsAlternatingBubblesAndATappedLineIsHighlightedAndSpoken() throws Exception {
        MainActivity home = AppTestSupport.startApp().get();
        AppTestSupport.engineReady();
        SpeakingAtivity topics = open(home, R.id.btn_conversation, SpeakingAtivity.class);
        RecyclerView list = topics.findViewById(R.id.categ_recycler);
        assertEquals(Arrays.asList("Meeting a Friend", "At the Hotel"), texts(list, R.id.tv_categories));

        row(list, 0).findViewById(R.id.main_layout).performClick();
        SpeakingDetailsActivity meeting = next(topics, SpeakingDetailsActivity.class);
        assertEquals("Meeting a Friend", ((TextView) meeting.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView lines = meeting.findViewById(R.id.categ_recycler);
        assertEquals(MEETING, texts(lines, R.id.tv_english));
        // The speaker labels are mirrored: the left-hand line has the colon after the name, and
        // the right-hand line has it before.
        assertEquals("Sami:", text(row(lines, 0), R.id.tv_english_txt));
        assertEquals(":Omar", text(row(lines, 1), R.id.tv_english_txt));
        assertEquals("أنا بخير، شكرا. وأنت؟", text(row(lines, 1), R.id.tv_arabic));
        // Even lines: left rows in chat_bubble_two; odd lines: right rows in chat_bubble_one.
        assertEquals(Arrays.asList(Gravity.LEFT, Gravity.RIGHT, Gravity.LEFT, Gravity.RIGHT), sides(lines));
        // With highlighted(-1) no position matches, so this expects every bubble in its plain
        // drawable before any tap.
        assertEquals(highlighted(-1), bubbles(lines));

        row(lines, 1).findViewById(R.id.rl_parent).performClick();
        // settle runs the work the click posted, so the highlight and the speech are in place
        // before the assertions.
        settle();
        assertEquals(highlighted(1), bubbles(lines));
        assertEquals(MEETING.get(1), engine().getLastSpokenText());
        row(lines, 2).findViewById(R.id.rl_parent).performClick();
        settle();
        assertEquals(highlighted(2), bubbles(lines));
        assertEquals(MEETING.get(2), engine().getLastSpokenText());
        meeting.findViewById(R.id.ivBack).performClick();

        // Second tap: the interstitial step, then the topic.
        row(list, 1).findViewById(R.id.main_layout).performClick();
        SpeakingDetailsActivity hotel = next(topics, SpeakingDetailsActivity.class);
        assertEquals(Arrays.asList("Welcome! How can I help you?", "I have a reservation.",
                "What is your name, please?", "My name is Ahmed."),
                texts(hotel.findViewById(R.id.categ_recycler), R.id.tv_english));
    }

    @Test
    public void listenAllAdvancesOnEachCompletionUntilTheEndOrASecondTap() throws Exception {
        SpeakingDetailsActivity meeting = openMeeting();
        RecyclerView lines = meeting.findViewById(R.id.categ_recycler);
        View listenAll = meeting.findViewById(R.id.listen_all_ll);
        ShadowTextToSpeech engine = engine();
        // Must follow openMeeting, because takeOverProgress reads the most recently created
        // engine, which by then is the one this screen speaks through.
        UtteranceProgressListener progress = takeOverProgress();

        listenAll.performClick();
        // The clock is advanced a full second so that any delayed start of the first line has run
        // before the loop checks it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.drawable.ic_stop, icon(meeting));
        for (int i = 0; i < MEETING.size(); i++) {
            // Line i is spoken and highlighted, and the next waits for its completion.
            assertEquals(MEETING.subList(0, i + 1), engine.getSpokenTextList());
            assertEquals(highlighted(i), bubbles(lines));
            finishSpeaking(progress);
        }
        // The last line's completion ends it: play icon and plain bubbles back, the labels' colours too.
        assertEquals(MEETING, engine.getSpokenTextList());
        assertEquals(R.drawable.ic_play, icon(meeting));
        assertEquals(highlighted(-1), bubbles(lines));
        assertEquals(color(R.color.colorPrimary), ((TextView) meeting.findViewById(R.id.tv_lessonall)).getCurrentTextColor());

        // Started again (from the first line), a second tap stops it.
        listenAll.performClick();
        settle();
        assertEquals(MEETING.get(0), engine.getLastSpokenText());
        finishSpeaking(progress);
        assertEquals(MEETING.get(1), engine.getLastSpokenText());
        listenAll.performClick();
        settle();
        assertEquals(R.drawable.ic_play, icon(meeting));
        assertEquals(highlighted(-1), bubbles(lines));
        finishSpeaking(progress);
        assertEquals(MEETING.size() + 2, engine.getSpokenTextList().size());
    }

    @Test
    public void aSpeechErrorEndsListenAll() throws Exception {
        SpeakingDetailsActivity meeting = openMeeting();
        ShadowTextToSpeech engine = engine();
        UtteranceProgressListener progress = takeOverProgress();

        meeting.findViewById(R.id.listen_all_ll).performClick();
        settle();
        progress.onError("utterance");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Nor does a later completion take it up again.
        progress.onDone("utterance");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(MEETING.subList(0, 1), engine.getSpokenTextList());
        // Both labels are expected back in their idle colours after the error, as after a normal
        // end.
        assertEquals(color(R.color.colorPrimary), ((TextView) meeting.findViewById(R.id.tv_lessonall)).getCurrentTextColor());
        assertEquals(color(R.color.grey_light2), ((TextView) meeting.findViewById(R.id.tv_taptopause)).getCurrentTextColor());
    }

    // --- helpers -------------------------------------------------------------------------------

    private static SpeakingDetailsActivity openMeeting() throws Exception {
        MainActivity home = AppTestSupport.startApp().get();
        AppTestSupport.engineReady();
        SpeakingAtivity topics = open(home, R.id.btn_conversation, SpeakingAtivity.class);
        row(topics.findViewById(R.id.categ_recycler), 0).findViewById(R.id.main_layout).performClick();
        return next(topics, SpeakingDetailsActivity.class);
    }

    /**
     * Clicks the button, then hands over to next to check and build the screen it started.
     */
    private static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        return next(from, screen);
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // The click's posted work has to run first, or no activity has been started yet.
        // getNextStartedActivity also consumes the intent, so each started screen is checked once.
        // If nothing was started, the intent is null and the lookup of its component throws.
        settle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup takes the new activity through create, start and resume with the captured intent,
        // so it sees the same extras it would in the app.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // A second settle lets work the new screen posted during setup finish before the caller
        // reads its views.
        settle();
        return activity;
    }

    private static void settle() {
        // idle runs every task already due on the main looper without moving the clock. Delayed
        // tasks need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The engine's progress listener (the helper's). Robolectric's engine would report every
     * utterance done at once; from here on only the test reports, as a real engine does when the
     * line has been spoken.
     */
    private static UtteranceProgressListener takeOverProgress() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        UtteranceProgressListener helper = shadowOf(tts).getUtteranceProgressListener();
        // With the listener cleared on the engine, the shadow has no one to notify when it speaks.
        // Only calls on the returned listener move listen-all on.
        tts.setOnUtteranceProgressListener(null);
        return helper;
    }

    /** The engine reports the line done; the helper hands it on, and the next line follows 100 ms later. */
    private static void finishSpeaking(UtteranceProgressListener progress) {
        progress.onDone("utterance");
        // settle first runs what onDone posted to the main thread. The 100 ms advance then
        // releases the delayed start of the following line.
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static ShadowTextToSpeech engine() {
        // Always the newest engine instance, so calling it after a new screen creates its own
        // engine follows that engine.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    /** The row at position, scrolled into view as a user would, after the list's next layout pass. */
    private static View row(RecyclerView list, int position) {
        // Settling first lets any pending adapter change reach the list before it is searched.
        settle();
        if (list.findViewHolderForAdapterPosition(position) == null) {
            // A row that is not laid out has no view holder. Scrolling only requests the move, and
            // the manual measure and layout below carry it out at the list's current size.
            list.scrollToPosition(position);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // Throws if the row is still not bound after layout, which makes a wrong position fail
        // loudly.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Iterates over the adapter's item count, not the visible children, so rows below the fold
        // are reached by row scrolling to them.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    private static List<Integer> bubbles(RecyclerView list) {
        List<Integer> bubbles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each bubble is identified by the drawable resource it was inflated from, which is
            // the same kind of value highlighted builds.
            bubbles.add(shadowOf(row(list, i).findViewById(R.id.rl_parent).getBackground()).getCreatedFromResId());
        }
        return bubbles;
    }

    private static List<Integer> sides(RecyclerView list) {
        List<Integer> sides = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The cast requires each row's root to be a LinearLayout. The mask drops vertical
            // bits, so only LEFT or RIGHT is compared.
            sides.add(((LinearLayout) row(list, i)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
        return sides;
    }

    /** The bubbles of the four lines with the one at position highlighted (-1: none). */
    private static List<Integer> highlighted(int position) {
        List<Integer> bubbles = new ArrayList<>();
        for (int i = 0; i < MEETING.size(); i++) {
            // Even positions are left-hand bubbles. For example, highlighted(1) gives
            // chat_bubble_two, chat_bubble_highlight_one, chat_bubble_two, chat_bubble_one.
            boolean left = i % 2 == 0;
            bubbles.add(i == position
                    ? (left ? R.drawable.chat_bubble_highlight_two : R.drawable.chat_bubble_highlight_one)
                    : (left ? R.drawable.chat_bubble_two : R.drawable.chat_bubble_one));
        }
        return bubbles;
    }

    private static int icon(Activity screen) {
        // Reports which drawable resource the speaker image was created from, telling the play
        // icon from the stop icon.
        return shadowOf(((ImageView) screen.findViewById(R.id.imgv_speaker)).getDrawable()).getCreatedFromResId();
    }

    private static int color(int id) {
        // Resolves the colour resource to its ARGB value so it can be compared with a TextView's
        // current text colour.
        return ContextCompat.getColor(org.robolectric.RuntimeEnvironment.getApplication(), id);
    }
}
