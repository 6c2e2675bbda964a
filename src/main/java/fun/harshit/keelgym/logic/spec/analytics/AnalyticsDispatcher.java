/*
 * Supplies single-argument key, order and text functions to analytics, logging, model storage and
 * ingest code through one class. The kind given at construction selects a case. That case casts
 * the argument to its expected type and returns what a static helper in another class computes
 * from it. Kinds 0 through 28 each map to one helper, and every other value, including negatives,
 * reaches the food-id case. The only state kept is kind, so one instance gives the same mapping on
 * every call.
 */
package fun.harshit.keelgym.logic.spec.analytics;

import B4.Function1;

import fun.harshit.keelgym.logic.BodyMetric;
import fun.harshit.keelgym.logic.FoodEntry;
import fun.harshit.keelgym.logic.spec.logging.LogText;
import fun.harshit.keelgym.logic.spec.logging.LoggingEngine;
import fun.harshit.keelgym.model.Canon;
import fun.harshit.keelgym.model.Doc;
import fun.harshit.keelgym.model.GymModelStore;
import fun.harshit.keelgym.model.Load;
import fun.harshit.keelgym.model.ModelCore;
import fun.harshit.keelgym.model.ModelError;
import fun.harshit.keelgym.model.ProgramVersion;
import fun.harshit.keelgym.model.SetRecord;
import fun.harshit.keelgym.model.StoreError;
import fun.harshit.keelgym.model.TypesKt;
import fun.harshit.keelgym.model.WireFormat;
import fun.harshit.keelgym.model.Write;
import fun.harshit.keelgym.sync.GymIngest;

import java.util.Map;

import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonElement;

public final class AnalyticsDispatcher implements Function1 {
    /**
     * Fixed per instance; since the helper is chosen by this value alone, callers must pair each
     * kind with the argument type its case casts to.
     */
    public final int kind;

    public AnalyticsDispatcher(int i) {
        this.kind = i;
    }

    @Override // B4.Function1
    public final Object invoke(Object p0) {
        switch (this.kind) {
            // Cases 0 through 8 return per-item values from ProgressionAdvisor and
            // ThreeRotationReview. Cases 2 through 8 all expect an ExerciseReview, so the same
            // review list can be passed to any of them.
            case 0:
                SetRecord it = (SetRecord) p0;
                return ProgressionAdvisor.setIndexOrder(it);
            case 1:
                SetRecord it2 = (SetRecord) p0;
                return ProgressionAdvisor.sideOrder(it2);
            case 2:
                ExerciseReview it3 = (ExerciseReview) p0;
                return ThreeRotationReview.painRotations(it3);
            case 3:
                ExerciseReview it4 = (ExerciseReview) p0;
                return ThreeRotationReview.maxPain(it4);
            case 4:
                ExerciseReview it5 = (ExerciseReview) p0;
                return ThreeRotationReview.lateDropRotations(it5);
            case 5:
                ExerciseReview it6 = (ExerciseReview) p0;
                return ThreeRotationReview.maxDropOff(it6);
            case 6:
                ExerciseReview it7 = (ExerciseReview) p0;
                return ThreeRotationReview.firstStageTrendRank(it7);
            case 7:
                ExerciseReview it8 = (ExerciseReview) p0;
                return ThreeRotationReview.workingSets(it8);
            case 8:
                ExerciseReview it9 = (ExerciseReview) p0;
                return ThreeRotationReview.prescriptionOrder(it9);
            // Cases 9 and 10 both take a SetFact and return Trends keys from it.
            case 9:
                SetFact it10 = (SetFact) p0;
                return Trends.loadValueKey(it10);
            case 10:
                SetFact it11 = (SetFact) p0;
                return Trends.firstStageRepsKey(it11);
            // Case 11 formats a Load through LogText, while case 24 formats a Load through
            // WireFormat, so the two kinds are not interchangeable despite sharing an argument
            // type.
            case 11:
                Load l1 = (Load) p0;
                return LogText.loadShortText(l1);
            case 12:
                SetRecord it12 = (SetRecord) p0;
                return LoggingEngine.sortTimeOf(it12);
            case 13:
                SetRecord it13 = (SetRecord) p0;
                return LoggingEngine.setIndexSortKey(it13);
            // Cases 14 to 16 feed Canon: a map entry, a JSON element and a boxed Byte, in that
            // order.
            case 14:
                Map.Entry it14 = (Map.Entry) p0;
                return Canon.canonicalEntryText(it14);
            case 15:
                JsonElement it15 = (JsonElement) p0;
                return Canon.canonicalElementText(it15);
            case 16:
                Byte b = (Byte) p0;
                return Canon.toHexByte(b);
            // Cases 17 to 20 yield GymModelStore keys: 17 and 18 from a ProgramVersion, 19 and 20
            // from a SetRecord.
            case 17:
                ProgramVersion it16 = (ProgramVersion) p0;
                return GymModelStore.programIdKey(it16);
            case 18:
                ProgramVersion it17 = (ProgramVersion) p0;
                return GymModelStore.versionKey(it17);
            case 19:
                SetRecord it18 = (SetRecord) p0;
                return GymModelStore.exerciseIdKey(it18);
            case 20:
                SetRecord it19 = (SetRecord) p0;
                return GymModelStore.setIndexKey(it19);
            // Cases 21 and 22 turn a Write or a ModelError into a value through ModelCore and
            // StoreError.Validation respectively.
            case 21:
                Write w = (Write) p0;
                return ModelCore.describeWrite(w);
            case 22:
                ModelError e = (ModelError) p0;
                return StoreError.Validation.formatError(e);
            // Case 23 receives a kotlinx.serialization JsonBuilder, the receiver used while a Json
            // instance is being configured, and applies the model's settings to it.
            case 23:
                JsonBuilder $this$Json = (JsonBuilder) p0;
                return TypesKt.configureModelJson($this$Json);
            case 24:
                Load l = (Load) p0;
                return WireFormat.describeLoad(l);
            // Cases 25 to 29 feed GymIngest: a Doc, a BodyMetric, and then three FoodEntry keys.
            case 25:
                Doc d = (Doc) p0;
                return GymIngest.docEntity(d);
            case 26:
                BodyMetric m = (BodyMetric) p0;
                return GymIngest.metricId(m);
            case 27:
                FoodEntry f = (FoodEntry) p0;
                return GymIngest.foodDay(f);
            case 28:
                FoodEntry f2 = (FoodEntry) p0;
                return GymIngest.foodAt(f2);
            // Reached by kind 29 and by every kind outside 0 to 28.
            default:
                FoodEntry f3 = (FoodEntry) p0;
                return GymIngest.foodId(f3);
        }
    }
}
