/*
 * Groups three one-argument callbacks behind one class, chosen by kind. Kind 0 calls addWaterEntry
 * with an Integer, kind 1 calls logAgainAndNotify with a FoodEntry, and other kinds call
 * healthDataContent with a ColumnScope. view and host are typed Object because their contents
 * differ by constructor: a View and an ActionListener for kinds 0 and 1, a HealthData and a
 * MutableState for kind 2.
 */
package fun.harshit.keelgym.ui;

import android.view.View;

import fun.harshit.keelgym.health.HealthData;
import fun.harshit.keelgym.logic.FoodEntry;

import runtime.MutableState;

import layout.ColumnScope;

import app.ui.ActionListener;

import functions.Function1;

public final class HealthDataCallback implements Function1 {
    public final Object host;
    public final int kind;
    public final long timestamp;
    public final Object view;

    /**
     * The caller supplies kind, and it must be 0 or 1. Any other value falls to the default
     * branch, which casts view to HealthData and would fail on a View.
     */
    public HealthDataCallback(long timestamp, View view, ActionListener actionListener, int kind) {
        this.kind = kind;
        this.timestamp = timestamp;
        this.view = view;
        this.host = actionListener;
    }

    /**
     * Always builds kind 2, which the default branch handles.
     */
    public HealthDataCallback(HealthData healthData, long timestamp, MutableState mutableState) {
        this.kind = 2;
        this.view = healthData;
        this.timestamp = timestamp;
        this.host = mutableState;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                // The argument is unboxed from Integer, so a null value throws
                // NullPointerException.
                return NutritionKt$TodayTab$2$1$3.addWaterEntry(this.timestamp, (View) this.view, (ActionListener) this.host, ((Integer) value).intValue());
            case 1:
                FoodEntry foodEntry = (FoodEntry) value;
                return NutritionKt$TodayTab$2$1$4.logAgainAndNotify(this.timestamp, (View) this.view, (ActionListener) this.host, foodEntry);
            default:
                // Casts view and host back to the types this constructor stored.
                return HealthMainKt.healthDataContent((HealthData) this.view, this.timestamp, (MutableState) this.host, (ColumnScope) value);
        }
    }
}
