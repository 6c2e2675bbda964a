/*
 * Routes one argument to one of 30 helper functions chosen by a constructor-fixed id, spanning
 * GymTools formatters and runners, ToolKit, CaptureJson, Repo, SeedExercises, Sync, ConflictLog,
 * ConflictPreview, DataDeletion and ExportCsv. Ids 0 to 28 are explicit, and any other id calls
 * ExportCsv.orderIndexOf. Each branch casts the argument to its target's parameter type, so
 * callers must pair each id with the matching type or get a ClassCastException.
 */
package fun.harshit.keelgym;

import fun.harshit.keelgym.capture.CaptureJson;
import fun.harshit.keelgym.data.Repo;
import fun.harshit.keelgym.data.SeedExercises;
import fun.harshit.keelgym.data.Sync;
import fun.harshit.keelgym.export.ConflictLog;
import fun.harshit.keelgym.export.ConflictPreview;
import fun.harshit.keelgym.export.DataDeletion;
import fun.harshit.keelgym.export.ExportCsv;
import fun.harshit.keelgym.export.SyncConflict;
import fun.harshit.keelgym.logic.FoodEntry;
import fun.harshit.keelgym.logic.MealItem;
import fun.harshit.keelgym.logic.PlannedMeal;
import fun.harshit.keelgym.model.Doc;
import fun.harshit.keelgym.model.SessionRecord;
import fun.harshit.keelgym.model.SetRecord;

import java.util.Map;

import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonObject;

import n4.i_2;

public final class RepoDispatch implements B4.c_2 {
    /**
     * Fixed at construction, so one RepoDispatch object always calls the same target.
     */
    public final int id;

    public RepoDispatch(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                // Ids 0 and 1 expect a JsonObject; ids 2, 3, 6, 7 and 23 expect a Map.Entry whose
                // contents the callee interprets.
                return GymTools.runExSearch((JsonObject) obj);
            case 1:
                return GymTools.runExInfo((JsonObject) obj);
            case 2:
                return GymTools.formatVolumeEntry((Map.Entry) obj);
            case 3:
                return GymTools.formatPlanGroup((Map.Entry) obj);
            case 4:
                return GymTools.formatMealItem((MealItem) obj);
            case 5:
                return GymTools.formatMeal((PlannedMeal) obj);
            case 6:
                return GymTools.formatRepEntry((Map.Entry) obj);
            case 7:
                return GymTools.formatPrEntry((Map.Entry) obj);
            case 8:
                return GymTools.fromPair((i_2) obj);
            case 9:
                return ToolKit.paramName((ToolParam) obj);
            case 10:
                // Ids 10, 21 and 22 receive a JsonBuilder and return whatever the configure method
                // returns.
                return CaptureJson.configureCaptureJson((JsonBuilder) obj);
            case 11:
                // Ids 11, 12, 17, 18, 24 and 26 all take a String.
                return Repo.bestE1rmFor((String) obj);
            case 12:
                return Repo.checkValid((String) obj);
            case 13:
                return Repo.dayOf((FoodEntry) obj);
            case 14:
                return Repo.consumedAtOf((FoodEntry) obj);
            case 15:
                return Repo.entryDay((FoodEntry) obj);
            case 16:
                return Repo.entryConsumedAt((FoodEntry) obj);
            case 17:
                return SeedExercises.isNotHeader((String) obj);
            case 18:
                return SeedExercises.parseRow((String) obj);
            case 19:
                // The cast is to Long, so a boxed Integer argument fails here even though it holds
                // a whole number.
                return Sync.agoLabel((Long) obj);
            case 20:
                return ConflictLog.summarize((SyncConflict) obj);
            case 21:
                return ConflictLog.configureJson((JsonBuilder) obj);
            case 22:
                return ConflictLog.Companion.configureReaderJson((JsonBuilder) obj);
            case 23:
                return ConflictPreview.formatEntry((Map.Entry) obj);
            case 24:
                return ConflictPreview.prettyId((String) obj);
            case 25:
                return DataDeletion.docLabel((Doc) obj);
            case 26:
                return ExportCsv.identity((String) obj);
            case 27:
                // Ids 27 and 28 read from a SessionRecord, while the default branch reads from a
                // SetRecord.
                return ExportCsv.startedAtOf((SessionRecord) obj);
            case 28:
                return ExportCsv.sessionIdOf((SessionRecord) obj);
            default:
                return ExportCsv.orderIndexOf((SetRecord) obj);
        }
    }
}
