/*
 * No-argument callback holding a stepper's amount, optional weight, bounds, action, flag and
 * title. Kind 0 passes them to applyNegativeStep and every other kind passes them to
 * applyStepDelta.
 */
package fun.harshit.keelgym.ui.spec.logging;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LoggerKitThunk implements Function0 {
  public final int kind;
  public final double amount;
  public final Double weight;
  public final double minimum;
  public final double maximum;
  public final Function1 action;
  public final boolean flag;
  public final String title;

  public LoggerKitThunk(
    double amount, Double weight, double minimum, double maximum,
    Function1 action, boolean flag,
    String title, int kind
  ) {
    this.kind = kind; this.amount = amount; this.weight = weight;
    this.minimum = minimum; this.maximum = maximum;
    this.action = action; this.flag = flag; this.title = title;
  }

  /**
   * The fields are copied into locals first. Both targets receive the same argument order, amount,
   * weight, minimum, maximum, action, flag, title, and weight stays a nullable Double with no
   * unboxing.
   */
  @Override public final Object invoke() {
    int key = kind;
    double maximum = this.maximum;
    Function1 action = this.action;
    double amount = this.amount;
    Double weight = this.weight;
    double minimum = this.minimum;
    boolean flag = this.flag;
    String title = this.title;
    switch (key) {
      case 0: return LoggerKitKt.applyNegativeStep(amount, weight, minimum, maximum, action, flag, title);
      default: return LoggerKitKt.applyStepDelta(amount, weight, minimum, maximum, action, flag, title);
    }
  }
}
