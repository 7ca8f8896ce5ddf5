/*
 * Shows two grade pages, growth and wealth, in a view pager whose headers are two custom text tabs
 * with their own indicator views. onCreate binds the views and calls setupViews, which builds the
 * adapter over two GradeFragment instances created with arguments 1 and 2. It opens the page named
 * by the intent extra 'type' and keeps the header style in step with the pager through a
 * page-change listener. Clicks on the headers move the pager, the back image leaves, and the rule
 * text opens GradeRuleActivity for the page currently shown.
 */
package com.belbenia.belbenia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.google.android.material.tabs.TabLayout;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.adapter.CityVpUserlistAdapter;
import com.belbenia.belbenia.fragment.BaseFragment;
import com.belbenia.belbenia.fragment.GradeFragment;
import com.belbenia.belbenia.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class GradeActivity extends BaseActivity {

    @BindView(R.id.tl_city_tabLayout)
    public TabLayout tlCityTabLayout;
    @BindView(R.id.vp_city_content)
    public ViewPagerFixed vpCityContent;

    @BindView(R.id.tv_citiy_tab1)
    public TextView tvCitiyTab1;
    @BindView(R.id.v_citiy_tab1)
    public View vCitiyTab1;
    @BindView(R.id.v_citiy_tab0)
    public View vCitiyTab0;
    @BindView(R.id.tv_citiy_tab0)
    public TextView tvCitiyTab0;

    /**
     * Created in setupViews from tabTitles and fragments, which must stay the same length and
     * order: index 0 is growth and index 1 is wealth.
     */
    public CityVpUserlistAdapter pagerAdapter;
    public List<String> tabTitles;
    public List<BaseFragment> fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.GradeActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade);
        // Binding has to happen before setupViews, which uses the bound tab layout, pager and
        // header views.
        ButterKnife.bind(this);

        setupViews();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.GradeActivity", "onCreate", false);
    }

    /**
     * 初始化
     */
    public final void setupViews() {
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.grade_grow_up));
        tabTitles.add(getString(R.string.grade_wealth));

        tlCityTabLayout.addTab(tlCityTabLayout.newTab());
        tlCityTabLayout.addTab(tlCityTabLayout.newTab());

        // The arguments 1 and 2 follow the type numbering sent to GradeRuleActivity, so page index
        // plus one gives each fragment's type.
        BaseFragment grow = GradeFragment.newInstance(1);
        BaseFragment wealth = GradeFragment.newInstance(2);

        fragments.add(grow);
        fragments.add(wealth);

        pagerAdapter = new CityVpUserlistAdapter(getSupportFragmentManager(), tabTitles, fragments);
        vpCityContent.setAdapter(pagerAdapter);
        // setupWithViewPager builds the layout's tabs from the adapter, so its selected tab
        // follows the pager.
        tlCityTabLayout.setupWithViewPager(vpCityContent);

        // A missing extra gives 0, the growth page; the value is used directly as a tab and page
        // index, so callers pass 0 or 1.
        int type = getIntent().getIntExtra("type", 0);
        tlCityTabLayout.getTabAt(type).select();
        // The page-change listener is registered only further down, so setCurrentItem below does
        // not restyle the headers; this explicit call styles them for the starting page.
        updateTabStyle(type);

        vpCityContent.setCurrentItem(type);

        // Only onPageSelected does any work: it fires for header taps, swipes and setCurrentItem
        // calls alike, which keeps the header style in step with the page.
        vpCityContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 切换tab  更新样式
     */
    public final void updateTabStyle(int position) {
        // The selected header gets 24sp text in black_222222 with its indicator view shown; the
        // other header gets 16sp text in black_80222222 with its indicator hidden. Positions other
        // than 0 and 1 change nothing.
        switch (position) {
            case 0:
                tvCitiyTab0.setTextSize(24);
                tvCitiyTab1.setTextSize(16);

                tvCitiyTab0.setTextColor(getResources().getColor(R.color.black_222222));
                tvCitiyTab1.setTextColor(getResources().getColor(R.color.black_80222222));

                vCitiyTab0.setVisibility(View.VISIBLE);
                vCitiyTab1.setVisibility(View.GONE);
                break;
            case 1:
                tvCitiyTab0.setTextSize(16);
                tvCitiyTab1.setTextSize(24);

                tvCitiyTab0.setTextColor(getResources().getColor(R.color.black_80222222));
                tvCitiyTab1.setTextColor(getResources().getColor(R.color.black_222222));

                vCitiyTab0.setVisibility(View.GONE);
                vCitiyTab1.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * R.id.iv_image must be the same id that GradeActivity_ViewBinding binds. A click on it leaves
     * the screen.
     */
    @OnClick({R.id.iv_image, R.id.tv_citiy_tab0, R.id.tv_citiy_tab1, R.id.tv_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.tv_citiy_tab0:
                // This scrolls smoothly; the header style then updates through onPageSelected
                // rather than here.
                vpCityContent.setCurrentItem(0, true);
                break;
            case R.id.tv_citiy_tab1:
                vpCityContent.setCurrentItem(1, true);
                break;
            case R.id.tv_rule:
                // For example, on the wealth page getCurrentItem() is 1, so type 2 is sent and
                // GradeRuleActivity shows the wealth rules.
                int position = vpCityContent.getCurrentItem();
                // +1 表示 1为成长值，2为财富值
                GradeRuleActivity.launch(this, position + 1);
                break;
        }
    }

    @Override
    public void onRestart() {
        // Each lifecycle override brackets its super call with an ActivityAgent trace start (true)
        // and end (false), tagged with the class and method name.
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.GradeActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.GradeActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.GradeActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.GradeActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.GradeActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.GradeActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.GradeActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
