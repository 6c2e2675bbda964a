/*
 * Sends the captured workout-screen state to one of five handlers: hide the plate sheet, show,
 * clear or toggle a flag, or hide the rest sheet. kind 4 and any value outside 0 to 3 reach
 * hideRestSheet.
 */
package fun.harshit.keelgym.ui;

/*
 * No-argument callback over a single workout-screen state; {@code kind} picks the lambda body.
 */
public final class WorkoutNullaryCallback implements B4.a_2 {

    public final int kind;

    public final W.j0_2 state;

    public WorkoutNullaryCallback(int kind, W.j0_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        return switch (this.kind) {
            case 0 -> WorkoutScreenKt.hidePlateSheet(this.state);
            case 1 -> WorkoutScreenKt.showFlag(this.state);
            case 2 -> WorkoutScreenKt.clearFlag(this.state);
            case 3 -> WorkoutScreenKt.toggleFlag(this.state);
            default -> WorkoutScreenKt.hideRestSheet(this.state);
        };
    }
}
