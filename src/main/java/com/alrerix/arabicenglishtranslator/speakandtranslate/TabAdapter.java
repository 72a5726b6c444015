/*
 * Supplies a pager with two pages, creating a new fragment each time a position is requested.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabAdapter extends FragmentPagerAdapter {
    int totalTabs;
    private Context myContext;

    public TabAdapter(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                TranslationFragment homeFragment = new TranslationFragment();
                // Creating page 0 also sets Constant.CHECK_TAB to 1; any position other than 0 or
                // 1 returns null.
                Constant.CHECK_TAB = 1;
                return homeFragment;
            case 1:
                return new ChatFragment();

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // The count is fixed at 2 whatever totalTabs the constructor received.
        return 2;
    }
}
