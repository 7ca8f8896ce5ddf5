/*
 * Shows a list of photos and videos as swipeable full-screen pages, one fragment per item, with a
 * "current/total" title. show_type picks one of three modes: the user's own album (delete button
 * and fire-flag checkbox), another user's album (paid items, a pay dialog, face auth or member
 * center), or a plain preview (0). Fragments call back through OnFragmentInteractionListener. Each
 * network call adds its Rx Disposable to one CompositeDisposable, which is disposed in onDestroy,
 * and hands its result to a static consumer that holds the activity through a WeakReference.
 * photoInfos, fragments, currentIndex and fireIndexes are shared by the page listener, the
 * consumers and the delete path, so currentIndex must stay a valid index into photoInfos.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;
import app.pay.PayManager;
import app.util2.KvStore;
import app.util2.MarketChannel;
import app.util2.ToastUtils2;
import app.util2.UrlUtils;

import app.analytics.Analytics;
import app.user.UserManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.adapter.AlbumPreviewAdapter;
import com.belbenia.belbenia.bean.PhotoInfo;
import com.belbenia.belbenia.bean.RequestOrder;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.respond.DetailBean;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.fragment.AlbumPhotoFragment;
import com.belbenia.belbenia.fragment.AlbumVideoFragment;
import com.belbenia.belbenia.fragment.BaseAlbumFragment;
import com.belbenia.belbenia.widget.MainDialog;
import com.belbenia.belbenia.widget.PayDialog;
import com.belbenia.belbenia.widget.PreviewViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.belbenia.belbenia.fragment.OnFragmentInteractionListener;
import app.dialog.ReminderDialogCallback;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.net.ApiCallback;

/**
 * 照片预览界面
 */
public class AlbumPreviewActivity extends BaseActivity implements OnFragmentInteractionListener{

    /**
     * Bound by ButterKnife.bind in onCreate, so these views are null until that call.
     */
    @BindView(R.id.picture_title)
    public TextView mPictureTitle;
    @BindView(R.id.viewPager)
    public PreviewViewPager mViewPager;
    @BindView(R.id.layout_my_album)
    public FrameLayout mLayoutMyAlbum;
    @BindView(R.id.cb_fire)
    public CheckBox mCbFire;
    /**
     * Values of show_type; startPreview passes 0, which matches neither constant and so turns on
     * neither own-album nor friend-album behaviour.
     */
    public static final int SHOW_MY_ALBUM = 1;//展示自己相册
    public static final int SHOW_FRIEND_ALBUM = 2;//展示他人相册
    /**
     * Index into photoInfos and adapter pages of the page on screen, set by PageChangeListener and
     * removePhoto and read by almost every action, including consumers answering earlier requests.
     */
    public int currentIndex;//当前展示的索引
    public int showType;
    /**
     * Comes from the Intent or saved state and is changed in place by the consumers and
     * removePhoto; onBackPressed hands the final list to UserManager.
     */
    public ArrayList<PhotoInfo> photoInfos;//要展示的数据集合
    /**
     * One fragment per item, except items whose isAdd is 1, which get no page.
     */
    public List<BaseAlbumFragment> fragments;
    /**
     * Created in onCreate only after the list check passes, so it is still null if the screen
     * finished early.
     */
    public CompositeDisposable disposables;
    public MainDialog deleteDialog;
    public AlbumPreviewAdapter<BaseAlbumFragment> adapter;
    public UserInfo userInfo;//用户信息
    /**
     * Passed to every fragment and used as the order amount in showPayDialog.
     */
    public float fee;//查看他人相册的费用
    public int viewUid;//被查看的人用户uid
    /**
     * Used for analytics and the member-center extra; the pay order itself uses viewUid.
     */
    public long buid;//被查看的人用户uid, buid
    /**
     * Filled only in own-album mode, and holds at most two indexes of non-video items whose fire
     * is 1.
     */
    public List<Integer> fireIndexes = new ArrayList<>();
    public String head;
    /**
     * URL returned by a successful payment for an item whose fire is 1; onPhotoRequested uses it
     * for a type-1 item to load the paid detail.
     */
    public String paidUrl;
    public long sessionId;


