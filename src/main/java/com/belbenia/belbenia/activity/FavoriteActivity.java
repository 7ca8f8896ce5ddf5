/*
 * Shows a list of users fetched through ApiClient, either the users the current user likes or the
 * users who like them, chosen by an intent flag, and lets each row's like be toggled. onCreate
 * reads the flag and binds views, initView builds the adapter and starts loadList, and the list
 * arrives through ListConsumer, which calls showList. Tapping a row's attention icon plays an SVGA
 * animation and sends an add or cancel request. The static consumers hold the activity weakly and,
 * on success, update the row's favorite status and set isFavoriteChanged, which onBackPressed
 * turns into RESULT_OK for the caller.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.opensource.svgaplayer.SVGAImageView;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.adapter.FavoriteAdapter;
import com.belbenia.belbenia.bean.CityForestListBean;
import com.belbenia.belbenia.bean.FavoriteBean;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGAParser;

import app.user.UserManager;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.net.ApiCallback;

import app.util2.KvStore;
import app.util2.ToastUtils2;

/**
 * 我喜欢、喜欢我的界面
 */
public class FavoriteActivity extends BaseActivity implements PullLoadMoreRecyclerView.OnLoadMoreListener {
    /**
     * These view fields are assigned by FavoriteActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, so they are null before that.
     */
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;
    @BindView(R.id.plm_recycler)
    public PullLoadMoreRecyclerView mPlmRecycler;

    public FavoriteAdapter adapter;
    /**
     * When true the screen lists users this user likes, and when false users who like this user;
     * it picks the title and the list type sent to the server.
     */
    public boolean isFavorite;
    /**
     * The row last tapped in onAvatarItemClick; onActivityResult writes the returned favorite
     * status into it.
     */
    public CityForestListBean selectedBean;
    /**
     * The icon view that playSvga animates and onActivityResult refreshes; either click handler
     * can set it.
     */
    public SVGAImageView attentionImage;
    public UserInfo currentUser;
    /**
     * Set by the add and delete consumers and read by onBackPressed to decide the activity result.
     */
    public boolean isFavoriteChanged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        // Must run before initView, which reads the bound views.
        ButterKnife.bind(this);
        isFavorite = getIntent().getBooleanExtra("isFavorite", true);

        initView();
        setListeners();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 进入当前界面
     *
     * @param fragment   发起跳转的fragment
     * @param isFavorite true- 我喜欢， false- 喜欢我的
     */
    public static void start(Fragment fragment, boolean isFavorite) {
        Intent intent = new Intent(fragment.getContext(), FavoriteActivity.class);
        intent.putExtra("isFavorite", isFavorite);
        // Request code 23 returns to the fragment's onActivityResult, with RESULT_OK only if a
        // like changed here.
        fragment.startActivityForResult(intent, 23);
    }

    public final void initView() {
        mTxtTitle.setText(isFavorite ? R.string.user_center_like : R.string.user_center_fans);
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // A uid of 0 is used when none is stored; currentUser may then be null, and
        // onAvatarItemClick ignores taps.
        long uid = KvStore.getLong("uid", 0L);
        currentUser = UserManager.getInstance().getUserById(uid);
        // 加载下拉刷新
        mPlmRecycler.setRefreshing(true);
        mPlmRecycler.setPushRefreshEnable(false);
        mPlmRecycler.setOnPullLoadMoreListener(this);
        mPlmRecycler.initLoad();

        adapter = new FavoriteAdapter();
        mPlmRecycler.setAdapter(adapter);
        // The empty-data layout appears whenever the adapter holds no rows.
        adapter.setEmptyView(R.layout.item_nodata_tips, mPlmRecycler);
        // Runs after the adapter is set, since ListConsumer hands results to showList, which fills
        // the adapter.
        loadList();
    }

