package app.ui;

import F3.h7;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class GridMeasurePolicy implements E0.L_2 {
    public final boolean compact;
    public final int maxColumns;

    public GridMeasurePolicy(int i, boolean z) {
        this.compact = z;
        this.maxColumns = i;
    }

    @Override
    public final E0.M_2 g(E0.N_2 measureScope, List list, long j) {
        // Fits as many equal-width columns as the width allows, up to maxColumns.
        int i;
        int roundToPx = measureScope.l0(SpacingKt.getSpacingSm());
        int roundToPx2 = measureScope.l0(this.compact ? 64 : 104);
        int columns = this.maxColumns;
        // Clamped before it is used as a divisor and a multiplier.
        if (columns < 1) {
            columns = 1;
        }
        if (b1.b_2.d(j)) {
            i = b1.b_2.h(j);
        } else {
            // With no fixed width, the width is exactly maxColumns cells plus the gaps between
            // them.
            i = (columns * roundToPx2) + ((columns - 1) * roundToPx);
        }
        // How many cells fit, where each cell after the first brings one gap. Example: width 360,
        // cell 104, gap 8 gives 368 / 112 = 3.
        int i4 = (i + roundToPx) / (roundToPx2 + roundToPx);
        if (columns > i4) {
            columns = i4;
        }
        // A width too narrow for even one cell still gets one column.
        if (columns < 1) {
            columns = 1;
        }
        // Example: 360 wide, 3 columns, gap 8 gives (360 - 16) / 3 = 114.
        int cellWidth = Math.max((i - ((columns - 1) * roundToPx)) / columns, 0);
        // Three or more columns get the larger row gap.
        int roundToPx3 = measureScope.l0(columns >= 3 ? SpacingKt.getSpacingMd() : SpacingKt.getSpacingSm());
        ArrayList arrayList = new ArrayList(o4.s.o(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(((E0.K_2) it.next()).v(h7.b(cellWidth, cellWidth, 0, 12)));
        }
        ArrayList chunked = o4.q_2.z(arrayList, columns);
        ArrayList arrayList2 = new ArrayList(o4.s.o(chunked, 10));
        Iterator it2 = chunked.iterator();
        while (it2.hasNext()) {
            Iterator it3 = ((List) it2.next()).iterator();
            if (!it3.hasNext()) {
                throw new NoSuchElementException();
            }
            int i5 = ((E0.W_2) it3.next()).c;
            while (it3.hasNext()) {
                int i6 = ((E0.W_2) it3.next()).c;
                if (i5 < i6) {
                    i5 = i6;
                }
            }
            arrayList2.add(Integer.valueOf(i5));
        }
        // Rows plus gaps between them. No items gives height 0.
        int sumOf = o4.q_2.a0(arrayList2) + (Math.max(chunked.size() - 1, 0) * roundToPx3);
        int constrainWidth = h7.h(i, j);
        int constrainHeight = h7.g(sumOf, j);
        // The row gap goes in as lineSpacing and the column gap as itemSpacing.
        PlaceItemsAction placeItemsAction = new PlaceItemsAction(chunked, arrayList2, roundToPx3, cellWidth, roundToPx);
        return measureScope.j0(constrainWidth, constrainHeight, o4.z_2.b, placeItemsAction);
    }
}
