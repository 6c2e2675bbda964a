/*
 * Zero-argument action that calls the stored callback with an empty string; type 0 and every other
 * type behave the same.
 */
package app.ui;

public final class EmptyStringAction implements kotlin.jvm.functions.Function0 {
    public final int $type;
    public final kotlin.jvm.functions.Function1 callback;

    public EmptyStringAction(int type, kotlin.jvm.functions.Function1 callback) {
        $type = type;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch ($type) {
            case 0:
                callback.invoke("");
                return kotlin.Unit.INSTANCE;
            default:
                callback.invoke("");
                return kotlin.Unit.INSTANCE;
        }
    }
}
