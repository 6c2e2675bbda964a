/*
 * Lazily builds a state from a captured string: selector 0 creates it with newStringState and any
 * other selector with newHasValueState, both from the same text.
 */
package fun.harshit.keelgym.ui.spec.logging;

public final class TextCall implements kotlin.jvm.functions.Function0 {
    // Picks which call invoke() makes.
    public final int variant;
    public final String text;

    public TextCall(String string, int n) {
        this.variant = n;
        this.text = string;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                return LoggingScreenKt.newStringState(this.text);
            }
            default: 
        }
        return LoggingScreenKt.newHasValueState(this.text);
    }
}
