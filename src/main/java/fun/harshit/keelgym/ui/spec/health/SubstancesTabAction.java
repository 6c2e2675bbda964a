/*
 * Captures a service, a Substance, an N1_2, an a_2 and four j0_2 values. When invoked, it passes
 * them in that order to SubstancesTabKt.confirmScheduleAction and returns its result. Each
 * instance performs only this call.
 */
package fun.harshit.keelgym.ui.spec.health;

import B4.a_2;

import W.j0_2;

import fun.harshit.keelgym.health.spec.SpecHealthService;
import fun.harshit.keelgym.model.Substance;

import app.ui.N1_2;

public final class SubstancesTabAction implements a_2 {
    public final SpecHealthService service;
    public final Substance substance;
    public final N1_2 scope;
    public final a_2 callback;
    /**
     * The four j0_2 fields are positional. confirmScheduleAction gets them in order from first to
     * fourth, so their order at construction matters.
     */
    public final j0_2 first;
    public final j0_2 second;
    public final j0_2 third;
    public final j0_2 fourth;

    public SubstancesTabAction(SpecHealthService service, Substance substance, N1_2 scope, a_2 callback, j0_2 first, j0_2 second, j0_2 third, j0_2 fourth) {
        this.service = service;
        this.substance = substance;
        this.scope = scope;
        this.callback = callback;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public Object invoke() {
        return SubstancesTabKt.confirmScheduleAction(this.service, this.substance, this.scope, this.callback, this.first, this.second, this.third, this.fourth);
    }
}
