/*
 * Callback that writes a Boolean MutableState. Modes 0, 1 and 2 flip it; modes 3, 5 and 6 set it
 * true; mode 4 and every other mode set it false. The state is shared with whoever created it, and
 * each call writes a new value that Compose observes.
 */
package app.ui;

public final class StateToggle implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final androidx.compose.runtime.MutableState state;

    public StateToggle(int i, androidx.compose.runtime.MutableState mutableState) {
        this.mode = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                androidx.compose.runtime.MutableState mutableState = this.state;
                // Read then write. The cast throws if the state holds null or a non-Boolean, and
                // nothing is written then.
                mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.MutableState mutableState2 = this.state;
                mutableState2.setValue(!((Boolean) mutableState2.getValue()).booleanValue());
                return kotlin.Unit.INSTANCE;
            case 2:
                androidx.compose.runtime.MutableState mutableState3 = this.state;
                mutableState3.setValue(!((Boolean) mutableState3.getValue()).booleanValue());
                return kotlin.Unit.INSTANCE;
            case 3:
                // Sets true no matter what the state held before, so repeated calls leave it true.
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 4:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 5:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 6:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            // Covers mode 7 and any value outside 0 to 6, including negatives.
            default:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
        }
    }
}
