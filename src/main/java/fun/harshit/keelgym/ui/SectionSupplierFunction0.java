/*
 * Binds one W.j0_2 target to one of thirty no-argument actions chosen by selector, covering health
 * editors, home navigation and workout flags, settings dialogs, nutrition scanning and sheets,
 * photo dialogs and plan menus. Each invoke passes the same target to the chosen HealthMainKt,
 * HomeKt, MoreSettingsKt, NutritionKt, PhotosKt or PlansScreenKt method and returns that method's
 * result. The selector is fixed at construction, so one instance always performs the same action
 * on the same target.
 */
package fun.harshit.keelgym.ui;

public final class SectionSupplierFunction0 implements B4.a_2 {
    public final W.j0_2 target;
    public final int selector;

    /**
     * The selector is not range-checked; any value it does not match falls to the bar setting
     * branch.
     */
    public SectionSupplierFunction0(int selector, W.j0_2 target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                 return HealthMainKt.dismissCycleEditor(target);
            }
            case 1: {
                 return HealthMainKt.clearPhaseEdit(target);
            }
            case 2: {
                 return HomeKt.clearSubScreen(target);
            }
            case 3: {
                 return HomeKt.setTabToday(target);
            }
            case 4: {
                 // Selectors 4 and 6 call two different methods named for marking the workout
                 // active, and 5 calls the inactive one, so these three are not interchangeable.
                 return HomeKt.markWorkoutActive(target);
            }
            case 5: {
                 return HomeKt.markWorkoutInactive(target);
            }
            case 6: {
                 return HomeKt.markWorkoutActiveFromSession(target);
            }
            case 7: {
                 return MoreSettingsKt.closeCameraGuide(target);
            }
            case 8: {
                 return MoreSettingsKt.clearImportPreview(target);
            }
            case 9: {
                 return MoreSettingsKt.closeDeleteDialog(target);
            }
            case 10: {
                 return MoreSettingsKt.closeNewSetTypeDialog(target);
            }
            case 11: {
                 return MoreSettingsKt.closeReport(target);
            }
            case 12: {
                 return MoreSettingsKt.closeFormRules(target);
            }
            case 13: {
                 // Selectors 13 and 14 call separate cancel and stop methods, and 15 to 18 clear
                 // the product, pending code, found code and sheet each on its own.
                 return NutritionKt.cancelScanning(target);
            }
            case 14: {
                 return NutritionKt.stopScanning(target);
            }
            case 15: {
                 return NutritionKt.clearProduct(target);
            }
            case 16: {
                 return NutritionKt.clearPendingCode(target);
            }
            case 17: {
                 return NutritionKt.clearFoundCode(target);
            }
            case 18: {
                 return NutritionKt.clearSheet(target);
            }
            case 19: {
                 return NutritionKt.hideTargetsDialog(target);
            }
            case 20: {
                 return NutritionKt.clearPlannedMeal(target);
            }
            case 21: {
                 // Selectors 21 to 24 hide the photo delete dialog and add sheet and clear the
                 // picked and pending photo, one action each.
                 return PhotosKt.hideDeleteDialog(target);
            }
            case 22: {
                 return PhotosKt.hideAddSheet(target);
            }
            case 23: {
                 return PhotosKt.clearPickedUri(target);
            }
            case 24: {
                 return PhotosKt.clearPendingPhoto(target);
            }
            case 25: {
                 return PlansScreenKt.clearSelectedProgram(target);
            }
            case 26: {
                 // Selector 26 opens and 27 closes the set-type menu, so swapping them inverts the
                 // menu.
                 return PlansScreenKt.openSetTypeMenu(target);
            }
            case 27: {
                 return PlansScreenKt.closeSetTypeMenu(target);
            }
            case 28: {
                 return PlansScreenKt.hideExercisePicker(target);
            }
            default: {
                 // Selector 29 and any unmatched value open the bar setting sheet.
                 return PlansScreenKt.openBarSettingSheet(target);
            }
        }
    }
}
