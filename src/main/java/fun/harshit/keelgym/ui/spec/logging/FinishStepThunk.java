/*
 * Single-value thunk whose value is cast according to kind: a DialogState for clearPain (0) or
 * clearFatigue (1), otherwise a Function0 handed to runAction. A value of the wrong type throws
 * ClassCastException when invoked, not when constructed.
 */
package fun.harshit.keelgym.ui.spec.logging;

import runtime.DialogState;

import kotlin.jvm.functions.Function0;

public final class FinishStepThunk implements Function0 {
  public final int kind;
  public final Object value;

  public FinishStepThunk(Object value, int kind) { this.kind = kind; this.value = value; }

  @Override public final Object invoke() {
    switch (kind) {
      case 0: return FinishSheetKt$FinishSheet$1$1$7$1.clearPain((DialogState) value);
      case 1: return FinishSheetKt$FinishSheet$1$1$7$2.clearFatigue((DialogState) value);
      default: return LoggingScreenKt.runAction((Function0) value);
    }
  }
}
