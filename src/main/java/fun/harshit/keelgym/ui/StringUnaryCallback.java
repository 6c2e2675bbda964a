/*
 * Feeds an input value into one of thirty setters or update helpers for the health-lab and
 * health-main editors, each receiving the captured state first and the converted input second.
 * kind picks both the target and how input is cast: most cases expect a String, kinds 0 and 4 a
 * Boolean, kinds 6, 20, 21 and 26 a HealthData, and kind 24 a Vial. Cases run 0 to 28, and any
 * other kind falls to the vial-concentration setter. A mismatched argument type throws
 * ClassCastException when invoke runs.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.health.HealthData;
import fun.harshit.keelgym.health.Vial;

/*
 * Single-argument callback over a single state; {@code kind} picks the lambda body
 * and the type the argument is cast to.
 */
public final class StringUnaryCallback implements B4.c_2 {

    public final int kind;

    public final W.j0_2 state;

    public StringUnaryCallback(int kind, W.j0_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object input) {
        return switch (this.kind) {
            case 0 -> {
                // Unboxing throws NullPointerException on a null input, whereas the String
                // branches pass a null straight through to their setter.
                boolean overlayValue = ((Boolean) input).booleanValue();
                yield HealthLabsKt$InsightsTab$1$1$1$1.setOverlay(this.state, overlayValue);
            }
            case 1 -> {
                String lowBound = (String) input;
                yield HealthLabsKt$LabsTab$3$3.setLow(this.state, lowBound);
            }
            case 2 -> {
                String highBound = (String) input;
                yield HealthLabsKt$LabsTab$3$3.setHigh(this.state, highBound);
            }
            case 3 -> {
                String labName = (String) input;
                yield HealthLabsKt$PanelEditor$1.setPanelLab(this.state, labName);
            }
            case 4 -> {
                // The same Boolean unboxing as kind 0, so a null input fails here too.
                boolean fastedValue = ((Boolean) input).booleanValue();
                yield HealthLabsKt$PanelEditor$1.setPanelFasted(this.state, fastedValue);
            }
            case 5 -> {
                String notesText = (String) input;
                yield HealthLabsKt$PanelEditor$1.setPanelNotes(this.state, notesText);
            }
            case 6 -> {
                // The HealthData branches (6, 20, 21, 26) hand the current data to a helper rather
                // than text, and the helper's result becomes the callback's value.
                HealthData healthData = (HealthData) input;
                yield HealthLabsKt$PanelEditor$1.withoutEditedPanel(this.state, healthData);
            }
            case 7 -> {
                String passphraseValue = (String) input;
                yield HealthLabsKt$PrivacyTab$2$3.onPassphraseChanged(this.state, passphraseValue);
            }
            case 8 -> {
                String typeValue = (String) input;
                yield HealthLabsKt$PrivacyTab$7.onTypedEraseChanged(this.state, typeValue);
            }
            case 9 -> {
                // Kinds 9, 10 and 11 route the same state to three sibling text setters, so a
                // caller that uses the wrong number edits through the wrong setter without any
                // error.
                String sysText = (String) input;
                yield HealthLabsKt$VitalsTab$1$1$1$1.setSysText(this.state, sysText);
            }
            case 10 -> {
                String diaText = (String) input;
                yield HealthLabsKt$VitalsTab$1$1$1$1.setDiaText(this.state, diaText);
            }
            case 11 -> {
                String hrText = (String) input;
                yield HealthLabsKt$VitalsTab$1$1$1$1.setHrText(this.state, hrText);
            }
            case 12 -> {
                String nameValue = (String) input;
                yield HealthMainKt$CompoundDialog$3.setName(this.state, nameValue);
            }
            case 13 -> {
                String classValue = (String) input;
                yield HealthMainKt$CompoundDialog$3.setCls(this.state, classValue);
            }
            case 14 -> {
                String formValue = (String) input;
                yield HealthMainKt$CompoundDialog$3.setForm(this.state, formValue);
            }
            case 15 -> {
                String strengthValue = (String) input;
                yield HealthMainKt$CompoundDialog$3.setStrength(this.state, strengthValue);
            }
            case 16 -> {
                String concUnitValue = (String) input;
                yield HealthMainKt$CompoundDialog$3.setConcUnit(this.state, concUnitValue);
            }
            case 17 -> {
                String scheduleValue = (String) input;
                yield HealthMainKt$CompoundDialog$3.setSchedule(this.state, scheduleValue);
            }
            case 18 -> {
                String notesValue = (String) input;
                yield HealthMainKt$CompoundDialog$3.setNotes(this.state, notesValue);
            }
            case 19 -> {
                String cycleNameValue = (String) input;
                yield HealthMainKt$CycleEditor$1.setCycleName(this.state, cycleNameValue);
            }
            case 20 -> {
                HealthData healthData20 = (HealthData) input;
                yield HealthMainKt$CycleEditor$1.deleteCycle(this.state, healthData20);
            }
            // Like kind 20, this takes HealthData; the two kinds differ only in which helper is
            // called.
            case 21 -> {
                HealthData healthData21 = (HealthData) input;
                yield HealthMainKt$CycleEditor$1.deleteCycleData(this.state, healthData21);
            }
            case 22 -> {
                String amountValue = (String) input;
                yield HealthMainKt$LogDoseSheet$1.setAmount(this.state, amountValue);
            }
            case 23 -> {
                String unitValue = (String) input;
                yield HealthMainKt$LogDoseSheet$1.setUnit(this.state, unitValue);
            }
            case 24 -> {
                // This is the only branch that expects a Vial; any other input type fails the
                // cast.
                Vial vial = (Vial) input;
                yield HealthMainKt$LogDoseSheet$1.updateVialId(this.state, vial);
            }
            case 25 -> {
                String notesText = (String) input;
                yield HealthMainKt$LogDoseSheet$1.setNotes(this.state, notesText);
            }
            case 26 -> {
                HealthData healthData26 = (HealthData) input;
                yield HealthMainKt$VialDialog$2.setVialData(this.state, healthData26);
            }
            case 27 -> {
                String vialLabel = (String) input;
                yield HealthMainKt$VialDialog$2.setVialLabel(this.state, vialLabel);
            }
            case 28 -> {
                String vialBatch = (String) input;
                yield HealthMainKt$VialDialog$2.setVialBatch(this.state, vialBatch);
            }
            // Reached by kind 29 and by every value outside 0 to 28, including negatives.
            default -> {
                String vialConcentration = (String) input;
                yield HealthMainKt$VialDialog$2.setVialConcentration(this.state, vialConcentration);
            }
        };
    }
}
