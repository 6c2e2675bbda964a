/*
 * No-argument callback that either builds a string state from a captured String (kind 0) or runs a
 * captured B4.a_2 through runDataHostAction (any other kind).
 */
package fun.harshit.keelgym.ui.spec;

/**
 * Lambda implementations dispatching to spec host functions.
 */
public final class SpecHostsThunk implements B4.a_2 {
    public final int kind;
    /**
     * Its type depends on kind: a String for 0, a B4.a_2 otherwise.
     */
    public final Object value;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SpecHostsKt.createStringState((String) this.value);
            default:
                return SpecHostsKt.runDataHostAction((B4.a_2) this.value);
        }
    }

    public SpecHostsThunk(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }
}
