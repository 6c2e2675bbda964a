/*
 * Captures a WellbeingEvent, an a_2 and an int. Each two-argument invoke() then calls one of three
 * WellbeingTabKt render functions with them plus the o_2 and Integer received. Kind 0 renders the
 * daily sheet, 1 the blood pressure sheet and anything else the lab sheet.
 */
package fun.harshit.keelgym.ui.spec.health;

import B4.a_2;
import B4.e_2;

import W.o_2;

import fun.harshit.keelgym.model.WellbeingEvent;

public final class WellbeingEventAction implements e_2 {
    public final int kind;
    public final WellbeingEvent event;
    public final a_2 action;
    public final int index;

    public WellbeingEventAction(WellbeingEvent event, a_2 action, int index, int kind) {
        this.kind = kind;
        this.event = event;
        this.action = action;
        this.index = index;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        o_2 composer = (o_2) p1;
        // The second argument is unboxed here, so it must be a non-null Integer for any kind.
        int changed = (Integer) p2;
        switch (kind) {
            case 0 -> {
                return WellbeingTabKt.renderDailySheet(this.event, this.action, this.index, composer, changed);
            }
            case 1 -> {
                return WellbeingTabKt.renderBpSheet(this.event, this.action, this.index, composer, changed);
            }
            default -> {
                return WellbeingTabKt.renderLabSheet(this.event, this.action, this.index, composer, changed);
            }
        }
    }
}
