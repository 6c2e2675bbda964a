/*
 * Nine no-argument actions over a pair of captured values, where each kind casts first and second
 * to its own types and passes them to one target. The actions select a range, load value, ending
 * reason or equipment on a SelectionState, apply a bar session or weight through SetActions,
 * create a load input state, sync two states, or hand an action to invokeAction.
 */
package fun.harshit.keelgym.ui.spec.logging;

import runtime.SelectionState;

import fun.harshit.keelgym.logic.BarSession;
import fun.harshit.keelgym.model.EndingReason;
import fun.harshit.keelgym.model.Equipment;
import fun.harshit.keelgym.model.Load;
import fun.harshit.keelgym.model.PartialRange;

import kotlin.jvm.functions.Function0;

// Shared no-argument lambda; kind selects which body runs.
public final class LoggingThunk implements Function0 {
  public final int kind;
  public final Object first;
  public final Object second;

  public LoggingThunk(int kind, Object first, Object second) { this.kind = kind; this.first = first; this.second = second; }
  /**
   * Kind 7 shortcut. Its parameters are ordered second then first, and invoke likewise passes
   * second before first to syncStates.
   */
  public LoggingThunk(SelectionState secondState, SelectionState firstState) { kind = 7; this.second = secondState; this.first = firstState; }

  @Override public final Object invoke() {
    switch (kind) {
      case 0: return ExtensionSheetKt$ExtensionSheet$3$1$3.setRangeSelection((PartialRange) first, (SelectionState) second);
      case 1: return LoggingPartsKt$SetRow$1$3$1$11.applyBarSession((SetActions) first, (BarSession) second);
      case 2: return SetSheetKt$SetSheet$3$1$6.setLoadValue((Load) first, (SelectionState) second);
      case 3: return SetSheetKt$SetSheet$3$1$8$1.selectEndingReason((EndingReason) first, (SelectionState) second);
      case 4: return SetSheetKt$SetSheet$3$1$9$1.selectEquipment((Equipment) first, (SelectionState) second);
      case 5: return ExtensionSheetKt.createLoadInputState((ExtKind) first, (Load) second);
      case 6: {
        // Weight may be null and is passed on as a Double without unboxing.
        Double weight = (Double) second;
        return LoggingPartsKt.applyWeight((SetActions) first, weight);
      }
      case 7: return LoggingScreenKt.syncStates((SelectionState) second, (SelectionState) first);
      // Kind 8 and every unlisted kind pass the stored Function0 and the SelectionState to
      // invokeAction.
      default: return SetSheetKt.invokeAction((Function0) first, (SelectionState) second);
    }
  }
}
