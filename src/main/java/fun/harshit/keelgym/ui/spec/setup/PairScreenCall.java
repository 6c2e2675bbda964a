/*
 * Two-argument callback that forwards to nextWorkoutCardRestart when branch is 0 and to
 * nextWorkoutCardUpdate otherwise, passing the four captured values first and then the call's own
 * arguments cast to o_2 and Integer.
 */
package fun.harshit.keelgym.ui.spec.setup;

import B4.e_2;

import W.o_2;

import i0.q_2;

// Several lambda bodies share this class; `branch` selects the one to run.
public final class PairScreenCall implements e_2 {
    public final int branch;
    
    public final q_2 navController;

    public final e_2 innerPadding;

    public final int launchSingleTop;

    public final int restoreState;

    public PairScreenCall(q_2 navController, e_2 onBack, int launchSingleTop, int restoreState,
            int branch) {
        this.branch = branch;
        this.navController = navController;
        // The constructor parameter named onBack is stored under innerPadding; both branches pass
        // it as the second argument.
        this.innerPadding = onBack;
        this.launchSingleTop = launchSingleTop;
        this.restoreState = restoreState;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (branch) {
            case 0:
            return ProgramScreensKt.nextWorkoutCardRestart(this.navController, this.innerPadding, this.launchSingleTop, 
                this.restoreState, (o_2) o, (Integer) o1);

            default:
            return ProgramScreensKt.nextWorkoutCardUpdate(this.navController, this.innerPadding, this.launchSingleTop, 
                this.restoreState, (o_2) o, (Integer) o1);
        }
    }
}
