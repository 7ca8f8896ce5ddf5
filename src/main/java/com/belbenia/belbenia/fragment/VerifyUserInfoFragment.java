/*
 * Collects a user's height, weight, body shape, meeting cities, profession and labels on one
 * screen and posts them as a sorted parameter map. loadUserInfo prefills the fields from the user
 * info for the stored uid. Each field click in onViewClicked opens a picker, or for labels opens
 * LabelActivity, whose result comes back through onActivityResult. Pickers are built on first use
 * and cached in fields, so their data, unit and initial selection are set only once. The
 * meeting-city field keeps the selected city ids in its view tag, which submitInfo reads; on
 * success RegisterConsumer saves the returned user and moves FaceAuthenticationActivity to step 3.
 */
package com.belbenia.belbenia.fragment;

import app.api.ApiClient;

import app.api.ApiClient2;

import io.reactivex.Observable;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.cache.UserCache;

import com.alibaba.fastjson.JSON;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.FaceAuthenticationActivity;
import com.belbenia.belbenia.activity.LabelActivity;
import com.belbenia.belbenia.bean.Province;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.respond.RegisterBean;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.LabelView;
import com.belbenia.belbenia.widget.ProfessionPickerDialog;
import com.belbenia.belbenia.widget.SelectItemView;
import com.belbenia.belbenia.widget.StringPickerDialog;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.user.UserManager;

import app.net.ApiCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;


import app.util2.ProvinceData;
import app.util2.ProfessionData;
import app.util2.ToastUtils2;
import app.util2.KvStore;

public class VerifyUserInfoFragment extends BaseFragment {

    @BindView(R.id.height)
    public SelectItemView mHeight;

    @BindView(R.id.weight)
    public SelectItemView mWeight;

    @BindView(R.id.meet_shape)
    public SelectItemView mMeetShape;

    @BindView(R.id.meet_city)
    public SelectItemView mMeetCity;

    @BindView(R.id.lv_city)
    public LabelView mLvCity;

    @BindView(R.id.profession)
    public SelectItemView mProfession;

    @BindView(R.id.meet_label)
    public SelectItemView mMeetLabel;

    @BindView(R.id.lv_label)
    public LabelView mLvLabel;

    /**
     * Inflated once and reused, so later onCreateView calls return the same view without binding
     * it again.
     */
    public View rootView;
    public StringPickerDialog<String> heightPicker;
    public StringPickerDialog<String> weightPicker;
    public StringPickerDialog<String> shapePicker;
    public ProfessionPickerDialog professionPicker;
    public CityMultiSelectionPicker cityPicker;
    public List<Province> provinces;

    /**
     * Cities shown as selected: filled by loadUserInfo, handed to the city picker when it is first
     * built, then replaced by each non-empty picker result.
     */
    public List<Province.City> selectedCities = new ArrayList<>();

    public static VerifyUserInfoFragment newInstance() {
        VerifyUserInfoFragment fragment = new VerifyUserInfoFragment();
        return fragment;
    }

