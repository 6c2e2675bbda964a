package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class StateResetReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // On each broadcast, isPowerSaveMode is re-read into powerSaveMode. The context and
        // intent are not used.
        ReducedMotionState.INSTANCE.getPowerSaveMode().setValue(
                ReducedMotionState.INSTANCE.isPowerSaveMode());
    }
}
