/*
 * Binds a profile's album photos into grid cells and reports taps and replacements of the list to
 * one listener. setData copies the given list into the adapter's own list, redraws, and then calls
 * onPhotosChanged with that internal list; onPhotoClick receives the same list. Each cell chooses
 * a blurred or narrow image URL and an overlay icon from the photo's type, fire flag and file
 * type.
 */
package com.belbenia.belbenia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.PhotoInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.util2.ImageOptions;

/**
 * Album row of a profile. Red-envelope and burn-after-reading photos show blurred with their
 * mark, videos with a play mark. A tap hands the whole list and the position to the listener.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.PhotoHolder> {
    public interface OnPhotoClickListener {
        void onPhotoClick(ArrayList<PhotoInfo> data, int position);

        void onPhotosChanged(List<PhotoInfo> data);
    }

    public final Context context;
    public final OnPhotoClickListener listener;
    /**
     * Owned by the adapter and filled only through setData; listeners receive this list itself.
     */
    public final ArrayList<PhotoInfo> data = new ArrayList<>();

    public AlbumAdapter(Context context, OnPhotoClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Clears first, so the adapter holds exactly the new photos. The listener is told after the
     * views are notified.
     */
    public void setData(List<PhotoInfo> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
        listener.onPhotosChanged(data);
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_personal_album, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        PhotoInfo photo = data.get(position);
        // A photo is hidden when its type is 1 or its fire flag is 1; either one is enough.
        boolean hidden = photo.getType() == 1 || photo.getFire() == 1;
        String url = hidden ? photo.getImgBlurUrl() : photo.getImgNarrowUrl();
        // When the chosen blurred or narrow URL is empty, the photo's plain URL is loaded instead.
        Glide.with(context).load(TextUtils.isEmpty(url) ? photo.getUrl() : url)
                .apply(ImageOptions.defaultOptions()).into(holder.ivPhoto);
        // The overlay is shown for hidden photos and for videos, and is gone for ordinary images.
        holder.ivType.setVisibility(hidden || "video".equals(photo.getFileType()) ? View.VISIBLE : View.GONE);
        // The red-envelope mark wins over the fire mark, and the fire mark over the play mark. A
        // video only gets the play mark when it is neither type 1 nor fire 1.
        holder.ivType.setImageResource(photo.getType() == 1 ? R.mipmap.album_red_envelope
                : photo.getFire() == 1 ? R.mipmap.album_preview_fire : R.mipmap.ic_video_play);
        // The position is read at tap time, so the listener gets the row's current index even
        // after rows have moved.
        holder.itemView.setOnClickListener(v -> listener.onPhotoClick(data, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        public final ImageView ivPhoto;
        public final ImageView ivType;

        public PhotoHolder(View view) {
            super(view);
            ivPhoto = view.findViewById(R.id.iv_photo);
            ivType = view.findViewById(R.id.iv_type);
        }
    }
}
