/*
 * Four-argument function with two behaviours picked by kind: kind 0 runs one of two composable
 * lambdas depending on a Boolean, any other kind turns an Int into a String and draws it through
 * E3_2.b with a merged text style.
 */
package app.ui;

import T.E3_2;

public final class ToggleContentLambda implements kotlin.jvm.functions.Function4 {
    public final int kind;
    /**
     * Its runtime type must match kind: a ComposableLambda for kind 0, otherwise a Function1
     * returning a String; a mismatch throws ClassCastException in invoke.
     */
    public final kotlin.Function onTrue;
    /**
     * A ComposableLambda for kind 0, otherwise a TextStyle.
     */
    public final Object onFalse;

    public ToggleContentLambda(kotlin.Function onTrue, Object onFalse, int kind) {
        this.kind = kind;
        this.onTrue = onTrue;
        this.onFalse = onFalse;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2, Object o3) {
        switch (this.kind) {
            case 0: {
                v.i_2 scope = (v.i_2) o;
                boolean booleanValue = (Boolean) o1;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o2;
                ((Number) o3).intValue();

                W.t_2 impl = (W.t_2) composer;
                // Each branch wraps its call between X with its own constant and the shared
                // q(false).
                if (booleanValue) {
                    impl.X(48640024);
                    ((androidx.compose.runtime.internal.ComposableLambda) this.onTrue).invoke(impl, 0);
                } else {
                    impl.X(48640470);
                    ((androidx.compose.runtime.internal.ComposableLambda) this.onFalse).invoke(impl, 0);
                }
                impl.q(false);

                return kotlin.Unit.INSTANCE;
            }
            default: {
                v.i_2 scope = (v.i_2) o;
                int intValue = ((Number) o1).intValue();
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o2;
                ((Number) o3).intValue();

                String txt = (String) ((kotlin.jvm.functions.Function1) this.onTrue).invoke(intValue);

                // The stored TextStyle is combined through d with UiComponents.getBodyStyle().
                androidx.compose.ui.text.TextStyle style = ((androidx.compose.ui.text.TextStyle) this.onFalse).d(UiComponents.getBodyStyle());

                a1.w_2.Companion.getClass();
                E3_2.b(txt, null, 0L, 0L, null, null, null, 0L, null, new a1.w_2(3), 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65022);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
