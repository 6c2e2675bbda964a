/*
 * Captures the full argument list of either an input field or a workout card, so that a
 * two-argument function can render it later with a Composer and an Integer. Each constructor fixes
 * kind: 0 for the String-based input field and 1 for the Workout card. Both reuse the same fields
 * for values of different types. invoke casts the Object fields back to the types the chosen
 * target takes and passes the two stored ints and the invocation arguments last.
 */
package fun.harshit.keelgym.ui;

import B4.Function0;
import B4.Function1;
import B4.Function2;
import W.Composer;
import fun.harshit.keelgym.logic.Workout;
import i0.Modifier;
import java.util.List;
import n4.Function;

public final class WorkoutSheetFunction implements Function2 {
    /**
     * Only the constructors set it, to 0 or 1, so the default branch always means kind 1.
     */
    public final int kind;
    /**
     * title, items and onConfirm are Object because their types depend on kind: all String for
     * kind 0; Workout, List and Function0 for kind 1.
     */
    public final Object title;
    public final String subject;
    public final Modifier style;
    public final Object items;
    public final boolean enabled;
    public final boolean active;
    public final Object onConfirm;
    /**
     * Declared as n4.Function so that it can hold the Function0 from the first constructor and the
     * Function1 from the second; invoke narrows it back with a cast.
     */
    public final Function onDismiss;
    public final int width;
    public final int height;

    public WorkoutSheetFunction(Workout title, String subject, Modifier style, List items, boolean enabled, boolean active, Function0 onConfirm, Function0 onDismiss, int width, int height) {
        this.kind = 1;
        this.title = title;
        this.subject = subject;
        this.style = style;
        this.items = items;
        this.enabled = enabled;
        this.active = active;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.width = width;
        this.height = height;
    }

    /**
     * Arguments map onto fields by position: the Function1 goes to onDismiss and the trailing
     * String to onConfirm, and InputField receives them in this same order.
     */
    public WorkoutSheetFunction(String subject, Function1 onDismiss, Modifier style, String title, String items, boolean enabled, boolean active, String onConfirm, int width, int height) {
        this.kind = 0;
        this.subject = subject;
        this.onDismiss = onDismiss;
        this.style = style;
        this.title = title;
        this.items = items;
        this.enabled = enabled;
        this.active = active;
        this.onConfirm = onConfirm;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object obj0, Object obj1) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj0;
                // A null second argument throws NullPointerException on unboxing in either branch.
                int numChanged = ((Integer) obj1).intValue();
                int i = this.width;
                int i2 = this.height;
                return ComponentsKt.InputField(this.subject, (Function1) this.onDismiss, this.style, (String) this.title, (String) this.items, this.enabled, this.active, (String) this.onConfirm, i, i2, composer, numChanged);
            }
            default: {
                Composer composer = (Composer) obj0;
                int numChanged = ((Integer) obj1).intValue();
                int i = this.width;
                int i2 = this.height;
                // WorkoutCard gets onConfirm before onDismiss, both cast to Function0, matching
                // the order of the first constructor.
                return TodayHistoryKt.WorkoutCard((Workout) this.title, this.subject, this.style, (List) this.items, this.enabled, this.active, (Function0) this.onConfirm, (Function0) this.onDismiss, i, i2, composer, numChanged);
            }
        }
    }
}
