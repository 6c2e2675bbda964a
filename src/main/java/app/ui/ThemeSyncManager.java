package app.ui;

import android.content.Context;

import kotlin.ResultKt;
import prefs.PreferencesHolder;
import kotlin.Result.Failure;
import store.ThemeStore;
import tasks.SyncTask;

/**
 * Simple manager to bridge theme sync and app lifecycle.
 */
public final class ThemeSyncManager {
    /**
     * Shared instance; the store and load flag are static, so every instance sees the same state.
     */
    public static final ThemeSyncManager INSTANCE = new ThemeSyncManager();

    public static volatile ThemeStore store;
    public static volatile boolean loaded;

    /** The theme in force, as the kit reads it. */
    public static ThemeTokens get() {
        return ThemeParser.currentTheme();
    }

    /**
     * Loads and applies the currently cached theme JSON, if any. Runs only once.
     *
     * @param context the context
     */
    public final void loadThemeJson(Context context) {
        if (ThemeSyncManager.loaded) {
            return;
        }
        // Set before the read, so a failed or empty read is not retried by a later call.
        ThemeSyncManager.loaded = true;
        PreferencesHolder preferences = getStore(context).preferences;
        Object cached;
        try {
            cached = preferences.sharedPreferences.getString("json", null);
        } catch (Throwable e) {
            cached = ResultKt.createFailure(e);
        }
        // A failed read applies no cached theme (null).
        ThemeParser.INSTANCE.applyThemeJson((String) (!(cached instanceof Failure) ? cached : null));
    }

    /**
     * Applies the cached theme and runs the theme sync on a daemon background thread.
     *
     * @param context the context
     */
    public final void startThemeSync(Context context) {
        var store = this.getStore(context);
        // The cached theme is applied before the sync thread starts.
        this.loadThemeJson(context);
        Thread thread = new Thread(new SyncTask(store));
        // Daemon, so this thread alone does not keep the JVM running.
        thread.setDaemon(true);
        thread.setName("theme-sync");
        thread.start();
    }

    /**
     * Double-checked creation: the field is re-read under the lock so only one store is built; the
     * context from later calls is not used.
     */
    public final ThemeStore getStore(Context context) {
        var result = ThemeSyncManager.store;
        if (result == null) {
            synchronized (this) {
                result = ThemeSyncManager.store;
                if (result == null) {
                    result = new ThemeStore(context);
                    ThemeSyncManager.store = result;
                }
            }
        }
        return result;
    }
}
