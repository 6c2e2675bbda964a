package fun.harshit.keelgym.ui;

/*
 * No-argument callback over a number and a state; {@code kind} picks the lambda body.
 */
public final class DoubleNullaryCallback implements B4.a_2 {

    public final int kind;

    public final double amount;
    public final W.j0_2 state;

    /**
     * Kind 0 passes the amount to setKcalFromMacros. Every other kind passes the same amount to
     * adjustWeight instead.
     */
    public DoubleNullaryCallback(double amount, W.j0_2 state, int kind) {
        this.kind = kind;
        this.amount = amount;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        return switch (this.kind) {
            case 0 -> NutritionKt$FoodSheet$2.setKcalFromMacros(this.amount, this.state);
            default -> PickersKt$PlateSheet$1$2.adjustWeight(this.amount, this.state);
        };
    }
}
