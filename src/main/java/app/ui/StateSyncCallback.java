/*
 * Focus-change callback that writes one focus Boolean into a shared MutableState, so anything
 * reading that state sees the value from the latest focus event.
 */
package app.ui;

public final class StateSyncCallback implements kotlin.jvm.functions.Function1 {
    public final int $type;
    public final androidx.compose.runtime.MutableState state;

    /**
     * Type picks which flag is kept: with 0 only this node's own focus counts, and any other value
     * also counts focus held by a child.
     */
    public StateSyncCallback(int type, androidx.compose.runtime.MutableState state) {
        $type = type;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        int type = $type;
        androidx.compose.ui.focus.FocusState source = (androidx.compose.ui.focus.FocusState) obj;
        // Type 0 copies source.isFocused() into state; every other type copies source.getHasFocus(). The argument is
        // cast to androidx.compose.ui.focus.FocusState before the switch.
        switch (type) {
            case 0:
                Boolean value = source.isFocused();
                state.setValue(value);
                return kotlin.Unit.INSTANCE;
            default:
                Boolean other = source.getHasFocus();
                state.setValue(other);
                return kotlin.Unit.INSTANCE;
        }
    }
}
