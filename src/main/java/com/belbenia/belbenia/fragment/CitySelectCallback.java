/*
 * Receives every selected city in one call, as a single list.
 */
package com.belbenia.belbenia.fragment;

import com.belbenia.belbenia.bean.Province;

import java.util.List;

/**
 * Result of CityMultiSelectionPicker.
 */
public interface CitySelectCallback {
    void onCitiesSelected(List<Province.City> cities);
}
