/*
 * Lists the point rules for either the growth or the wealth grade. launch starts the screen with
 * an int 'type'. onCreate reads that extra, picks the title and two parallel string arrays for
 * that type, pairs them index by index into GradeBean items and hands the list to a
 * GradeRuleAdapter in a vertical list. The back image closes the screen.
 */
package com.belbenia.belbenia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.adapter.GradeRuleAdapter;
import com.belbenia.belbenia.bean.GradeBean;

import java.util.ArrayList;
import java.util.List;

public class GradeRuleActivity extends BaseActivity {
    /**
     * Filled in onCreate from string arrays; entry i of contents goes with entry i of fractions.
     */
    public String[] contents;
    public String[] fractions;

    /**
     * GradeActivity passes its page index plus one, so the type is 1 or 2.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, GradeRuleActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.GradeRuleActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_rule);
        ButterKnife.bind(this);

        // The default of 1 selects growth; any value other than 1, such as 2, falls to the wealth
        // branch.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            mTxtTitle.setText(R.string.grade_rule_title_grow_up);
            contents = getResources().getStringArray(R.array.sentiment_rule_content);
            fractions = getResources().getStringArray(R.array.sentiment_rule_fraction);
        } else {
            mTxtTitle.setText(R.string.grade_rule_title_wealth);
            contents = getResources().getStringArray(R.array.wealth_rule_content);
            fractions = getResources().getStringArray(R.array.wealth_rule_fraction);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        List<GradeBean> list = new ArrayList<>();
        // The loop runs over contents, so each fractions array needs at least as many entries as
        // its contents array or the indexing throws; any extra fractions entries are ignored. With
        // three contents strings, three beans are built.
        for (int i = 0; i < contents.length; i++) {
            GradeBean bean = new GradeBean();
            bean.setContent(contents[i]);
            bean.setFraction(fractions[i]);
            list.add(bean);
        }
        GradeRuleAdapter adapter = new GradeRuleAdapter(list);
        mRecyclerView.setAdapter(adapter);
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.GradeRuleActivity", "onCreate", false);
    }

    /**
     * The lifecycle overrides only add ActivityAgent start and end traces around their super
     * calls.
     */
    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.GradeRuleActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.GradeRuleActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.GradeRuleActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.GradeRuleActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.GradeRuleActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.GradeRuleActivity", "onStart", false);
    }

    /**
     * Bound to the back image; it takes no View because only one view triggers it.
     */
    @OnClick(R.id.iv_image)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.GradeRuleActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
