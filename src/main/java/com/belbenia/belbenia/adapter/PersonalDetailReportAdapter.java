/*
 * Holds up to MAX_COUNT report screenshots in a list and shows them as cells, with an add cell
 * after the last photo while there is room. Adding goes out through the listener, and the caller
 * brings photos back through setPhotos. A delete mark removes its photo in place. getPhotoIds and
 * getRemainingCount read the same list for the caller.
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
import com.belbenia.belbenia.bean.ReportPhoto;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Screenshots of a report, up to MAX_COUNT, followed by an add cell while there is room. A photo's
 * delete mark removes it.
 */
public class PersonalDetailReportAdapter extends RecyclerView.Adapter<PersonalDetailReportAdapter.Holder> {
    public interface OnAddPhotoListener {
        void onAddPhoto();
    }

    /**
     * The cap for both setPhotos and the add cell; four photos fill the grid and hide the add
     * cell.
     */
    public static final int MAX_COUNT = 4;
    public final Context context;
    public final OnAddPhotoListener addListener;
    public final List<ReportPhoto> photos = new ArrayList<>();

    public PersonalDetailReportAdapter(Context context, OnAddPhotoListener addListener) {
        this.context = context;
        this.addListener = addListener;
    }

    /**
     * Appends rather than replaces, and drops anything past the cap. With 3 photos already held, a
     * list of 3 adds only its first. The list must not be null.
     */
    public void setPhotos(List<ReportPhoto> list) {
        for (ReportPhoto photo : list) {
            if (photos.size() < MAX_COUNT) {
                photos.add(photo);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Tells the caller how many more can be picked, for example 3 when one photo is held.
     */
    public int getRemainingCount() {
        return MAX_COUNT - photos.size();
    }

    /** URLs of the uploaded screenshots joined by commas; empty when there is none. */
    public String getPhotoIds() {
        List<String> urls = new ArrayList<>();
        for (ReportPhoto photo : photos) {
            urls.add(photo.getUrl());
        }
        // Each photo's url is taken in list order and joined with commas, so two photos give
        // "url1,url2".
        return TextUtils.join(",", urls);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_report_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The index equal to photos.size() exists only while photos.size() is below MAX_COUNT, and
        // that index is the add cell.
        if (position == photos.size()) {
            holder.ivPhoto.setImageResource(R.mipmap.icon_add_photo);
            holder.ivDelete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> addListener.onAddPhoto());
            return;
        }
        ReportPhoto photo = photos.get(position);
        // A local path is preferred, so a freshly picked screenshot shows from disk; otherwise the
        // url is loaded.
        Glide.with(context).load(TextUtils.isEmpty(photo.getPath()) ? photo.getUrl() : photo.getPath()).into(holder.ivPhoto);
        // Visibility is set on every bind because holders are reused between the add cell and
        // photo cells.
        holder.ivDelete.setVisibility(View.VISIBLE);
        holder.ivDelete.setOnClickListener(v -> {
            // The current position is read at click time because earlier deletions shift indexes.
            // NO_POSITION means the holder is being removed, so the click is ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            photos.remove(pos);
            notifyDataSetChanged();
        });
        // Clears a click listener that a reused add-cell holder might still carry, so tapping a
        // photo does not open the picker.
        holder.itemView.setOnClickListener(null);
    }

    @Override
    public int getItemCount() {
        // One cell more than the photos while below the cap: 2 photos give 3 cells, and 4 photos
        // give 4 cells.
        return photos.size() < MAX_COUNT ? photos.size() + 1 : photos.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView ivPhoto;
        public final ImageView ivDelete;

        public Holder(View view) {
            super(view);
            ivPhoto = view.findViewById(R.id.iv_photo);
            ivDelete = view.findViewById(R.id.iv_delete);
        }
    }
}
