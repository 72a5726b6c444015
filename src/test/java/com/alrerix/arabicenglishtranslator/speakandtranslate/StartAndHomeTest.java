/*
 * Covers the start of the app. It runs the splash step and checks the data it loads into Constant
 * and SharedPref and the screen it leads to. It also checks that each home button starts and sets
 * up its own screen. Process state is reset before each test, so static lists start empty.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetProcessState();
    }

    @Test
    public void splashLoadsTheDataAndLeadsToTheHome() throws Exception {
        Intent next = AppTestSupport.runSplash();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The country list has 104 entries. Index 19 is English and index 3 is Arabic, and the
        // translator tests rely on these positions for their spinners.
        assertEquals(104, Constant.countrylst.size());
        assertEquals("English", Constant.countrylst.get(19).getLanguage());
        assertEquals("Arabic", Constant.countrylst.get(3).getLanguage());
        assertTrue(Constant.arrayListDictionary1.size() >= 5);
        for (NameModel word : Constant.arrayListDictionary1) {
            assertTrue(word.getWords().toLowerCase().startsWith("a"));
        }
        for (NameModel word : Constant.arrayListDictionary3) {
            // Each entry in the third list is expected to have its meaning begin with the Arabic
            // letter shown in the literal.
            assertTrue(word.getMeaning().startsWith("ا"));
        }
        // The splash run is expected to leave this counter at 2.
        assertEquals(2, SharedPref.getInstance(null).getLongPref("madcount", 0));
    }

    @Test
    public void homeShowsBothTabsAndOpensEachScreen() throws Exception {
        MainActivity home = AppTestSupport.startApp().get();

        assertEquals(2, home.viewPager.getAdapter().getCount());
        int[] buttons = {R.id.btn_translator, R.id.btn_dictionary, R.id.btn_phrasebook, R.id.btn_conversation, R.id.btn_favorite};
        Class<?>[] screens = {TranslatorActivity.class, ChatActivity.class, CategoriesActivity.class, SpeakingAtivity.class, FavoriteActivity.class};
        // buttons and screens are parallel arrays, so entry i of one pairs with entry i of the
        // other.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // Each call consumes the intent just started, so every loop pass sees only the one its
            // own click produced.
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Building and setting up each screen fails the test if the screen throws while
            // starting.
            org.robolectric.Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), opened).setup();
        }
    }
}
