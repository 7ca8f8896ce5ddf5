/*
 * Gives Gson the list-of-Province type that loadProvinces parses region.json into.
 */
package com.belbenia.belbenia.activity;

import com.belbenia.belbenia.bean.Province;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class ProvinceListType extends TypeToken<List<? extends Province>> {
}
