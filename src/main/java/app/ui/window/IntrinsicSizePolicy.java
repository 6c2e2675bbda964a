/*
 * Measures every child with the incoming constraints and sizes the result from their measured
 * sizes, with the mode fixed at construction choosing the rule. Mode 0, used by maxIntrinsic,
 * takes the widest child's width and the tallest child's height, and falls back to values derived
 * from the constraints when there are no children. Any other mode, including minIntrinsic's 1,
 * reports 0 by 0 for no children, the child's own size for exactly one, and otherwise the largest
 * width and the largest height among all children.
 */
package app.ui.window;

import E0.K_2;
import E0.L_2;
import E0.M_2;
import E0.N_2;
import E0.W_2;
import E0.Z_2;

import java.util.ArrayList;
import java.util.List;

import o4.z_2;

public final class IntrinsicSizePolicy implements L_2 {
    public static final IntrinsicSizePolicy maxIntrinsic = new IntrinsicSizePolicy(0);
    public static final IntrinsicSizePolicy minIntrinsic = new IntrinsicSizePolicy(1);
    /**
     * Only 0 selects the widest and tallest branch; every other value, not just 1, takes the
     * default branch.
     */
    public final int mode;

    public IntrinsicSizePolicy(int mode) {
        this.mode = mode;
    }

    @Override
    public final M_2 g(N_2 scope, List list, long constraints) {
        switch (this.mode) {
            case 0:
                {
                    ArrayList placeables = new ArrayList<>(list.size());
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // Each child is measured with the same unchanged constraints.
                        placeables.add(((K_2) list.get(i)).v(constraints));
                    }
                    boolean empty = placeables.isEmpty();
                    int index = 1;
                    Object tallest = null;
                    Object widest;
                    if (empty) {
                        widest = null;
                    } else {
                        widest = placeables.get(0);
                        int maxWidth = ((W_2) widest).b;
                        int lastIndex = o4.r_2.h(placeables);
                        if (1 <= lastIndex) {
                            int widthIndex = 1;
                            while (true) {
                                Object candidate = placeables.get(widthIndex);
                                int candidateWidth = ((W_2) candidate).b;
                                // The strict comparison keeps the earliest child on ties, and
                                // width and height may come from different children: 100x40 then
                                // 60x80 gives 100 by 80.
                                if (maxWidth < candidateWidth) {
                                    widest = candidate;
                                    maxWidth = candidateWidth;
                                }
                                if (widthIndex == lastIndex) {
                                    break;
                                }
                                widthIndex++;
                            }
                        }
                    }
                    W_2 widestPlaceable = (W_2) widest;
                    // With no children the size comes from b1.b_2.j and b1.b_2.i applied to the
                    // constraints rather than from zero.
                    int width = widestPlaceable != null ? widestPlaceable.b : b1.b_2.j(constraints);
                    if (!placeables.isEmpty()) {
                        tallest = placeables.get(0);
                        int maxHeight = ((W_2) tallest).c;
                        int lastIndex = o4.r_2.h(placeables);
                        if (1 <= lastIndex) {
                            while (true) {
                                Object candidate = placeables.get(index);
                                int candidateHeight = ((W_2) candidate).c;
                                if (maxHeight < candidateHeight) {
                                    tallest = candidate;
                                    maxHeight = candidateHeight;
                                }
                                if (index == lastIndex) {
                                    break;
                                }
                                index++;
                            }
                        }
                    }
                    W_2 tallestPlaceable = (W_2) tallest;
                    int height = tallestPlaceable != null ? tallestPlaceable.c : b1.b_2.i(constraints);
                    // The placement object receives the whole list, not only the widest or tallest
                    // child.
                    Z_2 placement = new Z_2(placeables, 2);
                    return scope.j0(width, height, z_2.b, placement);
                }
            default:
                {
                    int size = list.size();
                    z_2 lines = z_2.b;
                    int i = 0;
                    M_2 result;
                    if (size != 0) {
                        // A single child skips the list and reports its own measured size exactly.
                        if (size != 1) {
                            ArrayList placeables = new ArrayList<>(list.size());
                            int count = list.size();
                            for (int j = 0; j < count; j++) {
                                placeables.add(((K_2) list.get(j)).v(constraints));
                            }
                            int lastIndex = o4.r_2.h(placeables);
                            int maxHeight;
                            if (lastIndex >= 0) {
                                int maxWidth = 0;
                                maxHeight = 0;
                                while (true) {
                                    W_2 placeable = (W_2) placeables.get(i);
                                    // Width and height are tracked independently: children of
                                    // 30x10, 50x5 and 20x25 produce 50 by 25.
                                    maxWidth = Math.max(maxWidth, placeable.b);
                                    maxHeight = Math.max(maxHeight, placeable.c);
                                    if (i == lastIndex) {
                                        break;
                                    }
                                    i++;
                                }
                                // The loop counter is reused to carry the maximum width into the
                                // j0 call below.
                                i = maxWidth;
                            } else {
                                maxHeight = 0;
                            }
                            result = scope.j0(i, maxHeight, lines, new Z_2(placeables, 3));
                        } else {
                            W_2 placeable = ((K_2) list.get(0)).v(constraints);
                            result = scope.j0(placeable.b, placeable.c, lines, new C.m_2(placeable, 10));
                        }
                    } else {
                        // An empty list still yields a result, 0 by 0, with
                        // EmptyPlacement.NO_PLACEMENT.
                        result = scope.j0(0, 0, lines, EmptyPlacement.NO_PLACEMENT);
                    }
                    return result;
                }
        }
    }
}
