/*
 * Two-argument composable callback that captures every parameter of a stepper field. When invoked
 * with a Composer2 and a changed-flags Integer, it hands all of them back to updateStepperField,
 * so the field can run again with the same inputs. The captured changedFlags and defaultFlags
 * travel unchanged alongside the caller's $changed.
 */
package fun.harshit.keelgym.ui.spec.logging;

import runtime.Composer2;

import ui.ModifierSpec;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LoggerKitLambda implements Function2 {
  public final String name;
  public final Function1 onChange;
  public final String unit;
  public final double step;
  public final ModifierSpec modifier;
  public final boolean enabled;
  public final Double target;
  public final double lowBound;
  public final double highBound;
  public final String hint;
  /**
   * These bitmasks are recorded at capture time and are only passed through, never altered here.
   */
  public final int changedFlags;
  public final int defaultFlags;

  public LoggerKitLambda(
    String name, Function1 onChange, String unit, double step, ModifierSpec modifier, boolean enabled, Double target,
    double lowBound, double highBound, String hint,
    int changedFlags, int defaultFlags
  ) {
    this.name = name;
    this.onChange = onChange;
    this.unit = unit;
    this.step = step;
    this.modifier = modifier;
    this.enabled = enabled;
    this.target = target;
    this.lowBound = lowBound;
    this.highBound = highBound;
    this.hint = hint;
    this.changedFlags = changedFlags;
    this.defaultFlags = defaultFlags;
  }

  /**
   * Both arguments are cast, so thunk must be a Composer2 and changed a non-null Integer, or
   * invoke throws.
   */
  @Override public final Object invoke(Object thunk, Object changed) {
    Composer2 composer = (Composer2) thunk;
    int $changed = (Integer) changed;
    int changedFlags = this.changedFlags;
    int defaultFlags = this.defaultFlags;
    return LoggerKitKt.updateStepperField(name, onChange, unit, step, modifier, enabled, target, lowBound, highBound, hint, changedFlags, defaultFlags, composer, $changed);
  }
}
