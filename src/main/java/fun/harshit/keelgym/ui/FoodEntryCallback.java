/*
 * Wraps a timestamp and a state as a one-argument callback. invoke routes on kind: kind 0 sends a
 * FoodEntry argument to logAgainToSheet, and any other kind sends a DrawScope argument to
 * drawDivider.
 */
package fun.harshit.keelgym.ui;

import runtime.MutableFloatState;
import runtime.MutableState;

import drawing.DrawScope;

import fun.harshit.keelgym.logic.FoodEntry;

import functions.Function1;

public final class FoodEntryCallback implements Function1 {
    public final int kind;
    public final long timestamp;
    public final MutableState state;

    public FoodEntryCallback(long timestamp, MutableState mutableState, int kind) {
        this.kind = kind;
        this.timestamp = timestamp;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return NutritionKt$TodayTab$2$1$4.logAgainToSheet(this.timestamp, this.state, (FoodEntry) value);
            default:
                // Here state is cast to MutableFloatState. A non-zero kind must therefore be built
                // with a float state, or this cast throws ClassCastException.
                return PhotosKt$CompareScreen$1$1$2.drawDivider(this.timestamp, (MutableFloatState) this.state, (DrawScope) value);
        }
    }
}
