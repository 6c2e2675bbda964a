package fun.harshit.keelgym.data;

import G3.A5;

import B4.c_2;

import fun.harshit.keelgym.logic.Workout;

import n4.E_2;

import o0.k_2;

import p0.B_2;

import r0.f_2;

/** Carries one long: either passed to [Repo.withStartedAt] with a
 *  [Workout], or used as a color (at 0.22 alpha) for a draw call whose
 *  corner radius is half the drawing size. */
public final class RepoDurationAction implements c_2 {
    public final int kind;
    /**
     * Kind 0 reads this as a start time; every other kind passes it to the color call.
     */
    public final long durationMs;

    public RepoDurationAction(int i, long a) {
        kind = i;
        durationMs = a;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0: return Repo.withStartedAt(durationMs, (Workout) o);
            default:
                f_2 f = (f_2) o;
                // Alpha is fixed at 0.22 whatever the captured value carries.
                long h = B_2.b(durationMs, 0.22f);
                // Both corner radii get the same value: an extent of 40 gives 20 on each axis.
                float k = k_2.b(f.f()) / 2f;
                f_2.w(f, h, 0L, 0L, A5.a(k, k), null, 246);
                return E_2.a;
        }
    }
}
