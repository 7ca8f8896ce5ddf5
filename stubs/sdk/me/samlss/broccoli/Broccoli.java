package me.samlss.broccoli;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Broccoli placeholder library (not served): show() puts each placeholder's
 * drawable behind its view, removeAllPlaceholders() gives the views their own backgrounds back
 * and forgets the placeholders.
 */
public class Broccoli {
    public final Map<View, PlaceholderParameter> placeholders = new HashMap<>();
    public final Map<View, Drawable> originalBackgrounds = new HashMap<>();

    public Broccoli addPlaceholder(PlaceholderParameter parameter) {
        placeholders.put(parameter.view, parameter);
        return this;
    }

    public void show() {
        for (PlaceholderParameter parameter : placeholders.values()) {
            if (!originalBackgrounds.containsKey(parameter.view)) {
                originalBackgrounds.put(parameter.view, parameter.view.getBackground());
            }
            parameter.view.setBackground(parameter.drawable);
        }
    }

    public void removeAllPlaceholders() {
        for (Map.Entry<View, Drawable> entry : originalBackgrounds.entrySet()) {
            entry.getKey().setBackground(entry.getValue());
        }
        originalBackgrounds.clear();
        placeholders.clear();
    }
}
