package app.ui;

/**
 * Modes 0 to 2 flip the state. Modes 3, 5 and 6 set it true, and 4 and every other mode set it
 * false.
 */
public final class StateToggle implements B4.a_2 {
    public final int mode;
    public final W.j0_2 state;

    public StateToggle(int i, W.j0_2 mutableState) {
        this.mode = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                W.j0_2 mutableState = this.state;
                // The state must hold a non-null Boolean, or the cast or the unboxing throws.
                mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                return n4.E_2.a;
            case 1:
                W.j0_2 mutableState2 = this.state;
                mutableState2.setValue(!((Boolean) mutableState2.getValue()).booleanValue());
                return n4.E_2.a;
            case 2:
                W.j0_2 mutableState3 = this.state;
                mutableState3.setValue(!((Boolean) mutableState3.getValue()).booleanValue());
                return n4.E_2.a;
            case 3:
                this.state.setValue(Boolean.TRUE);
                return n4.E_2.a;
            case 4:
                this.state.setValue(Boolean.FALSE);
                return n4.E_2.a;
            case 5:
                this.state.setValue(Boolean.TRUE);
                return n4.E_2.a;
            case 6:
                this.state.setValue(Boolean.TRUE);
                return n4.E_2.a;
            default:
                this.state.setValue(Boolean.FALSE);
                return n4.E_2.a;
        }
    }
}
