package app.ui;

import java.util.ArrayList;
import java.util.List;

public final class PlaceItemsAction implements B4.c_2 {
    public final int itemSize;
    public final int itemSpacing;
    public final int lineSpacing;
    public final ArrayList rowWidths;
    public final ArrayList rows;

    public PlaceItemsAction(ArrayList arrayList, ArrayList arrayList2, int i, int i2, int i3) {
        this.rows = arrayList;
        this.rowWidths = arrayList2;
        this.lineSpacing = i;
        this.itemSize = i2;
        this.itemSpacing = i3;
    }

    @Override
    public final Object invoke(Object obj) {
        // Places each row's items in fixed-width columns, stacking the rows downward.
        E0.V_2 placementScope = (E0.V_2) obj;
        ArrayList arrayList = this.rows;
        int i = 0;
        int i2 = 0;
        for (Object obj2 : arrayList) {
            int i3 = i + 1;
            if (i < 0) {
                o4.r_2.n();
                throw null;
            }
            int i4 = 0;
            for (Object obj3 : (List) obj2) {
                int i5 = i4 + 1;
                if (i4 < 0) {
                    o4.r_2.n();
                    throw null;
                }
                // Column x is the index times (itemSize + itemSpacing). Example: size 100, spacing
                // 8 puts the third item at 216.
                E0.V_2.f(placementScope, (E0.W_2) obj3, (this.itemSize + this.itemSpacing) * i4, i2);
                i4 = i5;
            }
            // The next row starts below this row's entry in rowWidths plus lineSpacing. The gap
            // added after the last row is never used.
            i2 += ((Number) this.rowWidths.get(i)).intValue() + this.lineSpacing;
            i = i3;
        }
        return n4.E_2.a;
    }
}
