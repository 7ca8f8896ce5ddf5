/*
 * Keeps the user's album as an ordered list of photos followed by one fixed add cell. A drag moves
 * entries inside that list and reports a copy of the new order. The add cell notifies the listener
 * and then opens a gallery picker whose result comes back to onPicked. onPicked collects the
 * chosen file paths into pickedPaths and uploads them, and onUploaded sorts the results back into
 * that order. It then asks the server for the photo list and puts the answer into the grid through
 * setData. The add flow needs the context to be a ComponentActivity.
 */
package com.belbenia.belbenia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.OSSImageBean;
import com.belbenia.belbenia.bean.PhotoInfo;
import com.belbenia.belbenia.bean.UploadFileType;
import com.belbenia.belbenia.exception.ForestException;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.ApiClient;
import app.api.GlideImageEngine;
import app.api.UploadListener;
import app.api.UploadManager;
import app.net.ApiCallback;
import app.util2.ImageOptions;
import app.util2.MediaPathUtils;
import app.util2.PictureSelectorConfig;
import app.util2.ToastUtils2;

/**
 * The own album grid: the photos in their order, then an add cell. A long press starts a drag
 * (through the ItemTouchHelper); each move goes to the listener with the new order. The add cell
 * picks photos/videos from the gallery, uploads them and adds them to the album.
 */
