/*
 * Measures the child with a width derived from p(Integer.MAX_VALUE) and the incoming constraints,
 * then lays out at that width within the constraints and the child's height.
 */
package app.ui;

public final class LayoutMeasureLambda implements kotlin.jvm.functions.Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        E0.N_2 scope = (E0.N_2) obj;
        E0.K_2 measurable = (E0.K_2) obj2;
        long j2 = ((b1.b_2) obj3).a;
        int p5 = measurable.p(Integer.MAX_VALUE);
        // When b1.b_2.d holds on the constraints, max is the larger of p5 and h(j2); otherwise it
        // is p5.
        int max = b1.b_2.d(j2) ? Math.max(p5, b1.b_2.h(j2)) : p5;
        E0.W_2 placeable = measurable.v(b1.b_2.a(j2, Math.min(b1.b_2.j(j2), max), max, 0, 0, 12));
        int i = F3.b0_2.i(placeable.b, b1.b_2.j(j2), Math.max(b1.b_2.j(j2), b1.b_2.h(j2)));
        int i3 = placeable.c;
        return scope.j0(i, i3, o4.z_2.b, new fun.harshit.keelgym.logic.spec.logging.LoggingDispatcher(placeable, 2));
    }
}
