/*
 * Holds the arguments for one of two rendering calls and replays them when invoke gets its two
 * arguments, the first cast to o_2 and the second unboxed from Integer. The constructor that is
 * used fixes kind. Kind in turn decides how first and second are cast: Lift and BarSetting for
 * repeatGuideBody, or two Strings for markLineContent.
 */
package fun.harshit.keelgym.ui;

import W.o_2;

import fun.harshit.keelgym.logic.BarSetting;
import fun.harshit.keelgym.logic.Lift;
import fun.harshit.keelgym.ui.spec.setup.SetupCommonKt;

public final class CameraGuideBinder implements B4.e_2 {

    // Selects which wrapped call invoke() runs.
    public final int kind;

    public final Object first;

    public final Object second;

    public final i0.q_2 modifier;

    public final boolean flag;
    public final int changed;
    public final int defaults;

    /**
     * Sets kind 0, so invoke reads first and second as a Lift and a BarSetting.
     */
    public CameraGuideBinder(Lift lift, BarSetting barSetting, i0.q_2 modifier, boolean flag, int changed, int defaults) {
        this.kind = 0;
        this.first = lift;
        this.second = barSetting;
        this.modifier = modifier;
        this.flag = flag;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each cast must match the constructor that set kind, or it throws ClassCastException. A
        // null second argument throws NullPointerException on unboxing.
        switch (this.kind) {
            case 0:
                return CameraGuideUiKt.repeatGuideBody((Lift) this.first, (BarSetting) this.second, this.modifier, this.flag, this.changed, this.defaults, (o_2) obj, ((Integer) obj2).intValue());
            default:
                return SetupCommonKt.markLineContent(this.flag, (String) this.first, (String) this.second, this.modifier, this.changed, this.defaults, (o_2) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * Sets kind 1, the markLineContent path, where flag is passed as the first argument rather
     * than fourth as on the kind 0 path.
     */
    public CameraGuideBinder(boolean flag, String first, String second, i0.q_2 modifier, int changed, int defaults) {
        this.kind = 1;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }
}
