/*
 * Debounces content-change notifications: each change removes any pending run of the callback from
 * the handler and reposts it after delayMillis. A burst of changes therefore runs the callback
 * once, delayMillis after the last one.
 */
package app.ui;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public final class DebouncedSettingsObserver extends ContentObserver {
    public final Handler handler;
    public final Runnable callback;
    public final long delayMillis;

    public DebouncedSettingsObserver(Handler handler, Runnable callback, long delayMillis) {
        super(handler);
        this.handler = handler;
        this.callback = callback;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void onChange(boolean selfChange) {
        handler.removeCallbacks(callback);
        handler.postDelayed(callback, delayMillis);
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        onChange(selfChange);
    }
}
