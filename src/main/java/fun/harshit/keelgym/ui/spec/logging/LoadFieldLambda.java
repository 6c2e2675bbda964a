/*
 * One-argument callback bound to an action and a LoadInput. Kind 0 treats the argument as the
 * entered String and calls onLoadValueChanged, and any other kind treats it as a Boolean and calls
 * onLoadToggled.
 */
package fun.harshit.keelgym.ui.spec.logging;

import fun.harshit.keelgym.logic.spec.logging.LoadInput;

import kotlin.jvm.functions.Function1;

public final class LoadFieldLambda implements Function1<Object, Object> {
  public final int kind;
  public final Function1 action;
  public final LoadInput input;

  public LoadFieldLambda(Function1 action, LoadInput input, int kind) {
    this.kind = kind;
    this.action = action;
    this.input = input;
  }

  @Override public final Object invoke(Object value) {
    switch (kind) {
      case 0: {
        String entered = (String) value;
        return LoggingFieldsKt.onLoadValueChanged(action, input, entered);
      }
      default: {
        // Unboxing throws NullPointerException if a null argument reaches this branch.
        boolean entered = (Boolean) value;
        return LoggingFieldsKt.onLoadToggled(action, input, entered);
      }
    }
  }
}
