/*
 * Binds a Context and a j0_2 into a no-argument a_2 whose invoke calls promptUnlock for kind 0,
 * retryUnlockPrompt for kind 1, and HealthMainKt$VialDialog$2.closeVialDialog for any other kind.
 */
package fun.harshit.keelgym.ui;

import android.content.Context;

import W.j0_2;

import B4.a_2;

public final class GateLambda implements a_2 {
    public final int kind;
    public final Context context;
    public final j0_2 state;

    public GateLambda(Context context, j0_2 state, int kind) {
        this.kind = kind;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return HealthMainKt$Gate$2$1.promptUnlock(this.context, this.state);
            case 1:
                return HealthMainKt$Gate$2$1.retryUnlockPrompt(this.context, this.state);
            // Kind 2 and every higher value land here, so an out-of-range kind closes the vial
            // dialog.
            default:
                return HealthMainKt$VialDialog$2.closeVialDialog(this.context, this.state);
        }
    }
}
