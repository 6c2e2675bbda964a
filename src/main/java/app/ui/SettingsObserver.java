/*
 * On each content change, copies getAnimatorDurationScale() into ReducedMotionState's
 * animationScale state and ignores selfChange. The Handler passed in goes to ContentObserver.
 */
package app.ui;

import android.database.ContentObserver;
import android.os.Handler;

public final class SettingsObserver extends ContentObserver {
    @Override // android.database.ContentObserver
    public final void onChange(boolean selfChange) {
        ReducedMotionState.INSTANCE.getAnimationScale().setFloatValue(ReducedMotionState.INSTANCE.getAnimatorDurationScale());
    }

    public SettingsObserver(Handler handler) {
        super(handler);
    }
}
