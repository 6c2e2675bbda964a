package app.ui;

public final class EmptyStringAction implements B4.a_2 {
    public final int $type;
    public final B4.c_2 callback;

    public EmptyStringAction(int value, B4.c_2 onLongPress) {
        $type = value;
        this.callback = onLongPress;
    }

    @Override
    public final Object invoke() {
        // Both types call callback with the empty string. Unlike StringCallbackInvoker, callback
        // is not null-checked here.
        switch ($type) {
            case 0:
                callback.invoke("");
                return n4.E_2.a;
            default:
                callback.invoke("");
                return n4.E_2.a;
        }
    }
}
