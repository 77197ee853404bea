/*
 * Feeds a pager of fee screens. Position 0 shows FeeDueDetailsFragment and every other position
 * shows FeeTransactionDetailsFragment, while the caller supplies the tab titles and page count.
 */
package com.dalbenia.leapbridge.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.leapbridge.fragment.FeeDueDetailsFragment;
import com.dalbenia.leapbridge.fragment.FeeTransactionDetailsFragment;

public class FeeDetailsViewPagerAdapter extends FragmentStatePagerAdapter {

    //Declare the number of ViewPager pages
    int NumbOfTabs; // This will store the number of Tabs
    /**
     * Must hold at least NumbOfTabs entries, since getPageTitle indexes it by position.
     */
    CharSequence Titles[];

    /*Constructor */
    public FeeDetailsViewPagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs) {
        super(fm);
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;
    }


    @Override
    public Fragment getItem(int position) {

        // Builds a new fragment on each call; with three tabs, positions 1 and 2 would both give a
        // transaction page.
        if(position==0){
            return new FeeDueDetailsFragment();
        }
        else {
            return new FeeTransactionDetailsFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {

            return Titles[position];
    }

    @Override
    public int getCount() {

        return NumbOfTabs;
    }
}
