package com.belbenia.belbenia.activity;

import com.belbenia.belbenia.bean.Province;

import java.util.ArrayList;

import ooOooo8O.u3007ou30070Ou30070O;

import oou3007.ou30070u3007OoO_2;

/**
 * One shared instance. Every call to 〇O returns a new, empty ArrayList, which becomes the
 * activity's province list.
 */
public final class LocationActivtiy$ProvinceListSupplier extends u3007ou30070Ou30070O implements ou30070u3007OoO_2<ArrayList<Province>> {
    public static final LocationActivtiy$ProvinceListSupplier INSTANCE = new LocationActivtiy$ProvinceListSupplier();

    public LocationActivtiy$ProvinceListSupplier() {
        super(0);
    }

    @Override
    public final ArrayList<Province> 〇O() {
        return new ArrayList();
    }
}
