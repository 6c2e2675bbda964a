package fun.harshit.keelgym.ui.spec.logging;

import androidx.compose.runtime.State;

import fun.harshit.keelgym.ui.tiles.HomeActions;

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
      // RepeatButton's accessibility click: one step when enabled, reported as handled.
      case 0: if (enabled) ((Function0) ((State) payload).getValue()).invoke(); return Boolean.TRUE;
      // Any kind other than 0 needs payload to be a HomeActions: the board resumes a running
      // workout, else starts one.
      default: return (enabled ? ((HomeActions) payload).getOnResume() : ((HomeActions) payload).getOnStart()).invoke();
    }
  }
}
