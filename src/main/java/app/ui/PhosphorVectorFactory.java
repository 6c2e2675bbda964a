package app.ui;

import B4.a_2;
import F3.F_2;
import i.l_2;
import java.util.ArrayList;
import java.util.List;
import o4.y_2;
import p0.B_2;
import p0.u0_2;
import v0.G_2;
import v0.H_2;
import v0.d_2;
import v0.e_2;

/**
 * Builds Phosphor icon vectors: the regular icon, the filled icon, the icon mirrored for
 * right-to-left layouts, or the icon rotated by 180 degrees.
 */
public final class PhosphorVectorFactory implements a_2 {
    /**
     * Variants 0, 1 and 2 choose regular, fill and RTL; any other value builds the 180-degree
     * icon.
     */
    public final int variant;
    public final VectorIcon iconSpec;

    public PhosphorVectorFactory(VectorIcon v, int variant) {
        this.variant = variant;
        this.iconSpec = v;
    }

    @Override
    public final Object invoke() {

        final VectorIcon v = this.iconSpec;
        switch (this.variant) {
            case 0: {
                // The regular and RTL icons read their path string from v.tint, while the fill
                // icon reads v.pathData.
                return VectorIcon.buildVectorIcon("ph-".concat(v.name), v.tint, false);
            }
            case 1: {
                return VectorIcon.buildVectorIcon("ph-" + v.name + "-fill", v.pathData, false);
            }
            case 2: {
                return VectorIcon.buildVectorIcon("ph-" + v.name + "-rtl", v.tint, true);
            }
            default: {
                // A 256 by 256 viewport drawn at 24 by 24, so one unit is 24/256 of a size unit.
                e_2 createRotated = new e_2("ph-" + v.name + "-180", 24, 24, 256.0f, 256.0f, false, 224);
                int defaultFillType = H_2.a;
                y_2 emptyList = y_2.b;
                // A builder may only be used once
                if (createRotated.k) {
                    F_2.b("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
                    throw null;
                }
                // Rotation of 180 around (128, 128), the centre of the 256 by 256 viewport, turns
                // the icon in place.
                d_2 group = new d_2("", 180.0f, 128.0f, 128.0f, 1.0f, 1.0f, 0.0f, 0.0f, emptyList, 512);
                ArrayList<d_2> arrayList = createRotated.i;
                arrayList.add(group);
                l_2 parseSvgPathData = new l_2(12);
                String str2 = v.tint;
                parseSvgPathData.e(str2);
                ArrayList parsedNodes = (ArrayList) parseSvgPathData.c;
                // An absent parse result falls back to the empty list, giving a group with no path
                // nodes.
                List paths = parsedNodes != null ? parsedNodes : emptyList;
                B_2.Companion.getClass();
                e_2.a(createRotated, paths, 0, null, new u0_2(B_2.b), 0.0f, null, 0.0f, 0.0f, 0, 0, 0.0f, 16374);
                if (createRotated.k) {
                    F_2.b("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
                    throw null;
                }
                // Close the rotated group and attach it to its parent
                d_2 rotatedGroup = arrayList.remove(arrayList.size() - 1);
                // Exactly one group was pushed, so after removing it the last entry is the
                // builder's root, which receives the rotated group as a child.
                arrayList.get(arrayList.size() - 1).j.add(new G_2(rotatedGroup.a, rotatedGroup.b, rotatedGroup.c, rotatedGroup.d, rotatedGroup.e, rotatedGroup.f, rotatedGroup.g, rotatedGroup.h, rotatedGroup.i, rotatedGroup.j));
                return createRotated.b();
            }
        }
    }
}
