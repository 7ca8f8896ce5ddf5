/*
 * Lets the user pick profile tags from fixed string arrays and returns the picks as a JSON array
 * string. A caller starts the screen for a result, passing a gender, a mode type and the current
 * picks as JSON. onCreate chooses the arrays from type and gender, preselects the matching entries
 * and hands one shared selectedLabels list to both LabelView widgets. onSelect only refreshes the
 * count text, and confirming returns the list under "data" with RESULT_OK.
 */
package com.belbenia.belbenia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.widget.LabelView;

import java.util.ArrayList;
import java.util.List;

import com.belbenia.belbenia.widget.OnLabelSelectListener;

import app.util2.ToastUtils2;

public class LabelActivity extends BaseActivity implements OnLabelSelectListener {
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView mTvRight;
    @BindView(R.id.tv_selectedNum)
    public TextView  mTvSelectedNum;
    @BindView(R.id.tv_daily)
    public TextView  mTvDaily;
    @BindView(R.id.lv_daily)
    public LabelView mLvDaily;
    @BindView(R.id.v_line)
    public View      mVLine;
    @BindView(R.id.lv_shape)
    public LabelView mLvShape;

    /**
     * A value of 16 selects the single-section character mode; any other value gives the
     * two-section daily and shape mode.
     */
    public int type;
    /**
     * The one list that both LabelView widgets receive; the counter and the confirm result both
     * read it.
     */
    public List<String> selectedLabels;
    public int gender;

    /**
     * Stays null in mode 16, where the daily section is hidden.
     */
    public String[] dailyLabels;
    public String[] shapeLabels;

    /**
     * select is expected to be a JSON array of strings, the same format this screen returns under
     * "data"; the request code comes back to the caller's onActivityResult.
     */
    public static void start(Activity context, int gender, int type, String select, int request) {
        Intent intent = new Intent(context, LabelActivity.class);
        intent.putExtra("gender", gender);
        intent.putExtra("type", type);
        intent.putExtra("select", select);
        context.startActivityForResult(intent, request);
    }

    /**
     * Same extras as start, but the result is delivered to the fragment.
     */
    public static void startFromFragment(Fragment fragment, int gender, int type, String select, int request) {
        Intent intent = new Intent(fragment.getContext(), LabelActivity.class);
        intent.putExtra("gender", gender);
        intent.putExtra("type", type);
        intent.putExtra("select", select);
        fragment.startActivityForResult(intent, request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.LabelActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label);
        ButterKnife.bind(this);
        selectedLabels = new ArrayList<>();
        mTvRight.setText(getString(R.string.confirm));
        gender = getIntent().getIntExtra("gender", 0);
        // A missing type defaults to 16 and a missing gender to 0.
        type = getIntent().getIntExtra("type", 16);
        String      select  = getIntent().getStringExtra("select");
        List<String> selects = new ArrayList<>();
        // A null or empty select means nothing is preselected; otherwise it is parsed as a list of
        // strings.
        if (!TextUtils.isEmpty(select)) {
            List<String> items = JSON.parseArray (select, String.class );
            selects.addAll(items);
        }
        mLvShape.setOnSelectListener(this);
        mLvDaily.setOnSelectListener(this);
        if (type == 16) {
            mTxtTitle.setText(getString(R.string.edit_info_character));
            mTvDaily.setVisibility(View.GONE);
            mVLine.setVisibility(View.GONE);
            mLvDaily.setVisibility(View.GONE);
            shapeLabels = getResources().getStringArray(R.array.edit_info_character);
        } else {
            mTxtTitle.setText(getString(R.string.edit_info_label));
            // Gender 0 uses the male arrays; every other value uses the female arrays.
            if (gender == 0) {
                dailyLabels = getResources().getStringArray(R.array.edit_info_male_daily);
                shapeLabels = getResources().getStringArray(R.array.edit_info_male_lable);
            } else {
                dailyLabels = getResources().getStringArray(R.array.edit_info_female_daily);
                shapeLabels = getResources().getStringArray(R.array.edit_info_female_lable);
            }
            // Daily matches are added before shape matches, so selectedLabels lists them in that
            // order.
            addSelectedLabels(selects, dailyLabels);
        }
        // Runs in both modes; in mode 16 it is the only source of preselected labels. A stored
        // pick that appears in neither array is dropped.
        addSelectedLabels(selects, shapeLabels);
        if (dailyLabels != null) {
            mLvDaily.setLabels(dailyLabels, selectedLabels);
        }

        mLvShape.setLabels(shapeLabels, selectedLabels);
        // The counter shows the list size over a fixed 6; for example, two matched preselects show
        // "2/6".
        mTvSelectedNum.setText(selectedLabels.size() + "/6");
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.LabelActivity", "onCreate", false);
    }

    @OnClick({R.id.iv_back, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_right:
                // Confirming with nothing picked shows a mode-specific toast and keeps the screen
                // open without setting a result.
                if (selectedLabels == null || selectedLabels.isEmpty()) {
                    ToastUtils2.show(this, getString(type == 16 ? R.string.select_like_character : R.string.select_like_label));
                    return;
                }
                Intent intent = new Intent();
                // Serialized into the same JSON array form that the caller passed in select.
                intent.putExtra("data", JSON.toJSONString(selectedLabels));
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onSelect(boolean isSelect, String label) {
        mTvSelectedNum.setText(selectedLabels.size() + "/6");
    }

    /**
     * Appends to selectedLabels each entry of labels that also appears in selects, in the order of
     * labels. For example, selects ["b","x"] with labels ["a","b","c"] adds only "b". A label that
     * occurs in both the daily and the shape array is appended twice. An empty selects returns at
     * once.
     */
    public final void addSelectedLabels(List<String> selects, String[] labels) {
        if (selects.isEmpty()) {
            return;
        }
        for (String label : labels) {
            if (selects.contains(label)) {
                selectedLabels.add(label);
            }
        }
    }

    @Override
    public void onRestart() {
        // As in the other lifecycle overrides, trace calls wrap the superclass call and add no
        // behavior.
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.LabelActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.LabelActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.LabelActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.LabelActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.LabelActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.LabelActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.LabelActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
