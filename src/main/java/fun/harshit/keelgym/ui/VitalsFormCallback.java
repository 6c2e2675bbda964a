/*
 * Holds one ArrayList and applies it to the invoke argument in one of three ways chosen by kind.
 * Kind 0 treats the argument as HealthData for HealthLabsKt$VitalsTab$1$1$1$1.withVitals. Kind 1
 * and all other kinds unbox it as an int, for FormRulesUiKt.ruleCodeAt and PhotosKt.photoKey
 * respectively.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.health.HealthData;

import java.util.ArrayList;

public final class VitalsFormCallback implements B4.c_2 {
    public final int kind;
    public final ArrayList items;

    public VitalsFormCallback(ArrayList arrayList, int i) {
        this.kind = i;
        this.items = arrayList;
    }

    @Override // B4.c_2
    public final Object invoke(Object object) {
        Object ruleCodeAt;
        int i = this.kind;
        ArrayList arrayList = this.items;
        switch (i) {
            case 0:
                HealthData healthData = (HealthData) object;
                ruleCodeAt = HealthLabsKt$VitalsTab$1$1$1$1.withVitals(arrayList, healthData);
                return ruleCodeAt;
            // A null argument here fails with a NullPointerException when unboxed, not with a
            // ClassCastException.
            case 1:
                ruleCodeAt = FormRulesUiKt.ruleCodeAt(arrayList, ((java.lang.Integer) object).intValue());
                return ruleCodeAt;
            default:
                ruleCodeAt = PhotosKt.photoKey(arrayList, ((java.lang.Integer) object).intValue());
                return ruleCodeAt;
        }
    }
}
