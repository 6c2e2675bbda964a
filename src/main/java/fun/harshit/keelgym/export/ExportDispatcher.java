/*
 * Maps a kind code onto one of thirty static helpers spread over export, import, wellbeing,
 * reminder, trash and analytics classes, so a single callable type can serve as sort keys, checks,
 * JSON builder settings and formatters. Each call casts its argument to the type that helper
 * expects and returns the helper's result unchanged. Instances share no state beyond the final
 * kind field. A kind given the wrong argument type fails with ClassCastException at invoke time,
 * not at construction.
 */
package fun.harshit.keelgym.export;

import B4.c_2;

import fun.harshit.keelgym.health.spec.WellbeingLogic;
import fun.harshit.keelgym.logic.Ask;
import fun.harshit.keelgym.logic.ModelKt;
import fun.harshit.keelgym.logic.Reminder;
import fun.harshit.keelgym.logic.ReminderMath;
import fun.harshit.keelgym.logic.StackText;
import fun.harshit.keelgym.logic.TrashLedger;
import fun.harshit.keelgym.logic.spec.analytics.Facts;
import fun.harshit.keelgym.logic.spec.analytics.SetFact;
import fun.harshit.keelgym.model.BaselineObservation;
import fun.harshit.keelgym.model.ChangeEvent;
import fun.harshit.keelgym.model.Equipment;
import fun.harshit.keelgym.model.IntakeEvent;
import fun.harshit.keelgym.model.MovementAnalysis;
import fun.harshit.keelgym.model.MovementCapture;
import fun.harshit.keelgym.model.ProgramVersion;
import fun.harshit.keelgym.model.SessionRecord;
import fun.harshit.keelgym.model.SetRecord;
import fun.harshit.keelgym.model.Substance;
import fun.harshit.keelgym.model.WellbeingEvent;
import fun.harshit.keelgym.model.Write;

import java.util.Map;

import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonObject;

import n4.i_2;

/** Single-argument function that forwards its argument to the static
 *  helper selected by [kind]. */
public final class ExportDispatcher implements c_2 {
    public final int kind;

    /**
     * No range check is made here: any int is accepted, and every value outside 0 to 28 selects
     * the final branch.
     */
    public ExportDispatcher(int i) {
        kind = i;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            // Kinds 0 to 3 all take a SetRecord, so a caller can switch among these four keys by
            // changing only the kind.
            case 0: return ExportCsv.exerciseIdKey((SetRecord) o);
            case 1: return ExportCsv.setIndexKey((SetRecord) o);
            case 2: return ExportCsv.sideRankKey((SetRecord) o);
            case 3: return ExportCsv.setIdKey((SetRecord) o);
            case 4: return ExportImport.describeWrite((Write) o);
            case 5: return ExportImport.noIssuesForCapture((MovementCapture) o);
            case 6: return ExportImport.noIssuesForAnalysis((MovementAnalysis) o);
            case 7: return ExportImport.validateSession((SessionRecord) o);
            case 8: return ExportImport.noIssuesForChangeEvent((ChangeEvent) o);
            case 9: return ExportImport.validateSet((SetRecord) o);
            case 10: return ExportImport.validateEquipment((Equipment) o);
            case 11: return ExportImport.validateBaseline((BaselineObservation) o);
            case 12: return ExportImport.validateProgramVersion((ProgramVersion) o);
            case 13: return ExportImport.validateWellbeing((WellbeingEvent) o);
            case 14: return ExportImport.validateSubstance((Substance) o);
            case 15: return ExportImport.validateIntake((IntakeEvent) o);
            case 16: return ExportJson.keyOf((JsonObject) o);
            case 17: return ExportJson.secondaryKeyOf((JsonObject) o);
            case 18: return ExportJson.describeScope((ExportScope) o);
            case 19: return WellbeingLogic.dateOf((WellbeingEvent) o);
            case 20: return WellbeingLogic.idOf((WellbeingEvent) o);
            case 21: return WellbeingLogic.formatSoreness((Map.Entry) o);
            // Kinds 22 and 25 take a plain String and an Integer rather than a model record.
            case 22: return Ask.quote2((String) o);
            case 23: return Ask.formatScore((i_2) o);
            case 24: return ModelKt.configureGymJson((JsonBuilder) o);
            case 25: return ReminderMath.timeLabel((Integer) o);
            case 26: return StackText.reminderSummary((Reminder) o);
            case 27: return TrashLedger.configureJson((JsonBuilder) o);
            case 28: return Facts.timeSortKey((SetFact) o);
            // Reached for kind 29 and for any other value outside 0 to 28, including negatives, so
            // such a kind always treats its argument as a SetFact.
            default: return Facts.setIndexSortKey((SetFact) o);
        }
    }
}
