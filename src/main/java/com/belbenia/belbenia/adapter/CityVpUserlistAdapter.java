/*
 * Feeds a ViewPager a fixed list of fragments and their tab titles, managed as state-saving pages
 * by FragmentStatePagerAdapter and matched by list position.
 */
package com.belbenia.belbenia.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belbenia.belbenia.fragment.BaseFragment;

import java.util.List;

public class CityVpUserlistAdapter extends FragmentStatePagerAdapter {
    public List<String> titles;
    public List<BaseFragment> fragments;

    public CityVpUserlistAdapter(FragmentManager fm, List<String> titles, List<BaseFragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null fragment list reports zero pages. getItem and getPageTitle index the lists
        // directly, so titles needs at least as many entries as fragments.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
