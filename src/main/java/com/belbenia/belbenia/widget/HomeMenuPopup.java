package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belbenia.belbenia.R;

/**
 * Menu of the city list: online, distance, VIP and location. The tapped item becomes the selected
 * type (selectedType, menuType) and is handed to the item listener.
 */
public class HomeMenuPopup extends PopupWindow {
    public static int selectedType;
    public static int menuType;

    public final View[] items;
    public View.OnClickListener itemClickListener;

    public HomeMenuPopup(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_home_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View root = getContentView();
        items = new View[]{root.findViewById(R.id.fl_online), root.findViewById(R.id.ll_distance),
                root.findViewById(R.id.fl_vip), root.findViewById(R.id.fl_location)};
        for (int i = 0; i < items.length; i++) {
            int index = i;
            items[i].setOnClickListener(v -> {
                selectItem(index);
                menuType = index;
                if (itemClickListener != null) {
                    itemClickListener.onClick(v);
                }
            });
        }
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    /** Marks the item at index as selected. */
    public void selectItem(int index) {
        selectedType = index;
        for (int i = 0; i < items.length; i++) {
            items[i].setSelected(i == index);
        }
    }
}
