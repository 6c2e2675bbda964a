/*
 * No-argument callback with three untyped slots, handler, source and extra, that invoke
 * reinterprets per kind: a picked load basis, a quick value, an extension to open, a record to
 * save, or text to apply. Because the slots are plain Object, the casts in invoke fix which types
 * each kind needs.
 */
package fun.harshit.keelgym.ui.spec.logging;

import runtime.SelectionState;

import fun.harshit.keelgym.logic.spec.logging.LoadInput;
import fun.harshit.keelgym.model.LoadBasis;
import fun.harshit.keelgym.model.SetRecord;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LoadFieldThunk implements Function0 {
  public final int kind;
  public final Object source;
  public final Object handler;
  public final Object extra;

  /**
   * Typed shortcut for kind 3, the saveRecord path.
   */
  public LoadFieldThunk(Function0 source, Function1 handler, SetRecord record) {
    kind = 3;
    this.source = source;
    this.handler = handler;
    this.extra = record;
  }

  /**
   * The caller must pass slot values of the types the chosen kind casts to; for example, kind 1
   * needs a Double handler, an Integer source and a SelectionState extra.
   */
  public LoadFieldThunk(Object handler, Object source, Object extra, int kind) {
    this.kind = kind;
    this.handler = handler;
    this.source = source;
    this.extra = extra;
  }

  @Override public final Object invoke() {
    switch (kind) {
      case 0: {
        LoadInput input = (LoadInput) extra;
        return LoggingFieldsKt$LoadFields$1$3.onBasisPicked((Function1) handler, (LoadBasis) source, input);
      }
      case 1: {
        SelectionState state = (SelectionState) extra;
        return LoggingPartsKt$QuickPanel$1$2.pickQuickValue((Double) handler, (Integer) source, state);
      }
      case 2: {
        ExtKind extKind = (ExtKind) source;
        SetRecord record = (SetRecord) extra;
        return LoggingPartsKt$SetRow$1$3$1$10.openExtension((SetActions) handler, extKind, record);
      }
      case 3: {
        SetRecord record = (SetRecord) extra;
        return SetSheetKt$SetSheet$3.saveRecord((Function0) source, (Function1) handler, record);
      }
      // Kind 4 and every kind not listed above land here and pass the source String to applyText.
      default: {
        SelectionState state = (SelectionState) extra;
        return LoggingScreenKt.applyText((Function1) handler, (String) source, state);
      }
    }
  }
}
