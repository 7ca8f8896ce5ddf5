/*
 * Keeps at most one pending type change across the photo list, changing the shared PhotoInfo
 * objects in place. toggle flips a photo between type 0 and 1 and remembers its type from before
 * the first flip, so an earlier pending photo can be restored when another is tapped.
 * getSelectedPhoto exposes the pending photo for the caller to save, and binding draws the check
 * mark from each photo's current type.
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

import java.util.List;

import app.util2.ImageOptions;

/**
 * Photos that may be the red-envelope (paid) photo; the checked ones are type 1. A tap checks or
 * unchecks one photo; a tap on another photo first puts the previous one back as it was.
 */
public class AlbumSetAdapter extends RecyclerView.Adapter<AlbumSetAdapter.Holder> {
    public final Context context;
    /**
     * Shared with the caller, who sees the type changes on these same objects.
     */
    public final List<PhotoInfo> data;
    public final RecyclerView recyclerView;
    /**
     * The one photo whose type currently differs from what it was; null when nothing is pending.
     */
    public PhotoInfo selectedPhoto;
    /**
     * The type selectedPhoto had before its first flip; used to restore it or to tell that it is
     * back to normal.
     */
    public int selectedOriginalType;

    public AlbumSetAdapter(Context context, List<PhotoInfo> data, RecyclerView recyclerView) {
        this.context = context;
        this.data = data;
        this.recyclerView = recyclerView;
    }

    /** The photo whose type was changed (its new type), or null when none was. */
    public PhotoInfo getSelectedPhoto() {
        return selectedPhoto;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_album_set, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PhotoInfo photo = data.get(position);
        String url = TextUtils.isEmpty(photo.getImgNarrowUrl()) ? photo.getUrl() : photo.getImgNarrowUrl();
        Glide.with(context).load(url).apply(ImageOptions.defaultOptions()).into(holder.ivPhoto);
        holder.ivCheck.setSelected(photo.getType() == 1);
        holder.ivCheck.setVisibility(photo.getType() == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> toggle(holder.getAdapterPosition()));
    }

    public final void toggle(int position) {
        PhotoInfo photo = data.get(position);
        // For example, photo A (type 0) was flipped to 1. Tapping photo B restores A to 0 and
        // redraws A's row before B is handled.
        if (selectedPhoto != null && selectedPhoto != photo) {
            selectedPhoto.setType(selectedOriginalType);
            notifyItemChanged(data.indexOf(selectedPhoto));
            selectedPhoto = null;
        }
        if (selectedPhoto == null) {
            selectedPhoto = photo;
            // Records the type only when a photo becomes pending, not on later taps of the same
            // photo.
            selectedOriginalType = photo.getType();
        }
        photo.setType(photo.getType() == 1 ? 0 : 1);
        // Flipping back to the original type cancels the pending change. For example, B goes 0 to
        // 1 and then back to 0, so selectedPhoto becomes null again.
        if (photo.getType() == selectedOriginalType) {
            selectedPhoto = null;
        }
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView ivPhoto;
        public final ImageView ivCheck;

        public Holder(View view) {
            super(view);
            ivPhoto = view.findViewById(R.id.iv_photo);
            ivCheck = view.findViewById(R.id.iv_check);
        }
    }
}
