/*
 * Captures only a selector and maps one argument through one of twenty-five calls, covering
 * bar-path labels and keys, chart labels, delete confirmation, weight display, settings lookups,
 * plan and history keys, and workout labels. Each branch casts the argument to the type its target
 * takes and returns the call's result. No state is captured, so instances with equal selectors
 * make the same call.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.logic.PrEngine;
import fun.harshit.keelgym.logic.Program;
import fun.harshit.keelgym.logic.SetEntry;
import fun.harshit.keelgym.logic.Template;
import fun.harshit.keelgym.logic.TrashEntry;
import fun.harshit.keelgym.logic.WorkoutExercise;

public final class TagMappingFunction implements B4.c_2 {
    public final int selector;

    public TagMappingFunction(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object input) {
        switch (selector) {
            case 0: {
                // Integer branches (0, 2 and 3) pass the value boxed, so a null reaches the
                // BarPathKt method without failing here.
                Integer value = (Integer)input;
                return BarPathKt.repIndexLabel((Integer)value);
            }
            case 1: {
                input = (D.y_2) input;
                // Selector 1 casts the argument to D.y_2 and hands it to sessionEmptyContent.
                return BarPathKt.sessionEmptyContent((D.y_2)input);
            }
            case 2: {
                Integer value = (Integer)input;
                return BarPathKt.repLabel((Integer)value);
            }
            case 3: {
                Integer value = (Integer)input;
                return BarPathKt.sessionKey((Integer)value);
            }
            case 4: {
                input = (Double)input;
                // Double branches (4 to 8 and 10) also pass boxed values. Selectors 6, 7 and 8
                // call separate bar, axis and line label methods, so each must stay matched to the
                // chart part it labels.
                return BarPathKt.formatDecimalText((Double)input);
            }
            case 5: {
                input = (Double)input;
                return BarPathKt.toDisplayLoad((Double)input);
            }
            case 6: {
                Double value = (Double)input;
                return ChartsKt.barLabelInt((Double)value);
            }
            case 7: {
                Double value = (Double)input;
                return ChartsKt.axisLabelInt((Double)value);
            }
            case 8: {
                Double value = (Double)input;
                return ChartsKt.lineLabelInt((Double)value);
            }
            case 9: {
                input = (AskDelete) input;
                // AskDelete is referenced without an import, so it resolves within this package.
                return DeleteUiKt.emptyDeleteConfirm((AskDelete) input);
            }
            case 10: {
                input = (Double)input;
                return ExercisesProgressKt.displayWeight((Double) input);
            }
            case 11: {
                input = (String) input;
                // Selectors 11 to 14 take a String, and 11 and 13 call methods named for ignoring
                // their input.
                return HomeKt.ignoreScreenName((String) input);
            }
            case 12: {
                input = (String) input;
                return MoreSettingsKt.lookupRepoName((String) input);
            }
            case 13: {
                input = (String) input;
                return MoreSettingsKt.ignoreSearchQuery((String) input);
            }
            case 14: {
                input = (String) input;
                return MoreSettingsKt.findExerciseIdByName((String) input);
            }
            case 15: {
                input = (Program) input;
                // Programs (15), templates (16) and trash entries (20) each get keys from their
                // own method.
                return PlansScreenKt.programKey((Program)input);
            }
            case 16: {
                input = (Template) input;
                return PlansScreenKt.templateKey((Template) input);
            }
            case 17: {
                input = (Boolean) input;
                return TodayHistoryKt.noopBoolean((Boolean) input);
            }
            case 18: {
                input = (SetEntry) input;
                // Selector 18 formats a SetEntry for history, and 23 passes a SetEntry to
                // nextSetSide; the two are unrelated calls on the same type.
                return TodayHistoryKt.formatSetEntry((SetEntry) input);
            }
            case 19: {
                input = (WorkoutExercise)input;
                // Selector 19 calls TodayHistoryKt.exerciseKey while the default calls
                // WorkoutScreenKt.exerciseKey, two separate methods for the same input type.
                return TodayHistoryKt.exerciseKey((WorkoutExercise) input);
            }
            case 20: {
                input = (TrashEntry)input;
                return TrashScreenKt.keyOf((TrashEntry)input);
            }
            case 21: {
                input = (String) input;
                return WorkoutScreenKt.renameWorkout((String) input);
            }
            case 22: {
                input = (PrEngine.Hit)input;
                // PrEngine.Hit is the nested Hit type of PrEngine, and hitLabel receives it
                // directly.
                return WorkoutScreenKt.hitLabel((PrEngine.Hit)input);
            }
            case 23: {
                input = (SetEntry)input;
                return WorkoutScreenKt.nextSetSide((SetEntry) input);
            }
            default: {
                input = (WorkoutExercise)input;
                // Selector 24 and any unmatched value reach this branch.
                return WorkoutScreenKt.exerciseKey((WorkoutExercise) input);
            }
        }
    }
}
