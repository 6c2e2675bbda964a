/*
 * Captures an event, a service, an N1_2, an a_2 and six j0_2 values, and forwards them unchanged
 * to LabSheetCallbacks.save when invoked. There is no kind switch: each instance runs exactly that
 * one call and returns its result as is.
 */
package fun.harshit.keelgym.ui.spec.health;

import B4.a_2;

import W.j0_2;

import fun.harshit.keelgym.health.spec.SpecHealthService;
import fun.harshit.keelgym.model.WellbeingEvent;

import app.ui.N1_2;

public final class LabSheetAction implements a_2 {
    public final WellbeingEvent event;
    public final SpecHealthService service;
    public final N1_2 scope;
    public final a_2 action;
    /**
     * The six j0_2 values are positional. save receives them in order from first to sixth, so
     * swapping two at construction swaps them in the save call as well.
     */
    public final j0_2 first;
    public final j0_2 second;
    public final j0_2 third;
    public final j0_2 fourth;
    public final j0_2 fifth;
    public final j0_2 sixth;

    public LabSheetAction(WellbeingEvent event, SpecHealthService service, N1_2 scope, a_2 action, j0_2 first, j0_2 second, j0_2 third, j0_2 fourth, j0_2 fifth, j0_2 sixth) {
        this.event = event;
        this.service = service;
        this.scope = scope;
        this.action = action;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override
    public Object invoke() {
        return LabSheetCallbacks.save(this.event, this.service, this.scope, this.action, this.first, this.second, this.third, this.fourth, this.fifth, this.sixth);
    }
}
