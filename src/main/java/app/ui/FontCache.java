package app.ui;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/* Caches a variable font family for each optical size. */
public abstract class FontCache {
    public static final kotlin.Lazy defaultFamily;
    public static final HashMap fontCache;

    static {
        fontCache = new HashMap();
        defaultFamily = kotlin.LazyKt.lazy(new IconCatalog(16));
    }

    public static final androidx.compose.ui.text.font.FontFamily getWeightedFamily(int i) {
        androidx.compose.ui.text.font.FontFamily fontListFontFamily;
        HashMap hashMap = fontCache;
        // The lock makes the lookup and the insert one step, so concurrent callers for a size get
        // the same family.
        synchronized (hashMap) {
            Integer valueOf = Integer.valueOf(i);
            Object obj = hashMap.get(valueOf);
            if (obj == null) {
                Iterable weights = o4.r_2.i(new Integer[]{400, 500, 600, 700});
                int collectionSizeOrDefault = o4.s.o(weights, 10);
                ArrayList arrayList = new ArrayList(collectionSizeOrDefault);
                Iterator it = weights.iterator();
                while (it.hasNext()) {
                    int intValue = ((Number) it.next()).intValue();
                    U0.K_2 fontWeight = new U0.K_2(intValue);
                    // Weights outside 1..1000 throw. The four fixed weights here always pass.
                    if (1 <= intValue && intValue < 1001) {
                        // Each weight is paired with an "opsz" axis set to the requested size.
                        arrayList.add(new U0.S_2(fontWeight, 0, new U0.I_2(new U0.F_2[]{new U0.H_2(intValue), new U0.G_2("opsz", i)}), 0));
                    } else {
                        throw new IllegalArgumentException(("'wght' value must be in [1, 1000]. Actual: " + intValue).toString());
                    }
                }
                obj = new U0.u_2(arrayList);
                hashMap.put(valueOf, obj);
            }
            fontListFontFamily = (androidx.compose.ui.text.font.FontFamily) obj;
        }
        return fontListFontFamily;
    }
}
