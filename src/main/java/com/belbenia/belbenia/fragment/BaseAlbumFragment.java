package com.belbenia.belbenia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of the album preview. The host tells it about a photo's new state through
 * onPhotoStateChanged (0 paid, 1 refresh, 2 reloaded). The view comes from createContentView
 * unless the page overrides onCreateView.
 */
public abstract class BaseAlbumFragment extends BaseFragment {
    public abstract void onPhotoStateChanged(int state, Bundle bundle);

    public abstract void onPageShown();

    public abstract void onPageHidden();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return createContentView(inflater, container);
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }
}
