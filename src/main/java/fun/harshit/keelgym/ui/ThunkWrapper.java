/*
 * Wraps another stored B4.a_2 and, on invoke, hands it to HealthMainKt.runAction for kind 0, to
 * TrashScreenKt.invokeAction for kind 1, or to WorkoutScreenKt.invokeAction otherwise, returning
 * that call's result. The wrapped object is not invoked here directly.
 */
package fun.harshit.keelgym.ui;

public final class ThunkWrapper implements B4.a_2 {
    public final int kind;
    public final B4.a_2 thunk;

    public ThunkWrapper(B4.a_2 function0, int i) {
        this.kind = i;
        this.thunk = function0;
    }

    @Override // B4.a_2
    public final Object invoke() {
        Object invokeAction;
        B4.a_2 function0 = this.thunk;
        switch (this.kind) {
            case 0:
                invokeAction = HealthMainKt.runAction(function0);
                return invokeAction;
            case 1:
                invokeAction = TrashScreenKt.invokeAction(function0);
                return invokeAction;
            default:
                invokeAction = WorkoutScreenKt.invokeAction(function0);
                return invokeAction;
        }
    }
}
