/*
 * Passes the captured navigator and state to one of two actions on invoke: kind 0 requests camera
 * permission, and any other kind saves a CSV file. Both values are passed as they are, and the
 * callback keeps no other state.
 */
package fun.harshit.keelgym.ui;

import d.h_2;

/*
 * No-argument callback over a launcher and a state; {@code kind} picks the lambda body.
 */
public final class SwitchedNullaryCallbackA implements B4.a_2 {

    public final int kind;

    public final h_2 navigator;
    public final W.j0_2 state;

    public SwitchedNullaryCallbackA(h_2 navigator, W.j0_2 state, int kind) {
        this.kind = kind;
        this.navigator = navigator;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        return switch (this.kind) {
            case 0 -> BarCameraKt$GuidedRecorder$2$3.requestCameraPermission(
                    this.navigator, this.state);
            default -> HealthLabsKt.saveCsvFile(this.navigator, this.state);
        };
    }
}
