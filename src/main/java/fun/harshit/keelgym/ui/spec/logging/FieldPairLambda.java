/*
 * One two-argument Kotlin function object whose kind, fixed at construction, picks the body. Kind
 * 0 passes a FieldScope and an EntryInput to addEntryFields, and kind 1 passes a FieldScope and a
 * LoadInput to addLoadFields. Every other kind passes a SetRecord and an EntryInput to
 * SetActions.withEntry.
 */
package fun.harshit.keelgym.ui.spec.logging;

import fields.FieldScope;

import fun.harshit.keelgym.logic.spec.logging.EntryInput;
import fun.harshit.keelgym.logic.spec.logging.LoadInput;
import fun.harshit.keelgym.model.SetRecord;

import kotlin.jvm.functions.Function2;

public final class FieldPairLambda implements Function2<Object, Object, Object> {
  public final int kind;

  public FieldPairLambda(int kind) { this.kind = kind; }

  @Override public final Object invoke(Object first, Object second) {
    switch (kind) {
      case 0: return LoggingFieldsKt.addEntryFields((FieldScope) first, (EntryInput) second);
      case 1: return LoggingFieldsKt.addLoadFields((FieldScope) first, (LoadInput) second);
      default: return SetActions.withEntry((SetRecord) first, (EntryInput) second);
    }
  }
}
