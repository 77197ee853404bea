/*
 * Builds one ProfileDetailFragment per sibling for a swipeable pager and titles each tab with that
 * sibling's name. The page count follows the names list, while each fragment receives its position
 * and the whole siblings list, so the two lists must line up index for index.
 */
package com.dalbenia.leapbridge.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.dalbenia.leapbridge.fragment.ProfileDetailFragment;
import com.dalbenia.leapbridge.model.UserModelClass;

import java.util.ArrayList;

public class ProfilePagerAdapter extends FragmentStatePagerAdapter {

    final int PAGE_COUNT = 2;

    ArrayList<UserModelClass> siblingsList = new ArrayList<>();
    ArrayList<String> siblingNamesList=new ArrayList<>();


    public ProfilePagerAdapter(FragmentManager fm,ArrayList<String> siblingNamesList,ArrayList<UserModelClass> siblingsList) {
        super(fm);
        this.siblingNamesList=siblingNamesList;
        this.siblingsList=siblingsList;

        Log.v("profile pager",siblingNamesList.toString()+"");
    }

    @Override
    public Fragment getItem(int position) {
        // return the fragment here
        // FragmentStatePagerAdapter calls this only when it has no live or saved fragment for the
        // position.
        return new ProfileDetailFragment(position,siblingsList);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // tab titles
        return siblingNamesList.get(position);
    }

    @Override
    public int getCount() {
        return siblingNamesList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every object makes notifyDataSetChanged drop and recreate
        // each page, so the pages reflect the current list contents.
        return POSITION_NONE;
    }
}
