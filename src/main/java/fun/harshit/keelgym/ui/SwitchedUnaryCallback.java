/*
 * Packs seven captured values for one of six builders and runs that builder when invoked with a
 * single argument: food-gram recalculation, exercise detail content, insights content, a dose
 * list, a photo grid, or a camera barcode binding. Each constructor fixes kind and scatters its
 * arguments across the seven generic slots in its own layout. invoke undoes that layout with casts
 * and passes the values in the builder's order, followed by the converted input. Changing a
 * constructor's layout without its case sends wrongly typed values and fails with
 * ClassCastException at invoke time.
 */
package fun.harshit.keelgym.ui;

import android.content.Context;

import androidx.camera.view.PreviewView;

import com.google.mlkit.vision.barcode.BarcodeScanner;

import d.h_2;

import fun.harshit.keelgym.health.CyclePlan;
import fun.harshit.keelgym.health.HealthData;
import fun.harshit.keelgym.logic.Exercise;
import fun.harshit.keelgym.logic.NutritionMath;
import fun.harshit.keelgym.logic.PrEngine;

import app.ui.N1_2;

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/*
 * Single-argument callback; each constructor fixes {@code kind}, which selects
 * the lambda body that receives the captured values.
 */
public final class SwitchedUnaryCallback implements B4.c_2 {

    /**
     * Set only by the constructors, to values 0 through 5; kind 5 has no case label and relies on
     * the default branch.
     */
    public final int kind;
    /**
     * The slot names say nothing about meaning: firstArg holds a barcode state for kind 0, a
     * Context for kind 5 and the marker-trends state for kind 2, depending on which constructor
     * ran.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;
    public final Object sixthArg;
    public final Object seventhArg;

    /**
     * kind 0 is the only constructor that stores its seven values in the slots in parameter order.
     */
    public SwitchedUnaryCallback(W.j0_2 barcode, NutritionMath.Per100 per100, W.j0_2 kcalText,
                          W.j0_2 protText, W.j0_2 carbsText, W.j0_2 fatText,
                          W.j0_2 grams) {
        this.kind = 0;
        this.firstArg  = barcode;
        this.secondArg = per100;
        this.thirdArg  = kcalText;
        this.fourthArg = protText;
        this.fifthArg  = carbsText;
        this.sixthArg  = fatText;
        this.seventhArg = grams;
    }

    /**
     * kind 3 puts the list and HealthData in the last two slots and the other five values in slots
     * one to five; case 3 reads sixthArg first, so buildDoseList still receives exercises as its
     * first argument.
     */
    public SwitchedUnaryCallback(ArrayList exercises, HealthData healthData, W.j0_2 saved,
                          Context context, W.j0_2 showStartSheet, W.j0_2 snack,
                          W.j0_2 pendingInsight) {
        this.kind = 3;
        this.sixthArg   = exercises;
        this.seventhArg = healthData;
        this.firstArg   = saved;
        this.secondArg  = context;
        this.thirdArg   = showStartSheet;
        this.fourthArg  = snack;
        this.fifthArg   = pendingInsight;
    }

    /**
     * kind 4: photoPaths and onAdd go to the last two slots, navigator to secondArg and
     * renamingDate to firstArg; case 4 passes secondArg before firstArg so the builder sees them
     * in parameter order.
     */
    public SwitchedUnaryCallback(List photoPaths, B4.a_2 onAdd, h_2 navigator,
                          W.j0_2 renamingDate, W.j0_2 pendingDelete,
                          W.j0_2 showLocked, W.j0_2 authenticating) {
        this.kind = 4;
        this.sixthArg   = photoPaths;
        this.seventhArg = onAdd;
        this.secondArg  = navigator;
        this.firstArg   = renamingDate;
        this.thirdArg   = pendingDelete;
        this.fourthArg  = showLocked;
        this.fifthArg   = authenticating;
    }

    /**
     * kind 1 starts filling at thirdArg and puts history in firstArg and planDialogState in
     * secondArg; case 1 restores the parameter order from those positions.
     */
    public SwitchedUnaryCallback(Exercise exercise, List sessions,
                          PrEngine.Records records, W.j0_2 history, List bodyWeight,
                          B4.c_2 onDeleteSession, N1_2 planDialogState) {
        this.kind = 1;
        this.thirdArg   = exercise;
        this.fourthArg  = sessions;
        this.fifthArg   = records;
        this.firstArg   = history;
        this.sixthArg   = bodyWeight;
        this.seventhArg = onDeleteSession;
        this.secondArg  = planDialogState;
    }

