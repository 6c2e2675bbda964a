package app.ui;

import T.T2_2;

public abstract class ComposeStyles {
    // Composition local whose value StyledContainer provides to its content.
    public static final W.q1_2 defaultStyle;

    static {
        DefaultProvider provider = new DefaultProvider(15);
        defaultStyle = new W.q1_2(provider);
    }

    public static final void StyledContainer(i0.q_2 kit,
                                             float f, B4.e_2 content,
                                             W.o_2 state, int attempt) {
        i0.q_2 resolvedModifier;
        W.t_2 composer2 = (W.t_2) state;
        composer2.Z(-763823595);
        // The 0x36 bits are always set. The content check only runs when the caller left the 0x180
        // bits clear, adding 256 or 128.
        int modifier = attempt | 0x36;
        if ((attempt & 0x180) == 0) {
            modifier = modifier | (
                    composer2.i(content) ? 256 : 128);
        }
        // When the masked bits equal 146 and composer2.C() holds, the body is skipped and kit goes
        // to the restart unchanged.
        if ((modifier & 0x93) == 146 && composer2.C()) {
            composer2.Q();
            resolvedModifier = kit;
        } else {
            i0.n_2 style = i0.q_2.Companion;
            f = 0;
            composer2.X(1654284217);
            Object valueToSet = composer2.L();
            W.Z_2 empty = W.n_2.b;
            // T2_2 is created only when L returns the marker, so the same host state persists
            // across calls.
            if (valueToSet == empty) {
                valueToSet = new T2_2();
                composer2.h0(valueToSet);
            }
            T2_2 hostState = (T2_2) valueToSet;
            composer2.q(false);
            Object value = composer2.L();
            S4.c_2 seconds = ((W.B_2) (value == empty ? w.j.d(
                    W.e_2.y(composer2), composer2) : value))
                    .b;
            composer2.X(1654287115);
            boolean key = composer2.g(seconds);
            Object remembered = composer2.L();
            // ScopedHostState is rebuilt whenever seconds changes, keeping the same hostState
            // paired with the current seconds value.
            if (key || remembered == empty) {
                remembered = new ScopedHostState(hostState, seconds);
                composer2.h0(remembered);
            }
            ScopedHostState provided = (ScopedHostState) remembered;
            composer2.q(false);
            W.e_2.a(
                    defaultStyle.a(provided),
                    e0.c_2.d(
                            531152213, new StyledContainerContent(
                                    style, content, hostState, f),
                            composer2),
                    composer2, 56);
            resolvedModifier = style;
        }
        // The restart lambda is attached only when u() returns non-null. It receives the same
        // attempt bits this call got.
        W.G0_2 bridge = composer2.u();
        if (bridge != null) {
            bridge.d =
                    new ModifierContentRestart(
                            resolvedModifier, f, content,
                            attempt, 1);
        }
    }
}
