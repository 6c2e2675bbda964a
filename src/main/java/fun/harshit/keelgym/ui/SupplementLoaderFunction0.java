/*
 * Captures a W.j0_2 state and a B4.c_2 and, on each no-argument invoke, passes both, B4.c_2 first,
 * to one of five methods chosen by selector: two exercise-picker create calls, openPlans,
 * submitEditedItem, or saveReminderIfValid for selector 4 and any other value.
 */
package fun.harshit.keelgym.ui;

public final class SupplementLoaderFunction0 implements B4.a_2 {
    public final W.j0_2 state;
    public final B4.c_2 loader;
    public final int selector;

    /**
     * Parameter order here is state, selector, loader, which differs from the order the branches
     * pass them on.
     */
    public SupplementLoaderFunction0(W.j0_2 state, int selector, B4.c_2 loader) {
        this.selector = selector;
        this.loader = loader;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                return PickersKt$ExercisePicker$1$3$1$1.onCreateRequested(loader, state);
            }
            case 1: {
                return PickersKt$ExercisePicker$1$3$1$4.createNewExercise(loader, state);
            }
            case 2: {
                return TodayHistoryKt$TodayScreen$5.openPlans(loader, state);
            }
            case 3: {
                return HealthInboxKt.submitEditedItem(loader, state);
            }
            default: {
                return SupplementsKt.saveReminderIfValid(loader, state);
            }
        }
    }
}
