package app.ui;

import G3.J5;

import java.util.List;

public final class SemanticsLambda implements B4.c_2 {
    public final int mode;

    public final String label;

    public final B4.a_2 action;

    public SemanticsLambda(String str, B4.a_2 function0, int i) {
        this.mode = i;
        this.label = str;
        this.action = function0;
    }

    @Override
    public final Object invoke(Object o) {
        n4.E_2 unit = n4.E_2.a;
        N0.z_2 receiver = (N0.z_2) o;
        // Both modes set the same single-entry list on the receiver through N0.m_2.v. They differ
        // only in the mode given to OrUnknownSupplier, and its modes 0 and 1 behave alike.
        switch (this.mode) {
            case 0:
                // The action is wrapped so that the entry's callback runs it and then returns
                // true.
                List list = J5.c(new N0.d_2(this.label, new OrUnknownSupplier(this.action, 0)));
                H4.j[] properties = N0.x_2.a;
                N0.y_2 y_2Var = N0.m_2.v;
                H4.j jVar = N0.x_2.a[25];
                y_2Var.a(receiver, list);
                return unit;
            default:
                List list2 = J5.c(new N0.d_2(this.label, new OrUnknownSupplier(this.action, 1)));
                H4.j[] properties2 = N0.x_2.a;
                N0.y_2 y_2Var2 = N0.m_2.v;
                H4.j jVar2 = N0.x_2.a[25];
                y_2Var2.a(receiver, list2);
                return unit;
        }
    }
}
