/*
 * Feeds the city column and works in one of two modes, chosen by whether selectedCities is null.
 * In multi mode a tap adds the city to or removes it from the caller's own list. In single mode
 * the tapped city is remembered in pickedCity. Each tap redraws all rows and then calls the
 * listener, so its callback sees the updated selection.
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
 * City column of the city pickers. With a list of selected cities, a tap adds the city to it or
 * takes it out (multiple choice); without one (null), a tap picks that one city. Either way the
 * listener hears the city and whether it is now selected.
 */
public class DialogCityAdapter extends RecyclerView.Adapter<DialogCityAdapter.ViewHolder> {
    public interface OnCityClickListener {
        void onCityClick(Province.City city, boolean isSelected);

        default void onLocateClick() {
        }
    }

    public Context context;
    /**
     * The caller's list, changed in place; null switches on single-choice mode.
     */
    public List<Province.City> selectedCities;
    public OnCityClickListener listener;
    public List<Province.City> cities;
    /**
     * Used only in single-choice mode; compared by identity, not equals.
     */
    public Province.City pickedCity;

    public DialogCityAdapter(Context context, List<Province.City> selectedCities, OnCityClickListener listener) {
        this.context = context;
        this.selectedCities = selectedCities;
        this.listener = listener;
    }

    /**
     * Replacing the cities leaves selectedCities and pickedCity as they were, so a selection
     * survives a change of province.
     */
    public void setData(List<Province.City> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    public boolean isSelected(Province.City city) {
        // Multi mode relies on the list's contains, and so on City.equals; single mode needs the
        // same object.
        return selectedCities != null ? selectedCities.contains(city) : city == pickedCity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_city, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Province.City city = cities.get(position);
        holder.tvName.setText(city.getName());
        holder.itemView.setSelected(isSelected(city));
        holder.itemView.setOnClickListener(v -> {
            boolean selected;
            if (selectedCities != null) {
                // Toggles the city: one already in the list is removed and reported as false; one
                // not in it is added and reported as true.
                selected = !selectedCities.contains(city);
                if (selected) {
                    selectedCities.add(city);
                } else {
                    selectedCities.remove(city);
                }
            } else {
                pickedCity = city;
                // Single mode always reports true, even when the same city is tapped again.
                selected = true;
            }
            // Redraws every row, because in single mode the previously picked row may be anywhere.
            notifyDataSetChanged();
            listener.onCityClick(city, selected);
        });
    }

    @Override
    public int getItemCount() {
        // Shows no rows until setData has been called.
        return cities == null ? 0 : cities.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
