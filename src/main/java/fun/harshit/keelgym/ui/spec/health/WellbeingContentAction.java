/*
 * Binds a SpecHealthService and a WellbeingEvent so invoke() can later delete or save that entry
 * through WellbeingEntryActions.
 */
package fun.harshit.keelgym.ui.spec.health;

import B4.a_2;

import fun.harshit.keelgym.health.spec.SpecHealthService;
import fun.harshit.keelgym.model.WellbeingEvent;

public final class WellbeingContentAction implements a_2 {
    public final int kind;
    public final SpecHealthService service;
    public final WellbeingEvent event;

    public WellbeingContentAction(SpecHealthService service, WellbeingEvent event, int kind) {
        this.kind = kind;
        this.service = service;
        this.event = event;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0 -> {
                return WellbeingEntryActions.deleteEntry(this.service, this.event);
            }
            // Kind 0 deletes; any other value saves, so a wrong kind saves instead of failing.
            default -> {
                return WellbeingEntryActions.saveEntry(this.service, this.event);
            }
        }
    }
}
