/*
 * One no-argument callback class that covers eighteen actions on a single SelectionState, chosen
 * by kind. The actions clear or set a selection, toggle a card, open finish or discard, clear
 * set-sheet fields, and reset screen-level state such as the plate sheet, bar session, focused set
 * and pending start day.
 */
package fun.harshit.keelgym.ui.spec.logging;

import runtime.SelectionState;

import kotlin.jvm.functions.Function0;

public final class LoggingBlockThunk implements Function0 {
  public final int kind;
  public final SelectionState value;

  public LoggingBlockThunk(int kind, SelectionState value) { this.kind = kind; this.value = value; }

  @Override public final Object invoke() {
    // Kinds 3, 5 and 6 each call an openFinish, but on three different holders, so these kind
    // numbers are not interchangeable.
    switch (kind) {
      case 0: return ExtensionSheetKt$ExtensionSheet$3$1$9.clearSelection(value);
      case 1: return ExtensionSheetKt$ExtensionSheet$3$1$9.setSelection(value);
      case 2: return LoggingPartsKt$ExerciseCard$1.toggleOpen(value);
      case 3: return LoggingScreenKt$WorkoutPane$9$2.openFinish(value);
      case 4: return LoggingScreenKt$WorkoutPane$9$2.openDiscard(value);
      case 5: return LoggingScreenKt$WorkoutPane$9$3$2$1$2.openFinish(value);
      case 6: return LoggingScreenKt$WorkoutPane$9$4$1$4.openFinish(value);
      case 7: return SetSheetKt$SetSheet$3$1$8$2.clearRir(value);
      case 8: return SetSheetKt$SetSheet$3$1$8$3.clearPain(value);
      case 9: return SetSheetKt$SetSheet$3$1$9$1.clearEquipment(value);
      case 10: return LoggingScreenKt.hideFinishSheet(value);
      case 11: return LoggingScreenKt.clearPlateSheet(value);
      case 12: return LoggingScreenKt.clearBarSession(value);
      case 13: return LoggingScreenKt.clearSelectedBarSession(value);
      case 14: return LoggingScreenKt.clearFocusedSet(value);
      case 15: return LoggingScreenKt.resetPendingStartDay(value);
      case 16: return LoggingScreenKt.clearSheetSet(value);
      // Reached for kind 17 and for every kind outside 0 to 16, negative ones included.
      default: return LoggingScreenKt.hideDiscardDialog(value);
    }
  }
}
