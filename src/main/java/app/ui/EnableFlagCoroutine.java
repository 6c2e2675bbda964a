package app.ui;

import G3.x5;

/**
 * Sets the flag to true without ever suspending.
 */
public final class EnableFlagCoroutine extends u4.i_2 implements B4.e_2 {
    public final W.j0_2 flag;

    public EnableFlagCoroutine(W.j0_2 mutableState, s4.d_2 continuation) {
        super(2, continuation);
        this.flag = mutableState;
    }

    @Override
    public final s4.d_2 create(Object obj, s4.d_2 continuation) {
        return new EnableFlagCoroutine(this.flag, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EnableFlagCoroutine enableFlagCoroutine = (EnableFlagCoroutine) create((M4.D_2) obj, (s4.d_2) obj2);
        n4.E_2 unit = n4.E_2.a;
        // The body runs to completion at once, so the call returns only after the flag is set.
        enableFlagCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        t4.a_2 coroutineSingletons = t4.a_2.COROUTINE_SUSPENDED;
        x5.b(obj);
        float size = LayoutDefaults.size;
        W.j0_2 mutableState = this.flag;
        // Set on every run, even if the flag is already true.
        mutableState.setValue(Boolean.TRUE);
        return n4.E_2.a;
    }
}
