/*
 * Holds an index and a DialogState and, when invoked, hands both to selectPain for kind 0 or to
 * selectFatigue for any other kind. The constructor takes kind last, after index and state.
 */
package fun.harshit.keelgym.ui.spec.logging;

import runtime.DialogState;

import kotlin.jvm.functions.Function0;

public final class FinishStepIndexThunk implements Function0 {
  public final int kind;
  public final int index;
  public final DialogState state;

  public FinishStepIndexThunk(int index, DialogState state, int kind) {
    this.kind = kind;
    this.index = index;
    this.state = state;
  }

  @Override public final Object invoke() {
    switch (kind) {
      case 0: return FinishSheetKt$FinishSheet$1$1$7$1.selectPain(index, state);
      default: return FinishSheetKt$FinishSheet$1$1$7$2.selectFatigue(index, state);
    }
  }
}
