package com.belbenia.belbenia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.user.UserManager;
import app.util2.KvStore;

import java.io.File;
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

    /** Taps data row {@code n} of the list, RecyclerView or grid with that id (or inside it). */
    public Activity item(String idName, int n) {
        View v = view(idName);
        while (!(v instanceof RecyclerView) && !(v instanceof AdapterView) && v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            View inner = null;
            for (int i = 0; i < g.getChildCount() && inner == null; i++) {
                View c = g.getChildAt(i);
                if (c instanceof RecyclerView || c instanceof AdapterView || c instanceof ViewGroup && ((ViewGroup) c).getChildCount() > 0) inner = c;
            }
            v = inner;
        }
        if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
        } else {
            RecyclerView list = (RecyclerView) v;
            int position = n + (list.getAdapter() instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount() : 0);
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        settle();
        return follow();
    }

    /** Clicks {@code idName} and answers the picture/video picker it opens with the file, as the gallery would. */
    public Activity pick(String idName, String path) {
        shadowOf(current.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        view(idName).performClick();
        settle();
        Activity from = current;
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        for (int i = stack.size() - 1; request == null && i >= 0; i--) {
            from = stack.get(i);
            request = shadowOf(from).getNextStartedActivityForResult();
        }
        if (request == null) throw new IllegalStateException("no picker opened by " + idName);
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setRealPath(path);
        media.setSize(new File(path).length());
        media.setMimeType(path.matches("(?i).*\\.(mp4|3gp|mov)$") ? "video/mp4" : "image/jpeg");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(from).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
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
