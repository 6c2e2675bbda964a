/*
 * Each call to g copies the stored layout direction onto the owner HostView, then reports a 0 by 0
 * result with EmptyPlacement.ZERO_SIZE, ignoring the children and constraints.
 */
package app.ui.window;

import E0.L_2;
import E0.M_2;
import E0.N_2;

import java.util.List;

import o4.z_2;

public final class DirectionSyncPolicy implements L_2 {
    public final b1.r_2 layoutDirection;
    public final HostView owner;

    public DirectionSyncPolicy(HostView hostView, b1.r_2 layoutDirection) {
        this.owner = hostView;
        this.layoutDirection = layoutDirection;
    }

    @Override
    public final M_2 g(N_2 scope, List list, long constraints) {
        this.owner.setParentLayoutDirection(this.layoutDirection);
        EmptyPlacement placement = EmptyPlacement.ZERO_SIZE;
        return scope.j0(0, 0, z_2.b, placement);
    }
}
