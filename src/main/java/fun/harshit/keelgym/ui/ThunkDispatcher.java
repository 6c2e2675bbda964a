/*
 * Routes a no-argument invoke() to one of thirty static lambda bodies, each taking the single
 * stored W.j0_2. kind picks the body and state is its only argument, so two instances with the
 * same kind differ only in the state they were built with. Kinds 2 to 17 all call methods of
 * HomeKt$GymHome$page$1 and differ only in the method called.
 */
package fun.harshit.keelgym.ui;

public final class ThunkDispatcher implements B4.a_2 {
   // Selects which lambda body invoke() runs.
   public final int kind;
   public final W.j0_2 state;

   public ThunkDispatcher(int kind, W.j0_2 state) {
      this.kind = kind;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return HealthMainKt$VialDialog$2.toggleMenu(this.state);
         case 1:
            return HealthMainKt$VialDialog$2.dismissDialog(this.state);
         case 2:
            return HomeKt$GymHome$page$1.clearTabOnTap1(this.state);
         case 3:
            return HomeKt$GymHome$page$1.clearTabOnTap7(this.state);
         case 4:
            return HomeKt$GymHome$page$1.clearTabOnTap9(this.state);
         case 5:
            return HomeKt$GymHome$page$1.settingsTabOnTap11(this.state);
         case 6:
            return HomeKt$GymHome$page$1.clearTabOnTap13(this.state);
         case 7:
            return HomeKt$GymHome$page$1.clearTabOnTap15(this.state);
         case 8:
            return HomeKt$GymHome$page$1.clearTabOnTap17(this.state);
         case 9:
            return HomeKt$GymHome$page$1.clearTabOnTap19(this.state);
         case 10:
            return HomeKt$GymHome$page$1.setupTabOnTap23(this.state);
         case 11:
            return HomeKt$GymHome$page$1.clearTabOnTap25(this.state);
         case 12:
            return HomeKt$GymHome$page$1.clearTabOnTap27(this.state);
         case 13:
            return HomeKt$GymHome$page$1.clearTabOnTap29(this.state);
         case 14:
            return HomeKt$GymHome$page$1.clearTabOnTap31(this.state);
         case 15:
            return HomeKt$GymHome$page$1.todayTabOnTap33(this.state);
         case 16:
            return HomeKt$GymHome$page$1.clearTabOnFirstTap(this.state);
         case 17:
            return HomeKt$GymHome$page$1.clearTabOnTap5(this.state);
         case 18:
            // Kinds 18 and 19 use a different nested helper class from the page taps above, though
            // they receive the same state.
            return HomeKt$GymHome$page$1$18.selectAnalyticsTab(this.state);
         case 19:
            return HomeKt$GymHome$page$1$18.setWorkoutExpanded(this.state);
         case 20:
            return MoreSettingsKt$DataScreen$1$1$4.confirmWipe(this.state);
         case 21:
            return MoreSettingsKt$SettingsScreen$9$1$2$1.openFormRules(this.state);
         case 22:
            return MoreSettingsKt$SettingsScreen$9$1$2$1.openCameraGuide(this.state);
         case 23:
            return MoreSettingsKt$SettingsScreen$9$1$3$1.showAddSetTypeDialog(this.state);
         case 24:
            return MoreSettingsKt$SettingsScreen$9$1$8$1.showReportDialog(this.state);
         case 25:
            return NutritionKt$MealSheet$1.addItem(this.state);
         case 26:
            return NutritionKt$NutritionScreen$6$2$1.openScanner(this.state);
         case 27:
            return NutritionKt$PlanTab$1$1$1.showTargetsDialog(this.state);
         // Kinds 27 and 28 both call a method named showTargetsDialog, but on different enclosing
         // classes, so they resolve to separate methods.
         case 28:
            return NutritionKt$PlanTab$1$1$2$1.showTargetsDialog(this.state);
         // Kind 29 and any out-of-range kind, negatives included, run addNewMeal.
         default:
            return NutritionKt$PlanTab$1$1$7.addNewMeal(this.state);
      }
   }
}
