/*
 * Holds one captured object and an integer code, and when invoked with no arguments passes that
 * object to one of ten screen handlers chosen by the code. The object is stored as a plain Object
 * and is cast to the handler's parameter type only inside invoke. A code and object that do not
 * match are therefore accepted by the constructor and fail with a ClassCastException on the first
 * call.
 */
package fun.harshit.keelgym.ui;

import W.g0_2;

import fun.harshit.keelgym.data.Repo;
import fun.harshit.keelgym.data.TrashRepo;
import fun.harshit.keelgym.logic.BarSession;
import fun.harshit.keelgym.logic.NutritionPlan;
import fun.harshit.keelgym.logic.Reminder;
import fun.harshit.keelgym.logic.SetEntry;
import fun.harshit.keelgym.logic.SetType;
import fun.harshit.keelgym.logic.Workout;

public final class EntityDispatchSupplier implements B4.a_2 {
    /**
     * Fixed at construction: 0 to 8 each pick their own branch, and every other value, including
     * 9, negatives and larger numbers, reaches removeSet.
     */
    public final int kind;

    /**
     * Passed unchanged to the chosen handler; for example, code 4 expects a NutritionPlan and code
     * 8 a TrashRepo.Batch.
     */
    public final Object entity;

    public EntityDispatchSupplier(Object entity, int kind) {
        this.kind = kind;
        this.entity = entity;
    }

    @Override
    public final Object invoke() {
        // kind selects the call site this supplier stands for
        switch (this.kind) {
            case 0:
                return BarPathKt$BarPathScreen$13$1$3.openSession((BarSession) this.entity);
            case 1:
                return BarPathKt$BarSetupScreen$1$1$3.resetSetup((BarSetup) this.entity);
            case 2:
                return FormRulesUiKt$FormRulesScreen$1$1$3.showAddDialog((g0_2) this.entity);
            case 3:
                return MoreSettingsKt$SettingsScreen$9$1$3$1$1$1$1$1.selectSetType((SetType) this.entity);
            case 4:
                return NutritionKt$PlanTab$1$1$10.deletePlan((NutritionPlan) this.entity);
            case 5:
                return PlansScreenKt$ProgramEditor$2$1$1$1.restoreProgram((Repo.RemovedProgram) this.entity);
            case 6:
                return SupplementsKt$SupplementEditor$1.deleteReminder((Reminder) this.entity);
            case 7:
                return TodayHistoryKt$TodayScreen$1$1$8$1$1.openWorkout((Workout) this.entity);
            case 8:
                return DeleteUiKt.undoBatch((TrashRepo.Batch) this.entity);
            default:
                return WorkoutScreenKt.removeSet((SetEntry) this.entity);
        }
    }
}
