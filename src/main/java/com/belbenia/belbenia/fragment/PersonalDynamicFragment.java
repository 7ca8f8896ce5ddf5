/*
 * Shows a user's appointment entries in a pull-to-load-more list that fetches nothing until
 * setListTypeAndLoad first supplies a list type, then appends pages as the user scrolls. Item and
 * photo taps record the entry's id, type and adapter position and open the detail screen with
 * request code 100. When that screen returns 1103, applyDynamicAction refetches that single entry
 * and replaces it in place. The click listeners, the load callbacks and the result handler share
 * state through page, listType, dynamicId, dynamicType and clickedPosition. Each subscription goes
 * into mCompositeDisposable.
 */
package com.belbenia.belbenia.fragment;

import app.api.ApiClient;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.DynamicDetailActivity;
import com.belbenia.belbenia.adapter.DynamicAdapter;
import com.belbenia.belbenia.bean.AppointmentInfo;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.disposables.Disposable;

import app.net.ApiCallback;

import com.belbenia.belbenia.widget.CustomLoadMoreView;

import app.util2.ToastUtils2;

import io.reactivex.functions.Consumer;

/**
 * 动态
 */
public class PersonalDynamicFragment extends BaseFragment implements PullLoadMoreRecyclerView.OnLoadMoreListener {

    /**
     * Cached so that the layout is inflated and bound only once; later calls to onCreateView
     * return the same view tree.
     */
    public View rootView;
    @BindView(R.id.pm_recyclerView)
    public PullLoadMoreRecyclerView mPmRecyclerView;


    /**
     * One-based number of the most recently requested page. onLoadMore pre-increments it, and a
     * failed load may step it back.
     */
    public int page = 1;
    public int dynamicId;
    public int dynamicType;
    /**
     * Zero means no list has been chosen yet; setListTypeAndLoad acts only while it is zero.
     */
    public int listType;
    public DynamicAdapter adapter;
    /**
     * Adapter index of the last tapped entry, or -1 when the adapter reported no position. Both
     * the result consumer and the detail request depend on it.
     */
    public int clickedPosition;

    public static PersonalDynamicFragment newInstance() {
        PersonalDynamicFragment fragment = new PersonalDynamicFragment();
        return fragment;
    }

