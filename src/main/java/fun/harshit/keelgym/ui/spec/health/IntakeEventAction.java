/*
 * Binds a SpecHealthService and an IntakeEvent so invoke() can later delete or restore that event
 * through IntakeEventActions.
 */
package fun.harshit.keelgym.ui.spec.health;

import B4.a_2;

import fun.harshit.keelgym.health.spec.SpecHealthService;
import fun.harshit.keelgym.model.IntakeEvent;

public final class IntakeEventAction implements a_2 {
    public final int kind;
    public final SpecHealthService service;
    public final IntakeEvent event;

    public IntakeEventAction(SpecHealthService service, IntakeEvent event, int kind) {
        this.kind = kind;
        this.service = service;
        this.event = event;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0 -> {
                return IntakeEventActions.deleteIntakeAction(this.service, this.event);
            }
            // Kind 0 deletes; every other value restores, so an unexpected kind performs a restore
            // rather than failing.
            default -> {
                return IntakeEventActions.restoreIntakeAction(this.service, this.event);
            }
        }
    }
}
