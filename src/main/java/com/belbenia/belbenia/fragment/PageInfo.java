package com.belbenia.belbenia.fragment;

/**
 * Tab hook of the home tabs: MainActivity tells a tab fragment which tab is now checked.
 */
public interface PageInfo {
    void onTabChecked(int tabId);
}
