/*
 * Stores the inputs of one of two no-argument actions so they can run later. Mode 0 calls
 * HealthLabsKt.submitPassphrase and mode 1 calls HealthMainKt.saveVial. The source, payload and
 * extra fields change type with the mode, and invoke casts them back to match.
 */
package fun.harshit.keelgym.ui;

import d.h_2;

import app.ui.N1_2;

public final class DeferredHealthAction implements B4.a_2 {
    /**
     * An N1_2 in mode 0, a B4.a_2 action in mode 1.
     */
    public final Object source;
    public final int mode;
    public final android.content.Context context;
    public final W.j0_2 stateOne;
    public final W.j0_2 stateTwo;
    public final W.j0_2 stateThree;
    /**
     * The String in mode 0, the fourth W.j0_2 state in mode 1.
     */
    public final Object payload;
    /**
     * The h_2 target in mode 0, the fifth W.j0_2 state in mode 1.
     */
    public final Object extra;

    /**
     * The mode is fixed by which constructor runs, not by position. This one sets mode 1, and its
     * parameter types differ from the other constructor's, so the call site's argument types alone
     * pick the action.
     */
    public DeferredHealthAction(android.content.Context context, B4.a_2 action, W.j0_2 mutableState, W.j0_2 mutableState2, W.j0_2 mutableState3, W.j0_2 mutableState4, W.j0_2 mutableState5) {
        this.mode = 1;
        this.context = context;
        this.source = action;
        this.stateOne = mutableState;
        this.stateTwo = mutableState2;
        this.stateThree = mutableState3;
        this.payload = mutableState4;
        this.extra = mutableState5;
    }

    public DeferredHealthAction(N1_2 actionListener, String str, h_2 exportTarget, android.content.Context context, W.j0_2 mutableState, W.j0_2 mutableState2, W.j0_2 mutableState3) {
        this.mode = 0;
        this.source = actionListener;
        this.payload = str;
        this.extra = exportTarget;
        this.context = context;
        this.stateOne = mutableState;
        this.stateTwo = mutableState2;
        this.stateThree = mutableState3;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return HealthLabsKt.submitPassphrase((N1_2) this.source, (String) this.payload, (h_2) this.extra, this.context, this.stateOne, this.stateTwo, this.stateThree);
            default:
                return HealthMainKt.saveVial(this.context, (B4.a_2) this.source, this.stateOne, this.stateTwo, this.stateThree, (W.j0_2) this.payload, (W.j0_2) this.extra);
        }
    }
}
