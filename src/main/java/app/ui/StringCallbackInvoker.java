/*
 * Function1 over KeyboardActionScope that hands a fixed string to a callback; the type only
 * chooses between two identical branches.
 */
package app.ui;

public final class StringCallbackInvoker implements kotlin.jvm.functions.Function1 {
    public final int $type;
    public final kotlin.jvm.functions.Function1 callback;
    public final String value;

    /**
     * Argument order differs from the fields: the int is the type, the String is the value and the
     * function is the callback.
     */
    public StringCallbackInvoker(int i, String str, kotlin.jvm.functions.Function1 function1) {
        $type = i;
        this.callback = function1;
        this.value = str;
    }

    @Override
    public final Object invoke(Object obj) {
        int type = $type;
        // The cast runs before either branch, so a non-null argument of another type throws
        // ClassCastException even though it is never used.
        androidx.compose.foundation.text.KeyboardActionScope intent = (androidx.compose.foundation.text.KeyboardActionScope) obj;
        // Both types ignore the androidx.compose.foundation.text.KeyboardActionScope argument and pass the stored value to callback. A null
        // callback makes the call do nothing.
        switch (type) {
            case 0:
                kotlin.jvm.functions.Function1 function1 = callback;
                if (function1 != null) {
                    function1.invoke(value);
                }
                return kotlin.Unit.INSTANCE;
            default:
                kotlin.jvm.functions.Function1 function12 = callback;
                if (function12 != null) {
                    function12.invoke(value);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
