/*
 * A one-argument callback with four jobs: starting an automatic rest when a set is marked done,
 * building a workout exercise item, handling a supplement search string and building a supplement
 * list. Six Object fields are read differently in each case, and their names fit only some cases:
 * workout holds a ProgramState in case 2 and a List in case 3. The typed constructors fix cases 1
 * and 3, so cases 0 and 2 can only be built with the general one.
 */
package fun.harshit.keelgym.ui;

import runtime.FloatState;
import runtime.MutableState;

import android.content.Context;

import fun.harshit.keelgym.logic.Exercise;
import fun.harshit.keelgym.logic.SetEntry;
import fun.harshit.keelgym.logic.Workout;
import fun.harshit.keelgym.logic.WorkoutExercise;

import app.ui.ActionListener;

import state.ProgramState;

import functions.Function1;

import layout.ColumnScope;

import java.util.List;
import java.util.Map;

// Several merged one-argument lambdas; caseId selects which body runs.
public final class SupplementRouter implements Function1 {
    /**
     * 0 auto rest, 1 exercise item, 2 supplement search; any other value builds the supplement
     * list.
     */
    public final int caseId;
    public final Object workout;
    public final Object exercise;
    public final Object exerciseMap;
    public final Object setEntry;
    public final Object onChange;
    public final Object onSave;

    /**
     * Stores the arguments in field order. For case 0 they must be a Workout, WorkoutExercise,
     * ActionListener, SetEntry, Exercise and Context, matching the casts in invoke().
     */
    public SupplementRouter(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, int i) {
        this.caseId = i;
        this.workout = obj;
        this.exercise = obj2;
        this.exerciseMap = obj3;
        this.setEntry = obj4;
        this.onChange = obj5;
        this.onSave = obj6;
    }

    /**
     * Fixed to case 1. The WorkoutExercise parameter comes before the Workout even though the
     * fields are declared the other way round.
     */
    public SupplementRouter(WorkoutExercise workoutExercise, Workout workout, Map map, FloatState floatState, MutableState mutableState, MutableState mutableState2) {
        this.caseId = 1;
        this.exercise = workoutExercise;
        this.workout = workout;
        this.exerciseMap = map;
        this.setEntry = floatState;
        this.onChange = mutableState;
        this.onSave = mutableState2;
    }

    /**
     * Fixed to case 3. The Context goes to the last field, onSave, and the four states fill
     * exercise, exerciseMap, setEntry and onChange in order.
     */
    public SupplementRouter(List list, Context context, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.caseId = 3;
        this.workout = list;
        this.onSave = context;
        this.exercise = mutableState;
        this.exerciseMap = mutableState2;
        this.setEntry = mutableState3;
        this.onChange = mutableState4;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                // Unboxing means a null argument throws NullPointerException.
                boolean done = ((Boolean) obj).booleanValue();
                return WorkoutScreenKt$ExerciseCard$1.startAutoRest((Workout) this.workout, (WorkoutExercise) this.exercise, (ActionListener) this.exerciseMap, (SetEntry) this.setEntry, (Exercise) this.onChange, (Context) this.onSave, done);
            case 1:
                ColumnScope items = (ColumnScope) obj;
                // The exercise comes before the workout in this call, which is the reverse of case
                // 0.
                return WorkoutScreenKt$WorkoutScreen$7$2$2.buildExerciseItem((WorkoutExercise) this.exercise, (Workout) this.workout, (Map) this.exerciseMap, (FloatState) this.setEntry, (MutableState) this.onChange, (MutableState) this.onSave, items);
            case 2:
                String zoom = (String) obj;
                return SupplementsKt.onSupplementSearch((ProgramState) this.workout, (MutableState) this.exercise, (MutableState) this.exerciseMap, (MutableState) this.setEntry, (MutableState) this.onChange, (MutableState) this.onSave, zoom);
            default:
                ColumnScope cListState = (ColumnScope) obj;
                // onSave, which holds the Context, is passed second, before the four states.
                return SupplementsKt.buildSupplementList((List) this.workout, (Context) this.onSave, (MutableState) this.exercise, (MutableState) this.exerciseMap, (MutableState) this.setEntry, (MutableState) this.onChange, cListState);
        }
    }
}
