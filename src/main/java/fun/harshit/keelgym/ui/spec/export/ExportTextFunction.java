/*
 * Captures two j0_2 values and applies one incoming argument through them to one of four export
 * screen setters; selectors 0 to 2 take a String, for the from-date, to-date and format, and any
 * other value takes a Boolean for the sensitive flag.
 */
package fun.harshit.keelgym.ui.spec.export;

import B4.c_2;

import W.j0_2;

public final class ExportTextFunction implements c_2 {
    public final int selector;
    public final j0_2 state;
    public final j0_2 state2;

    public ExportTextFunction(int selector, j0_2 state, j0_2 state2) {
        this.selector = selector;
        this.state = state;
        this.state2 = state2;
    }

    @Override
    public final Object invoke(Object value) {
        switch (selector) {
            case 0: {
                String text = (String) value;
                return ExportScreenKt$ExportDataScreen$3$1$2$1.setFromDate(state, state2, text);
            }
            case 1: {
                String text = (String) value;
                return ExportScreenKt$ExportDataScreen$3$1$2$1.setToDate(state, state2, text);
            }
            case 2: {
                String newFormat = (String) value;
                return ExportScreenKt$ExportDataScreen$3$1$3$1.setFormat(state, state2, newFormat);
            }
            default: {
                // Unboxing means a null argument throws NullPointerException here, while the
                // String branches pass null on unchanged.
                boolean checked = (Boolean) value;
                return ExportScreenKt$ExportDataScreen$3$1$4$1.onSensitiveChanged(state, state2, checked);
            }
        }
    }
}
