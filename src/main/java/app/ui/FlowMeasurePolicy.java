/*
 * Compose measure policy whose constructor fixes both kind and the type held in state; g casts
 * state to match kind, so the two must always agree. Kind 0 reads each child's natural width,
 * picks a FlowMode, and publishes whether Share or Grid is in use. It then measures the children,
 * groups their indices into rows, and hands rows, row heights, placeables and spacing to
 * FlowRowMeasurePolicy in the j0 call. Kind 1 measures every child against the incoming width and
 * republishes divider data to SpanState only when it differs.
 */
package app.ui;

import F3.h7;

import fun.harshit.keelgym.logic.spec.logging.LoggingDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Kind 0 lays out items in a flow and writes into the androidx.compose.runtime.MutableState state whether columns are in use.
 * Kind 1 stacks children and writes divider positions into SpanState.
 */
public final class FlowMeasurePolicy implements E0.L_2 {
    public final int kind;
    public final Object state;
    /**
     * Gap in dp: kind 0 turns it into pixels for the gaps between items, and kind 1 uses it as the
     * divider thickness when a child gives none.
     */
    public final float spacing;

    public FlowMeasurePolicy(float f, androidx.compose.runtime.MutableState mutableState) {
        this.kind = 0;
        this.spacing = f;
        this.state = mutableState;
    }

    public FlowMeasurePolicy(SpanState spanState, float f) {
        this.kind = 1;
        this.state = spanState;
        this.spacing = f;
    }

