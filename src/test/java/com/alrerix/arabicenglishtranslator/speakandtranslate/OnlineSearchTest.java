/*
 * Checks the keyword search in Repository against whatever AppTestSupport.ensureServer sets up
 * before each test. The words helper subscribes to the returned LiveData and blocks until a
 * non-empty list arrives. An empty keyword is expected to leave the LiveData with no value.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.lifecycle.LiveData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnlineSearchTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.ensureServer();
    }

    private static List<String> words(LiveData<List<DictionayWord.DicDataModel>> result) throws Exception {
        List<String> words = new ArrayList<>();
        // The observer appends every delivery, so a second delivery would add its words after the
        // first and break the exact-list assertions.
        result.observeForever(value -> value.forEach(word -> words.add(word.getWord())));
        AppTestSupport.waitFor(() -> !words.isEmpty());
        return words;
    }

    @Test
    public void searchDeliversTheWordsTheServiceFoundForEachKeyword() throws Exception {
        Repository repository = new Repository();

        assertEquals(List.of("book", "books", "booking"), words(repository.searchkeyword(context, "book")));
        assertEquals(List.of("walk", "walks", "walking"), words(repository.searchkeyword(context, "walk")));
    }

    @Test
    public void anErrorReplyLeavesTheResultWithoutAValue() throws Exception {
        LiveData<List<DictionayWord.DicDataModel>> result = new Repository().searchkeyword(context, "");
        // There is no success condition to poll, so the wait just spends two seconds of wall-clock
        // time. Any reply gets the chance to arrive and set a value before the null check.
        long end = System.currentTimeMillis() + 2000;
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > end);

        assertNull(result.getValue());
    }
}
