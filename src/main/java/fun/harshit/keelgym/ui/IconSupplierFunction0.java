/*
 * Holds only a selector and, on each no-argument invoke, returns the result of one of thirty
 * parameterless calls. The calls reach chart, health, settings, nutrition, today, ask-report,
 * camera, component and exercise-progress code, and a final icon method. No state is captured, so
 * instances with equal selectors make the same call, and every invoke makes it afresh.
 */
package fun.harshit.keelgym.ui;

public final class IconSupplierFunction0 implements B4.a_2 {
    public final int selector;

    public IconSupplierFunction0(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                // Selector 0 calls into the line-chart holder rather than returning an icon.
                return ChartsKt$LineChart$5$1$3$1.unitResult();
            }
            case 1: {
                return ComposableSingletons$HealthMainKt$2.lockVault();
            }
            case 2: {
                // Selectors 2 to 5 pair decrease and increase calls for the plate step and bar
                // weight, and 6 and 7 do the same for rest. Swapping two adjacent selectors
                // reverses a control's direction.
                return ComposableSingletons$MoreSettingsKt$18.decreasePlateStep();
            }
            case 3: {
                return ComposableSingletons$MoreSettingsKt$18.increasePlateStep();
            }
            case 4: {
                return ComposableSingletons$MoreSettingsKt$18.decreaseBarWeight();
            }
            case 5: {
                return ComposableSingletons$MoreSettingsKt$18.increaseBarWeight();
            }
            case 6: {
                return ComposableSingletons$MoreSettingsKt$25.decreaseRest();
            }
            case 7: {
                return ComposableSingletons$MoreSettingsKt$25.increaseRest();
            }
            case 8: {
                // Selector 8 calls triggerSync, and selectors 9 and 10 call emptyAction and noOp
                // in the doses and nutrition holders.
                return ComposableSingletons$MoreSettingsKt$29.triggerSync();
            }
            case 9: {
                return HealthMainKt$DosesTab$1$1$5$1.emptyAction();
            }
            case 10: {
                 return NutritionKt$TodayTab$2$1$6$2.noOp();
            }
            case 11: {
                 // Selectors 12 and 13 both call a method named startEmptyWorkout, but in two
                 // different holders, so they are separate methods.
                 return TodayHistoryKt$TodayScreen$1$1$5$1.restoreClassicNextCard();
            }
            case 12: {
                 return TodayHistoryKt$TodayScreen$1$1$5$1.startEmptyWorkout();
            }
            case 13: {
                 return TodayHistoryKt$TodayScreen$1$1$8$1$1.startEmptyWorkout();
            }
            case 14: {
                 // Selectors 14 to 18 and 20 to 28 call creator methods named for initial values;
                 // nothing here caches their results.
                 return AskReportKt.newWeeksState();
            }
            case 15: {
                 return AskReportKt.newTrueState();
            }
            case 16: {
                 return AskReportKt.newSecondTrueState();
            }
            case 17: {
                 return AskReportKt.newFalseState();
            }
            case 18: {
                 return AskReportKt.newEmptyTextState();
            }
            case 19: {
                 return BarCameraKt.toggleVoiceCue();
            }
            case 20: {
                 return BarCameraKt.newGrantedState();
            }
            case 21: {
                 return CameraGuideUiKt.createLiftState();
            }
            case 22: {
                 return ComponentsKt.defaultPageBack();
            }
            case 23: {
                 return ExercisesProgressKt.createRangeWeeksState();
            }
            case 24: {
                 return ExercisesProgressKt.createWeightTypeState();
            }
            case 25: {
                 return ExercisesProgressKt.createChartModeState();
            }
            case 26: {
                 return ExercisesProgressKt.createEmptyQueryState();
            }
            case 27: {
                 return ExercisesProgressKt.createEmptyNameState();
            }
            case 28: {
                 return ExercisesProgressKt.createBooleanFalseState();
            }
            default: {
                 // Selector 29 and any unmatched value, negatives included, return the dumbbell
                 // icon.
                 return GymIcons.dumbbellIcon();
            }
        }
    }
}
