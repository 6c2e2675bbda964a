/*
 * Keeps the values for one nutrition bar row: label, amount, total, unit, color and flags. When
 * invoke gets an o_2 and an Integer, it passes them to rebuildBarRowOnce for kind 0 or to
 * rebuildBarRow for any other kind.
 */
package fun.harshit.keelgym.ui;

import W.o_2;

public final class NutritionBinder implements B4.e_2 {

    // Selects which wrapped call invoke() runs.
    public final int kind;

    public final String label;

    public final double amount;

    public final double total;

    public final String unit;
    public final long color;
    public final int flags;

    public NutritionBinder(String label, double amount, double total, String unit, long color, int flags, int kind) {
        this.kind = kind;
        this.label = label;
        this.amount = amount;
        this.total = total;
        this.unit = unit;
        this.color = color;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both paths pass all six stored values unchanged and in the same order, so only the
        // target differs. A null second argument throws NullPointerException on unboxing.
        switch (this.kind) {
            case 0:
                return NutritionKt.rebuildBarRowOnce(this.label, this.amount, this.total, this.unit, this.color, this.flags, (o_2) obj, ((Integer) obj2).intValue());
            default:
                return NutritionKt.rebuildBarRow(this.label, this.amount, this.total, this.unit, this.color, this.flags, (o_2) obj, ((Integer) obj2).intValue());
        }
    }
}
