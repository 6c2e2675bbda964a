/*
 * Captures state, a count, an S4.c_2 launcher, a Context and a scope, so that invoke can hand them
 * to ConnectKt.onPermissionsUpdated together with the Set it receives. The class has no kind
 * switch and a single forwarding path.
 */
package fun.harshit.keelgym.ui;

import android.content.Context;

import java.util.Set;

import W.j0_2;

import B4.c_2;

public final class ConnectLambda implements c_2 {
    public final j0_2 state;
    public final int count;
    public final S4.c_2 launcher;
    public final Context context;
    public final j0_2 scope;

    public ConnectLambda(j0_2 state, int count, S4.c_2 launcher, Context context, j0_2 scope) {
        this.state = state;
        this.count = count;
        this.launcher = launcher;
        this.context = context;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument must be a Set or the cast throws; the raw type means element types are not
        // checked here.
        Set permissions = (Set) value;
        S4.c_2 launcher = this.launcher;
        Context context = this.context;
        return ConnectKt.onPermissionsUpdated(this.state, this.count, launcher, context, this.scope, permissions);
    }
}