    public final void initViews() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Binding and initViews run only on the first call; a retained rootView keeps the earlier
        // bindings and field values.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_verify_info, null);
            ButterKnife.bind(this, rootView);
            initViews();
        }
        return rootView;
    }

    @Override
    public void loadUserInfo() {
        long uid = KvStore.getLong("uid", 0L);
        // No scheduler is set before map, so the fetch runs on the subscribing thread; only the
        // handling of the result is moved to the main thread.
        Disposable disposable = Observable.just(uid)
                .map(uid1 -> UserManager.getInstance().fetchUserInfo(uid1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> {
                    List<UserInfo.MeetCityListBean> meetCityList = userInfo.getMeetCityList();
                    if (meetCityList != null && !meetCityList.isEmpty()) {
                        // Builds both the label names and a comma-joined id string, e.g. ids 11
                        // and 12 give "11,12"; the trailing comma is removed after the loop, which
                        // is only reached for a non-empty list.
                        String[] city = new String[meetCityList.size()];
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < meetCityList.size(); i++) {
                            UserInfo.MeetCityListBean bean = meetCityList.get(i);
                            city[i] = bean.getCityName();

                            Province.City mCity = new Province.City();
                            mCity.setCode(bean.getCityId());
                            mCity.setName(bean.getCityName());

                            builder.append(bean.getCityId());
                            builder.append(",");
                            selectedCities.add(mCity);
                        }

                        builder.deleteCharAt(builder.length() - 1);
                        mLvCity.setLabels(city, false, false);
                        // The id string goes into the view tag, and submitInfo sends it as
                        // meetCity.
                        mMeetCity.setTag(builder.toString());
                    }

                    mProfession.setText(userInfo.getProfession());

                    mHeight.setText(userInfo.getHeight());
                    mWeight.setText(userInfo.getWeight());
                    mHeight.setText(userInfo.getHeight());
                    mWeight.setText(userInfo.getWeight());
                    mMeetShape.setText(userInfo.getShape());

                    // An empty or missing tag list leaves the label view as it was.
                    List<String> labelList = userInfo.getTag();
                    if (labelList != null && !labelList.isEmpty()) {
                        String[] label = new String[labelList.size()];
                        label = labelList.toArray(label);
                        mLvLabel.setLabels(label, false, false);
                    }

                    mProfession.setText(userInfo.getProfession());
                }, new ApiCallback(""));

        // Kept in compositeDisposable with the fragment's other subscriptions.
        compositeDisposable.add(disposable);
    }

    @OnClick({R.id.height,
            R.id.weight,
            R.id.meet_shape,
            R.id.meet_city,
            R.id.profession,
            R.id.meet_label,
            R.id.iv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.height:
                showHeightPicker();
                break;
            case R.id.weight:
                showWeightPicker();
                break;
            case R.id.meet_shape:
                showShapePicker();
                break;
            case R.id.meet_city:
                // The city picker is opened 100 ms later through the view's message queue, not
                // inside the click callback.
                mMeetCity.postDelayed(this::showCityPicker, 100);
                break;
            case R.id.profession:
                showProfessionPicker();
                break;
            case R.id.meet_label:
                // Passes the current labels as a JSON array, or null when there are none, and
                // request code 9, which onActivityResult matches.
                LabelActivity.startFromFragment(this, 1, 17, mLvLabel.getData() != null ? JSON.toJSONString(mLvLabel.getData()) : null, 9);
                break;
            case R.id.iv_next:
                submitInfo();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves the labels untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 9) {
            // The "data" extra is read as a JSON array of label strings, which replaces the labels
            // shown.
            List<String> labelList = JSON.parseArray(data.getStringExtra("data"), String.class);
            String[] label = labelList.toArray(new String[labelList.size()]);
            mLvLabel.setLabels(label, false, false);
        }
    }

    /**
     * After the first call the cached dialog is only shown again, so the profession data and
     * preselection are computed once.
     */
    public final void showProfessionPicker() {
        if (professionPicker != null) {
            if (!professionPicker.isShowing()) {
                professionPicker.show();
            }
            return;
        }
        Map<String, List<String>> professionMap = ProfessionData.getProfessions();
        professionPicker = new ProfessionPickerDialog(mActivity).setData(professionMap)
                .setOnSelectedListener(this::onProfessionSelected);
        professionPicker.setTitle(App.getInstance().getString(R.string.select_profession));
        selectCurrentProfession(professionMap);
        professionPicker.show();
    }

    private void onProfessionSelected(String profession) {
        mProfession.setText(profession);
    }

    /**
     * Preselects the dialog entry that matches the profession text, and must run after
     * professionPicker is assigned. position counts keys from 1 in the map's iteration order and
     * is decremented on a match to give the group index, while i is the index inside that group. A
     * match at the third item of the second key calls setSelection(1, 2). Empty text or no match
     * leaves the default selection.
     */
    public final void selectCurrentProfession(Map<String, List<String>> professionMap) {
        String currentProfession = mProfession.getText().trim();
        if (!TextUtils.isEmpty(currentProfession)) {
            int position = 0;
            for (String type : professionMap.keySet()) {
                position++;

                List<String> professions = professionMap.get(type);
                for (int i = 0; i < professions.size(); i++) {
                    String content = professions.get(i);
                    if (content.equals(currentProfession)) {
                        professionPicker.setSelection(--position, i);
                        return;
                    }
                }
            }
        }
    }

    public final void showWeightPicker() {
        if (weightPicker != null) {
            if (!weightPicker.isShowing()) {
                weightPicker.show();
            }
            return;
        }

        List<String> mWeightData = new ArrayList<>();
        // 91 entries, "30" to "120", so a list position equals weight minus 30.
        for (int i = 30; i <= 120; i++) {
            mWeightData.add(String.valueOf(i));
        }

        weightPicker = new StringPickerDialog<>(mActivity, mWeightData);

        String currentWeight = mWeight.getText();
        if (TextUtils.isEmpty(currentWeight)) {
            // Position 20 is "50".
            weightPicker.setSelectedPosition(20);
        } else {
            // drop the two-letter unit suffix, then offset by the first value in the list
            int value = Integer.parseInt(currentWeight.substring(0, currentWeight.length() - 2)) - 30;
            // For the text "65KG": 65 - 30 = 35, which is the position of "65".
            weightPicker.setSelectedPosition(value);
        }
        weightPicker.setUnit("KG");

        weightPicker.setTitle(App.getInstance().getString(R.string.select_weight));
        weightPicker.setOnItemSelectedListener(this::onWeightSelected);
        weightPicker.show();
    }

    private void onWeightSelected(int position, String weight) {
        // The suffix added here is the two characters that showWeightPicker strips before parsing.
        mWeight.setText(weight + "KG");
    }

    public final void showShapePicker() {
        if (shapePicker != null) {
            if (!shapePicker.isShowing()) {
                shapePicker.show();
            }
            return;
        }

        String[] shapes = getResources().getStringArray(R.array.edit_info_shape);
        shapePicker = new StringPickerDialog<>(mActivity, shapes);
        String currentShape = mMeetShape.getText();
        // Empty text defaults to position 2 of the shape array; text that matches no entry sets no
        // position.
        if (TextUtils.isEmpty(currentShape)) {
            shapePicker.setSelectedPosition(2);
        } else {
            // The loop does not stop at a match, so if a string appears twice the last one is
            // selected.
            for (int i = 0; i < shapes.length; i++) {
                if (currentShape.equals(shapes[i])) {
                    shapePicker.setSelectedPosition(i);
                }
            }
        }
        shapePicker.setTitle(App.getInstance().getString(R.string.select_body_shape));
        shapePicker.setOnItemSelectedListener(this::onShapeSelected);
        shapePicker.show();
    }

    private void onShapeSelected(int position, String shape) {
        mMeetShape.setText(shape);
    }

    public final void showHeightPicker() {
        if (heightPicker != null) {
            if (!heightPicker.isShowing()) {
                heightPicker.show();
            }
            return;
        }

        List<String> heightData = new ArrayList<>();
        // 91 entries, "140" to "230", with position = height - 140: the default 28 is "168", and
        // "175CM" maps to 35.
        for (int i = 140; i <= 230; i++) {
            heightData.add(String.valueOf(i));
        }

        heightPicker = new StringPickerDialog<>(mActivity, heightData);

        String currentHeight = mHeight.getText();
        if (TextUtils.isEmpty(currentHeight)) {
            heightPicker.setSelectedPosition(28);
        } else {
            // drop the two-letter unit suffix, then offset by the first value in the list
            int value = Integer.parseInt(currentHeight.substring(0, currentHeight.length() - 2)) - 140;
            heightPicker.setSelectedPosition(value);
        }
        heightPicker.setUnit("CM");

        heightPicker.setTitle(App.getInstance().getString(R.string.select_height));
        heightPicker.setOnItemSelectedListener(this::onHeightSelected);
        heightPicker.show();
    }

    private void onHeightSelected(int position, String height) {
        mHeight.setText(height + "CM");
    }

    public final void showCityPicker() {
        // Province data is loaded once and kept for later openings.
        if (provinces == null) {
            provinces = ProvinceData.getProvinces();
        }

        // The picker and its callback are built once, seeded with selectedCities as it is at that
        // moment; later openings reuse the same instance.
        if (cityPicker == null) {
            cityPicker = new CityMultiSelectionPicker(provinces, selectedCities);
            cityPicker.setSelectionCallback(new CitySelectCallback() {
                @Override
                public void onCitiesSelected(List<Province.City> cities) {
                    // An empty selection clears the text, the city labels and the id tag, so
                    // submitInfo then stops at the city hint.
                    if (cities == null || cities.isEmpty()) {
                        mMeetCity.setText("");
                        mMeetCity.setTag("");
                        mLvCity.setLabels(new String[0], false, false);
                        return;
                    }
                    // The returned list replaces selectedCities, and the tag again holds the
                    // comma-joined codes in the same format loadUserInfo uses.
                    selectedCities = cities;
                    StringBuilder builder = new StringBuilder();
                    String[] city = new String[cities.size()];
                    for (int i = 0; i < cities.size(); i++) {
                        Province.City mCity = cities.get(i);
                        city[i] = mCity.getName();

                        builder.append(mCity.getCode());
                        builder.append(",");
                    }
                    builder.deleteCharAt(builder.length() - 1);
                    mMeetCity.setTag(builder.toString());
                    mLvCity.setLabels(city, false, false);
                }
            });
        }
        cityPicker.show(getFragmentManager(), CityMultiSelectionPicker.class.getSimpleName());
    }

    /**
     * Checks the fields in screen order and stops at the first empty one, showing its hint toast;
     * the request is sent only when all are filled. The city check reads the id tag, not the
     * displayed text, and the label check only rejects a null data list.
     */
    public final void submitInfo() {
        String height = mHeight.getText().trim();
        if (TextUtils.isEmpty(height)) {
            ToastUtils2.show(mActivity, R.string.edit_info_height_hint);
            return;
        }

        String weight = mWeight.getText().trim();
        if (TextUtils.isEmpty(weight)) {
            ToastUtils2.show(mActivity, R.string.edit_info_weight_hint);
            return;
        }

        String shape = mMeetShape.getText();
        if (TextUtils.isEmpty(shape)) {
            ToastUtils2.show(mActivity, R.string.edit_info_shape_hint);
            return;
        }

        // Only strings are ever stored in this tag here, and a null tag counts as empty.
        String scope = (String) mMeetCity.getTag();
        if (TextUtils.isEmpty(scope)) {
            ToastUtils2.show(mActivity, R.string.edit_info_scope_hint);
            return;
        }

        String occupation = mProfession.getText();
        if (TextUtils.isEmpty(occupation)) {
            ToastUtils2.show(mActivity, R.string.edit_info_occupation_hint);
            return;
        }

        if (mLvLabel.getData() == null) {
            ToastUtils2.show(mActivity, R.string.edit_info_label_hint);
            return;
        }

        String label = JSON.toJSONString(mLvLabel.getData());

        // Keys are kept in natural string order: height, meetCity, profession, shape, tag, weight.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("height", height);
        params.put("weight", weight);
        params.put("shape", shape);
        params.put("meetCity", scope);
        params.put("profession", occupation);
        params.put("tag", label);

        postUserInfo(params);
    }

    public final void postUserInfo(TreeMap<String, Object> params) {
        // The loading state is cleared again in both the error callback and RegisterConsumer.
        showLoading(null);
        Disposable disposable = ApiClient.getInstance()
                .postRegister(params)
                .subscribe(new RegisterConsumer(this),
                        new ApiCallback("/x3/kjfo/kzqpgf") {
                            @Override
                            public void onError(ForestException e) {
                                VerifyUserInfoFragment.this.hideLoading();
                                String errorMessage = e.getMessage();
                                // Falls back to the generic modify-info error text when the
                                // exception has no message.
                                ToastUtils2.showMessage(App.getInstance(), TextUtils.isEmpty(errorMessage)
                                        ? App.getInstance().getString(R.string.modify_info_error)
                                        : errorMessage);
                            }
                        });
        compositeDisposable.add(disposable);
    }

    /**
     * A WeakReference lets the fragment be collected while the request is pending. The user
     * manager is updated first, even when the fragment is gone. Hiding the loading state, saving
     * to the user store and advancing the step all need the fragment.
     */
    public static class RegisterConsumer implements Consumer<RegisterBean> {
        public WeakReference<VerifyUserInfoFragment> fragmentRef;

        public RegisterConsumer(VerifyUserInfoFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(RegisterBean registerBean) {
            UserManager.getInstance().updateUserInfo(registerBean.getUserInfo());

            if (fragmentRef == null || fragmentRef.get() == null) return;

            VerifyUserInfoFragment fragment = fragmentRef.get();
            fragment.hideLoading();
            UserCache.getInstance().getUserStore()
                    .save(registerBean.getUserInfo());

            // Success moves to step 3 only when the host is FaceAuthenticationActivity; in any
            // other host the screen stays as it is.
            if (fragment.mActivity instanceof FaceAuthenticationActivity) {
                ((FaceAuthenticationActivity) fragment.mActivity).showStep(3);
            }
        }
    }
}