    /**
     * Started for a result, so the caller gets the RESULT_OK that onBackPressed always sets.
     */
    public static void startMyAlbum(Activity activity, int requestCode, ArrayList<PhotoInfo> photoInfos,int index) {
        Intent intent = new Intent(activity, AlbumPreviewActivity.class);
        intent.putParcelableArrayListExtra("photoInfos",photoInfos);
        intent.putExtra("position",index);
        intent.putExtra("show_type",SHOW_MY_ALBUM);
        activity.startActivityForResult(intent,requestCode);
    }
    /**
     * @param photoInfos 要展示的数据集合
     * @param uid        照片所有者id
     * @param index      展示的索引
     * @param fee 访问他人相册收费标准
     */
    public static void startFriendAlbum(Activity context, int requestCode,final ArrayList<PhotoInfo> photoInfos, int uid,
                                        int index,float fee,long buid,String head) {
        // Extra keys must match those read in onCreate; buid and head are stored as given, uid
        // goes to view_uid.
        Intent intent = new Intent(context, AlbumPreviewActivity.class);
        intent.putExtra("show_type",SHOW_FRIEND_ALBUM);
        intent.putParcelableArrayListExtra("photoInfos",photoInfos);
        intent.putExtra("view_uid",uid);
        intent.putExtra("position",index);
        intent.putExtra("fee",fee);
        intent.putExtra("buid",buid);
        intent.putExtra("head",head);
        context.startActivityForResult(intent,requestCode);
    }

    public static void startPreview(Activity context,ArrayList<PhotoInfo> photoInfos,int index) {
        // show_type 0 keeps the delete layout and the fire checkbox hidden, and no result is
        // expected.
        Intent intent = new Intent(context, AlbumPreviewActivity.class);
        intent.putParcelableArrayListExtra("photoInfos",photoInfos);
        intent.putExtra("position",index);
        intent.putExtra("show_type",0);
        context.startActivity(intent);
    }

    /**
     * 第一张展示 head 后面展示 url
     */
    public static void startFromHead(Activity context,String head,String url) {
        // A null url shows a toast and opens nothing; head becomes the narrow URL and isHead is
        // set to 1 for the single item.
        if (url==null){
            ToastUtils2.show(context,context.getString(R.string.data_exception));
            return;
        }
        PhotoInfo photoInfo = new PhotoInfo();//预览头像特殊处理
        photoInfo.setUrl(url);
        photoInfo.setImgNarrowUrl(head);
        photoInfo.setIsHead(1);
        // The extension test ignores case, so "clip.MP4" is a video, but "clip.mp4?x=1" does not
        // end in ".mp4" and is shown as a photo.
        if (url.toLowerCase().endsWith(".mp4")){
            photoInfo.setFileType("video");
        }else {
            photoInfo.setFileType("photo");
        }
        ArrayList<PhotoInfo> arrayList = new ArrayList<>(1);
        arrayList.add(photoInfo);
        AlbumPreviewActivity.startPreview(context,arrayList,0);
    }
    public static void startFromUrl(Activity context,String url) {
        if (url==null){
            ToastUtils2.show(context,context.getString(R.string.data_exception));
            return;
        }
        // The URL goes through UrlUtils first, so the .mp4 test below looks at the converted URL.
        url = UrlUtils.toPhotoUrl(url);
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setUrl(url);
        if (url.toLowerCase().endsWith(".mp4")){
            photoInfo.setFileType("video");
        }else {
            photoInfo.setFileType("photo");
        }
        ArrayList<PhotoInfo> arrayList = new ArrayList<>(1);
        arrayList.add(photoInfo);
        AlbumPreviewActivity.startPreview(context,arrayList,0);
    }

