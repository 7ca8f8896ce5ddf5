package com.belbenia.belbenia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.user.UserManager;
import app.util2.KvStore;

import java.io.File;
import java.time.Duration;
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
        // A new process has a new event bus (the screens of earlier tests stay subscribed to the old
        // one) and no cached City list.
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        app.cache.UserCache.getInstance().userList = null;
        // ButterKnife's click debounce is re-enabled by a main-looper post that a test's end drops.
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The IM service's stand-in is part of the backend's world: each test starts with no messages
        // and no observers (the screens of earlier tests stay registered).
        for (String store : new String[]{"MsgService.history", "MsgService.recents", "MsgServiceObserve.receive",
                "MsgServiceObserve.recent", "MsgServiceObserve.status", "MsgServiceObserve.notifications"}) {
            try {
                String[] w = store.split("\\.");
                java.lang.reflect.Field field = Class.forName("com.netease.nimlib.sdk.msg." + w[0]).getDeclaredField(w[1]);
                field.setAccessible(true);
                Object value = field.get(null);
                if (value instanceof Map) ((Map<?, ?>) value).clear();
                else ((List<?>) value).clear();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // The picker's last-tap time is static while the clock restarts each test: a new process has none.
        try {
            java.lang.reflect.Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -3_600_000L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private final List<Activity> stack = new ArrayList<>();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();
    /** Screens paused and stopped under another one, as a phone does. */
    private final java.util.Set<Activity> stopped = new java.util.HashSet<>();

    /** The top screen is paused and stopped before another opens over it. */
    private void cover() {
        if (!stack.isEmpty() && stopped.add(stack.get(stack.size() - 1))) controllers.get(stack.get(stack.size() - 1)).pause().stop();
    }

    public Activity launch(Class<? extends Activity> type, Intent intent) {
        cover();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true); // the shown window has focus, as on a phone
        current = controller.get();
        controllers.put(current, controller);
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
                cover();
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup().windowFocusChanged(true);
                controllers.put(controller.get(), controller);
                stack.add(controller.get());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            settle();
            i = -1;
        }
        for (int i = stack.size() - 1; i >= 0 && stack.size() > 1 && stack.get(i).isFinishing(); i--) answer(stack.remove(i), i - 1);
        // Finished screens under the top are gone too, and each finished screen is destroyed, as on a phone.
        for (int i = stack.size() - 2; i >= 0; i--) if (stack.get(i).isFinishing()) stack.remove(i);
        for (Activity a : new ArrayList<>(controllers.keySet())) {
            if (a.isFinishing() && !stack.contains(a)) (stopped.remove(a) ? controllers.remove(a) : controllers.remove(a).pause().stop()).destroy();
        }
        current = stack.get(stack.size() - 1);
        if (stopped.remove(current)) { // on top again: restarted and resumed
            controllers.get(current).restart().resume().topActivityResumed(true);
            settle();
            return follow();
        }
        return current;
    }

    /** A finished Activity's result goes back to the one under it when that one started it for a result. */
    private void answer(Activity done, int under) {
        if (under < 0) return;
        try {
            shadowOf(stack.get(under)).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        } catch (RuntimeException e) {
            if (String.valueOf(e.getMessage()).startsWith("No intent matches")) return; // started without a request code
            throw e;
        }
        settle();
    }

    /** Turns the phone: the top screen is destroyed and built again from its saved state. */
    public Activity recreate() {
        ActivityController<? extends Activity> controller = controllers.remove(current);
        controller.recreate();
        stack.set(stack.indexOf(current), controller.get());
        current = controller.get();
        controllers.put(current, controller);
        settle();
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

    private int id(String idName) {
        return current.getResources().getIdentifier(idName, "id", current.getPackageName());
    }

    public View view(String idName) {
        int id = id(idName);
        View v = null;
        List<Dialog> shown = ShadowDialog.getShownDialogs(); // the top shown dialog first, then the screen's others under it
        for (int i = shown.size() - 1; v == null && i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && (i == shown.size() - 1 || ownedByCurrent(d))) v = d.findViewById(id);
        }
        return v != null ? v : current.findViewById(id);
    }

    /** Holds a finger on the middle of the view for a long press (views whose gestures read touches, e.g. PhotoView). */
    public Activity longPress(String idName) {
        View v = view(idName);
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        settle();
        return follow();
    }

    private boolean ownedByCurrent(Dialog d) {
        android.content.Context c = d.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c == current;
    }

    public Activity click(String idName) {
        view(idName).performClick();
        settle();
        return follow();
    }

    /** Taps data row {@code n} of the list, RecyclerView or grid with that id (or inside it). */
    public Activity item(String idName, int n) {
        return item(idName, n, null);
    }

    /** Taps the view {@code child} (an id name; null: the row itself) inside data row {@code n} of the list with that id. */
    public Activity item(String idName, int n, String child) {
        View v = view(idName);
        if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 1 && !hasList(v)) { // rows laid out as children (chips)
            ((ViewGroup) v).getChildAt(n).performClick();
            settle();
            return follow();
        }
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
            View row = list.getChildAt(n - list.getFirstVisiblePosition());
            if (child == null) list.performItemClick(row, n, list.getItemIdAtPosition(n));
            else row.findViewById(id(child)).performClick();
        } else {
            RecyclerView list = (RecyclerView) v;
            int position = n + (list.getAdapter() instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount() : 0);
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            (child == null ? row : row.findViewById(id(child))).performClick();
        }
        settle();
        return follow();
    }

    private static boolean hasList(View v) {
        if (v instanceof RecyclerView || v instanceof AdapterView) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasList(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    /** Scrolls the RecyclerView with that id (or inside it) to its end, as a finger would (a list's load-more). */
    public Activity scroll(String idName) {
        RecyclerView list = recycler(view(idName));
        list.scrollBy(0, Math.max(list.getHeight(), 1) * 100);
        settle();
        return follow();
    }

    private static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    /** A video's length (ms) as the gallery reports it for a picked file (path → ms); none: 0. */
    public final Map<String, Long> durations = new java.util.HashMap<>();

    /** Clicks {@code idName} and answers the picture/video picker it opens with the file(s), as the gallery would (several at once where it takes several). */
    public Activity pick(String idName, String... paths) {
        shadowOf(current.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        View tapped = view(idName);
        // a tap on a view that takes no clicks reaches the nearest parent that does (a list cell)
        while (!tapped.hasOnClickListeners() && tapped.getParent() instanceof View) tapped = (View) tapped.getParent();
        // a person takes a moment before opening the gallery (the picker ignores taps within 600 ms of the last)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        tapped.performClick();
        settle();
        Activity from = current;
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        for (int i = stack.size() - 1; request == null && i >= 0; i--) {
            from = stack.get(i);
            request = shadowOf(from).getNextStartedActivityForResult();
        }
        if (request == null) throw new IllegalStateException("no picker opened by " + idName);
        Intent started = shadowOf(from).peekNextStartedActivity();
        if (started != null && started.filterEquals(request.intent)) shadowOf(from).getNextStartedActivity(); // the gallery answers here, it is not shown
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String path : paths) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            media.setRealPath(path);
            media.setSize(new File(path).length());
            media.setMimeType(path.matches("(?i).*\\.(mp4|3gp|mov)$") ? "video/mp4" : "image/jpeg");
            if (durations.containsKey(path)) { // as the gallery's media store gives it; the phone's player knows the clip too
                media.setDuration(durations.get(path));
                org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(path),
                        new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(durations.get(path).intValue(), 0));
            }
            picked.add(media);
        }
        shadowOf(from).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        settle();
        return follow();
    }

    public void type(String idName, String text) {
        View v = view(idName);
        // a labelled input row (a ViewGroup holding the EditText) takes the text in its input
        while (!(v instanceof EditText) && v instanceof ViewGroup) v = ((ViewGroup) v).getChildAt(((ViewGroup) v).getChildCount() - 1);
        ((EditText) v).setText(text);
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