    @Override
    public void initView() {

        //初始化recyclerview
        mPmRecyclerView.setRefreshing(false);
        // Swipe refresh stays off, and load-more stays off until a fetched page holds more than
        // five entries.
        mPmRecyclerView.getSwipeRefreshLayout().setEnabled(false);
        mPmRecyclerView.setPushRefreshEnable(false);
        mPmRecyclerView.setLinearLayout();
        mPmRecyclerView.setOnPullLoadMoreListener(this);

        //set adapter
        adapter = new DynamicAdapter(mContext, this, R.layout.item_dynamic, 0);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.item_no_dynamic_tips, null);
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.item_personal_detail_footer, null);
        adapter.addFooterView(footerView);
        TextView tvNavigation = emptyView.findViewById(R.id.tv_nodata_tips);
        tvNavigation.setText(App.getInstance().getString(R.string.no_dynamic_tip));
        adapter.setEmptyView(emptyView);

        mPmRecyclerView.setAdapter(adapter);
        bindAdapterClicks();
        // The custom load-more view is applied after the adapter has been attached to the list.
        adapter.setLoadMoreView(new CustomLoadMoreView());
    }

    /**
     * Both listeners do the same work. A position of -1 opens nothing. Otherwise the type is read
     * from getData() at that position, so the position must be a valid data index, and it is sent
     * with the id to the detail screen under request code 100.
     */
    public final void bindAdapterClicks() {
        adapter.setPlazaItemClickListener(new DynamicAdapter.OnPlazaItemClickListener() {
            @Override
            public void onPlazaItemClick(int plazaId, int clickPosition) {
                dynamicId = plazaId;
                clickedPosition = clickPosition;
                if (clickPosition != -1) {
                    dynamicType = adapter.getData().get(clickedPosition).getPlazaInfo().getType();
                    Intent intent = new Intent(mContext, DynamicDetailActivity.class);
                    intent.putExtra("plazaId", plazaId);
                    intent.putExtra("type", dynamicType);
                    startActivityForResult(intent, 100);
                }
            }
        });

        adapter.setPhotoClickListener(new DynamicAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int plazaId,  int type, int clickPosition) {
                dynamicId = plazaId;
                clickedPosition = clickPosition;
                if (clickPosition != -1) {
                    dynamicType = adapter.getData().get(clickedPosition).getPlazaInfo().getType();
                    Intent intent = new Intent(mContext, DynamicDetailActivity.class);
                    intent.putExtra("plazaId", plazaId);
                    intent.putExtra("type", dynamicType);
                    startActivityForResult(intent, 100);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            View view = View.inflate(getActivity(), R.layout.fragment_personal_dynamic, null);
            rootView = view;
            ButterKnife.bind(this, view);
        }
        return rootView;
    }

    /**
     * Empty, so result codes 1 and 2 in onActivityResult currently cause no reload.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Only the first call with listType still zero fetches the current page, which is 1 on that
     * call. Later calls are ignored, so the type cannot change afterwards. Passing 0 loads the
     * list with type 0 and leaves the guard open for another call.
     */
    public void setListTypeAndLoad(int type) {
        if(listType == 0) {
            listType = type;
            loadDynamics(page);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 || resultCode == 2) {
            onRefresh();
        }
        // 1103 from the detail screen means the tapped entry may have changed, so only that entry
        // is refetched rather than the whole list.
        if (requestCode == 100 && resultCode == 1103) {
            applyDynamicAction();
        }
        // For request codes 373 and 108, any result other than RESULT_OK is ignored; otherwise the
        // adapter refreshes its current-user data.
        if (requestCode == 373 || requestCode == 108) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            adapter.refreshCurrentUser();
        }

    }

    /**
     * This inner class hands each fetched page straight to onDynamicsLoaded on the enclosing
     * fragment.
     */
    public class AppointmentListConsumer implements Consumer<List<AppointmentInfo>>{

        @Override
        public void accept(List<AppointmentInfo> result) throws Exception {
            onDynamicsLoaded(result);
        }
    }

    /**
     * Replaces the entry at clickedPosition with the freshly fetched one. The old entry's type is
     * copied onto the new one first, so the list keeps its type value for that row.
     */
    public class AppointmentUpdateConsumer implements Consumer<AppointmentInfo> {
        public WeakReference<PersonalDynamicFragment> fragmentRef;

        public AppointmentUpdateConsumer(PersonalDynamicFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(AppointmentInfo result) throws Exception {
            if(fragmentRef != null && fragmentRef.get() != null) {
                PersonalDynamicFragment targetFragment = fragmentRef.get();
                // A null result, or a tap that reported no position, leaves the list unchanged.
                if(result != null && clickedPosition != -1) {
                    List<AppointmentInfo> data = targetFragment.adapter.getData();
                    result.setType(data.get(targetFragment.clickedPosition).getType());
                    data.set(targetFragment.clickedPosition, result);
                    targetFragment.adapter.notifyItemChanged(PersonalDynamicFragment.this.clickedPosition);
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request; for example, after page 1 this requests
        // page 2.
        loadDynamics(++page);
    }

    /**
     * The parameter shadows the field. roleType is fixed at 2 for every request.
     */
    public final void loadDynamics(int page) {
        int roleType = 2;
        Disposable disposable = ApiClient.getInstance().getAppointmentList(page, listType, roleType)
                .subscribe(new AppointmentListConsumer(),new ApiCallback("/x3/kjfo/zepip-pee-eljg") {
                    @Override
                    public void onError(ForestException e) {
                        // The page is rolled back only if the field still equals the failed page.
                        // For example, if page 3 fails while the field is 3, the field returns to
                        // 2 and the next load-more asks for page 3 again. A failure on page 1
                        // never changes the field.
                        if (page > 1 && PersonalDynamicFragment.this.page == page) {
                            PersonalDynamicFragment.this.page--;
                        }
                        ToastUtils2.show(mContext, e.getMessage());
                        // The loading indicator is cleared 1.5 seconds after the error toast
                        // appears.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPmRecyclerView.setPullLoadMoreCompleted();
                            }
                        }, 1500);
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Page 1 replaces the adapter data and later pages append to it. Load-more stays enabled only
     * when the page held more than five entries, so six entries keep it on and five switch it off.
     * An empty result leaves the data untouched and turns load-more off.
     */
    public void onDynamicsLoaded(List<AppointmentInfo> list) {
        if (list.size() > 0) {
            if (page == 1) {
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }
            mPmRecyclerView.setPullLoadMoreCompleted();
            mPmRecyclerView.setPushRefreshEnable(list.size() > 5?true:false);

        } else {
            mPmRecyclerView.setPullLoadMoreCompleted();
            mPmRecyclerView.setPushRefreshEnable(false);
        }
    }

    public final void applyDynamicAction() {
        // Entry type 3 is sent as flag 1, and every other type as 0.
        int isFemale = dynamicType == 3? 1: 0;
        Disposable disposable = ApiClient.getInstance().getPlazaDetail(dynamicId, isFemale)
                .subscribe(new AppointmentUpdateConsumer(this),new ApiCallback("/x3/zepip/qfgple") {
                    @Override
                    public void onError(ForestException e) {
                        ToastUtils2.show(App.getInstance(), e.getMessage());
                    }
                });
        mCompositeDisposable.add(disposable);
    }
}