    @Override
    public final E0.M_2 g(E0.N_2 measureScope, List list, long j) {
        switch (this.kind) {
            case 0: {
                // Picks one line, equal shares, a grid or wrapped rows, depending on how the items' natural widths fit.
                FlowMode flowMode;
                E0.M_2 layout;
                int roundToPx = measureScope.l0(this.spacing);
                boolean hasFixedWidth = b1.b_2.d(j);
                ArrayList arrayList = new ArrayList(o4.s.o(list, 10));
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    arrayList.add(Integer.valueOf(((E0.K_2) it.next()).p(Integer.MAX_VALUE)));
                }
                // When the width isn't fixed, maxWidth is the widths plus gaps (widths 80 and 60
                // with spacing 10 give 150), so the fit test below compares a value with itself
                // and always passes; Grid and Wrap therefore only arise under a fixed width.
                int maxWidth = hasFixedWidth ? b1.b_2.h(j) : o4.q_2.a0(arrayList) + (Math.max(arrayList.size() - 1, 0) * roundToPx);
                if (arrayList.isEmpty() || o4.q_2.a0(arrayList) + (roundToPx * (arrayList.size() - 1)) <= maxWidth) {
                    // Share is only tried for two or three items whose widths pass
                    // isSpreadWithinMedian; a single item, four or more items, or uneven widths
                    // stay on one line.
                    if (arrayList.size() < 2 || arrayList.size() >= 4 || !UiComponents.isSpreadWithinMedian(arrayList)) {
                        flowMode = FlowMode.OneLine;
                    } else {
                        // Example: maxWidth 300, spacing 10 and three items leave (300 - 20) / 3 =
                        // 93 each; Share is kept only if that is at least the value N returns from
                        // the widths, or 0 when it returns null.
                        int shareWidth = Math.max((maxWidth - ((arrayList.size() - 1) * roundToPx)) / arrayList.size(), 0);
                        Integer itemWidth = (Integer) o4.q_2.N(arrayList);
                        flowMode = shareWidth >= (itemWidth != null ? itemWidth.intValue() : 0) ? FlowMode.Share : FlowMode.OneLine;
                    }
                } else {
                    // Items that overflow become a Grid only when their widths pass the median
                    // check and calculateSpanCount gives at least two columns; otherwise they
                    // wrap.
                    flowMode = UiComponents.isSpreadWithinMedian(arrayList) ? UiComponents.calculateSpanCount(arrayList, maxWidth, roundToPx) >= 2 ? FlowMode.Grid : FlowMode.Wrap : FlowMode.Wrap;
                }
                boolean z = flowMode == FlowMode.Share || flowMode == FlowMode.Grid;
                androidx.compose.runtime.MutableState mutableState = (androidx.compose.runtime.MutableState) this.state;
                // Writing only on change avoids a state write, and the invalidation of its
                // readers, on every measure pass.
                if (z != ((Boolean) mutableState.getValue()).booleanValue()) {
                    mutableState.setValue(Boolean.valueOf(z));
                }
                int calculateSpanCount = flowMode == FlowMode.Share ? list.size() : flowMode == FlowMode.Grid ? UiComponents.calculateSpanCount(arrayList, maxWidth, roundToPx) : 0;
                int i = 0;
                // Each cell gets an equal share after the gaps and never drops below zero, e.g.
                // maxWidth 250, spacing 8 and two spans give (250 - 8) / 2 = 121.
                int cellWidth = calculateSpanCount > 0 ? Math.max((maxWidth - ((calculateSpanCount - 1) * roundToPx)) / calculateSpanCount, 0) : 0;
                ArrayList arrayList2 = new ArrayList(o4.s.o(list, 10));
                Iterator it2 = list.iterator();
                int i2 = 0;
                while (it2.hasNext()) {
                    Object next = it2.next();
                    int i3 = i2 + 1;
                    if (i2 < 0) {
                        o4.r_2.n();
                        throw null;
                    }
                    E0.K_2 measurable = (E0.K_2) next;
                    // Span layouts pass cellWidth for both of the first two arguments; the others
                    // pass 0 and the fixed width, or Integer.MAX_VALUE when the width isn't fixed.
                    arrayList2.add(calculateSpanCount > 0 ? measurable.v(h7.b(cellWidth, cellWidth, 0, 12)) : measurable.v(h7.b(0, hasFixedWidth ? b1.b_2.h(j) : Integer.MAX_VALUE, 0, 13)));
                    i2 = i3;
                }
                // Rows hold indices into arrayList2, not placeables, and the height and width
                // passes below read them that way.
                ArrayList arrayList3 = new ArrayList();
                if (calculateSpanCount > 0) {
                    Iterator it3 = o4.q_2.z(o4.r_2.g(arrayList2), calculateSpanCount).iterator();
                    while (it3.hasNext()) {
                        arrayList3.add((List) it3.next());
                    }
                } else {
                    ArrayList arrayList4 = new ArrayList();
                    int i4 = 0;
                    int i5 = 0;
                    for (Object obj : arrayList2) {
                        int i6 = i4 + 1;
                        if (i4 < 0) {
                            o4.r_2.n();
                            throw null;
                        }
                        E0.W_2 placeable = (E0.W_2) obj;
                        // Greedy wrapping adds this item's b, plus a gap when the row isn't empty,
                        // to the row so far. With maxWidth 200 and spacing 8, b values 120 then 90
                        // give 120 + 8 + 90 = 218 > 200, so 90 starts a new row.
                        int width = (arrayList4.isEmpty() ? placeable.b : placeable.b + roundToPx) + i5;
                        // Only Wrap breaks rows, so OneLine keeps every index in one row; the
                        // first item of a row is always added, even when it is wider than
                        // maxWidth.
                        if (!arrayList4.isEmpty() && flowMode == FlowMode.Wrap && width > maxWidth) {
                            arrayList3.add(arrayList4);
                            arrayList4 = new ArrayList();
                            i5 = 0;
                        }
                        arrayList4.add(Integer.valueOf(i4));
                        i5 += arrayList4.size() == 1 ? placeable.b : placeable.b + roundToPx;
                        i4 = i6;
                    }
                    if (!arrayList4.isEmpty()) {
                        arrayList3.add(arrayList4);
                    }
                }
                ArrayList arrayList5 = new ArrayList(o4.s.o(arrayList3, 10));
                Iterator it4 = arrayList3.iterator();
                while (it4.hasNext()) {
                    Iterator it5 = ((List) it4.next()).iterator();
                    // An empty row would throw here; the wrap branch never adds one.
                    if (!it5.hasNext()) {
                        throw new NoSuchElementException();
                    }
                    // arrayList5 ends up holding the largest c among each row's placeables, and
                    // sumOf adds these values into the layout's second size argument.
                    int i7 = ((E0.W_2) arrayList2.get(((Number) it5.next()).intValue())).c;
                    while (it5.hasNext()) {
                        int i8 = ((E0.W_2) arrayList2.get(((Number) it5.next()).intValue())).c;
                        if (i7 < i8) {
                            i7 = i8;
                        }
                    }
                    arrayList5.add(Integer.valueOf(i7));
                }
                int sumOf = o4.q_2.a0(arrayList5);
                Iterator it6 = arrayList3.iterator();
                // Takes the widest row as its b values plus gaps, e.g. b values 50 and 70 with
                // spacing 10 give 130; with no rows i stays 0.
                if (it6.hasNext()) {
                    List list2 = (List) it6.next();
                    Iterator it7 = list2.iterator();
                    int i9 = 0;
                    while (it7.hasNext()) {
                        i9 += ((E0.W_2) arrayList2.get(((Number) it7.next()).intValue())).b;
                    }
                    Integer valueOf = Integer.valueOf(((list2.size() - 1) * roundToPx) + i9);
                    while (it6.hasNext()) {
                        List list3 = (List) it6.next();
                        Iterator it8 = list3.iterator();
                        int i10 = 0;
                        while (it8.hasNext()) {
                            i10 += ((E0.W_2) arrayList2.get(((Number) it8.next()).intValue())).b;
                        }
                        Integer valueOf2 = Integer.valueOf(((list3.size() - 1) * roundToPx) + i10);
                        if (valueOf.compareTo(valueOf2) < 0) {
                            valueOf = valueOf2;
                        }
                    }
                    i = valueOf.intValue();
                }
                // A fixed width replaces the widest-row value with b1.b_2.h(j), the same value
                // used as maxWidth.
                if (hasFixedWidth) {
                    i = b1.b_2.h(j);
                }
                layout = measureScope.j0(i, sumOf, o4.z_2.b, new FlowRowMeasurePolicy(arrayList3, arrayList5, arrayList2, roundToPx));
                return layout;
            }
            default: {
                // Stacks children vertically and records each divider's offset and thickness.
                int maxWidth2 = b1.b_2.h(j);
                int i = 0;
                long constraints = h7.a(maxWidth2, maxWidth2, 0, Integer.MAX_VALUE);
                ArrayList arrayList6 = new ArrayList(o4.s.o(list, 10));
                Iterator it9 = list.iterator();
                while (it9.hasNext()) {
                    arrayList6.add(((E0.K_2) it9.next()).v(constraints));
                }
                Iterator it10 = arrayList6.iterator();
                int i11 = 0;
                // i11, the total of every child's c, becomes the layout's second size argument.
                while (it10.hasNext()) {
                    i11 += ((E0.W_2) it10.next()).c;
                }
                ArrayList arrayList7 = new ArrayList();
                ArrayList arrayList8 = new ArrayList();
                int offset = 0;
                for (Object obj2 : arrayList6) {
                    int i13 = i + 1;
                    if (i < 0) {
                        o4.r_2.n();
                        throw null;
                    }
                    // offset is the running total of c up to and including this child, e.g.
                    // children with c 40 and 60 give 40 and then 100.
                    offset += ((E0.W_2) obj2).c;
                    Object parentData = ((E0.K_2) list.get(i)).E();
                    SizeHolder holder = parentData instanceof SizeHolder ? (SizeHolder) parentData : null;
                    // Children from index o4.r_2.h(arrayList6) onward record nothing, and a
                    // SizeHolder whose visible is false suppresses its entry; a missing holder
                    // counts as visible.
                    if (i < o4.r_2.h(arrayList6) && (holder == null || holder.visible)) {
                        arrayList7.add(Float.valueOf(offset));
                        b1.g_2 dpValue = holder != null ? holder.size : null;
                        arrayList8.add(Float.valueOf(measureScope.e0(dpValue != null ? dpValue.b : this.spacing)));
                    }
                    i = i13;
                }
                float[] fArr = o4.q_2.e0(arrayList7);
                float[] fArr2 = o4.q_2.e0(arrayList8);
                SpanState spanState = (SpanState) this.state;
                // Only a real change replaces the arrays and bumps version, so identical measure
                // passes leave readers of version undisturbed.
                if (!Arrays.equals(fArr, spanState.offsets) || !Arrays.equals(fArr2, spanState.spacings)) {
                    spanState.offsets = fArr;
                    spanState.spacings = fArr2;
                    W.r0_2 version = spanState.version;
                    version.i(version.h() + 1);
                }
                return measureScope.j0(maxWidth2, i11, o4.z_2.b, new LoggingDispatcher(arrayList6, 6));
            }
        }
    }
}
