/*
 * Edits one entry of the equipment editor's settings held in a state holder, given the new string
 * as its argument. The stored index and original text locate the entry, and mode 0 replaces it
 * while any other mode updates it. Both handlers receive the state, index, stored text and new
 * string in that order.
 */
package fun.harshit.keelgym.ui.spec.setup;

import kotlin.jvm.functions.Function1;

import W.j0_2;

public final class StringEditorCallback implements Function1 {
    public final int mode;
    public final j0_2 state;
    public final int index;
    public final String text;

    /**
     * The error parameter is stored as the state holder both handlers edit.
     */
    public StringEditorCallback(j0_2 error, int index, String text, int mode) {
        this.mode = mode;
        this.state = error;
        this.index = index;
        this.text = text;
    }

    @Override
    public final Object invoke(Object value) {
        return switch (mode) {
            case 0 -> {
                // The incoming value must be a String or null; any other type throws
                // ClassCastException.
                String replacement = (String) value;
                yield EquipmentScreenKt$EquipmentEditor$1.replaceSettingAt(state, index, text, replacement);
            }
            // Any non-zero mode, negatives included, calls updateSettingAt.
            default -> {
                String value2 = (String) value;
                yield EquipmentScreenKt$EquipmentEditor$1.updateSettingAt(state, index, text, value2);
            }
        };
    }
}
