/*
 * Applies a captured text to a ContentScope supplied at call time: selector 0 calls
 * createSpokenTextAction, 1 calls addNumberTypeHint, and any other selector calls
 * roundCheckChanged, each with the text first and the scope second.
 */
package fun.harshit.keelgym.ui.spec.logging;

import semantics.ContentScope;

public final class StringArgCall implements functions.Function1 {
    // Picks which call invoke() makes.
    public final int variant;
    public final String text;

    public StringArgCall(String string, int n) {
        this.variant = n;
        this.text = string;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.variant) {
            case 0: {
                return LoggingPartsKt$SetRow$1$rowBody$1.createSpokenTextAction(this.text, (ContentScope)object);
            }
            case 1: {
                return LoggerKitKt.addNumberTypeHint(this.text, (ContentScope)object);
            }
            default: 
        }
        return LoggingPartsKt.roundCheckChanged(this.text, (ContentScope)object);
    }
}
