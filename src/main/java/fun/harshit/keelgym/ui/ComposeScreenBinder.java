/*
 * Stores four object slots plus the changed and defaults ints, and forwards them to one of ten
 * screen functions chosen by kind when invoke gets its two arguments. The LocalDate constructor
 * fixes kind 9, while the other three take kind from the caller. Each constructor maps its
 * parameters into the slots in its own order, and invoke casts every slot back to the type its
 * target expects. Kinds 0 to 7 return the target's result, while kinds 8 and 9 call UiComponents
 * methods and return n4.E_2.a instead.
 */
package fun.harshit.keelgym.ui;

import W.o_2;

import fun.harshit.keelgym.logic.BarSetting;
import fun.harshit.keelgym.logic.Exercise;
import fun.harshit.keelgym.logic.Lift;
import fun.harshit.keelgym.ui.spec.health.SpecHealthCommonKt;
import fun.harshit.keelgym.ui.spec.logging.LoggingScreenKt;
import fun.harshit.keelgym.ui.spec.setup.SpecSetupScreenKt;
import fun.harshit.keelgym.ui.tiles.FoodTilesKt;
import fun.harshit.keelgym.ui.tiles.HomeActions;
import fun.harshit.keelgym.ui.tiles.HomeBoardKt;
import fun.harshit.keelgym.ui.tiles.HomeModel;
import fun.harshit.keelgym.ui.tiles.RestUi;

import java.time.LocalDate;

public final class ComposeScreenBinder implements B4.e_2 {

    // Selects which wrapped call invoke() runs.
    public final int kind;

    /**
     * The type of this slot depends on kind: B4.a_2 on most paths, B4.c_2 for kind 3 and
     * HomeActions for kind 7.
     */
    public final Object action;

    /**
     * Cast per kind, for example to String for kinds 2, 8 and 9 and to i0.q_2 for kinds 3 and 7.
     */
    public final Object last;

    public final Object first;

    public final Object second;
    public final int changed;
    public final int defaults;

    /**
     * Fixes kind 9, the DatePicker path, where first is read as B4.c_2, second as LocalDate and
     * last as String.
     */
    public ComposeScreenBinder(B4.a_2 action, B4.c_2 first, LocalDate second, String last, int changed, int defaults) {
        this.kind = 9;
        this.action = action;
        this.first = first;
        this.second = second;
        this.last = last;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every cast relies on which constructor stored which value. For example, a kind 3 binder
        // must hold a String in first and a LocalDate in second, or the cast throws
        // ClassCastException. Any kind above 9 also reaches the default DatePicker path.
        switch (this.kind) {
            case 0:
                return CameraGuideUiKt.repeatCameraGuideSheet((Lift) this.first, (BarSetting) this.second, (B4.a_2) this.action, (B4.a_2) this.last, this.changed, this.defaults, (o_2) obj, ((Integer) obj2).intValue());
            case 1:
                return PickersKt.exerciseEditorRestart((Exercise) this.first, (String) this.second, (B4.a_2) this.action, (B4.c_2) this.last, this.changed, this.defaults, (o_2) obj, ((Integer) obj2).intValue());
            case 2:
                return PickersKt.exercisePickerRestart((B4.c_2) this.first, (B4.a_2) this.action, (B4.c_2) this.second, (String) this.last, this.changed, this.defaults, (o_2) obj, ((Integer) obj2).intValue());
            case 3:
                return SpecHealthCommonKt.dateButtonAction((String) this.first, (LocalDate) this.second, (B4.c_2) this.action, (i0.q_2) this.last, this.changed, this.defaults, (o_2) obj, ((Integer) obj2).intValue());
            case 4:
                return LoggingScreenKt.renderGymWorkoutLoggingScreen((String) this.first, (B4.a_2) this.action, (B4.c_2) this.second, (B4.a_2) this.last, this.changed, this.defaults, (o_2) obj, ((Integer) obj2).intValue());
            case 5:
                return SpecSetupScreenKt.showSpecSetupScreen((B4.a_2) this.action, (B4.a_2) this.last, (B4.a_2) this.first, (B4.a_2) this.second, this.changed, this.defaults, (o_2) obj, ((Integer) obj2).intValue());
            case 6:
                return FoodTilesKt.recomposeFoodActions((B4.a_2) this.action, (B4.a_2) this.last, (B4.c_2) this.first, (i0.q_2) this.second, this.changed, this.defaults, (o_2) obj, ((Integer) obj2).intValue());
            case 7:
                return HomeBoardKt.homeBoardEntry((HomeModel) this.first, (RestUi) this.second, (HomeActions) this.action, (i0.q_2) this.last, this.changed, this.defaults, (o_2) obj, ((Integer) obj2).intValue());
            case 8:
                // Unlike kinds 0 to 7, changed goes in with its lowest bit forced on through
                // W.e_2.b0, so 6 is passed as 7. Nothing is returned from the call.
                app.ui.UiComponents.ErrorState((String) this.first, (i0.q_2) this.second, (B4.a_2) this.action, (String) this.last, (o_2) obj, W.e_2.b0(this.changed | 1), this.defaults);
                return n4.E_2.a;
            default:
                app.ui.UiComponents.DatePicker((B4.a_2) this.action, (B4.c_2) this.first, (LocalDate) this.second, (String) this.last, (o_2) obj, W.e_2.b0(this.changed | 1), this.defaults);
                return n4.E_2.a;
        }
    }

    /**
     * Types second as B4.c_2, which matches the casts for kinds 2 and 4.
     */
    public ComposeScreenBinder(Object first, B4.a_2 action, B4.c_2 second, Object last, int changed, int defaults, int kind) {
        this.kind = kind;
        this.first = first;
        this.action = action;
        this.second = second;
        this.last = last;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Types first as n4.f_2, but kind 5 reads first as B4.a_2 and kind 6 reads it as B4.c_2, so
     * the stored object must also be castable to that type.
     */
    public ComposeScreenBinder(B4.a_2 action, B4.a_2 last, n4.f_2 first, Object second, int changed, int defaults, int kind) {
        this.kind = kind;
        this.action = action;
        this.last = last;
        this.first = first;
        this.second = second;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Untyped form: the caller alone has to supply objects that match the casts for the given
     * kind.
     */
    public ComposeScreenBinder(Object first, Object second, Object action, Object last, int changed, int defaults, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.action = action;
        this.last = last;
        this.changed = changed;
        this.defaults = defaults;
    }
}
