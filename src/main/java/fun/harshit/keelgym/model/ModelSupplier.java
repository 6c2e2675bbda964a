/*
 * Provides zero-argument factories whose result depends only on the kind fixed at construction.
 * Kinds 0 to 11 return serializers for model types such as Side and SetKind, 12 to 21 call
 * GymIngest, 22 to 26 call SyncEngine, and 27 to 29 call setup-screen state builders. Each invoke
 * calls the underlying method again, so nothing here holds on to a previous result.
 */
package fun.harshit.keelgym.model;

import B4.Function0;

import fun.harshit.keelgym.sync.GymIngest;
import fun.harshit.keelgym.sync.SyncEngine;
import fun.harshit.keelgym.ui.spec.setup.BaselinesScreenKt;
import fun.harshit.keelgym.ui.spec.setup.ProgramScreensKt;

public final class ModelSupplier implements Function0 {
    public final int kind;

    public ModelSupplier(int i) {
        this.kind = i;
    }

    @Override // B4.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ProcessingStatus.createSerializer();
            case 1:
                return ProgramStatus.createSerializer();
            case 2:
                return Provenance.createSerializer();
            case 3:
                return RegimenKind.createSerializer();
            case 4:
                // Segment alone is served by sealedSerializer rather than createSerializer.
                return Segment.sealedSerializer();
            case 5:
                return SessionStatus.createSerializer();
            case 6:
                return SetKind.createSerializer();
            case 7:
                return SetStatus.createSerializer();
            case 8:
                return Side.createSerializer();
            case 9:
                return StepKind.createSerializer();
            case 10:
                return SubstanceStatus.createSerializer();
            case 11:
                return TrackedKind.createSerializer();
            // Cases 12 to 17 return GymIngest's record groups, and 18 to 21 its token, source and
            // index helpers, all through static calls with no captured state.
            case 12:
                return GymIngest.workoutRecords();
            case 13:
                return GymIngest.catalogRecords();
            case 14:
                return GymIngest.bodyNutritionRecords();
            case 15:
                return GymIngest.trackingRecords();
            case 16:
                return GymIngest.modelDocRecords();
            case 17:
                return GymIngest.healthRecords();
            case 18:
                return GymIngest.getToken();
            case 19:
                return GymIngest.resolveToken();
            case 20:
                return GymIngest.sourceList();
            case 21:
                return GymIngest.createIndex();
            case 22:
                return SyncEngine.hasToken();
            case 23:
                return SyncEngine.defaultResolve();
            case 24:
                return SyncEngine.sources();
            case 25:
                return SyncEngine.prefs();
            case 26:
                return SyncEngine.pendingCount();
            case 27:
                return BaselinesScreenKt.newFalseState();
            case 28:
                return ProgramScreensKt.newVersionSearchState();
            // Reached by kind 29 and by any kind outside 0 to 28.
            default:
                return ProgramScreensKt.newReviewEditsState();
        }
    }
}
