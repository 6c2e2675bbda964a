package fun.harshit.keelgym.ui.spec.logging;

import runtime.ObservedState;

import fun.harshit.keelgym.ui.tiles.HomeActions;
import fun.harshit.keelgym.ui.tiles.HomeBoardKt;

import kotlin.jvm.functions.Function0;

/**
 * enabled is copied at construction, so later changes to the source flag do not affect an existing
 * thunk.
 */
public final class FlagActionThunk implements Function0 {
  public final int kind;
  public final boolean enabled;
  public final Object payload;

  /**
   * Argument order is kind, payload, enabled, which differs from the field order.
   */
  public FlagActionThunk(int kind, Object payload, boolean enabled) {
    this.kind = kind;
    this.enabled = enabled;
    this.payload = payload;
  }

  @Override public final Object invoke() {
    switch (kind) {
      case 0: return LoggerKitKt.runStepIfEnabled(enabled, (ObservedState) payload);
      // Any kind other than 0 needs payload to be a HomeActions.
      default: return HomeBoardKt.invokeResumeOrStart(enabled, (HomeActions) payload);
    }
  }
}