public class MyAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_PHOTO = 0;
    public static final int TYPE_ADD = 1;

    public interface OnAlbumListener {
        void onItemClick(ArrayList<PhotoInfo> albumList, int position);

        void onOrderChanged(List<PhotoInfo> list);

        void onAddClick();
    }

    public final Context context;
    public final OnAlbumListener listener;
    /**
     * Photo cells map one-to-one onto these indexes, and the add cell sits at data.size().
     */
    public final ArrayList<PhotoInfo> data = new ArrayList<>();
    public ItemTouchHelper itemTouchHelper;
    public ActivityResultLauncher<Intent> pickLauncher;
    /**
     * Reused for each pick, because onUploaded looks up each upload's path here to restore the
     * pick order.
     */
    public final List<String> pickedPaths = new ArrayList<>();

    public MyAlbumAdapter(Context context, OnAlbumListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * reach the grid. A null list leaves only the add cell.
     */
    public void setData(List<PhotoInfo> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * True only for indexes of real photos, so the add cell at data.size() never counts as a
     * photo.
     */
    public boolean isPhoto(int position) {
        return position >= 0 && position < data.size();
    }

    /** Moves a photo while it is dragged; the add cell stays last. */
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Moves that start on the add cell or land on it are refused, which keeps the add cell
        // last.
        if (!isPhoto(fromPosition) || !isPhoto(toPosition)) {
            return false;
        }
        // Adjacent swaps shift the items in between by one place. For a move from 0 to 2 in
        // [A,B,C], the first swap gives [B,A,C] and the second gives [B,C,A].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        // The listener receives a copy, so it cannot change the adapter's list through it.
        listener.onOrderChanged(new ArrayList<>(data));
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        return isPhoto(position) ? TYPE_PHOTO : TYPE_ADD;
    }

    @Override
    public int getItemCount() {
        // The extra item is the add cell, so an empty album still shows one cell.
        return data.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            return new AddHolder(LayoutInflater.from(context).inflate(R.layout.item_my_album_add, parent, false));
        }
        return new AlbumAdapter.PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_my_album, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddHolder) {
            // The listener is told first, and then the picker opens from the same click.
            holder.itemView.setOnClickListener(v -> {
                listener.onAddClick();
                openPicker();
            });
            return;
        }
        AlbumAdapter.PhotoHolder photoHolder = (AlbumAdapter.PhotoHolder) holder;
        PhotoInfo photo = data.get(position);
        String url = TextUtils.isEmpty(photo.getImgNarrowUrl()) ? photo.getUrl() : photo.getImgNarrowUrl();
        Glide.with(context).load(url).apply(ImageOptions.defaultOptions()).into(photoHolder.ivPhoto);
        // The badge shows for red-envelope, fire or video entries. Its icon follows that priority:
        // type 1 wins over fire, and fire wins over video.
        photoHolder.ivType.setVisibility(photo.getType() == 1 || photo.getFire() == 1
                || "video".equals(photo.getFileType()) ? View.VISIBLE : View.GONE);
        photoHolder.ivType.setImageResource(photo.getType() == 1 ? R.mipmap.album_red_envelope
                : photo.getFire() == 1 ? R.mipmap.album_preview_fire : R.mipmap.ic_video_play);
        holder.itemView.setOnClickListener(v ->
                listener.onItemClick(new ArrayList<>(data), holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            if (itemTouchHelper != null) {
                itemTouchHelper.startDrag(holder);
            }
            // Returning true consumes the long press even when no ItemTouchHelper is set.
            return true;
        });
    }

    /** The gallery (photos and videos); its answer comes back to {@link #onPicked}. */
    public final void openPicker() {
        // Registering a result callback needs a ComponentActivity's registry, so any other context
        // does nothing.
        if (!(context instanceof ComponentActivity)) {
            return;
        }
        // The launcher is registered once under a fixed key and reused for later picks.
        if (pickLauncher == null) {
            pickLauncher = ((ComponentActivity) context).getActivityResultRegistry()
                    .register("my_album_pick", new ActivityResultContracts.StartActivityForResult(), this::onPicked);
        }
        PictureSelector.create(context)
                .openGallery(SelectMimeType.ofAll())
                .setImageEngine(GlideImageEngine.getInstance())
                .setSelectorUIStyle(PictureSelectorConfig.selectorStyle())
                .setMaxSelectNum(9)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .setPermissionDescriptionListener(PictureSelectorConfig.permissionDescriptionListener(true))
                .setCompressEngine(PictureSelectorConfig.compressEngine(true, 100))
                .setFilterVideoMaxSecond(16)
                .forResult(pickLauncher);
    }

    public final void onPicked(ActivityResult result) {
        // A cancelled pick or a result with no intent changes nothing.
        if (result.getResultCode() != android.app.Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        List<String> paths = pickedPaths;
        paths.clear();
        // MediaPathUtils turns each selected item into a local path in selection order, and that
        // order is what onUploaded restores.
        for (LocalMedia media : PictureSelector.obtainSelectorList(result.getData())) {
            paths.add(MediaPathUtils.getPath(media));
        }
        if (paths.isEmpty()) {
            return;
        }
        // Uploading runs through UploadManager, which calls onComplete once with the uploaded
        // objects and the number that failed.
        UploadManager.with(new UploadListener() {
            @Override
            public void onComplete(List<OSSImageBean> uploaded, int failedCount) {
                onUploaded(uploaded, failedCount);
            }

            @Override
            public void onProgress(int progress) {
            }
        }).upload(UploadFileType.ALBUM, paths);
    }

    /** The uploaded objects join the album in the order they were picked (uploads end in any order). */
    public final void onUploaded(List<OSSImageBean> uploaded, int failedCount) {
        // The sort works on a copy, so the list handed over by UploadManager stays untouched.
        uploaded = new ArrayList<>(uploaded);
        // The sort key is each upload's index in pickedPaths. With picks [p1,p2,p3] and uploads
        // finishing as p3 then p1, the indexes 2 and 0 put p1 first. A path not in pickedPaths
        // gets -1 and sorts first.
        Collections.sort(uploaded, (a, b) -> Integer.compare(pickedPaths.indexOf(a.getPath()), pickedPaths.indexOf(b.getPath())));
        if (failedCount > 0) {
            // The error toast reports the failed count but does not stop the successful uploads
            // from being added.
            ToastUtils2.show(App.getContext(), String.format(
                    context.getString(R.string.pictures_upload_error_count_tip), failedCount));
        }
        if (uploaded.isEmpty()) {
            return;
        }
        StringBuilder keys = new StringBuilder();
        for (OSSImageBean bean : uploaded) {
            // Joins the uploaded URLs with commas and no leading comma, for example "u1,u3".
            keys.append(keys.length() == 0 ? "" : ",").append(bean.getUrl());
        }
        ApiClient.getInstance().getPhotoListByContent(keys.toString())
                .subscribe(this::setData, new ApiCallback("/x3/kjfo/pecka") {
                    @Override
                    public void onError(ForestException e) {
                        // Shows the server's message, or a generic upload error when the message
                        // is empty.
                        ToastUtils2.show(App.getContext(), TextUtils.isEmpty(e.getMessage())
                                ? context.getString(R.string.upload_picture_error) : e.getMessage());
                    }
                });
    }

    public static class AddHolder extends RecyclerView.ViewHolder {
        public AddHolder(View view) {
            super(view);
        }
    }
}
