/*
 * Keeps one selected row index for the province column and reports each tap to the listener. The
 * old province is read before the index moves, so the callback gets both the previous and the new
 * one; every row is then redrawn to move the highlight.
 */
package com.belbenia.belbenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.Province;

import java.util.List;

/**
 * Province column of the city pickers. The first province starts selected; tapping another
 * selects it and reports the previous and the new one.
 */
public class DialogProvinceAdapter extends RecyclerView.Adapter<DialogProvinceAdapter.ViewHolder> {
    public interface OnProvinceClickListener {
        void onProvinceClick(Province oldProvince, Province curProvince);
    }

    public Context context;
    public List<Province> provinces;
    public OnProvinceClickListener listener;
    /**
     * Starts at 0, so the first province begins selected.
     */
    public int selectedPosition;

    public DialogProvinceAdapter(Context context, List<Province> provinces, OnProvinceClickListener listener) {
        this.context = context;
        this.provinces = provinces;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_province, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Province province = provinces.get(position);
        holder.tvName.setText(province.getName());
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // Ignores taps on a row that has already left the adapter.
            if (pos == RecyclerView.NO_POSITION) return;
            // Read before the index changes. Tapping the province already selected passes the same
            // province as both old and new.
            Province old = provinces.get(selectedPosition);
            selectedPosition = pos;
            // Redraws every row so the old highlight clears along with the new one showing.
            notifyDataSetChanged();
            listener.onProvinceClick(old, provinces.get(selectedPosition));
        });
    }

    @Override
    public int getItemCount() {
        // A null province list gives zero rows rather than failing.
        return provinces == null ? 0 : provinces.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
