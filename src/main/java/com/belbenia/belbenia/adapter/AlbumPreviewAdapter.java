/*
 * Supplies the preview pager with fragments straight from a caller-built list. Pages are indexed
 * by their position in that list.
 */
package com.belbenia.belbenia.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of the album preview, one fragment per photo or video.
 */
public class AlbumPreviewAdapter<T extends Fragment> extends FragmentStatePagerAdapter {
    /**
     * Held by reference. A caller that changes the list must also tell the pager, since getCount
     * reads its size live.
     */
    public List<T> fragments;

    public AlbumPreviewAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
