/*
 * Supplier whose fixed mode picks one of many unrelated values. These include vector icons built
 * by IconFactory.fontIcon from SVG-style path strings, a font family, a name-to-icon map, the
 * default theme colors, a handler singleton, Unit, a fixed string, or a JsonElementSerializer
 * result. Cases 13 and 16 catch any throwable while building a font and return null, so callers
 * must handle a missing font.
 */
package app.ui;


import android.graphics.Typeface;

import java.util.LinkedHashMap;
import java.util.List;

import kotlinx.serialization.json.JsonElementSerializer;

public final class IconCatalog implements kotlin.jvm.functions.Function0 {
    public final int mode;

    public IconCatalog(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke() {
        Object result;
        // mode is set once in the constructor, so a given instance returns the same kind of value
        // on every call.
        switch (this.mode) {
            case 0:
                // Cases 0 to 12 each pass a name, a path string, two flags, a float, an optional
                // second path and an int to fontIcon.
                return IconFactory.fontIcon("DsChartO", "M5 12.5a1 1 0 0 1 1-1h2.5a1 1 0 0 1 1 1V20H5z M10.25 5a1 1 0 0 1 1-1h1.5a1 1 0 0 1 1 1v15h-3.5z M15.5 9.5a1 1 0 0 1 1-1H18a1 1 0 0 1 1 1V20h-3.5z", false, false, 0.0f, null, 56);
            case 1:
                return IconFactory.fontIcon("DsDish", "M12 3a9 9 0 1 0 0.01 0z M12 5.5a6.5 6.5 0 1 1-0.01 0z M12 8a4 4 0 1 0 0.01 0z", true, true, 0.0f, null, 48);
            case 2:
                return IconFactory.fontIcon("DsDishO", "M12 3a9 9 0 1 0 0.01 0z M12 7a5 5 0 1 0 0.01 0z", false, false, 0.0f, null, 56);
            case 3:
                // Cases 3 and 4 pass identical path strings. They differ only in the two flags and
                // the final int.
                return IconFactory.fontIcon("DsTool", "M4 9h16a1 1 0 0 1 1 1v9a2 2 0 0 1-2 2H5a2 2 0 0 1-2-2v-9a1 1 0 0 1 1-1z M10.5 13h3v2h-3z", true, true, 0.0f, "M9 9V6a1 1 0 0 1 1-1h4a1 1 0 0 1 1 1v3", 16);
            case 4:
                return IconFactory.fontIcon("DsToolO", "M4 9h16a1 1 0 0 1 1 1v9a2 2 0 0 1-2 2H5a2 2 0 0 1-2-2v-9a1 1 0 0 1 1-1z M10.5 13h3v2h-3z", false, false, 0.0f, "M9 9V6a1 1 0 0 1 1-1h4a1 1 0 0 1 1 1v3", 24);
            case 5:
                // The only icon here that passes a non-zero float (1.5).
                return IconFactory.fontIcon("DsSparkO", "M12 3c.6 4.6 2.4 6.4 7 7-4.6.6-6.4 2.4-7 7-.6-4.6-2.4-6.4-7-7 4.6-.6 6.4-2.4 7-7z M19 14.5c.3 1.8.9 2.4 2.7 2.7-1.8.3-2.4.9-2.7 2.7-.3-1.8-.9-2.4-2.7-2.7 1.8-.3 2.4-.9 2.7-2.7z", false, false, 1.5f, null, 40);
            case 6:
                return IconFactory.fontIcon("DsMic", "M12 14a3 3 0 0 0 3-3V6a3 3 0 0 0-6 0v5a3 3 0 0 0 3 3z", true, false, 0.0f, "M7 11a5 5 0 0 0 10 0 M12 16v4 M9 20h6", 24);
            case 7:
                return IconFactory.fontIcon("DsClock", "M12 3a9 9 0 1 0 0.01 0z M12 7v5l3 2", false, false, 0.0f, null, 56);
            case 8:
                return IconFactory.fontIcon("DsExpand", "M14 4h6v6 M10 20H4v-6 M20 4l-6.5 6.5 M4 20l6.5-6.5", false, false, 0.0f, null, 56);
            case 9:
                return IconFactory.fontIcon("DsRemove", "M6 12h12", false, false, 0.0f, null, 56);
            case 10:
                return IconFactory.fontIcon("DsSnooze", "M12 4a8 8 0 1 0 0.01 0z M12 8v4l2.5 1.5", false, false, 0.0f, null, 56);
            case 11:
                // Cases 11 and 12 use mirrored paths, with the triangle and bar swapped left to
                // right.
                return IconFactory.fontIcon("DsSkipNext", "M6 6l8.5 6L6 18z M16 6h2.5v12H16z", true, false, 0.0f, null, 56);
            case 12:
                return IconFactory.fontIcon("DsSkipPrev", "M18 6l-8.5 6L18 18z M5.5 6H8v12H5.5z", true, false, 0.0f, null, 56);
            case 13:
                // Any throwable from Typeface.create or the wrapping constructors is turned into a
                // Result failure.
                try {
                    result = new U0.N_2(new A.b_2(Typeface.create("sans-serif-rounded", 0), 29));
                } catch (Throwable th) {
                    result = kotlin.ResultKt.createFailure(th);
                }
                // null when the font family could not be created
                return (U0.r_2) (!(result instanceof kotlin.Result.Failure) ? result : null);
            case 14:
                VectorIcon vectorIcon = IconSetRegistry.icon41;
                VectorIcon vectorIcon2 = IconSetRegistry.icon42;
                // 45 icons, icon0 to icon44, in fixed order. icon41 and icon42 are passed through
                // locals but keep their positions.
                List listAsList = o4.r_2.i(new VectorIcon[]{IconSetRegistry.icon0, IconSetRegistry.icon1, IconSetRegistry.icon2, IconSetRegistry.icon3, IconSetRegistry.icon4, IconSetRegistry.icon5, IconSetRegistry.icon6, IconSetRegistry.icon7, IconSetRegistry.icon8, IconSetRegistry.icon9, IconSetRegistry.icon10, IconSetRegistry.icon11, IconSetRegistry.icon12, IconSetRegistry.icon13, IconSetRegistry.icon14, IconSetRegistry.icon15, IconSetRegistry.icon16, IconSetRegistry.icon17, IconSetRegistry.icon18, IconSetRegistry.icon19, IconSetRegistry.icon20, IconSetRegistry.icon21, IconSetRegistry.icon22, IconSetRegistry.icon23, IconSetRegistry.icon24, IconSetRegistry.icon25, IconSetRegistry.icon26, IconSetRegistry.icon27, IconSetRegistry.icon28, IconSetRegistry.icon29, IconSetRegistry.icon30, IconSetRegistry.icon31, IconSetRegistry.icon32, IconSetRegistry.icon33, IconSetRegistry.icon34, IconSetRegistry.icon35, IconSetRegistry.icon36, IconSetRegistry.icon37, IconSetRegistry.icon38, IconSetRegistry.icon39, IconSetRegistry.icon40, vectorIcon, vectorIcon2, IconSetRegistry.icon43, IconSetRegistry.icon44});
                int capacity = o4.D_2.b(o4.s.o(listAsList, 10));
                // A computed capacity below 16 is raised to 16.
                LinkedHashMap linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                // icons keyed by name
                for (Object obj : listAsList) {
                    // put replaces the value on a duplicate name, so the later icon in the list
                    // wins, but the key keeps its first insertion position. LinkedHashMap iterates
                    // in list order.
                    linkedHashMap.put(((VectorIcon) obj).name, obj);
                }
                return linkedHashMap;
            case 15:
                androidx.compose.runtime.ProvidableCompositionLocal local = UiLocals.local;
                return UndoToastHandler.INSTANCE;
            case 16:
                try {
                    // Failures here are caught and become null, as in case 13.
                    result = FontCache.getWeightedFamily(14);
                } catch (Throwable th3) {
                    result = kotlin.ResultKt.createFailure(th3);
                }
                return (U0.r_2) (!(result instanceof kotlin.Result.Failure) ? result : null);
            case 17:
                // The default theme (colors, radii, spacing, fonts) is built in ThemeTokens.kt.
                return ThemeTokensKt.defaultThemeColors();
            case 18:
                // Unit serves as a no-value result for this mode.
                return kotlin.Unit.INSTANCE;
            case 19:
                a3.c_2 resource = i4.l_2.a;
                return "unknown";
            case 20:
                // Cases 20 to 23 each call a different JsonElementSerializer method. Mode 24, any
                // larger mode and any negative mode fall to the default.
                return JsonElementSerializer.b();
            case 21:
                return JsonElementSerializer.c();
            case 22:
                return JsonElementSerializer.d();
            case 23:
                return JsonElementSerializer.e();
            default:
                return JsonElementSerializer.f();
        }
    }
}
