/*
 * Shows the user's album photos from AlbumManager in a four-column grid whose items can be dragged
 * to reorder. Each new order from the adapter goes into albumSubject, which is debounced so that
 * only the last order after a one-second pause is saved to AlbumManager and sent to the server as
 * a photo-id-to-index map. Tapping a photo opens the preview with request code 22, and an OK
 * result from it reloads the grid. Any reorder or OK preview result makes back navigation return
 * RESULT_OK.
 */
package com.belbenia.belbenia.activity;

import io.reactivex.subjects.PublishSubject;

import app.util2.AlbumManager;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import app.net.ApiCallback;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.adapter.MyAlbumAdapter;
import com.belbenia.belbenia.bean.PhotoInfo;
import com.belbenia.belbenia.listener.SimpleItemTouchHelperCallback;
import com.belbenia.belbenia.widget.GridDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.api.ApiClient;

public class MyAlbumListActivtiy extends BaseActivity {

    @BindView(R.id.act_mine_dressing_up_title)
    public TextView mTvTitle;//相册的title
    @BindView(R.id.rv_album)
    public RecyclerView mRecycler;//相册的list

    public MyAlbumAdapter adapter;
    /**
     * Receives each new order; onCreate creates it before subscribeAlbumChanges subscribes.
     */
    public PublishSubject<List<PhotoInfo>> albumSubject;
    /**
     * Set by a reorder or an OK preview result, and decides whether onBackPressed reports
     * RESULT_OK.
     */
    public boolean dataChanged;

    /**
     * Launches from a fragment, so the result goes to that fragment under the given request code.
     */
    public static void start(Fragment fragmentt,int vitalSigns) {
        fragmentt.startActivityForResult(new Intent(fragmentt.getContext(), MyAlbumListActivtiy.class),vitalSigns);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album_list);
        ButterKnife.bind(this);
        mTvTitle.setText("我的相册");
        albumSubject = PublishSubject.create();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.addItemDecoration(new GridDecoration());
        mRecycler.setHasFixedSize(true);

        // The adapter is given the same touch helper that is attached to the recycler, and
        // subscribeAlbumChanges must come after albumSubject is created above.
        adapter = new MyAlbumAdapter(MyAlbumListActivtiy.this, itemListener);
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        final ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mRecycler);
        adapter.setItemTouchHelper(touchHelper);
        mRecycler.setAdapter(adapter);
        subscribeAlbumChanges();
    }

    public MyAlbumAdapter.OnAlbumListener itemListener = new MyAlbumAdapter.OnAlbumListener() {
        @Override
        public void onItemClick(ArrayList<PhotoInfo> albumList, int position) {
            // Request code 22 is the one onActivityResult reacts to.
            AlbumPreviewActivity.startMyAlbum(MyAlbumListActivtiy.this, 22, albumList, position);
        }

        @Override
        public void onOrderChanged(List<PhotoInfo> list) {
            // Marks the data changed at once, even though the upload waits for the debounce.
            albumSubject.onNext(list);
            dataChanged = true;
        }

        @Override
        public void onAddClick() {
        }
    };

    public final void subscribeAlbumChanges() {
        // throttleWithTimeout emits an order only after one second with no newer one, and does so
        // on RxJava's computation scheduler, so uploadSortOrder runs off the main thread. Errors
        // go to ApiCallback.
        Disposable albumDisposable = albumSubject
                .throttleWithTimeout(1, TimeUnit.SECONDS)
                .subscribe(this::uploadSortOrder, new ApiCallback(""));
        compositeDisposable.add(albumDisposable);
        // Loads the stored photos into the grid for the first time.
        refreshAlbumList();
    }

    /**
     * Saves the new order locally first, then uploads it; the flatMap also writes each photo's
     * index into its sort field.
     */
    public final void uploadSortOrder(List<PhotoInfo> albumInfoList) {
        AlbumManager.getInstance().savePhotos(albumInfoList, true);


        // The server response is ignored; failures go to ApiCallback.
        Disposable sortDisposable = Observable.just(albumInfoList)
                .flatMap(list -> {
                    // Builds {"photoId":"index",...} for the new order
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("{");
                    for (int i = 0; i < list.size(); i++) {
                        PhotoInfo photoInfo = list.get(i);
                        photoInfo.setSort(i + "");
                        // For photos with ids 31 and 17 in that order the builder holds
                        // {"31":"0","17":"1", and removing the trailing comma and closing gives
                        // {"31":"0","17":"1"}.
                        stringBuilder.append("\"" + photoInfo.getPhotoId() + "\"" + ":\"" + i + "\",");
                    }
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    stringBuilder.append("}");
                    return ApiClient.getInstance().getSortedList(stringBuilder.toString());
                }).subscribe(result -> {
                }, new ApiCallback(""));
        compositeDisposable.add(sortDisposable);
    }

    public final void refreshAlbumList() {
        List<PhotoInfo> infoList = AlbumManager.getInstance().getPhotos();
        if (adapter != null) {
            adapter.setData(infoList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results count; code 22 comes from the preview opened in onItemClick and reloads
        // the grid from AlbumManager.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 22:
                refreshAlbumList();
                dataChanged = true;
                break;
        }
    }

    @OnClick(R.id.finish_act_mine_dressing_up)
    public void onClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity.
        if (dataChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

}