    /**
     * kind 5 keeps lifecycleOwner, its last parameter, in secondArg, and the default branch passes
     * it right after onCode.
     */
    public SwitchedUnaryCallback(Context context, ExecutorService cameraExecutor,
                          PreviewView previewView, AtomicBoolean handled, BarcodeScanner scanner,
                          B4.c_2 onCode, androidx.lifecycle.v_2 lifecycleOwner) {
        this.kind = 5;
        this.firstArg   = context;
        this.thirdArg   = cameraExecutor;
        this.fourthArg  = previewView;
        this.fifthArg   = handled;
        this.sixthArg   = scanner;
        this.seventhArg = onCode;
        this.secondArg  = lifecycleOwner;
    }

    /**
     * kind 2 puts healthData and cyclePlan in slots five and six and zoneId in secondArg, which
     * case 2 passes just before the input.
     */
    public SwitchedUnaryCallback(HealthData healthData, CyclePlan cyclePlan, W.j0_2 markerTrends,
                          W.j0_2 showAll, W.j0_2 labPanels, List symptoms,
                          ZoneId zoneId) {
        this.kind = 2;
        this.fifthArg   = healthData;
        this.sixthArg   = cyclePlan;
        this.firstArg   = markerTrends;
        this.thirdArg   = showAll;
        this.fourthArg  = labPanels;
        this.seventhArg = symptoms;
        this.secondArg  = zoneId;
    }

    @Override
    public final Object invoke(Object input) {
        // Kinds 1 to 4 cast input to D.y_2, kind 0 casts it to String and the default casts it to
        // W.L_2; in every branch the input is the builder's last argument.
        switch (this.kind) {
            case 0:
                // A null input passes the String cast and reaches the recalculation as null.
                String v = (String) input;
                return NutritionKt$FoodSheet$2.setGramsAndRecalc(
                        (W.j0_2) this.firstArg,
                        (NutritionMath.Per100) this.secondArg,
                        (W.j0_2) this.thirdArg,
                        (W.j0_2) this.fourthArg,
                        (W.j0_2) this.fifthArg,
                        (W.j0_2) this.sixthArg,
                        (W.j0_2) this.seventhArg,
                        v
                );
            case 1:
                D.y_2 cs = (D.y_2) input;
                return ExercisesProgressKt.buildExerciseDetailContent(
                        (Exercise) this.thirdArg,
                        (List) this.fourthArg,
                        (PrEngine.Records) this.fifthArg,
                        (W.j0_2) this.firstArg,
                        (List) this.sixthArg,
                        (B4.c_2) this.seventhArg,
                        (N1_2) this.secondArg,
                        cs
                );
            case 2:
                D.y_2 cs2 = (D.y_2) input;
                return HealthLabsKt.insightsContent(
                        (HealthData) this.fifthArg,
                        (CyclePlan) this.sixthArg,
                        (W.j0_2) this.firstArg,
                        (W.j0_2) this.thirdArg,
                        (W.j0_2) this.fourthArg,
                        (List) this.seventhArg,
                        (ZoneId) this.secondArg,
                        cs2
                );
            case 3:
                D.y_2 cs3 = (D.y_2) input;
                return HealthMainKt.buildDoseList(
                        (ArrayList) this.sixthArg,
                        (HealthData) this.seventhArg,
                        (W.j0_2) this.firstArg,
                        (Context) this.secondArg,
                        (W.j0_2) this.thirdArg,
                        (W.j0_2) this.fourthArg,
                        (W.j0_2) this.fifthArg,
                        cs3
                );
            case 4:
                D.y_2 cs4 = (D.y_2) input;
                return PhotosKt.buildPhotoGrid(
                        (List) this.sixthArg,
                        (B4.a_2) this.seventhArg,
                        (h_2) this.secondArg,
                        (W.j0_2) this.firstArg,
                        (W.j0_2) this.thirdArg,
                        (W.j0_2) this.fourthArg,
                        (W.j0_2) this.fifthArg,
                        cs4
                );
            default:
                W.L_2 scope = (W.L_2) input;
                return SupplementsKt.createCameraBinding(
                        (Context) this.firstArg,
                        (ExecutorService) this.thirdArg,
                        (PreviewView) this.fourthArg,
                        (AtomicBoolean) this.fifthArg,
                        (BarcodeScanner) this.sixthArg,
                        (B4.c_2) this.seventhArg,
                        (androidx.lifecycle.v_2) this.secondArg,
                        scope
                );
        }
    }
}
