/*
 * Provides a device identifier string kept in two places: the shared key-value store under
 * "dervice_id" and a hidden file whose path the constructor writes into the static devIdPath.
 * getDeviceId caches the value in the instance field and falls back from the store to the file to
 * a fresh random UUID, then calls writeDevIdFile. Both file methods swallow every exception, so a
 * failure shows up only as a null read or a file left unwritten.
 */
package app.util2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.belbenia.belbenia.App;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.UUID;

public class DeviceIdStore {
    public static DeviceIdStore instance;
    public String deviceId;
    public static String devIdPath;

    /**
     * Lazily creates the shared instance with double-checked locking; only the first call's
     * context is used, and later calls ignore it.
     */
    public static DeviceIdStore getInstance(Context context){
        if (instance == null){
            synchronized (DeviceIdStore.class){
                if (instance == null){
                    instance = new DeviceIdStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * Chooses the public Documents directory when external storage is mounted, otherwise the app's
     * own external Documents directory; if that is null, devIdPath keeps its earlier value. Each
     * construction overwrites the static devIdPath.
     */
    public DeviceIdStore(Context context) {
        File path;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        }else {
            path = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        }
        if (path != null) {
            devIdPath = path.getAbsolutePath()+ File.separator + ".yk_dev_id";
        }
    }

    /**
     * Returns only the first line of the file; it returns null for an empty or missing file, for a
     * null devIdPath, or when any read fails.
     */
    public final String readDevIdFile() {
        BufferedReader reader = null;
        try {
            File f = new File(devIdPath);
            reader = new BufferedReader(new FileReader(f));
            return reader.readLine();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    // Looks in the KV store first, then the file, else makes a new UUID; the result is always written back to the file.
    public synchronized String getDeviceId() {
        // A cached non-empty ID returns at once without touching the store or the file; an ID
        // found only in the file is not copied into the store.
        if (!TextUtils.isEmpty(deviceId)){
            return deviceId;
        }
        try {
            deviceId = KvStore.getStringOr("dervice_id", "");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = readDevIdFile();
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = newUuid();
                    KvStore.putString("dervice_id", deviceId);
                }
            }
            writeDevIdFile(deviceId);
        } catch (Exception e) {
            // Any exception returns an empty string, although the deviceId field may already hold
            // a value from an earlier step.
            e.printStackTrace();
            return "";
        }

        return deviceId;
    }

    public final void writeDevIdFile(String devId) {
        try {
            // From API level M on, the write is skipped silently unless WRITE_EXTERNAL_STORAGE has
            // been granted at run time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(App.getAppContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            File file = new File(devIdPath);
            if (!file.exists()) {
                file.createNewFile();
            }
            // FileWriter truncates the file, so it ends up holding just the ID with no line break,
            // which readDevIdFile reads back as one line.
            FileWriter writer = new FileWriter(file);
            writer.write(devId);
            writer.flush();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String newUuid() {
        // Gives a random UUID in its 36-character hyphenated form.
        return UUID.randomUUID().toString();
    }
}
