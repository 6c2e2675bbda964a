/*
 * Stores one h_2 value with a code, and when invoked with no arguments passes that value to one of
 * eleven handlers picked by the code. Their names cover picking media, requesting permissions,
 * export, import and barcode scanning.
 */
package fun.harshit.keelgym.ui;

import d.h_2;

public final class LazyDispatchSupplier implements B4.a_2 {
    public final int kind;

    /**
     * The same h_2 object goes to whichever branch runs; the supplier does nothing else with it.
     */
    public final h_2 value;

    public LazyDispatchSupplier(h_2 exportTarget, int kind) {
        this.kind = kind;
        this.value = exportTarget;
    }

    @Override
    public final Object invoke() {
        // kind selects the call site this supplier stands for
        switch (this.kind) {
            case 0:
                return BarPathKt$BarPathScreen$13$1$1$1.pickVideo(this.value);
            case 1:
                return ConnectKt$HealthConnectCard$2.requestPermissions(this.value);
            case 2:
                return HealthLabsKt$PrivacyTab$1$1$2.launchExport(this.value);
            case 3:
                return MoreSettingsKt$DataScreen$1$1$1.launchExport(this.value);
            case 4:
                return MoreSettingsKt$DataScreen$1$1$2.launchImport(this.value);
            // Codes 5 and 6 share an enclosing class but call launchCsvExport and launchCsvImport
            // respectively.
            case 5:
                return MoreSettingsKt$DataScreen$1$1$3.launchCsvExport(this.value);
            case 6:
                return MoreSettingsKt$DataScreen$1$1$3.launchCsvImport(this.value);
            case 7:
                return NutritionKt$FoodSheet$2.scanBarcode(this.value);
            case 8:
                return NutritionKt$FoodSheet$2.pickLabelPhoto(this.value);
            case 9:
                return PhotosKt$PhotosScreen$3$1$1.pickPhoto(this.value);
            // Code 10 and every value not listed above take this branch, which calls toLiveData
            // instead of a launch handler.
            default:
                return SupplementsKt.toLiveData(this.value);
        }
    }
}
