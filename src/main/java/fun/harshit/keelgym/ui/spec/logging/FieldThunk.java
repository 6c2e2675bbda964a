/*
 * No-argument callback that forwards the stored action and key to onRepsMinus when kind is 0 and
 * to onRepsPlus for any other kind, so one class covers both directions.
 */
package fun.harshit.keelgym.ui.spec.logging;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FieldThunk implements Function0 {
  public final int kind;
  public final Function1 action;
  public final String key;

  public FieldThunk(int kind, String key, Function1 action) {
    this.kind = kind;
    this.action = action;
    this.key = key;
  }

  @Override public final Object invoke() {
    switch (kind) {
      case 0: return LoggingFieldsKt.onRepsMinus(action, key);
      default: return LoggingFieldsKt.onRepsPlus(action, key);
    }
  }
}
