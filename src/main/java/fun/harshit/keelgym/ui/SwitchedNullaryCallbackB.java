/*
 * Hands the captured recorderState and Context to one of four handlers: app settings, the Health
 * Connect store page, an exact-alarm request, or exact-alarm settings. Each handler receives the
 * same pair in the same order, so instances differ only in kind.
 */
package fun.harshit.keelgym.ui;

import android.content.Context;

/*
 * No-argument callback over a captured value and a Context; {@code kind} picks the lambda body.
 */
public final class SwitchedNullaryCallbackB implements B4.a_2 {

    public final int kind;

    public final C.E_2 recorderState;
    public final Context context;

    public SwitchedNullaryCallbackB(C.E_2 recorderState, Context context, int kind) {
        this.kind = kind;
        this.recorderState = recorderState;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // kind 3 and any value outside 0 to 2 reach the exact-alarm settings handler.
        return switch (this.kind) {
            case 0 -> BarCameraKt$GuidedRecorder$2$3.openAppSettings(this.recorderState, this.context);
            case 1 -> ConnectKt$HealthConnectCard$2.openHealthConnectStore(this.recorderState, this.context);
            case 2 -> SupplementsKt$SupplementsScreen$6$1$7$1.requestExactAlarm(this.recorderState, this.context);
            default -> TodayHistoryKt$TodayScreen$1$1$12$1.openExactAlarmSettings(this.recorderState, this.context);
        };
    }
}
