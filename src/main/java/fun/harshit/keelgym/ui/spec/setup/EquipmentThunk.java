/*
 * Bundles five equipment and version actions into one no-argument callback selected by mode. The
 * three stored objects are cast per branch, and the static handler's return value is passed
 * through.
 */
package fun.harshit.keelgym.ui.spec.setup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import W.j0_2;

import fun.harshit.keelgym.logic.spec.setup.Built;
import fun.harshit.keelgym.logic.spec.setup.EquipmentSuggestion;
import fun.harshit.keelgym.logic.spec.setup.VersionAction;
import fun.harshit.keelgym.model.Equipment;
import fun.harshit.keelgym.model.GymModelStore;
import fun.harshit.keelgym.model.ProgramVersion;

public final class EquipmentThunk implements Function0 {
    public final int mode;
    public final Object equipment;
    public final Object editTarget;
    public final Object store;

    /**
     * Arguments shift one field to the right of their names: command goes to equipment, equipment
     * to editTarget, and editTarget to store. For example, new EquipmentThunk(t, s, e, 0) later
     * calls saveEquipment(t, s, e), with t an EditTarget, s a GymModelStore and e an Equipment.
     */
    public EquipmentThunk(Object command, Object equipment, Object editTarget, int mode) {
        this.mode = mode;
        this.equipment = command;
        this.editTarget = equipment;
        this.store = editTarget;
    }

    /**
     * Fixed to mode 2. The equipment is kept in store and the two state holders in equipment and
     * editTarget, matching the order openEquipmentForEdit reads them.
     */
    public EquipmentThunk(Equipment collapsing, j0_2 switchLabel, j0_2 report) {
        this.mode = 2;
        this.store = collapsing;
        this.equipment = switchLabel;
        this.editTarget = report;
    }

    @Override
    public final Object invoke() {
        return switch (mode) {
            case 0 -> {
                Equipment item = (Equipment) store;
                yield EquipmentScreenKt.saveEquipment((EditTarget) equipment, (GymModelStore) editTarget, item);
            }
            case 1 -> {
                j0_2 isError = (j0_2) store;
                yield EquipmentScreenKt$EquipmentEditor$1.onSaveClick((Built) equipment, (Function1) editTarget, isError);
            }
            case 2 -> {
                j0_2 isError = (j0_2) editTarget;
                yield EquipmentScreenKt$EquipmentScreen$2$1$1$1.openEquipmentForEdit((Equipment) store, (j0_2) equipment, isError);
            }
            // Mode 3 reads equipment as the suggestion, then editTarget and store as the two state
            // holders, in that order.
            case 3 -> {
                yield EquipmentScreenKt$EquipmentScreen$2$1$2$1.openSuggestion((EquipmentSuggestion) equipment, (j0_2) editTarget, (j0_2) store);
            }
            // Mode 4 and any other unlisted mode treat equipment as a VersionAction and store as
            // the ProgramVersion to activate or archive.
            default -> {
                ProgramVersion version = (ProgramVersion) store;
                yield ProgramScreensKt.activateOrArchive((VersionAction) equipment, (GymModelStore) editTarget, version);
            }
        };
    }
}
