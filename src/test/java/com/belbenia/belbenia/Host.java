package com.belbenia.belbenia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.user.UserManager;
import app.util2.KvStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part that Robolectric leaves out: runs the main looper while requests finish, and
 * starts each Activity that the app asks for, as a phone would.
 */
public class Host {
    public Activity current;

    /** Robolectric keeps static state between tests: start each one as a new process would. */
    public static void freshProcess() {
        KvStore.kvInstance = null;
        UserManager.getInstance().clearUserData();
    }

    private final List<Activity> stack = new ArrayList<>();

    public Activity launch(Class<? extends Activity> type, Intent intent) {
        current = Robolectric.buildActivity(type, intent).setup().get();
        stack.add(current);
        settle();
        return follow();
    }

    /**
     * Builds every Activity the shown ones started, until none is left, then shows the top one
     * that is not finishing; returns it.
     */
    public Activity follow() {
        for (int i = 0; i < stack.size(); i++) {
            Intent next = shadowOf(stack.get(i)).getNextStartedActivity();
            if (next == null || next.getComponent() == null) continue; // none, or a system screen
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                stack.add(Robolectric.buildActivity(type, next).setup().get());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            settle();
            i = -1;
        }
        for (int i = stack.size() - 1; i >= 0 && stack.size() > 1 && stack.get(i).isFinishing(); i--) stack.remove(i);
        current = stack.get(stack.size() - 1);
        return current;
    }

    public Activity back() {
        current.onBackPressed();
        settle();
        return follow();
    }

    /** Runs the main looper until background requests have answered (at most a few seconds). */
    public static void settle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public View view(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return v != null ? v : current.findViewById(id);
    }

    public Activity click(String idName) {
        view(idName).performClick();
        settle();
        return follow();
    }

    public void type(String idName, String text) {
        ((EditText) view(idName)).setText(text);
        settle();
        follow();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** id name → text of every shown TextView of the screen and of a shown dialog. */
    public Map<String, String> texts() {
        Map<String, String> out = new LinkedHashMap<>();
        collect(current.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, Map<String, String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && v.getId() != View.NO_ID && ((TextView) v).getText().length() > 0) {
            try {
                out.put(v.getResources().getResourceEntryName(v.getId()), ((TextView) v).getText().toString());
            } catch (RuntimeException ignored) {
                // a view with a generated id
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
