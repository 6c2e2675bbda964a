/*
 * Lets one class stand in for many GymTools functions: the id fixed at construction selects the
 * single call that invoke() makes with its argument. Ids 0 to 28 each have their own target, and
 * any other id, negative ones included, runs runWeeklyVolume. The argument is cast to the chosen
 * target's parameter type, so a mismatched argument raises ClassCastException before the target
 * runs.
 */
package fun.harshit.keelgym;

import fun.harshit.keelgym.logic.SetEntry;

import kotlinx.serialization.json.JsonObject;

public final class JsonDispatch implements B4.c_2 {
    /**
     * Since ids are positional, renumbering a case changes what every instance built with that
     * number does.
     */
    public final int id;

    public JsonDispatch(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        // The switch is the only work invoke does; each case returns its target's result
        // unchanged.
        switch (this.id) {
            case 0:
                return GymTools.runUndoLastSet((JsonObject) obj);
            case 1:
                return GymTools.runDeleteLastSet((JsonObject) obj);
            case 2:
                return GymTools.runFinish((JsonObject) obj);
            case 3:
                return GymTools.runDiscard((JsonObject) obj);
            case 4:
                return GymTools.runDeleteWorkout((JsonObject) obj);
            case 5:
                return GymTools.runRestStatus((JsonObject) obj);
            case 6:
                return GymTools.runRestStart((JsonObject) obj);
            case 7:
                return GymTools.runRestAdd((JsonObject) obj);
            case 8:
                return GymTools.runRestStop((JsonObject) obj);
            case 9:
                return GymTools.runBarSummary((JsonObject) obj);
            // Ids 10 and 21 take a SetEntry rather than a JsonObject, so passing a JsonObject to
            // them fails at the cast.
            case 10:
                return GymTools.formatSetText((SetEntry) obj);
            case 11:
                return GymTools.runHistory((JsonObject) obj);
            case 12:
                return GymTools.runNutritionToday((JsonObject) obj);
            case 13:
                return GymTools.runNutritionLog((JsonObject) obj);
            case 14:
                return GymTools.runNutritionWeek((JsonObject) obj);
            case 15:
                return GymTools.runTargetsGet((JsonObject) obj);
            case 16:
                return GymTools.runTargetsSet((JsonObject) obj);
            case 17:
                return GymTools.runMealPlan((JsonObject) obj);
            case 18:
                return GymTools.runNutritionLogAdd((JsonObject) obj);
            case 19:
                return GymTools.runNutritionDelete((JsonObject) obj);
            case 20:
                return GymTools.runSettingsGet((JsonObject) obj);
            case 21:
                return GymTools.formatSetEntryTxt((SetEntry) obj);
            case 22:
                return GymTools.runSettingSet((JsonObject) obj);
            case 23:
                return GymTools.runDetail((JsonObject) obj);
            case 24:
                return GymTools.runOpen((JsonObject) obj);
            case 25:
                return GymTools.runAsk((JsonObject) obj);
            case 26:
                return GymTools.runHealthSummary((JsonObject) obj);
            case 27:
                return GymTools.runPrs((JsonObject) obj);
            case 28:
                return GymTools.runVolume((JsonObject) obj);
            default:
                return GymTools.runWeeklyVolume((JsonObject) obj);
        }
    }
}
