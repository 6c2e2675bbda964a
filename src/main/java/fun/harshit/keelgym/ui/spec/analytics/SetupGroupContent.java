/*
 * One-argument callback that captures everything the exercise trend content needs. When invoked
 * with a y_2 scope, it hands the eight captured values plus that scope to
 * TrendsScreenKt.ExerciseTrendContent and returns the result.
 */
package fun.harshit.keelgym.ui.spec.analytics;

import D.y_2;

import W.j0_2;

import fun.harshit.keelgym.logic.spec.analytics.AnalyticsData;
import fun.harshit.keelgym.logic.spec.analytics.SetupGroup;

import java.util.List;

/**
 * Lambda implementation for the setup group content.
 */
public final class SetupGroupContent implements B4.c_2 {
    public final SetupGroup group;
    public final AnalyticsData data;
    public final List items;
    public final List extras;
    public final String title;
    public final j0_2 onSelect;
    public final j0_2 onDismiss;
    public final String subtitle;

    public SetupGroupContent(SetupGroup setupGroup, AnalyticsData analyticsData, List list, List list2, String str, j0_2 mutableState, j0_2 mutableState2, String str2) {
        this.group = setupGroup;
        this.data = analyticsData;
        this.items = list;
        this.extras = list2;
        this.title = str;
        this.onSelect = mutableState;
        this.onDismiss = mutableState2;
        this.subtitle = str2;
    }

    @Override
    public final Object invoke(Object p0) {
        // The argument must be a y_2, or the cast throws ClassCastException.
        y_2 scope = (y_2) p0;
        // Fields are passed in declaration order with the scope last. Since the two j0_2 values
        // and the two String values share types, reordering them in the constructor would misroute
        // them without any compile error.
        return TrendsScreenKt.ExerciseTrendContent(this.group, this.data, this.items, this.extras, this.title, this.onSelect, this.onDismiss, this.subtitle, scope);
    }
}