    public final void setListeners() {
        // Taps on the whole row open the profile, while taps on child views go to the attention
        // handler.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onAvatarItemClick(adapter, view, position);
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onAttentionClick(adapter, view, position);
        });
    }

    private void onAvatarItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is stored before the null-user check, so selectedBean is set even when the tap
        // is ignored.
        selectedBean = this.adapter.getData().get(position);
        if (currentUser == null) {
            return;
        }
        // Users of the same gender cannot open each other's profile; a current user with gender 1
        // gets one message and anyone else the other.
        if (selectedBean.getUserInfo().getGender() == currentUser.getGender()) {
            if (currentUser.getGender() == 1) {
                ToastUtils2.showToast(this,
                        getResources().getString(R.string.sorry_to_see_other_ms_info));
            } else {
                ToastUtils2.showToast(this,
                        getResources().getString(R.string.sorry_to_see_other_men_info));
            }
            return;
        }
        UserInfo user = selectedBean.getUserInfo();
        // When the row view carries an ImageView tag it is kept as attentionImage so
        // onActivityResult can refresh that icon later.
        Object tag = view.getTag();
        if (tag != null && tag instanceof ImageView) {
            attentionImage = (SVGAImageView) tag;
        }
        // The uid is narrowed from long to int for the details screen.
        PersonalDetailsActivity.startDefault(this,
                user.getAvatar(),
                user.getNickname(),
                (int) user.getUid(),
                5);
    }

    private void onAttentionClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        // Only taps on the iv_attention child act; other child clicks do nothing.
        if (viewId == R.id.iv_attention) {
            attentionImage = (SVGAImageView) view;
            CityForestListBean bean = this.adapter.getData().get(position);
            // Status 1 means already liked: for example a row with status 1 plays the unlike
            // animation and sends a cancel, and any other value plays the like animation and sends
            // an add.
            if (bean.getHomeInfo().getFavoriteStatus() == 1) {
                playSvga("unattention.svga");
                // 取消喜欢
                cancelAttention(bean);
            } else {
                playSvga("attention.svga");
                // 添加喜欢
                addAttention(bean);
            }
        }
    }

    /**
     * Decodes the named asset file and plays it on attentionImage once parsing completes; parse
     * errors are ignored and nothing plays.
     */
    public final void playSvga(String url) {
        SVGAParser.Companion.shareParser().decodeFromAssets(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity dimenUtil) {
                attentionImage.setVideoItem(dimenUtil);
                attentionImage.startAnimation();
            }

            @Override
            public void onError() {

            }
        }, null);
    }

    public final void loadList() {
        // List type 0 asks for the users this user likes and 1 for those who like this user; on
        // failure the server message is shown, or a fallback text when it is empty, and the
        // spinner stops.
        Disposable disposable = ApiClient.getInstance()
                .getCityForestList(isFavorite ? 0 : 1)
                .subscribe(new ListConsumer(this)
                        , new ApiCallback("/x3/kjfo/spxtolgf-eljg") {
                            @Override
                            public void onFailure(ForestException e) {
                                e.printStackTrace();
                                String info = e.getMessage();
                                ToastUtils2.showErrorToast(App.getAppContext(), TextUtils.isEmpty(info) ? getString(R.string.get_list_error_try_again) : info);
                                mPlmRecycler.finishRefresh();
                            }
                        });
        // The subscription is kept in requestScheduler, inherited from BaseActivity.
        requestScheduler.add(disposable);
    }

    public final void showList(List<CityForestListBean> beans) {
        // Hint visibility follows whether rows exist: a null or empty list hides it, and any rows
        // show it.
        if (beans == null || beans.isEmpty()) {
            mTvHint.setVisibility(View.GONE);
        } else {
            mTvHint.setVisibility(View.VISIBLE);
        }
        // setNewData replaces the whole data set, so each refresh drops the previous rows.
        adapter.setNewData(beans);
        mPlmRecycler.setPushRefreshEnable(false);
    }

    /**
     * 取消喜欢
     *
     * @param bean 喜欢用户
     */
    public final void cancelAttention(CityForestListBean bean) {
        // On success DeleteFavoriteConsumer sets the row status to 0; on failure only a toast is
        // shown and the status stays as it was.
        Disposable disposable = ApiClient.getInstance()
                .getFavoriteByUid((int) bean.getUserInfo().getUid())
                .subscribe(new DeleteFavoriteConsumer(this, bean)
                        , new ApiCallback("/x3/kjfo/spxtolgf-qfe") {
                            @Override
                            public void onFailure(ForestException e) {
                                ToastUtils2.showErrorToast(FavoriteActivity.this, e.getMessage());
                            }
                        });
        requestScheduler.add(disposable);
    }

    /**
     * 添加喜欢
     *
     * @param bean 喜欢用户
     */
    public final void addAttention(CityForestListBean bean) {
        // On success AddFavoriteConsumer sets the row status to 1; on failure only a toast is
        // shown and the status stays as it was.
        Disposable disposable = ApiClient.getInstance()
                .addFavorite((int) bean.getUserInfo().getUid())
                .subscribe(new AddFavoriteConsumer(this, bean)
                        , new ApiCallback("/x3/kjfo/spxtolgf") {
                            @Override
                            public void onFailure(ForestException e) {
                                ToastUtils2.showErrorToast(FavoriteActivity.this, e.getMessage());
                            }
                        });
        requestScheduler.add(disposable);
    }

    @Override
    public void onRetry() {

    }

    @OnClick(R.id.iv_image)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads the full list from the server.
        loadList();
    }

    @Override
    public void onBackPressed() {
        // The caller gets RESULT_OK only after at least one add or cancel succeeded here;
        // otherwise no result is set.
        if (isFavoriteChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without an icon saved from an earlier tap there is nothing to update, so the result is
        // ignored.
        if (attentionImage == null) return;
        if (1200 == requestCode) {
            if (resultCode == RESULT_OK && data != null) {
                // A missing extra counts as 0, which shows the add-attention icon.
                int favoriteStatus = data.getIntExtra("favoriteStatus", 0);
                selectedBean.getHomeInfo().setFavoriteStatus(favoriteStatus);
                attentionImage.setImageResource(favoriteStatus == 1
                        ? R.mipmap.icon_home_attention
                        : R.mipmap.icon_home_add_attention);
            }
        }
    }

    /**
     * Holds the activity weakly so that a response arriving after the activity is gone is dropped
     * instead of keeping it alive.
     */
    public static class AddFavoriteConsumer implements Consumer<FavoriteBean> {
        public WeakReference<FavoriteActivity> activityRef;
        public CityForestListBean bean;

        public AddFavoriteConsumer(FavoriteActivity activity, CityForestListBean bean) {
            this.bean = bean;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(FavoriteBean favoriteBean) {
            // Returns before touching the bean, so when the activity is gone the row status is not
            // updated either.
            if (activityRef == null || activityRef.get() == null) return;
            FavoriteActivity activity = activityRef.get();
            activity.isFavoriteChanged = true;
            ToastUtils2.showErrorToast(App.getAppContext(), activity.getResources().getString(R.string.add_favorite_success));
            bean.getHomeInfo().setFavoriteStatus(1);
        }
    }

    /**
     * Mirrors AddFavoriteConsumer, but on success marks the row as not liked.
     */
    public static class DeleteFavoriteConsumer implements Consumer<FavoriteBean> {
        public WeakReference<FavoriteActivity> activityRef;
        public CityForestListBean bean;

        public DeleteFavoriteConsumer(FavoriteActivity activity, CityForestListBean bean) {
            this.bean = bean;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(FavoriteBean favoriteBean) {
            if (activityRef == null
                    || activityRef.get() == null) {
                return;
            }
            FavoriteActivity activity = activityRef.get();
            activity.isFavoriteChanged = true;
            ToastUtils2.showErrorToast(App.getAppContext(), activity.getResources().getString(R.string.have_delete_favorite));
            bean.getHomeInfo().setFavoriteStatus(0);
        }
    }

    /**
     * Delivers the loaded list to the activity, held weakly so a late response after the activity
     * is gone is dropped.
     */
    public static class ListConsumer implements Consumer<List<CityForestListBean>> {
        public WeakReference<FavoriteActivity> activityRef;

        public ListConsumer(FavoriteActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<CityForestListBean> beans) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().showList(beans);
                // Stops the spinner only after the rows are shown.
                activityRef.get().mPlmRecycler.finishRefresh();
            }
        }
    }
}
