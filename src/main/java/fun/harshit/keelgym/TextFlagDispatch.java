/*
 * Captures a flag and a possibly null string, and by id either formats a BodyMetric or applies
 * both to a z_2 receiver through x_2 helpers, returning E_2.a. The two-argument constructor fixes
 * id 4, which lands in the default branch.
 */
package fun.harshit.keelgym;

import H4.j;

import N0.k_2;
import N0.n_2;
import N0.v_2;
import N0.x_2;
import N0.y_2;
import N0.z_2;

import fun.harshit.keelgym.logic.BodyMetric;

import n4.E_2;

public final class TextFlagDispatch implements B4.c_2 {
    public final boolean active;
    public final String event;
    public final int id;

    public TextFlagDispatch(String event, int id, boolean active) {
        this.id = id;
        this.active = active;
        this.event = event;
    }

    public TextFlagDispatch(String event, boolean active) {
        this.id = 4;
        this.event = event;
        this.active = active;
    }

    @Override
    public final Object invoke(Object obj) {
        E_2 unit = E_2.a;
        boolean active = this.active;
        String event = this.event;
        switch (this.id) {
            case 0:
                return GymTools.formatMetric(active, event, (BodyMetric) obj);
            // Ids 1 and 2 run identical steps: the flag is always applied, the string only when it
            // is non-null.
            case 1:
                {
                    z_2 receiver = (z_2) obj;
                    x_2.h(active, receiver);
                    if (event != null) {
                        x_2.e(event, receiver);
                    }
                    return unit;
                }
            case 2:
                {
                    z_2 receiver = (z_2) obj;
                    x_2.h(active, receiver);
                    if (event != null) {
                        x_2.e(event, receiver);
                    }
                    return unit;
                }
            case 3:
                {
                    z_2 receiver = (z_2) obj;
                    // Id 3 writes the string under v_2.D only when the flag is true and the string
                    // is non-null; otherwise the receiver is left untouched.
                    if (active && event != null) {
                        j[] properties = x_2.a;
                        y_2 key = v_2.D;
                        ((n_2) receiver).g(key, event);
                    }
                    return unit;
                }
            default:
                {
                    z_2 receiver = (z_2) obj;
                    // Unlike ids 1 and 2, the string is passed even when null and goes before the
                    // flag, followed by x_2.g(receiver, 0).
                    x_2.e(event, receiver);
                    x_2.h(active, receiver);
                    k_2.Companion.getClass();
                    x_2.g(receiver, 0);
                    return unit;
                }
        }
    }
}
