/*
 * Binds a fixed String to one W.j0_2 so that a no-argument invoke can apply that text through one
 * of twenty-five selector or toggle methods chosen by kind. The targets span bar path, exercise,
 * health, nutrition, photo, picker, plan, supplement and history screens. Each branch passes the
 * state first and the text second and returns whatever its target returns.
 */
package fun.harshit.keelgym.ui;

public final class NamedAction implements B4.a_2 {

    // Selects which wrapped call invoke() runs.
    public final int kind;

    public final String text;

    public final W.j0_2 state;

    /**
     * Parameters come in the order kind, state, text. Because state and text have different types,
     * swapping them fails to compile rather than misrouting.
     */
    public NamedAction(int kind, W.j0_2 state, String text) {
        this.kind = kind;
        this.text = text;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 23 each pick one target. Any other value, including 24 and negative numbers,
        // goes to applyKey.
        switch (this.kind) {
            case 0: {
                String text = this.text;
                return BarPathKt$VelocityTrends$2$1.selectExercise(this.state, text);
            }
            case 1: {
                String text = this.text;
                return ExercisesProgressKt$ExercisesScreen$2$1$3.toggleMuscle(this.state, text);
            }
            case 2: {
                String text = this.text;
                return ExercisesProgressKt$ProgressScreen$1$1$4$1$2.setMetricType(this.state, text);
            }
            case 3: {
                String text = this.text;
                // Case 9 also calls a selectRoute, but on a different class, so renumbering these
                // kinds changes which method runs.
                return HealthInboxKt$ItemEditor$2$1$3.selectRoute(this.state, text);
            }
            case 4: {
                String text = this.text;
                return HealthLabsKt$DailyLogTab$2$3$2.selectSymptom(this.state, text);
            }
            case 5: {
                String text = this.text;
                return HealthLabsKt$InsightsTab$1$1$1$1$3.selectLift(this.state, text);
            }
            case 6: {
                String text = this.text;
                return HealthLabsKt$LabsTab$1$1$2$1.setRangeKey(this.state, text);
            }
            case 7: {
                String text = this.text;
                return HealthMainKt$CompoundDialog$3$1$5.setRoute(this.state, text);
            }
            case 8: {
                String text = this.text;
                // Case 13 also calls a selectTab, for the nutrition screen, and the two kinds are
                // not interchangeable.
                return HealthMainKt$HealthTabs$2$1.selectTab(this.state, text);
            }
            case 9: {
                String text = this.text;
                return HealthMainKt$LogDoseSheet$1$1$2.selectRoute(this.state, text);
            }
            case 10: {
                String text = this.text;
                return HealthMainKt$LogDoseSheet$1$1$3.selectSite(this.state, text);
            }
            case 11: {
                String text = this.text;
                return NutritionKt$FoodSheet$2$1$2.toggleMeal(this.state, text);
            }
            case 12: {
                String text = this.text;
                return NutritionKt$FoodSheet$2$1$6.setStatus(this.state, text);
            }
            case 13: {
                String text = this.text;
                return NutritionKt$NutritionScreen$6$1.selectTab(this.state, text);
            }
            case 14: {
                String text = this.text;
                return PhotosKt$AddPhotoDialog$2$1.selectPose(this.state, text);
            }
            case 15: {
                String text = this.text;
                // Cases 15, 16 and 18 all call createToggleAction, each on a different editor
                // class, so the kind number is the only thing that tells them apart.
                return PickersKt$ExerciseEditor$1$1$2.createToggleAction(this.state, text);
            }
            case 16: {
                String text = this.text;
                return PickersKt$ExerciseEditor$1$1$3.createToggleAction(this.state, text);
            }
            case 17: {
                String text = this.text;
                return PickersKt$ExerciseEditor$1$1$4.createSelectAction(this.state, text);
            }
            case 18: {
                String text = this.text;
                return PickersKt$ExerciseEditor$1$1$5.createToggleAction(this.state, text);
            }
            case 19: {
                String text = this.text;
                return PickersKt$ExercisePicker$1$2.onMuscleSelected(this.state, text);
            }
            case 20: {
                String text = this.text;
                return PickersKt$PlateSheet$1$2.selectBar(this.state, text);
            }
            case 21: {
                String text = this.text;
                return PlansScreenKt$ProgramEditor$2$1$6$1.addNamedDay(this.state, text);
            }
            case 22: {
                String text = this.text;
                return SupplementsKt$SupplementEditor$1$1$4.setUnit(this.state, text);
            }
            case 23: {
                String text = this.text;
                // Case 23 toggles the key, while the default applies it, both with the same state
                // and text.
                return TodayHistoryKt$HistoryScreen$7$1$5$1$3$2.toggleKey(this.state, text);
            }
            default: {
                String text = this.text;
                return TodayHistoryKt$HistoryScreen$7$1$5$1$3$2$2.applyKey(this.state, text);
            }
        }
    }
}
