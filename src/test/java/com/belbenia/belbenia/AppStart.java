package com.belbenia.belbenia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import com.belbenia.belbenia.activity.SplashActivity;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import app.api.ApiClient;
import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the backend's stand-in, points the app at it and launches App + SplashActivity
 * under Robolectric, following every Activity the app starts. After each step it prints the
 * Activity, the visible texts, any dialog and the latest toast, and saves a PNG of the screen to
 * the build folder's screens/. Steps come from the file given with -Dsteps=PATH, one a line:
 * click ID | type ID TEXT | sms MOBILE ID | item ID N [CHILD] | scroll ID | pick ID PATH [PATH...] | duration PATH MS | longpress ID | wait MILLIS | back |
 * start ActivityClass [key=value ...]
 * (key:int=N / key:long=N for a number extra; key:CLASS=[JSON,...] for a list of beans, no spaces)
 * Run: mvn -q test -Dtest=AppStart [-Dsteps=path]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final Host host = new Host();
    private int shot;

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            ApiClient.getInstance().setBaseUrl(server.baseUrl());
            app.util2.KvStore.putString("payGatewayUrl", server.baseUrl()); // the aggregate pay gateway's stand-in (WalletRoutes)
            // a person taps "allow" on every prompt for the permissions the manifest asks for (storage,
            // the microphone, the location: the AMap stand-in answers -Damap.mock.location)
            android.app.Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
            host.launch(SplashActivity.class, null);
            report("start");
            String steps = System.getProperty("steps");
            List<String> lines = steps == null ? Collections.<String>emptyList() : Files.readAllLines(Paths.get(steps));
            for (String line : lines) {
                String[] w = line.trim().split("\\s+", 3);
                if (w[0].isEmpty() || w[0].startsWith("#")) continue;
                switch (w[0]) {
                    case "click": host.click(w[1]); break;
                    case "type": host.type(w[1], w.length > 2 ? w[2] : ""); typingTime(); break;
                    case "sms": host.type(w[2], server.lastCode(w[1])); break;
                    case "item": String[] n = w[2].split("\\s+"); host.item(w[1], Integer.parseInt(n[0]), n.length > 1 ? n[1] : null); break;
                    case "scroll": host.scroll(w[1]); break;
                    case "pick": host.pick(w[1], w[2].split("\\s+")); break;
                    case "duration": host.durations.put(w[1], Long.parseLong(w[2])); break;
                    case "longpress": host.longPress(w[1]); break;
                    case "wait": shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(w[1]))); host.follow(); break;
                    case "back": host.back(); break;
                    case "start": start(line.trim().split("\\s+")); break;
                    default: throw new IllegalArgumentException("unknown step: " + line);
                }
                report(line.trim());
            }
        } finally {
            server.stop();
        }
    }

    private void start(String[] w) throws Exception {
        String name = w[1].contains(".") ? w[1] : "com.belbenia.belbenia.activity." + w[1];
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        Intent intent = new Intent(host.current, type);
        for (int i = 2; i < w.length; i++) {
            String[] kv = w[i].split("=", 2);
            if (kv[1].startsWith("[") && kv[0].contains(":")) { // a list of beans: KEY:CLASS=[JSON,...], CLASS under com.belbenia.belbenia
                String[] kc = kv[0].split(":", 2);
                java.util.ArrayList<Parcelable> list = new java.util.ArrayList<>();
                for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(kv[1]).getAsJsonArray()) {
                    list.add((Parcelable) new Gson().fromJson(e, Class.forName("com.belbenia.belbenia." + kc[1])));
                }
                intent.putParcelableArrayListExtra(kc[0], list);
            } else if (kv[1].startsWith("{") && kv[0].contains(":")) { // a bean under another key: KEY:CLASS={JSON}, CLASS under com.belbenia.belbenia
                String[] kc = kv[0].split(":", 2);
                Object bean = new Gson().fromJson(kv[1], Class.forName("com.belbenia.belbenia." + kc[1]));
                if (bean instanceof Parcelable) intent.putExtra(kc[0], (Parcelable) bean);
                else intent.putExtra(kc[0], (java.io.Serializable) bean);
            } else if (kv[1].startsWith("{")) { // a bean extra: KEY is its class (bean package), VALUE its JSON, e.g. HomeInfo={"appraiseStatus":0}
                intent.putExtra(kv[0], (Parcelable) new Gson().fromJson(kv[1], Class.forName("com.belbenia.belbenia.bean." + kv[0])));
            } else if (kv[0].endsWith(":int") || kv[0].endsWith(":long")) { // a number extra, e.g. plazaId:int=103
                String key = kv[0].substring(0, kv[0].lastIndexOf(':'));
                if (kv[0].endsWith(":int")) intent.putExtra(key, Integer.parseInt(kv[1]));
                else intent.putExtra(key, Long.parseLong(kv[1]));
            } else {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        host.launch(type, intent);
    }

    /** Typing takes a moment on a phone: the clock moves on a second, so debounced searches run. */
    private void typingTime() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Host.settle();
        host.follow();
    }

    private void report(String step) {
        Activity a = host.current;
        System.out.println("== " + step + " -> " + a.getClass().getSimpleName() + (a.isFinishing() ? " (finishing)" : ""));
        host.texts().forEach((id, text) -> System.out.println("   " + id + ": " + text));
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("   dialog: " + ShadowDialog.getLatestDialog().getClass().getSimpleName());
        }
        System.out.println("   toast: " + Host.toast());
        try {
            View root = a.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
                canvas.drawColor(0x99000000);
                canvas.translate((bitmap.getWidth() - dialog.getWidth()) / 2f, (bitmap.getHeight() - dialog.getHeight()) / 2f);
                dialog.draw(canvas);
            }
            File out = new File(System.getProperty("screens", "target/screens"), (++shot) + "-" + a.getClass().getSimpleName() + ".png");
            out.getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("   screen: " + out);
        } catch (RuntimeException | java.io.IOException e) {
            System.out.println("   screen: not drawn (" + e + ")");
        }
    }
}
