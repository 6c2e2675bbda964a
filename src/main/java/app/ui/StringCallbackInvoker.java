package app.ui;

public final class StringCallbackInvoker implements B4.c_2 {
    public final int $type;
    public final B4.c_2 callback;
    public final String value;

    public StringCallbackInvoker(int i, String str, B4.c_2 function1) {
        $type = i;
        this.callback = function1;
        this.value = str;
    }

    @Override
    public final Object invoke(Object obj) {
        int type = $type;
        J.U_2 intent = (J.U_2) obj;
        // Both types ignore the J.U_2 argument and pass the stored value to callback. A null
        // callback makes the call do nothing.
        switch (type) {
            case 0:
                B4.c_2 function1 = callback;
                if (function1 != null) {
                    function1.invoke(value);
                }
                return n4.E_2.a;
            default:
                B4.c_2 function12 = callback;
                if (function12 != null) {
                    function12.invoke(value);
                }
                return n4.E_2.a;
        }
    }
}
