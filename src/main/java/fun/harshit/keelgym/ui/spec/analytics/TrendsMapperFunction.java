/*
 * Selectors 0 to 3 cast the input to Double, 4 to ExerciseSummary, 5 to String, 6 and 7 to
 * ExerciseReview, and 8 to 10 to TrendPoint, PrEvent or BaselineObservation in turn; anything else
 * is cast to Map.Entry. Because the selector is fixed at construction, each instance accepts one
 * input type only, and a mismatched input throws ClassCastException.
 */
package fun.harshit.keelgym.ui.spec.analytics;

import fun.harshit.keelgym.logic.spec.analytics.ExerciseReview;
import fun.harshit.keelgym.logic.spec.analytics.ExerciseSummary;
import fun.harshit.keelgym.logic.spec.analytics.PrEvent;
import fun.harshit.keelgym.logic.spec.analytics.TrendPoint;
import fun.harshit.keelgym.model.BaselineObservation;

import java.util.Map;

/**
 * Single-parameter mappers of the analytics screens that derive a value from one
 * input element. The selector routes to the matching mapper.
 */
public final class TrendsMapperFunction implements B4.c_2 {
    public final int selector;

    public TrendsMapperFunction(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object input) {
        switch (selector) {
            // Casting to Double means an Integer input throws ClassCastException rather than being
            // widened.
            case 0:
                return TrendsScreenKt$ExerciseTrendDetail$1$1$11$2.formatNumber((Double) input);
            case 1:
                return TrendsScreenKt$ExerciseTrendDetail$1$1$4$1.formatNumber((Double) input);
            case 2:
                return TrendsScreenKt$ExerciseTrendDetail$1$1$5$1.formatNumber((Double) input);
            case 3:
                return TrendsScreenKt$SessionTimeCard$1.formatNumber((Double) input);
            case 4: {
                ExerciseSummary summary = (ExerciseSummary) input;
                return TrendsScreenKt$TrendsContent$2.exerciseKey(summary);
            }
            case 5: {
                String exerciseName = (String) input;
                return VolumeScreenKt$reportItems$4.exerciseDisplayName(exerciseName);
            }
            case 6:
                return ReviewScreenKt.planLabelSortKey((ExerciseReview) input);
            case 7:
                return ReviewScreenKt.prescriptionOrderSortKey((ExerciseReview) input);
            case 8:
                return TrendsScreenKt.trendPointKey((TrendPoint) input);
            case 9:
                return TrendsScreenKt.prEventKey((PrEvent) input);
            case 10:
                return TrendsScreenKt.baselineKey((BaselineObservation) input);
            // Selector 11 or higher, or any negative value, reaches this entry formatter; the
            // Map.Entry cast is raw, so key and value types are not checked here.
            default:
                return TrendsScreenKt.formatSettingEntry((Map.Entry) input);
        }
    }
}
