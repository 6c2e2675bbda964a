/*
 * Packs one of four deferred two-argument calls into a single B4.e_2 object. Each constructor
 * stores its arguments in shared fields and fixes mode. Later, invoke casts those fields back and
 * forwards them to the matching function, together with its own two arguments cast to W.o_2 and
 * Integer. The constructor used decides what every field means, so item and extra hold different
 * types in different modes.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.logic.FoodEntry;
import fun.harshit.keelgym.logic.NutritionMath;
import fun.harshit.keelgym.logic.ProgressPhoto;
import fun.harshit.keelgym.logic.spec.analytics.AnalyticsData;
import fun.harshit.keelgym.ui.spec.analytics.AnalyticsCommonKt;
import fun.harshit.keelgym.ui.spec.analytics.TrendsScreenKt;

public final class AnalyticsEntryLambda implements B4.e_2 {
    /**
     * Holds a NutritionMath.Per100 in mode 0, a B4.a_2 in mode 1, a B4.c_2 in mode 2 and a String
     * in mode 3. invoke casts it by mode, so a value of the wrong type would throw
     * ClassCastException.
     */
    public final Object extra;
    /**
     * Set only by the constructors, to 0, 1, 2 or 3. Being final, it never changes afterwards.
     */
    public final int mode;
    /**
     * Passed unchanged as the int argument, ahead of the two invoke arguments, in every mode.
     */
    public final int count;
    public final boolean flag;
    /**
     * Holds a FoodEntry, ProgressPhoto, String or AnalyticsData for modes 0 to 3, and is always
     * passed as the first argument of the target call.
     */
    public final Object item;
    public final B4.a_2 callback;

    public AnalyticsEntryLambda(ProgressPhoto progressPhoto, boolean z, B4.a_2 function0, B4.a_2 function02, int i) {
        this.mode = 1;
        this.item = progressPhoto;
        this.flag = z;
        this.callback = function0;
        this.extra = function02;
        this.count = i;
    }

    public AnalyticsEntryLambda(String str, B4.a_2 function0, boolean z, B4.c_2 function1, int i) {
        this.mode = 2;
        this.item = str;
        this.callback = function0;
        this.flag = z;
        this.extra = function1;
        this.count = i;
    }

    public AnalyticsEntryLambda(AnalyticsData analyticsData, B4.a_2 function0, String str, boolean z, int i) {
        this.mode = 3;
        this.item = analyticsData;
        this.callback = function0;
        this.extra = str;
        this.flag = z;
        this.count = i;
    }

    public AnalyticsEntryLambda(FoodEntry foodEntry, NutritionMath.Per100 per100, boolean z, B4.a_2 function0, int i) {
        this.mode = 0;
        this.item = foodEntry;
        this.extra = per100;
        this.flag = z;
        this.callback = function0;
        this.count = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Mode 3 is the only value that reaches the default branch, because no constructor sets
        // any other value outside 0 to 2.
        switch (this.mode) {
            case 0:
                return NutritionKt.rebuildFoodSheet((FoodEntry) this.item, (NutritionMath.Per100) this.extra, this.flag, this.callback, this.count, (W.o_2) obj, (Integer) obj2);
            case 1:
                return PhotosKt.recomposeThumb((ProgressPhoto) this.item, this.flag, this.callback, (B4.a_2) this.extra, this.count, (W.o_2) obj, (Integer) obj2);
            case 2:
                return AnalyticsCommonKt.analyticsPageAction((String) this.item, this.callback, this.flag, (B4.c_2) this.extra, this.count, (W.o_2) obj, (Integer) obj2);
            default:
                return TrendsScreenKt.trendsContentWrapper((AnalyticsData) this.item, this.callback, (String) this.extra, this.flag, this.count, (W.o_2) obj, (Integer) obj2);
        }
    }
}
