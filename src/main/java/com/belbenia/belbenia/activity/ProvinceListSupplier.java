/*
 * Kotlin zero-argument function that returns a new empty ArrayList of Province. LocationActivtiy
 * passes the shared INSTANCE to LazyKt.lazy, so the list is created only on the first getProvinces
 * call.
 */
package com.belbenia.belbenia.activity;

import com.belbenia.belbenia.bean.Province;

import java.util.ArrayList;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ProvinceListSupplier extends Lambda<ArrayList<Province>> implements Function0<ArrayList<Province>> {
    public static final ProvinceListSupplier INSTANCE = new ProvinceListSupplier();

    public ProvinceListSupplier() {
        super(0);
    }

    @Override
    public final ArrayList<Province> invoke() {
        return new ArrayList();
    }
}
