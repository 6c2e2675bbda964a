/*
 * Single-argument mapper whose kind picks one of thirteen conversions. They cover labels for
 * prescriptions, records, previous results and map entries, list labels and summaries, two
 * ContentScope callbacks, exercise key and id lookups, and turning text or a weight into a result
 * through SetActions.
 */
package fun.harshit.keelgym.ui.spec.logging;

import semantics.ContentScope;

import fun.harshit.keelgym.logic.spec.logging.ExerciseBlock;
import fun.harshit.keelgym.logic.spec.logging.Previous;
import fun.harshit.keelgym.model.ExercisePrescription;
import fun.harshit.keelgym.model.SetRecord;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class LoggingMapper implements Function1<Object, Object> {
  public final int kind;

  public LoggingMapper(int kind) { this.kind = kind; }

  /**
   * The argument is cast to the type the kind expects, and a mismatch throws ClassCastException. A
   * null passes the cast and reaches the target as is.
   */
  @Override public final Object invoke(Object value) {
    switch (kind) {
      case 0: return FinishSheetKt$FinishSheet$1$1$8.prescriptionLabel((ExercisePrescription) value);
      case 1: return LoggingPartsKt$ExerciseCard$1.addUpNextLabel((ContentScope) value);
      case 2: return LoggingPartsKt$ExerciseCard$1.recordLabel((SetRecord) value);
      case 3: return LoggingPartsKt$ExerciseCard$1.previousLabel((Previous) value);
      case 4: return LoggingPartsKt$SetRow$1$3.entryLabel((Map.Entry) value);
      case 5: return LoggingFieldsKt.listLabel((List) value);
      case 6: return LoggingFieldsKt.listSummary((List) value);
      case 7: return LoggingPartsKt.announceNewRecord((ContentScope) value);
      case 8: return LoggingScreenKt.ignoreText((String) value);
      case 9: return LoggingScreenKt.exerciseKeyOf((ExerciseBlock) value);
      case 10: return LoggingScreenKt.exerciseIdOf((ExerciseBlock) value);
      case 11: return SetActions.fromText((String) value);
      // Kind 12 and every unlisted kind end here, so value must be a Double or null.
      default: return SetActions.fromWeight((Double) value);
    }
  }
}