    @Override
    public void initImmersionBar() {
        // Content is drawn under a transparent status bar with dark icons; the navigation bar is
        // left alone.
        ImmersionBar.with(this).fitsSystemWindows(false)
            .keyboardEnable(true)
            .transparentStatusBar()
            .statusBarDarkFont(true)//修改状态栏字体为黑色
            .navigationBarEnable(false)
            .init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window flags are added before setContentView; the bind must come before any bound view
        // is used, such as mLayoutMyAlbum below.
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_album_preview);
        ButterKnife.bind(this);
        // Saved state wins over the Intent, so after recreation the restored position is the last
        // page viewed rather than the launch index; keys mirror onSaveInstanceState.
        if (savedInstanceState!=null) {
            showType = savedInstanceState.getInt("show_type");
            photoInfos = savedInstanceState.getParcelableArrayList("photoInfos");
            currentIndex = savedInstanceState.getInt("position");
            viewUid = savedInstanceState.getInt("view_uid");
            fee = savedInstanceState.getFloat("fee");
            buid = savedInstanceState.getLong("buid");
            head = savedInstanceState.getString("head");
        }else {
            showType = getIntent().getIntExtra("show_type",0);
            photoInfos = getIntent().getParcelableArrayListExtra("photoInfos");
            // currentIndex is still 0 here, so a missing extra gives index 0.
            currentIndex = getIntent().getIntExtra("position",currentIndex);
            viewUid = getIntent().getIntExtra("view_uid",viewUid);
            fee = getIntent().getFloatExtra("fee",0);
            buid = getIntent().getLongExtra("buid", 0);
            head = getIntent().getStringExtra("head");
        }
        // Only -1 is normalized; any other out-of-range index is used as given.
        if (currentIndex==-1){
            currentIndex = 0;
        }
        // A null or empty list finishes before disposables and initView are set up, which is why
        // onDestroy null-checks disposables.
        if (photoInfos==null||photoInfos.isEmpty()){
            ToastUtils2.show(App.getContext(),getString(R.string.no_look_picture));
            finish();
            return;
        }
        if (showType==SHOW_MY_ALBUM){//展示自己相册时需要展示删除按钮
            mLayoutMyAlbum.setVisibility(View.VISIBLE);
        }
        disposables = new CompositeDisposable();
        initView();
    }

    /**
     * This overload only delegates; the state this screen needs is written by the one-argument
     * overload below.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same keys onCreate reads back, including the current index and any in-place
        // changes to photoInfos.
        super.onSaveInstanceState(outState);
        outState.putInt("show_type",showType);
        outState.putParcelableArrayList("photoInfos",photoInfos);
        outState.putInt("view_uid",viewUid);
        outState.putInt("position",currentIndex);
        outState.putString("head",head);
        outState.putFloat("fee",fee);
        outState.putLong("buid",buid);
    }

    @Override
    public void onPhotoRequested(int position) {
        PhotoInfo photoInfo = photoInfos.get(currentIndex);

        if (photoInfo.getType() == 1 && !TextUtils.isEmpty(paidUrl)){
            loadDetail(viewUid, paidUrl);
        }else {
            loadPhoto(viewUid, position);
        }
    }
    @Override
    public void showPayDialogRequested(int position) {
        showPayDialog(position);
    }
    @Override
    public void openFaceAuth() {
        Intent intent = new Intent(AlbumPreviewActivity.this, FaceAuthenticationActivity.class);
        intent.putExtra("eventCode", 2);
        startActivityForResult(intent,51);
    }
    @Override
    public void openMemberCenter() {
        Analytics.trackClick("阅后即焚-开通会员",80202);
        Analytics.onEvent(this, "fire_pay_view_open");
        Intent intent = new Intent(AlbumPreviewActivity.this, MemberCenterActivity.class);
        intent.putExtra("eventCode", 2);
        intent.putExtra("buidCode", buid);
        startActivityForResult(intent,51);
    }
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);

        UserManager.getInstance().updatePhotos(photoInfos);

        finish();
    }

    /**
     * Order matters: fireIndexes must be filled before updateFireCheckbox, and userInfo loaded
     * before buildFragments, because every fragment receives it.
     */
    public final void initView() {
        collectFireIndexes();
        userInfo = UserManager.getInstance().getUserInfo(KvStore.getLong("uid",0L));
        fragments = buildFragments();
        adapter = new AlbumPreviewAdapter<>(getSupportFragmentManager(),fragments);
        mViewPager.setAdapter(adapter);
        // The listener is added only at the end, so this first selection does not reach it, and
        // the title and checkbox are set by hand here instead.
        mViewPager.setCurrentItem(currentIndex);
        PhotoInfo photoInfo = photoInfos.get(currentIndex);
        photoInfo.getFire();
        if (showType==SHOW_MY_ALBUM){
            updateFireCheckbox();
        }
        // For currentIndex 2 with five fragments the title reads "3/5".
        mPictureTitle.setText(currentIndex+1+"/"+fragments.size());
        mViewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Videos get AlbumVideoFragment with the last flag false; everything else, including a null
     * file type, gets AlbumPhotoFragment with double tap enabled.
     */
    public final List<BaseAlbumFragment> buildFragments() {
        List<BaseAlbumFragment> fragments = new ArrayList<>();
        for (PhotoInfo photoInfo : photoInfos) {
            if (photoInfo.getIsAdd()==1){//添加的按钮不需要封装在fragment中
                continue;
            }
            if ("video".equals(photoInfo.getFileType())){
                fragments.add(AlbumVideoFragment.newInstance(photoInfo,showType,userInfo,fee,head,false));
            }else {//展示PhotoBean
                boolean double_tap_enable = true;//开启双击放大
                fragments.add(AlbumPhotoFragment.newInstance(photoInfo, showType, userInfo, fee,head,double_tap_enable));
            }

        }
        return fragments;
    }
    @OnClick({R.id.left_back, R.id.tv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_del:
                showDeleteDialog();
                break;
            case R.id.left_back:
                onBackPressed();
                break;
        }
    }

    /**
     * The dialog is built once and reused; its confirm handler reads currentIndex when confirm is
     * pressed, not when the dialog was shown.
     */
    public final void showDeleteDialog() {
        if (deleteDialog ==null) {
            deleteDialog = new MainDialog(this);
            //设置监听
            deleteDialog.setCallback(new ReminderDialogCallback() {
                @Override
                public void onConfirm(int id) {//删除
                    if (currentIndex!=-1) {
                        int photoId = (int) photoInfos.get(currentIndex).getPhotoId();
                        deletePhoto(photoId, currentIndex);
                    }
                }

                @Override
                public void cancel() {
                }
            });
        }
        // Nothing is shown for a negative index or an item with an empty URL.
        if (currentIndex<=-1) return;
        PhotoInfo photoInfo = photoInfos.get(currentIndex);
        photoInfo.getMySelf();//是否是自己的照片
        if (TextUtils.isEmpty(photoInfo.getUrl())){
            return;
        }
        // Any type other than "video", null included, gets the picture wording.
        boolean isPhoto = !"video".equals(photoInfo.getFileType());
        deleteDialog.setMessage(getString(isPhoto?R.string.sure_delete_picture:R.string.sure_delete_video));
        deleteDialog.setConfirmText(getString(R.string.sure_delete));
        // Showing only when not already showing avoids a second show on a quick double tap.
        if (!deleteDialog.isShowing()){
        deleteDialog.show();}
    }

    /**
     * Builds an order of type 4 for viewUid with fee as the amount, and routes the dialog's pay
     * result to onPayResult.
     */
    public final void showPayDialog(final int photoId){

        // Gender 0 users also log an event whose name depends on whether isNew is 1.
        if (userInfo!=null&&userInfo.getGender()==0){ // 红包相片展示
            Analytics.trackEvent("红包相片弹窗", 6282, 1, buid);
            Analytics.onEvent(this,
                    userInfo.getIsNew() == 1? "new_male_detail_red_view" : "male_detail_red_view");
        }

        // The dialog receives the shared disposables, so requests it adds there are disposed in
        // onDestroy.
        final PayDialog dialog = new PayDialog(this, disposables);
        RequestOrder order = new RequestOrder();
        order.setType(4);
        order.setBuid(viewUid);
        order.setTitle(getString(R.string.user_center_album_red));
        order.setAmount(fee);
        order.setPhotoId(photoId);
        dialog.setPayCallback(order, (type, resultCode, url) -> onPayResult(dialog, type, resultCode, url));
        dialog.setReminderCallback(new ReminderDialogCallback() {//提示框回调
            @Override
            public void onConfirm(int id) {
                Analytics.trackEvent("红包相片弹窗-确认支付", 6284, 1, buid);
            }
            @Override
            public void cancel() {
                Analytics.trackEvent("红包相片弹窗-取消", 6285, 1, buid);
            }
        });
        dialog.show();
    }

    /**
     * Only a success code is handled; any other code leaves the dialog open and changes nothing.
     */
    private void onPayResult(PayDialog dialog, int type, int resultCode, String url) {
        if (resultCode == PayManager.resultSuccess) {
            if (userInfo!=null&&userInfo.getGender() == 0) { //红包相片支付
                Analytics.onEvent(this,
                        userInfo.getIsNew() == 1 ? "new_male_detail_red_pay_success" : "male_detail_red_pay_success");
            }
            Analytics.trackEvent("红包相片弹窗-支付成功", 6287, 1, buid);

            ToastUtils2.show(App.getContext(), getString(R.string.pay_success));

            // The item at currentIndex is taken as the one just paid for.
            final PhotoInfo photoInfo = photoInfos.get(currentIndex);
            // With fire 1, the URL is kept for later and the current fragment gets state 1 with
            // alreadyPaid true; otherwise the URL is sent to loadDetail as the bid.
            if (photoInfo.getFire() == 1){
                paidUrl = url;
                final Fragment fragment = adapter.getItem(currentIndex);
                Bundle args = new Bundle();
                args.putParcelable("photoInfo", photoInfo);
                args.putBoolean("alreadyPaid", true);

                ((BaseAlbumFragment) fragment).onPhotoStateChanged(1, args);

            }else {
                loadDetail(viewUid, url);
            }

            // Dismissed only after the state update, and only on success.
            dialog.dismiss();
        }
    }

    public final void loadDetail(final int uid, final String bid){
        // Type 4 matches the order type used in showPayDialog; DetailConsumer applies the result,
        // and a failure only shows a toast.
        final Disposable disposable = ApiClient.getInstance().getPaidDetail(uid, 4, bid)
            .subscribe(new DetailConsumer(this), new ApiCallback("/x3/utaf/qfgple-zpn-ettd") {
                @Override
                public void onError(ForestException e) {
                    ToastUtils2.show(App.getContext(), getString(R.string.look_picture_error));
                }
            });
        disposables.add(disposable);
    }

    public final void loadPhoto(final int uid, final int photoId){
        // On success PhotoInfoConsumer replaces the item at currentIndex as it stands when the
        // response arrives; a failure only shows a toast.
        final Disposable disposable = ApiClient.getInstance().getPhotoById(uid, photoId)
            .subscribe(new PhotoInfoConsumer(this), new ApiCallback("/x3/utaf/pzzen-zutgt") {
                @Override
                public void onError(ForestException e) {
                    ToastUtils2.show(App.getContext(), getString(R.string.look_picture_error));
                }
            });
        disposables.add(disposable);
    }

    //删除当前显示照片
    public final void deletePhoto(int photoId, int index) {
        // The index is captured in RemovePhotoConsumer now, so the removal uses the index from
        // when delete was confirmed even if the page changed.
        final Disposable disposable = ApiClient.getInstance().deletePlaza(photoId)
            .subscribe(new RemovePhotoConsumer(this, index), new ApiCallback("/x3/kjfo/zutgt-qfe") {
                @Override
                public void onError(ForestException e) {
                    ToastUtils2.show(App.getContext(),getString(R.string.delete_picture_error));
                }
            });
        disposables.add(disposable);
    }

    public final void removePhoto(int index) {
        // Fragment and item are removed at the same index. With five pages, removing index 4
        // leaves four and currentIndex becomes 3 ("4/4"); removing index 1 keeps currentIndex at
        // 1.
        fragments.remove(index);
        photoInfos.remove(index);
        currentIndex = index>fragments.size()-1?fragments.size()-1:index;
        mPictureTitle.setText(currentIndex+1+"/"+fragments.size());
        // With the last page gone, currentIndex is -1 and the title "0/0"; the screen closes
        // before any code that would index into the empty list.
        if (fragments.isEmpty()){
            ToastUtils2.show(App.getContext(),getString(R.string.no_look_picture));
            onBackPressed();
            return;
        }

        collectFireIndexes();
        updateFireCheckbox();
        // A new adapter makes the pager rebuild its pages from the shortened list.
        adapter = new AlbumPreviewAdapter<>(getSupportFragmentManager(),fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(currentIndex);


        // Counts the remaining items whose reviewStatus is 1; below four, a privacy status of 2
        // triggers updatePrivacy.
        int photoCount = 0;
        for (PhotoInfo photoInfo : photoInfos) {
            if (photoInfo.getReviewStatus()==1){
                photoCount++;
            }
        }
        if (photoCount<4){
            if (userInfo.getPrivacyStatus()==2){
                updatePrivacy();
            }
        }
    }

    public final void updatePrivacy(){
        // Only the first value is set; the others are passed as 0 or -1. onPrivacyUpdated runs on
        // success, and errors go to the plain ApiCallback.
        final Disposable disposable = ApiClient.getInstance().updatePrivacy(1, 0,-1,-1,-1,-1)
            .subscribe(this::onPrivacyUpdated, new ApiCallback("/x3/kjfo/zolxphn"));
        disposables.add(disposable);
    }

    private void onPrivacyUpdated(ResultObject result) throws Exception{
        // The local user copy is updated and saved only after the server accepted the change.
        userInfo.setPrivacyStatus(1);
        UserManager.getInstance().saveUserInfo(userInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops pending responses from reaching the consumers after destruction; the
        // null check covers the early finish in onCreate.
        if (disposables!=null&&!disposables.isDisposed()){
            disposables.dispose();
        }
    }

    public final void collectFireIndexes() {

        // Cleared first so a recount never keeps stale indexes; other modes leave it empty.
        fireIndexes.clear();
        if (showType != SHOW_MY_ALBUM)
            return;

        // Stops at two. With fire items at 0 (a video), 2, 3 and 5, the result is [2, 3].
        for (int i = 0; i < photoInfos.size(); i++) {
            if (fireIndexes.size() == 2)
                return;

            if (photoInfos.get(i).getFire() == 1 && !"video".equals(photoInfos.get(i).getFileType())) {
                fireIndexes.add(i);
            }
        }
    }
    /**
     * Holds the activity weakly, so the pager's listener does not keep a destroyed activity alive.
     */
    public static class PageChangeListener implements ViewPager.OnPageChangeListener {

        public WeakReference<AlbumPreviewActivity> activityRef;
        public PageChangeListener(AlbumPreviewActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (activityRef==null|| activityRef.get()==null){
                return;
            }
            AlbumPreviewActivity activity = activityRef.get();
            // Updates the shared index before the title and checkbox read it.
            activity.currentIndex = position;
            activity.mPictureTitle.setText(position+1+"/"+activity.fragments.size());

            if (activity.showType == SHOW_MY_ALBUM) {
                activity.updateFireCheckbox();
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    public final void updateFireCheckbox() {
        // When MarketChannel.isSupported() is true, the checkbox stays hidden on every page.
        if (MarketChannel.isSupported()){
            mCbFire.setVisibility(View.GONE);
            return;
        }else {

            final PhotoInfo photoInfo = photoInfos.get(currentIndex);
            // For avatar items the whole own-album bar is hidden, delete button included.
            if (photoInfo.getIsAvatar() == 0) {
                mCbFire.setVisibility(View.GONE);

                // Hidden by default, then shown for non-type-1 photos while fewer than two fire
                // items exist, or for one of the two marked items. A third item cannot be marked
                // once two are.
                if (photoInfo.getType() != 1 && !"video".equals(photoInfo.getFileType())) {
                    if (fireIndexes.size() < 2) {
                        mCbFire.setVisibility(View.VISIBLE);
                        mCbFire.setChecked(photoInfo.getFire() == 1);
                    } else {
                        for (Integer index : fireIndexes) {
                            if (currentIndex == index) {
                                mCbFire.setVisibility(View.VISIBLE);
                                mCbFire.setChecked(photoInfo.getFire() == 1);
                                break;
                            }
                        }
                    }
                }
                // The listener is attached after setChecked, so setChecked fires the listener from
                // the previous call; FireCheckListener ignores that because the state already
                // matches.
                mCbFire.setOnCheckedChangeListener(new FireCheckListener(this));
            } else {
                mLayoutMyAlbum.setVisibility(View.GONE);
            }
        }
    }


    public final void setFire(final int photoId, final int fire) {

        // Updates the item at once so the UI reflects the change, and restores the old value if
        // the request fails.
        final PhotoInfo photoInfo = photoInfos.get(currentIndex);
        final int oldFire = photoInfo.getFire();
        photoInfo.setFire(fire);
        final Disposable disposable = ApiClient.getInstance().updatePhotoSetting(photoId, -1, fire)
                .subscribe(new SetFireConsumer(this, fire), new ApiCallback("/x3/kjfo/zutgt-jfg") {
                    @Override
                    public void onError(ForestException e) {
                        photoInfo.setFire(oldFire);
                        String msg = e.getMessage();
                        // Prefers the server's error message and falls back to a generic one when
                        // it is empty.
                        ToastUtils2.show(App.getContext(),
                                TextUtils.isEmpty(msg) ? getString(R.string.setting_error) : msg);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Reapplies the requested fire value on success and recounts fireIndexes.
     */
    public static class SetFireConsumer implements Consumer<ResultObject> {

        public WeakReference<AlbumPreviewActivity> activityRef;
        public int fire;
        public PhotoInfo photoInfo;

        public SetFireConsumer(AlbumPreviewActivity activity, int fire) {
            this.activityRef = new WeakReference<>(activity);
            this.fire = fire;
            // Reads currentIndex while setFire is still running, before the request is sent.
            this.photoInfo = activity.photoInfos.get(activity.currentIndex);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef == null || activityRef.get() == null)
                return;

            AlbumPreviewActivity activity = activityRef.get();
            // Writes to the item that was toggled, captured when the request was sent.
            photoInfo.setFire(fire);
            activity.collectFireIndexes();
        }
    }

    /**
     * Turns a user toggle into a setFire call, ignoring toggles that match the item's stored
     * value.
     */
    public static class FireCheckListener implements CompoundButton.OnCheckedChangeListener {

        public WeakReference<AlbumPreviewActivity> activityRef;

        public FireCheckListener(AlbumPreviewActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (activityRef == null || activityRef.get() == null)
                return;

            AlbumPreviewActivity activity = activityRef.get();

            if (activity.photoInfos.isEmpty()) {
                return;
            }

            // The same -1 normalization as onCreate, so get never sees -1.
            if (activity.currentIndex == -1)
                activity.currentIndex = 0;

            PhotoInfo photoInfo = activity.photoInfos.get(activity.currentIndex);
            boolean current = photoInfo.getFire() == 1;
            // Skips programmatic setChecked calls from updateFireCheckbox, which always match the
            // stored value, so only real user changes reach the server.
            if (current == isChecked)
                return;

            if (isChecked) {
                Analytics.trackClick("个人中心-照片-设置阅后即焚", 6004);
            } else {
                Analytics.trackClick("个人中心-照片-取消设置阅后即焚", 6005);
            }
            activity.setFire((int) photoInfo.getPhotoId(), isChecked ? 1 : 0);
        }
    }

    /**
     * Applies a paid-detail response to the page on screen, unless the activity has been
     * collected.
     */
    public static class DetailConsumer implements Consumer<DetailBean> {

        public WeakReference<AlbumPreviewActivity> activityRef;

        public DetailConsumer(AlbumPreviewActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(DetailBean detail) {
            if (activityRef == null || activityRef.get() == null)
                return;

            AlbumPreviewActivity activity = activityRef.get();
            // Only the item at currentIndex is updated, if its type is 1. Setting its type to 0
            // keeps it from taking the paid path again. The fragment notified is the one at
            // currentIndex, with state 0.
            PhotoInfo photoInfo = activity.photoInfos.get(activity.currentIndex);
            if (photoInfo.getType() == 1) {

                // The URL from the detail response replaces the item's URL before the fragment is
                // told.
                photoInfo.setUrl(detail.getUrl());
                photoInfo.setType(0);

                final Fragment fragment = activity.adapter.getItem(activity.currentIndex);

                Bundle args = new Bundle();
                args.putParcelable("photoInfo", photoInfo);
                args.putBoolean("alreadyPaid", true);

                ((BaseAlbumFragment) fragment).onPhotoStateChanged(0, args);
            }
        }
    }

    /**
     * Replaces the current item with the object returned by the server and tells its fragment with
     * state 2 and alreadyPaid false.
     */
    public static class PhotoInfoConsumer implements Consumer<PhotoInfo> {

        public WeakReference<AlbumPreviewActivity> activityRef;

        public PhotoInfoConsumer(AlbumPreviewActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(PhotoInfo photoInfo) {
            if (activityRef == null || activityRef.get() == null)
                return;

            AlbumPreviewActivity activity = activityRef.get();
            // The item is replaced at the index on screen when the response arrives, which may
            // differ from the page that asked.
            activity.photoInfos.set(activity.currentIndex, photoInfo);

            final Fragment fragment = activity.adapter.getItem(activity.currentIndex);

            Bundle args = new Bundle();
            args.putParcelable("photoInfo", photoInfo);
            args.putBoolean("alreadyPaid", false);

            ((BaseAlbumFragment) fragment).onPhotoStateChanged(2, args);
        }
    }

    /**
     * Removes the page whose index was captured when the delete request was sent.
     */
    public static class RemovePhotoConsumer implements Consumer<ResultObject> {

        public WeakReference<AlbumPreviewActivity> activityRef;
        public int position;

        public RemovePhotoConsumer(AlbumPreviewActivity activity, int position) {
            this.activityRef = new WeakReference<>(activity);
            this.position = position;
        }

        @Override
        public void accept(ResultObject result) {
            if (activityRef == null || activityRef.get() == null)
                return;

            activityRef.get().removePhoto(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode==51){
            onBackPressed();
        }
    }
}
