/*
 * Keeps one process-wide SQLite database and a CacheListener, and sends save and delete calls
 * through that listener. Before any work, save and delete call ensureOpen. If no listener exists
 * yet, ensureOpen opens the database through DatabaseHelper using the application context. Both
 * save and delete lock on the shared instance.
 */
package app.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import logging.CrashLogger;

import appcontext.AppContextHolder;

import storage.CacheListener;
import model.CacheItem;

public class CacheManager {
    /**
     * Volatile, so the unlocked first read in getInstance sees a fully built object.
     */
    public static volatile CacheManager instance;
    public SQLiteDatabase database;
    public CacheListener listener;

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                // The second check stops two threads that both saw null from each creating an
                // instance.
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    public synchronized void save(CacheItem cacheItem) {
        ensureOpen();
        if (listener != null) {
            listener.insert(database, cacheItem);
        }
    }

    public synchronized void open(Context context) {
        try {
            database = new DatabaseHelper(context).getWritableDatabase();
        } catch (Throwable th) {
            CrashLogger.logThrowable(th);
        }
        // The listener is set even when the open above failed. ensureOpen takes a non-null
        // listener to mean the manager is open.
        listener = new CacheListener();
    }

    public synchronized boolean delete(String key) {
        ensureOpen();
        if (listener != null) {
            return listener.delete(database, key);
        }
        // Reached only when no listener is set.
        return false;
    }

    // Lazily opens the database with the application context on first use.
    public final void ensureOpen() {
        if (listener == null) {
            open(AppContextHolder.getContext());
        }
    }
}
