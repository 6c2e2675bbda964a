/*
 * Gives many editor fields one single-argument callback type. The stored target, usually a state
 * holder, is passed with the new value to a setter picked by mode. Most modes expect a String
 * value. Modes 6, 7, 16 and 22 expect a Boolean. The default branch takes a BaselineData target
 * and a D.y_2 value instead.
 */
package fun.harshit.keelgym.ui.spec.setup;

import kotlin.jvm.functions.Function1;
import D.y_2;

import W.j0_2;

public final class StringCallback implements Function1 {
    public final int mode;
    public final Object target;

    /**
     * Target is typed Object because the default branch casts it to BaselineData, while every
     * listed mode casts it to j0_2.
     */
    public StringCallback(Object state, int mode) {
        this.mode = mode;
        this.target = state;
    }

    @Override
    public final Object invoke(Object value) {
        // Casts run on each call, so passing a Boolean to a text mode or a String to a flag mode
        // throws ClassCastException.
        return switch (mode) {
            case 0 -> {
                yield BaselinesScreenKt$AddBaselineSheet$1.setNotes((j0_2) target, (String) value);
            }
            case 1 -> {
                // Modes 1 and 2 both write load text on the baseline sheet through separate
                // setters.
                yield BaselinesScreenKt$AddBaselineSheet$1.setLoadText((j0_2) target, (String) value);
            }
            case 2 -> {
                yield BaselinesScreenKt$AddBaselineSheet$1.setLoadText2((j0_2) target, (String) value);
            }
            case 3 -> {
                yield BaselinesScreenKt$AddBaselineSheet$1.setRepsMinText((j0_2) target, (String) value);
            }
            case 4 -> {
                yield BaselinesScreenKt$AddBaselineSheet$1.setRepsMaxText((j0_2) target, (String) value);
            }
            case 5 -> {
                yield BaselinesScreenKt$AddBaselineSheet$1.setSetsText((j0_2) target, (String) value);
            }
            case 6 -> {
                // A null value here fails on booleanValue with NullPointerException; the same
                // holds for modes 7, 16 and 22.
                yield BaselinesScreenKt$AddBaselineSheet$1.setPerSide((j0_2) target, ((Boolean) value).booleanValue());
            }
            case 7 -> {
                yield BaselinesScreenKt$AddBaselineSheet$1.setApproximate((j0_2) target, ((Boolean) value).booleanValue());
            }
            case 8 -> {
                yield BaselinesScreenKt$AddBaselineSheet$1.setUncertainty((j0_2) target, (String) value);
            }
            case 9 -> {
                // Modes 9 to 17 write to equipment editor fields; modes 18 to 22 act on the
                // program review, versions and setup screens.
                yield EquipmentScreenKt$EquipmentEditor$1.setName((j0_2) target, (String) value);
            }
            case 10 -> {
                yield EquipmentScreenKt$EquipmentEditor$1.setTryKg((j0_2) target, (String) value);
            }
            case 11 -> {
                yield EquipmentScreenKt$EquipmentEditor$1.setNotes((j0_2) target, (String) value);
            }
            case 12 -> {
                yield EquipmentScreenKt$EquipmentEditor$1.setUnknownsText((j0_2) target, (String) value);
            }
            case 13 -> {
                yield EquipmentScreenKt$EquipmentEditor$1.setManufacturer((j0_2) target, (String) value);
            }
            case 14 -> {
                yield EquipmentScreenKt$EquipmentEditor$1.setGym((j0_2) target, (String) value);
            }
            case 15 -> {
                yield EquipmentScreenKt$EquipmentEditor$1.setModel((j0_2) target, (String) value);
            }
            case 16 -> {
                yield EquipmentScreenKt$EquipmentEditor$1.setRatioVerified((j0_2) target, ((Boolean) value).booleanValue());
            }
            case 17 -> {
                yield EquipmentScreenKt$EquipmentEditor$1.setRatioText((j0_2) target, (String) value);
            }
            case 18 -> {
                yield ProgramScreensKt$ProgramReviewScreen$4$1$4$1.setRationale((j0_2) target, (String) value);
            }
            case 19 -> {
                // Modes 19, 20 and 21 all receive a String but route it to different selection
                // handlers on the versions screen.
                yield ProgramScreensKt$ProgramVersionsScreen$2.selectVersion((j0_2) target, (String) value);
            }
            case 20 -> {
                yield ProgramScreensKt$ProgramVersionsScreen$3.selectReview((j0_2) target, (String) value);
            }
            case 21 -> {
                yield ProgramScreensKt$ProgramVersionsScreen$3.selectVersionDetail((j0_2) target, (String) value);
            }
            case 22 -> {
                yield SpecSetupScreenKt$SpecSetupScreen$4$1$8$1.setActivate((j0_2) target, ((Boolean) value).booleanValue());
            }
            // Mode 23 and any unlisted mode build the baseline list, with target as the baseline
            // data and value as the list scope it fills.
            default -> {
                yield BaselinesScreenKt.buildBaselineList((BaselineData) target, (y_2) value);
            }
        };
    }
}
