/*
 * Bundles the arguments for one of four screen functions into a single e_2 object whose
 * invoke(composer, changed) forwards them, after casting composer to o_2 and unboxing changed as
 * an Integer. The kind field picks the target: 0 calls BarPathKt.resultScreen, 1 calls
 * BarCameraKt.recomposeGuidedRecorder, 2 calls PlansScreenKt.updatePlanSetRow, and any other value
 * calls SupplementsKt.editReminder. The first constructor always sets kind to 2. The second takes
 * kind from the caller, who must supply primary, secondary, action and callback of the types that
 * branch casts them to, or invoke throws ClassCastException.
 */
package fun.harshit.keelgym.ui;

import W.o_2;

import fun.harshit.keelgym.logic.BarSetting;
import fun.harshit.keelgym.logic.Lift;
import fun.harshit.keelgym.logic.PlanSet;
import fun.harshit.keelgym.logic.Reminder;

import B4.e_2;

import B4.c_2;

import B4.a_2;

import n4.f_2;

public final class BarPlanLambda implements e_2 {
    public final int kind;
    /**
     * Typed as Object so one class can carry a BarOutcome, Lift, PlanSet or Reminder; invoke casts
     * it back according to kind.
     */
    public final Object primary;
    public final Object secondary;
    /**
     * Declared as f_2 but cast to a_2, e_2 or c_2 depending on kind, so its runtime type has to
     * match the branch that will read it.
     */
    public final f_2 callback;
    public final a_2 action;
    public final int index;

    /**
     * The PlanSet row variant: kind is fixed at 2, matching the branch that reads primary as
     * PlanSet and secondary as String.
     */
    public BarPlanLambda(PlanSet primary, String secondary, c_2 callback, a_2 action, int index) {
        this.kind = 2;
        this.primary = primary;
        this.secondary = secondary;
        this.callback = callback;
        this.action = action;
        this.index = index;
    }

    public BarPlanLambda(Object primary, Object secondary, a_2 action, f_2 callback, int index, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.action = action;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                o_2 composerValue = (o_2) composer;
                // Unboxing assumes changed is a non-null Integer; a null here throws
                // NullPointerException before any target is called.
                int changedValue = (Integer) changed;
                a_2 callback = (a_2) this.callback;
                int index = this.index;
                return BarPathKt.resultScreen(
                    (BarOutcome) this.primary,
                    (BarLaunch) this.secondary,
                    this.action,
                    callback,
                    index,
                    composerValue,
                    changedValue);
            }
            case 1: {
                o_2 composerValue = (o_2) composer;
                int changedValue = (Integer) changed;
                e_2 callback = (e_2) this.callback;
                int index = this.index;
                return BarCameraKt.recomposeGuidedRecorder(
                    (Lift) this.primary,
                    (BarSetting) this.secondary,
                    this.action,
                    callback,
                    index,
                    composerValue,
                    changedValue);
            }
            case 2: {
                o_2 composerValue = (o_2) composer;
                int changedValue = (Integer) changed;
                a_2 action = this.action;
                int index = this.index;
                return PlansScreenKt.updatePlanSetRow(
                    (PlanSet) this.primary,
                    (String) this.secondary,
                    (c_2) this.callback,
                    action,
                    index,
                    composerValue,
                    changedValue);
            }
            // Any kind other than 0, 1 or 2 reaches this branch, so an unexpected kind runs the
            // reminder editor instead of failing at the switch.
            default: {
                o_2 composerValue = (o_2) composer;
                int changedValue = (Integer) changed;
                c_2 callback = (c_2) this.callback;
                int index = this.index;
                return SupplementsKt.editReminder(
                    (Reminder) this.primary,
                    (String) this.secondary,
                    this.action,
                    callback,
                    index,
                    composerValue,
                    changedValue);
            }
        }
    }
}
