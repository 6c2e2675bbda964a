/*
 * Captures everything one exercise card needs and, each time it is invoked, calls exerciseCardBody
 * with those fourteen values followed by the two invoke arguments. It has no kind switch: every
 * instance runs the same body, and instances differ only in the captured values.
 */
package fun.harshit.keelgym.ui;

import W.o_2;

import fun.harshit.keelgym.logic.Exercise;
import fun.harshit.keelgym.logic.SetEntry;
import fun.harshit.keelgym.logic.WorkoutExercise;

import java.util.List;

/*
 * Two-argument callback (composer, changed flags) that re-runs the exercise card with its captured values.
 */
public final class WorkoutBinaryCallback implements B4.e_2 {

    public final WorkoutExercise workout;
    public final Exercise exercise;
    public final SetEntry firstSet;
    public final String title;
    public final List listA;
    public final List listB;
    public final SetEntry secondSet;
    public final List listC;
    public final long duration;
    public final B4.a_2 onDismiss;
    public final B4.c_2 onSelect;
    public final int intA;
    public final int intB;
    public final int intC;

    /**
     * Values are stored in parameter order and passed back in that same order, so adding a value
     * means changing the constructor, the field list and the call together.
     */
    public WorkoutBinaryCallback(WorkoutExercise workout, Exercise exercise,
                          SetEntry firstSet, String title, List listA,
                          List listB, SetEntry secondSet, List listC,
                          long duration, B4.a_2 onDismiss, B4.c_2 onSelect,
                          int intA, int intB, int intC) {
        this.workout = workout;
        this.exercise = exercise;
        this.firstSet = firstSet;
        this.title = title;
        this.listA = listA;
        this.listB = listB;
        this.secondSet = secondSet;
        this.listC = listC;
        this.duration = duration;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.intA = intA;
        this.intB = intB;
        this.intC = intC;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        o_2 compose = (o_2) composer;
        int i = ((Integer) changed).intValue();
        return WorkoutScreenKt.exerciseCardBody(
                workout, exercise, firstSet, title,
                listA, listB, secondSet, listC, duration,
                onDismiss, onSelect, intA, intB, intC, compose, i);
    }
}
