/*
 * Holds a BarLaunch, a callback and a j0_2 holder so that three actions can share one no-argument
 * class, each forwarding all three values to the BarPathKt handler picked by kind.
 */
package fun.harshit.keelgym.ui;

import B4.Function0;
import W.j0_2;

public final class LaunchThunk implements Function0 {
    /**
     * 0 calls onRecordClick, 1 onPickVideoClick, and any other value onCancelClick.
     */
    public final int kind;
    public final BarLaunch launch;
    public final Function0 callback;
    public final j0_2 state;

    /**
     * kind comes last, after the three captured values.
     */
    public LaunchThunk(BarLaunch barLaunch, Function0 callback, j0_2 mutableState, int i) {
        this.kind = i;
        this.launch = barLaunch;
        this.callback = callback;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return BarPathKt.onRecordClick(this.launch, this.callback, this.state);
            }
            case 1: {
                return BarPathKt.onPickVideoClick(this.launch, this.callback, this.state);
            }
            default: {
                return BarPathKt.onCancelClick(this.launch, this.callback, this.state);
            }
        }
    }
}
