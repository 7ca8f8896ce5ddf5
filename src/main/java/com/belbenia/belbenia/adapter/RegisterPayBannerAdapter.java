/*
 * Feeds an effectively endless row of banner cells by repeating a small set of images, so
 * scrolling never reaches an end.
 */
package com.belbenia.belbenia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.belbenia.R;

/**
 * Endless row of the paid-registration banner pictures (the screen scrolls it slowly).
 */
public class RegisterPayBannerAdapter extends RecyclerView.Adapter<RegisterPayBannerAdapter.Holder> {
    /**
     * Cells cycle through this array, and with a single image every cell shows the same picture.
     */
    public static final int[] IMAGES = {R.mipmap.register_pay_banner};
    public Activity activity;

    public RegisterPayBannerAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_register_pay_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The modulo maps any position onto the array; with one image, position 5 becomes 5 % 1 =
        // 0.
        holder.itemView.setBackgroundResource(IMAGES[position % IMAGES.length]);
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE items make the row endless, and positions only ever reach
        // onBindViewHolder through the modulo above.
        return Integer.MAX_VALUE;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
