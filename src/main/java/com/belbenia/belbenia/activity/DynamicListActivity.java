package com.belbenia.belbenia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.AppointmentInfo;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.fragment.DynamicDetailFragment;
import com.belbenia.belbenia.fragment.OnFragmentInteractionListener;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.net.ApiCallback;
import app.util2.KvStore;
import app.util2.ToastUtils2;
import io.reactivex.Observable;

/**
 * Pager of post details (DynamicDetailFragment), started by the plaza feed for request 10032 with
 * the feed's posts (extras dynamic_*). Swiping to the last post loads the next page while the feed
 * has more. Back hands the (possibly longer) list, its page and the current position to the feed;
 * a deleted post leaves the list (in My posts, type 1, the feed reloads instead: result 1080).
 */
public class DynamicListActivity extends BaseActivity implements OnFragmentInteractionListener {
    public ViewPager viewPager;
    public List<AppointmentInfo> dynamicList = new ArrayList<>();
    public int position;
    public int page;
    public boolean hasMore;
    public int gender;
    public String city;
    public int type;
    public boolean loading;
    public PagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_list);
        viewPager = findViewById(R.id.vp_dynamic);
        Intent intent = getIntent();
        String data = intent.getStringExtra("dynamic_list_data");
        if (!TextUtils.isEmpty(data)) {
            dynamicList = JSON.parseArray(data, AppointmentInfo.class);
        }
        position = intent.getIntExtra("dynamic_position", 0);
        page = intent.getIntExtra("dynamic_page", 1);
        hasMore = intent.getBooleanExtra("dynamic_more_data", false);
        gender = intent.getIntExtra("dynamic_gender", -1);
        city = intent.getStringExtra("dynamic_city");
        type = intent.getIntExtra("dynamic_type", 0);

        // Each page binds its post once its view exists.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                if (f instanceof DynamicDetailFragment) {
                    ((DynamicDetailFragment) f).initData();
                }
            }
        }, false);
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int i) {
                return DynamicDetailFragment.newInstance(JSON.toJSONString(dynamicList.get(i)));
            }

            @Override
            public int getCount() {
                return dynamicList.size();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // After a deletion every page is built again from the list.
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position, false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                position = i;
                if (i == dynamicList.size() - 1) {
                    loadMore();
                }
            }
        });
        if (position == dynamicList.size() - 1) {
            loadMore();
        }
    }

    /** The next page of the feed (type 0) or of the stored user's posts (type 1), appended. */
    public void loadMore() {
        if (!hasMore || loading) {
            return;
        }
        loading = true;
        Observable<List<AppointmentInfo>> observable;
        if (type == 0) {
            observable = ApiClient.getInstance().getRecommendList(page + 1, gender, city == null ? "" : city, 2, 0).map(respond -> {
                hasMore = respond.getNext() != 0;
                List<AppointmentInfo> list = respond.getList() == null ? new ArrayList<>() : respond.getList();
                for (AppointmentInfo info : list) {
                    info.setType(2);
                }
                return list;
            });
        } else {
            observable = ApiClient.getInstance().getAppointmentList(page + 1, (int) KvStore.getLong("uid", 0), 2).map(list -> {
                hasMore = !list.isEmpty();
                return list;
            });
        }
        disposables.add(observable.subscribe(list -> {
            loading = false;
            page++;
            dynamicList.addAll(list);
            pagerAdapter.notifyDataSetChanged();
        }, new ApiCallback("/x3/zepip/zepip-eljg") {
            @Override
            public void onError(ForestException e) {
                loading = false;
                ToastUtils2.show(DynamicListActivity.this, e.getMessage());
            }
        }));
    }

    /** The current post was deleted: it leaves the list (My posts reloads instead). */
    public void refreshList() {
        if (type == 1) {
            setResult(1080);
            finish();
            return;
        }
        if (position < dynamicList.size()) {
            dynamicList.remove(position);
        }
        if (dynamicList.isEmpty()) {
            // Nothing left to show: the feed reloads everything (result 1).
            setResult(1);
            finish();
            return;
        }
        position = Math.min(position, dynamicList.size() - 1);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(position, false);
    }

    /** The author of the current post is now followed: every post of theirs shows it. */
    public void onFavoriteChanged() {
        if (position >= dynamicList.size() || dynamicList.get(position).getUserInfo() == null) {
            return;
        }
        long uid = dynamicList.get(position).getUserInfo().getUid();
        for (AppointmentInfo info : dynamicList) {
            if (info.getUserInfo() != null && info.getUserInfo().getUid() == uid) {
                info.setFavoriteStatus(1);
            }
        }
    }

    public void onBackClick() {
        Intent data = new Intent();
        data.putExtra("dynamic_data", JSON.toJSONString(dynamicList));
        data.putExtra("dynamic_data_page", page);
        data.putExtra("dynamic_data_position", position);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    // A post's photos come whole with the post and are free: nothing to load again or to pay.
    @Override
    public void onPhotoRequested(int position) {
    }

    @Override
    public void showPayDialogRequested(int position) {
    }

    @Override
    public void openFaceAuth() {
        FaceAuthenticationActivity.start(this);
    }

    @Override
    public void openMemberCenter() {
        Intent intent = new Intent(this, MemberCenterActivity.class);
        intent.putExtra("eventCode", 9);
        startActivityForResult(intent, 108);
    }
}
