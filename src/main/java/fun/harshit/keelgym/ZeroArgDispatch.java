/*
 * Supplies a value with no input, chosen by the id fixed at construction: ids 0 to 28 each call
 * one factory or accessor, and any other id returns PrescriptionStatus.createSerializer(). Targets
 * span GymEnv handles and the API client, GymTools tool definitions, LiveAnalyzer matrices, clocks
 * and UUIDs, and serializer factories for model types. Nothing is cached here: every invoke()
 * calls its target again, so whether repeated calls share one object depends on the target.
 */
package fun.harshit.keelgym;

import fun.harshit.keelgym.bar.LiveAnalyzer;
import fun.harshit.keelgym.data.Sync;
import fun.harshit.keelgym.health.spec.SpecHealthService;
import fun.harshit.keelgym.logic.TrashKind;
import fun.harshit.keelgym.logic.spec.logging.LoggingEngine;
import fun.harshit.keelgym.model.AnalysisProvenance;
import fun.harshit.keelgym.model.CaptureType;
import fun.harshit.keelgym.model.CoordinateSystem;
import fun.harshit.keelgym.model.EndingReason;
import fun.harshit.keelgym.model.ExtensionType;
import fun.harshit.keelgym.model.IntakeStatus;
import fun.harshit.keelgym.model.LoadBasis;
import fun.harshit.keelgym.model.LoadShape;
import fun.harshit.keelgym.model.LoadUnit;
import fun.harshit.keelgym.model.MigrationEngine;
import fun.harshit.keelgym.model.MigrationPhase;
import fun.harshit.keelgym.model.ModelCore;
import fun.harshit.keelgym.model.PartialRange;
import fun.harshit.keelgym.model.PrescriptionStatus;

public final class ZeroArgDispatch implements B4.a_2 {
    public final int id;

    public ZeroArgDispatch(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            // Ids 0 to 3 read from GymEnv, while id 10 resolves a token through Sync instead.
            case 0:
                return GymEnv.storeHandle();
            case 1:
                return GymEnv.identityHandle();
            case 2:
                return GymEnv.apiClient();
            case 3:
                return GymEnv.token();
            case 4:
                return GymTools.defineTools();
            case 5:
                // Ids 5 to 9 each call a separate LiveAnalyzer accessor.
                return LiveAnalyzer.rawMat();
            case 6:
                return LiveAnalyzer.rotMat();
            case 7:
                return LiveAnalyzer.smallMat();
            case 8:
                return LiveAnalyzer.blurMat();
            case 9:
                return LiveAnalyzer.lapMat();
            case 10:
                return Sync.resolveToken();
            case 11:
                // Ids 11, 14 and 27 call three separate nowMillis methods, and ids 12 and 15 call
                // two separate UUID methods.
                return SpecHealthService.nowMillis();
            case 12:
                return SpecHealthService.newUuid();
            case 13:
                // Ids 13, 16 to 24, 26, 28 and the default all build serializers; id 20 is the one
                // that calls createEnumSerializer.
                return TrashKind.createSerializer();
            case 14:
                return LoggingEngine.nowMillis();
            case 15:
                return LoggingEngine.randomUuid();
            case 16:
                return AnalysisProvenance.createSerializer();
            case 17:
                return CaptureType.createSerializer();
            case 18:
                return CoordinateSystem.createSerializer();
            case 19:
                return EndingReason.createSerializer();
            case 20:
                return ExtensionType.createEnumSerializer();
            case 21:
                return IntakeStatus.createSerializer();
            case 22:
                return LoadBasis.createSerializer();
            case 23:
                return LoadShape.createSerializer();
            case 24:
                return LoadUnit.createSerializer();
            case 25:
                // Id 25 is the only branch into MigrationEngine.
                return MigrationEngine.neverCancelled();
            case 26:
                return MigrationPhase.createSerializer();
            case 27:
                return ModelCore.nowMillis();
            case 28:
                return PartialRange.createSerializer();
            default:
                return PrescriptionStatus.createSerializer();
        }
    }
}
