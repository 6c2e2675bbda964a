/*
 * Bundles four captured objects with a kind code so one callable type can serve as five different
 * one-argument callbacks. invoke casts the stored values to what each target expects and passes
 * its own argument last. Types are only checked at call time, so a kind paired with the wrong
 * stored values fails with ClassCastException when invoked.
 */
package fun.harshit.keelgym.data;

import B4.c_2;
import B4.e_2;

import D.y_2;

import N0.x_2;
import N0.z_2;

import W.j0_2;

import fun.harshit.keelgym.logic.SetForm;
import fun.harshit.keelgym.logic.SetVelocity;
import fun.harshit.keelgym.logic.Workout;
import fun.harshit.keelgym.model.Equipment;
import fun.harshit.keelgym.model.Outcome;
import fun.harshit.keelgym.ui.spec.setup.EquipmentScreenKt;
import fun.harshit.keelgym.ui.spec.setup.ProgramScreensKt;

import app.ui.N1_2;

import java.util.List;

import n4.E_2;

/** Carries four captured values and passes them, together with the
 *  argument, to the repository or screen helper selected by [kind]. */
public final class RepoScreenAction implements c_2 {
    public final int kind;
    public final Object first, second, third, fourth;

    public RepoScreenAction(Object a, Object b, Object c, Object d, int i) {
        kind = i;
        first = a;
        second = b;
        third = c;
        fourth = d;
    }

    /**
     * Always yields kind 3; the string goes into first and the list into second, the reverse of
     * parameter order, to match the casts in case 3.
     */
    public RepoScreenAction(List set, e_2 composableId, String a, c_2 stableDuration) {
        kind = 3;
        first = a;
        second = set;
        third = composableId;
        fourth = stableDuration;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                return Repo.withVelocity((String) first, (String) second, (SetVelocity) third, (SetForm) fourth, (Workout) o);
            case 1:
                return EquipmentScreenKt.buildEquipmentList((List) first, (List) second, (j0_2) third, (j0_2) fourth, (y_2) o);
            case 2:
                return EquipmentScreenKt.onSaveOutcome((N1_2) first, (Equipment) second, (j0_2) third, (j0_2) fourth, (Outcome) o);
            case 3:
                return ProgramScreensKt.populateVersionsList((List) second, (e_2) third, (String) first, (c_2) fourth, (y_2) o);
            // Any kind other than 0 to 3 lands here: e.g. first "Squat" and a label "set 2" give
            // "Squat, set 2", and fourth's Boolean value picks "Expanded" when true, "Collapsed"
            // when false.
            default:
                z_2 ctn = (z_2) o;
                Object label = ((c_2) second).invoke(third);
                x_2.e((String) first + ", " + label, ctn);
                x_2.i(((Boolean) ((j0_2) fourth).getValue()).booleanValue() ? "Expanded" : "Collapsed", ctn);
                return E_2.a;
        }
    }
}
