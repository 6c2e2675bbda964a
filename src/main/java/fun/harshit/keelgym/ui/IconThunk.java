/*
 * Maps an integer kind to one of thirty no-argument factories. Kinds 0 to 13 return an icon from
 * GymIcons, and the remaining kinds call creation functions in HealthLabsKt, HealthMainKt, HomeKt,
 * MoreSettingsKt and NutritionKt. The object holds no other data, so two instances with the same
 * kind are interchangeable, and every invoke() call delegates afresh to the factory.
 */
package fun.harshit.keelgym.ui;

public final class IconThunk implements B4.a_2 {
   // Selects which factory invoke() calls.
   public final int kind;

   public IconThunk(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return GymIcons.heartIcon();
         case 1:
            return GymIcons.dropIcon();
         case 2:
            return GymIcons.foodIcon();
         case 3:
            return GymIcons.scaleIcon();
         case 4:
            return GymIcons.boltIcon();
         case 5:
            return GymIcons.stepsIcon();
         case 6:
            return GymIcons.moonIcon();
         case 7:
            return GymIcons.pulseIcon();
         case 8:
            return GymIcons.undoIcon();
         case 9:
            return GymIcons.layersIcon();
         case 10:
            return GymIcons.timerIcon();
         case 11:
            return GymIcons.trophyIcon();
         case 12:
            return GymIcons.pillIcon();
         case 13:
            return GymIcons.scanIcon();
         case 14:
            return HealthLabsKt.createEmptyQueryState();
         case 15:
            return HealthLabsKt.createMetricState();
         case 16:
            return HealthLabsKt.createFlagState();
         case 17:
            return HealthLabsKt.createEmptyStringState();
         case 18:
            return HealthMainKt.defaultTabState();
         case 19:
            return HomeKt.createEmptyStringState();
         case 20:
            return HomeKt.createFalseFlagState();
         case 21:
            return HomeKt.createNullSessionIdState();
         case 22:
            return HomeKt.createNullStringState();
         case 23:
            return HomeKt.createNullIdState();
         case 24:
            return HomeKt.createTodayTabState();
         case 25:
            return MoreSettingsKt.createEmptySearchState();
         case 26:
            return MoreSettingsKt.createLbUnitState();
         case 27:
            return NutritionKt.newScanningState();
         case 28:
            return NutritionKt.newTrendDaysState();
         // Kind 29 and any value outside 0 to 28 reach this default, so an out-of-range kind
         // returns the result of NutritionKt.newDateKeyState() instead of raising an error.
         default:
            return NutritionKt.newDateKeyState();
      }
   }
}
