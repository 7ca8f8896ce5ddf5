/*
 * Shows a picker dialog in which the user taps a province in one list to load its cities into a
 * second list, and each city chosen there appears as a tag view in mLayoutSelected. The province
 * adapter's callback swaps the city adapter's data, and the city adapter reports each toggle
 * through updateCityTag, which adds or removes a tag. Tapping a tag removes it and drops the city
 * from mSelectedCities. Confirm dismisses the dialog and hands mSelectedCities to
 * mSelectionCallback, so setSelectionCallback must be called before the dialog is shown.
 */
package com.belbenia.belbenia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.adapter.DialogCityAdapter;
import com.belbenia.belbenia.adapter.DialogProvinceAdapter;
import com.belbenia.belbenia.bean.Province;
import com.belbenia.belbenia.widget.LineDecoration;

import java.util.ArrayList;
import java.util.List;

public class CityMultiSelectionPicker extends BaseDialogFragment {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    /**
     * Source for the province list; when the dialog opens, the cities of the first entry fill the
     * city list.
     */
    public List<Province> mProvinces;
    /**
     * The same list is given to DialogCityAdapter and returned to the callback on confirm, and
     * removeSelectedCity removes from it directly.
     */
    public List<Province.City> mSelectedCities;

    @BindView(R.id.recycler_province)
    public RecyclerView mRecyclerProvince;
    @BindView(R.id.recycler_city)
    public RecyclerView mRecyclerCity;
    @BindView(R.id.layout_selected)
    public LinearLayout mLayoutSelected;

    public DialogCityAdapter mCityAdapter;

    /**
     * Stores the caller's list references without copying them, so changes the picker makes show
     * up in the caller's lists.
     */
    public CityMultiSelectionPicker(List<Province> provinces, List<Province.City> selectedCities) {
        mProvinces = provinces;
        mSelectedCities = selectedCities;
    }

    /**
     * The system recreates a shown picker through this after rotation or process death. The lists
     * and the callback stay with the caller, so the recreated picker closes itself in onCreate.
     */
    public CityMultiSelectionPicker() {
        this(new ArrayList<>(), new ArrayList<>());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mSelectionCallback == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_city_multi_selection;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        // initData and setCitySelected use these three fields, so they must be assigned before
        // either runs.
        mRecyclerProvince = rootView.findViewById(R.id.recycler_province);
        mRecyclerCity = rootView.findViewById(R.id.recycler_city);
        mLayoutSelected = rootView.findViewById(R.id.layout_selected);
    }

    @Override
    public void initData() {
        mRecyclerProvince.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerCity.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        mRecyclerProvince.addItemDecoration(new LineDecoration());
        mRecyclerCity.addItemDecoration(new LineDecoration());

        // Picking a province replaces the city list with that province's cities; lastProvince is
        // passed along but not used.
        DialogProvinceAdapter provinceAdapter = new DialogProvinceAdapter(getContext(), mProvinces, (lastProvince, province) -> {
            onProvinceSelected(lastProvince, province);
        });


        // A city toggled in the list reaches updateCityTag with its new state, which keeps the tag
        // row in step with the list.
        mCityAdapter = new DialogCityAdapter(getContext(), mSelectedCities, this::updateCityTag);
        mRecyclerProvince.setAdapter(provinceAdapter);
        mRecyclerCity.setAdapter(mCityAdapter);
        // Preloads cities only when the list has a non-null first entry; with a null or empty
        // province list the city pane starts empty.
        if (mProvinces != null && !mProvinces.isEmpty() && mProvinces.get(0) != null) {
            mCityAdapter.setData(mProvinces.get(0).getCities());
        }
        // Builds one tag for each city the caller already selected, e.g. two incoming cities give
        // two tags before the user does anything.
        for (Province.City city : mSelectedCities) {
            setCitySelected(city, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the window's enter and exit animation each time the dialog starts.
        mWindow.setWindowAnimations(R.style.anim_top_to_bottom_style);
    }


    private void onProvinceSelected(Province lastProvince, Province province) {
        mCityAdapter.setData(province.getCities());
    }

    private void updateCityTag(Province.City city, boolean selected) {
        setCitySelected(city, selected);
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            // The callback receives the same list object the picker edited, not a copy, and only
            // after the dialog is dismissed.
            case R.id.tv_confirm:
                dismiss();
                mSelectionCallback.onCitiesSelected(mSelectedCities);
                break;
        }
    }

    /**
     * Removal finds the tag whose tag object equals the city, so City equality decides which tag
     * goes. Adding always appends a new tag, so selecting the same city twice gives two tags.
     */
    public final void setCitySelected(Province.City city, boolean selected) {
        if (!selected) {
            mLayoutSelected.removeView(mLayoutSelected.findViewWithTag(city));
            return;
        }
        // 更新tag
        TextView tag = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.picker_multi_selected, null);
        tag.setText(city.getName());
        tag.setTag(city);
        tag.setOnClickListener(v -> removeSelectedCity(v));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 13-pixel right margin between tags; setMargins takes pixels, not dp.
        lp.setMargins(0, 0, 13, 0);
        mLayoutSelected.addView(tag, lp);
    }

    /**
     * Undoes a selection from the tag row: the tag view is removed, the city leaves
     * mSelectedCities, and the city adapter rebinds its rows from the updated list.
     */
    private void removeSelectedCity(View v) {
        mLayoutSelected.removeView(v);
        Province.City city = (Province.City) v.getTag();
        mSelectedCities.remove(city);
        mCityAdapter.notifyDataSetChanged();
    }

    /**
     * Assigned through setSelectionCallback. onCreate dismisses the dialog while this is null, and
     * confirm calls it.
     */
    public CitySelectCallback mSelectionCallback;

    public void setSelectionCallback(CitySelectCallback selectionCallback) {
        mSelectionCallback = selectionCallback;
    }
}
