/*
 * Stores the arguments of one of nine composable calls so they can run later as a two-argument
 * callback of composer and changed flags. Each constructor places its values into the generic
 * fields primary, secondary and callback in its own order and fixes kind. The general constructor
 * takes kind from the caller and is the only way to reach kinds 0, 2, 3, 4 and 6. invoke casts the
 * fields back to the types each branch expects, so the order used at construction must match the
 * branch.
 */
package fun.harshit.keelgym.ui;

import runtime.Composer2;
import runtime.Composables;

import modifier.Modifier;
import text.TextStyle;

import app.ui.UiComponents;

import fun.harshit.keelgym.logic.NutritionMath;
import fun.harshit.keelgym.logic.NutritionPlan;
import fun.harshit.keelgym.logic.PlannedMeal;
import fun.harshit.keelgym.logic.SetForm;
import fun.harshit.keelgym.logic.Targets;
import fun.harshit.keelgym.ui.spec.analytics.AnalyticsHubKt;
import fun.harshit.keelgym.ui.spec.export.DataPrivacyScreenKt;
import fun.harshit.keelgym.ui.spec.health.SpecHealthCommonKt;
import fun.harshit.keelgym.ui.tiles.FoodTilesKt;

import base.Unit;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import functions.Function3;

public final class ScreenContentLambda implements Function2 {
    public final int defaults;
    public final Object primary;
    public final Object secondary;
    public final Object callback;
    public final int flags;
    public final int kind;

    /**
     * Kind 1: primary is the meal, secondary the plan and callback the action. MealSheet receives
     * flags first and defaults after the action.
     */
    public ScreenContentLambda(int flags, PlannedMeal meal, NutritionPlan plan, Function0 action, int defaults) {
        this.kind = 1;
        this.flags = flags;
        this.primary = meal;
        this.secondary = plan;
        this.callback = action;
        this.defaults = defaults;
    }

    /**
     * Kind 8: callback holds the Modifier, primary the TextStyle and secondary the change
     * callback. The default branch reads them back from exactly these fields.
     */
    public ScreenContentLambda(int flags, Modifier modifier, TextStyle style, Function1 onChange, int defaults) {
        this.kind = 8;
        this.flags = flags;
        this.callback = modifier;
        this.primary = style;
        this.secondary = onChange;
        this.defaults = defaults;
    }

    /**
     * Kind 7: callback holds the Modifier, primary the action and secondary the content.
     */
    public ScreenContentLambda(Modifier modifier, Function0 action, Function3 content, int flags, int defaults) {
        this.kind = 7;
        this.callback = modifier;
        this.primary = action;
        this.secondary = content;
        this.flags = flags;
        this.defaults = defaults;
    }

    /**
     * The caller picks kind and must put the values in the fields the matching branch reads. For
     * kind 2, for example, primary is a Function0, secondary a Function1 and callback a NativeNav.
     */
    public ScreenContentLambda(Object primary, Object secondary, Object callback, int flags, int defaults, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.callback = callback;
        this.flags = flags;
        this.defaults = defaults;
    }

    /**
     * Kind 5: the label goes into secondary and the select callback into primary. Case 5 reads
     * them back in that crossed order.
     */
    public ScreenContentLambda(String label, Function1 onSelect, Modifier modifier, int flags, int defaults) {
        this.kind = 5;
        this.secondary = label;
        this.primary = onSelect;
        this.callback = modifier;
        this.flags = flags;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        switch (this.kind) {
            case 0:
                // Kinds 0 to 6 all unbox the caller's changed Integer and pass it on unchanged,
                // together with flags and defaults.
                return BarFormKt.FormCard((SetForm) this.primary, (String) this.secondary, (Modifier) this.callback, this.flags, this.defaults, (Composer2) rawComposer, ((Integer) rawChanged).intValue());
            case 1:
                return NutritionKt.MealSheet(this.flags, (PlannedMeal) this.primary, (NutritionPlan) this.secondary, (Function0) this.callback, this.defaults, (Composer2) rawComposer, ((Integer) rawChanged).intValue());
            case 2:
                // NativeNav has no import, so it resolves within this ui package.
                return TodayHistoryKt.todayScreenRecompose((Function0) this.primary, (Function1) this.secondary, (NativeNav) this.callback, this.flags, this.defaults, (Composer2) rawComposer, ((Integer) rawChanged).intValue());
            case 3:
                return AnalyticsHubKt.HubHeader((Function0) this.primary, (String) this.secondary, (String) this.callback, this.flags, this.defaults, (Composer2) rawComposer, ((Integer) rawChanged).intValue());
            case 4:
                return DataPrivacyScreenKt.PrivacyActions((Function0) this.primary, (Function0) this.secondary, (Function0) this.callback, this.flags, this.defaults, (Composer2) rawComposer, ((Integer) rawChanged).intValue());
            case 5:
                return SpecHealthCommonKt.unitChipsAction((String) this.secondary, (Function1) this.primary, (Modifier) this.callback, this.flags, this.defaults, (Composer2) rawComposer, ((Integer) rawChanged).intValue());
            case 6:
                return FoodTilesKt.FoodSummary((NutritionMath.Totals) this.primary, (Targets) this.secondary, (Modifier) this.callback, this.flags, this.defaults, (Composer2) rawComposer, ((Integer) rawChanged).intValue());
            case 7:
                Composer2 composer = (Composer2) rawComposer;
                ((Integer) rawChanged).intValue();
                // ContentBox gets flags ORed with 1 through updateChangedFlags in place of the
                // incoming changed value, which is only unboxed. defaults goes in as the last
                // argument.
                int changedFlags = Composables.updateChangedFlags(this.flags | 1);
                Function3 content = (Function3) this.secondary;
                int defaults = this.defaults;
                UiComponents.ContentBox((Modifier) this.callback, (Function0) this.primary, content, composer, changedFlags, defaults);
                return Unit.INSTANCE;
            // Handles kind 8 and any value above 8 or below 0.
            default:
                Composer2 badgeComposer = (Composer2) rawComposer;
                ((Integer) rawChanged).intValue();
                // Here the roles swap: defaults, not flags, is ORed with 1 and fed to
                // updateChangedFlags, while flags becomes the first argument of showNumberBadge.
                // For example, defaults 4 becomes 5 before the update.
                int badgeFlags = Composables.updateChangedFlags(this.defaults | 1);
                TextStyle textStyle = (TextStyle) this.primary;
                Function1 onChange = (Function1) this.secondary;
                UiComponents.showNumberBadge(this.flags, (Modifier) this.callback, textStyle, onChange, badgeComposer, badgeFlags);
                return Unit.INSTANCE;
        }
    }
}
