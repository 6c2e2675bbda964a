/*
 * Two-argument composable callback shared by six call sites: a finish sheet, an equipment editor,
 * two home-board quick entries, a titled-content block and an overflow menu. Each constructor
 * packs its arguments into the generic owner, label, callback, content and extra slots, and invoke
 * casts them back by kind before calling the target with a Composer2. Kinds 0 to 3 pass the
 * caller's $changed through with the stored flags. Kinds 4 and 5 ignore that value and derive
 * flags from changedFlags instead.
 */
package fun.harshit.keelgym.ui.spec.logging;

import runtime.Composables;
import runtime.Composer2;

import fun.harshit.keelgym.logic.spec.logging.LoggingEngine;
import fun.harshit.keelgym.logic.spec.setup.EquipmentDraft;
import fun.harshit.keelgym.model.Equipment;
import fun.harshit.keelgym.ui.spec.setup.EquipmentScreenKt;
import fun.harshit.keelgym.ui.tiles.HomeBoardKt;

import app.ui.UiComponents;

import ui.ModifierSpec;

import icons.Icon;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import java.util.List;

public final class LoggingSheetAction implements Function2 {
  public final int kind;
  /**
   * Holds a different type per kind, as cast in invoke: LoggingEngine (0), EquipmentDraft (1),
   * String (2), Icon (3), ModifierSpec (4) or List (5).
   */
  public final Object owner;
  public final String label;
  public final Object callback;
  public final Object content;
  public final Object extra;
  public final int changedFlags;

  /**
   * Finish-sheet form, kind 0. The weight-input callback goes to callback, the quick-value action
   * to content and the confirm action to extra.
   */
  public LoggingSheetAction(
    LoggingEngine engine, String title, Function1 onWeightInput,
    Function0 onQuickValue, Function0 onConfirm, int changedFlags
  ) {
    kind = 0;
    this.owner = engine; this.label = title;
    this.callback = onWeightInput; this.content = onQuickValue;
    this.extra = onConfirm; this.changedFlags = changedFlags;
  }

  /**
   * Equipment-editor form, kind 1. The original equipment sits in extra and the new-load callback
   * in callback.
   */
  public LoggingSheetAction(
    EquipmentDraft draft, Equipment original, String title, Function0 action,
    Function1 newLoad, int changedFlags
  ) {
    kind = 1;
    this.owner = draft; this.extra = original;
    this.label = title; this.content = action;
    this.callback = newLoad; this.changedFlags = changedFlags;
  }

  /**
   * General form for kinds 2 and 4, whose slot types differ. Kind 2 expects a String owner, a
   * ModifierSpec callback and a String extra. Kind 4 expects a ModifierSpec owner, a String
   * callback and a Function3 extra.
   */
  public LoggingSheetAction(
    String label, Object owner, Function0 action,
    Object callback, Object extra, int changedFlags, int kind
  ) {
    this.kind = kind;
    this.label = label; this.owner = owner;
    this.content = action; this.callback = callback;
    this.extra = extra; this.changedFlags = changedFlags;
  }

  /**
   * Overflow-menu form, kind 5, handled by the default branch.
   */
  public LoggingSheetAction(
    List items, ModifierSpec modifier, String label,
    String text, Icon icon, int changedFlags
  ) {
    kind = 5;
    this.owner = items; this.callback = modifier;
    this.label = label; this.content = text;
    this.extra = icon; this.changedFlags = changedFlags;
  }

  /**
   * Icon-entry form, kind 3.
   */
  public LoggingSheetAction(
    Icon icon, String text, Function0 action,
    ModifierSpec modifier, String supportingText, int changedFlags
  ) {
    kind = 3;
    this.owner = icon; this.label = text;
    this.content = action; this.callback = modifier;
    this.extra = supportingText; this.changedFlags = changedFlags;
  }

  @Override public final Object invoke(Object thunk, Object changed) {
    switch (kind) {
      case 0: {
        Composer2 composer = (Composer2) thunk;
        int $changed = (Integer) changed;
        return FinishSheetKt.renderFinishSheet((LoggingEngine) owner, label, (Function1) callback, (Function0) content, (Function0) extra, changedFlags, composer, $changed);
      }
      case 1: {
        Composer2 composer = (Composer2) thunk;
        int $changed = (Integer) changed;
        return EquipmentScreenKt.showEquipmentEditor((EquipmentDraft) owner, (Equipment) extra, label, (Function0) content, (Function1) callback, changedFlags, composer, $changed);
      }
      case 2: {
        Composer2 composer = (Composer2) thunk;
        int $changed = (Integer) changed;
        return HomeBoardKt.quickFoodEntry(label, (String) owner, (Function0) content, (ModifierSpec) callback, (String) extra, changedFlags, composer, $changed);
      }
      case 3: {
        Composer2 composer = (Composer2) thunk;
        int $changed = (Integer) changed;
        return HomeBoardKt.quickIconEntry((Icon) owner, label, (Function0) content, (ModifierSpec) callback, (String) extra, changedFlags, composer, $changed);
      }
      case 4: {
        Composer2 composer = (Composer2) thunk;
        ((Integer) changed).getClass();
        // The incoming argument is only dereferenced on the line above, so a null or non-Integer
        // fails there; its value is unused. Bit 0 is forced on before updateChangedFlags, so
        // stored flags of 6 go in as 7.
        int $changed = Composables.updateChangedFlags(changedFlags | 1);
        String value = label;
        String title = (String) callback;
        Function3 phrase = (Function3) extra;
        UiComponents.showTitledContent(value, (ModifierSpec) owner, (Function0) content, title, phrase, composer, $changed);
        // Kinds 4 and 5 return Unit.INSTANCE rather than a result from the target.
        return Unit.INSTANCE;
      }
      // Kind 5 and any kind outside 0 to 4 land here and recompute flags the same way as kind 4.
      default: {
        Composer2 composer = (Composer2) thunk;
        ((Integer) changed).getClass();
        int $changed = Composables.updateChangedFlags(changedFlags | 1);
        String text = (String) content;
        Icon icon = (Icon) extra;
        UiComponents.showOverflowMenu((List) owner, (ModifierSpec) callback, label, text, icon, composer, $changed);
        return Unit.INSTANCE;
      }
    }
  }
}
