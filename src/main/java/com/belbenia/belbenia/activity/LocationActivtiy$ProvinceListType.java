package com.belbenia.belbenia.activity;

import com.belbenia.belbenia.bean.Province;

import java.util.List;

import oOO00o00.O8u3007oO8u300788;

/**
 * The generic supertype records List<? extends Province>, which is the type passed to the JSON
 * parse of region.json.
 */
public final class LocationActivtiy$ProvinceListType extends O8u3007oO8u300788<List<? extends Province>> {
}
