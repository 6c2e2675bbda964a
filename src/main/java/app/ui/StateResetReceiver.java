package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class StateResetReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // On each broadcast, isPowerSaveMode2 is re-read into powerSaveMode. The context and
        // intent are not used.
        ReducedMotionState.powerSaveMode.setValue(
                ReducedMotionState.isPowerSaveMode2());
    }
}
