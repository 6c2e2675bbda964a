/*
 * Two-argument composable callback shared by an exercise card and a set row. It captures the
 * parameters of either call, then on invoke with a Composer2 and a changed-flags Integer replays
 * them into recomposeExerciseCard (kind 0) or recomposeSetRow (kind 1). The slot and payload
 * fields are typed Object because they hold different types per kind.
 */
package fun.harshit.keelgym.ui.spec.logging;

import runtime.Composer2;

import fun.harshit.keelgym.logic.spec.logging.ExerciseBlock;
import fun.harshit.keelgym.logic.spec.logging.SetSlot;
import fun.harshit.keelgym.model.SetRecord;

import ui.ModifierSpec;

import kotlin.jvm.functions.Function2;

import java.util.List;

public final class LoggingPartsLambda implements Function2 {
  public final int kind;
  public final ExerciseBlock block;
  /**
   * Holds a SetSlot for kind 1 and a String for kind 0.
   */
  public final Object slot;
  /**
   * Holds a SetRecord for kind 1 and a Function2 for kind 0.
   */
  public final Object payload;
  public final boolean enabled;
  public final SetActions actions;
  public final List sets;
  public final ModifierSpec modifier;
  public final int changedFlags;
  public final int defaultFlags;

  /**
   * Set-row form, which fixes kind to 1 and stores the row in slot and lastEntry in payload.
   */
  public LoggingPartsLambda(ExerciseBlock exerciseBlock, SetSlot row, SetRecord lastEntry, boolean openRir, SetActions setActions, List sets, ModifierSpec modifier, int changedFlags, int defaultFlags) {
    kind = 1;
    this.block = exerciseBlock;
    this.slot = row;
    this.payload = lastEntry;
    this.enabled = openRir;
    this.actions = setActions;
    this.sets = sets;
    this.modifier = modifier;
    this.changedFlags = changedFlags;
    this.defaultFlags = defaultFlags;
  }

  /**
   * Exercise-card form, which fixes kind to 0 and stores onToggle in slot, onPick in payload and
   * last in actions.
   */
  public LoggingPartsLambda(ExerciseBlock exerciseBlock, List sets, String onToggle, SetActions last, Function2 onPick, boolean openRir, ModifierSpec modifier, int changedFlags, int defaultFlags) {
    kind = 0;
    this.block = exerciseBlock;
    this.sets = sets;
    this.slot = onToggle;
    this.actions = last;
    this.payload = onPick;
    this.enabled = openRir;
    this.modifier = modifier;
    this.changedFlags = changedFlags;
    this.defaultFlags = defaultFlags;
  }

  @Override public final Object invoke(Object thunk, Object changed) {
    switch (kind) {
      case 0: {
        Composer2 composer = (Composer2) thunk;
        int $changed = (Integer) changed;
        int changedFlags = this.changedFlags;
        int defaultFlags = this.defaultFlags;
        return LoggingPartsKt.recomposeExerciseCard(block, sets, (String) slot, actions, (Function2) payload, enabled, modifier, changedFlags, defaultFlags, composer, $changed);
      }
      // Any kind other than 0 takes this branch and casts slot and payload back to SetSlot and
      // SetRecord.
      default: {
        Composer2 composer = (Composer2) thunk;
        int $changed = (Integer) changed;
        int changedFlags = this.changedFlags;
        int defaultFlags = this.defaultFlags;
        return LoggingPartsKt.recomposeSetRow(block, (SetSlot) slot, (SetRecord) payload, enabled, actions, sets, modifier, changedFlags, defaultFlags, composer, $changed);
      }
    }
  }
}
