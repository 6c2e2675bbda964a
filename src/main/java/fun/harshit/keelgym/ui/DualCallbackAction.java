/*
 * Holds three W.j0_2 values and, on a no-argument invoke, passes them in order to
 * resetPrivacyState for kind 0 or to closeAllSettingsSheets for any other kind.
 */
package fun.harshit.keelgym.ui;

public final class DualCallbackAction implements B4.a_2 {

    // Selects which wrapped call invoke() runs.
    public final int kind;

    public final W.j0_2 first;

    public final W.j0_2 second;

    public final W.j0_2 third;

    public DualCallbackAction(W.j0_2 first, W.j0_2 second, W.j0_2 third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        // Both paths take first, second and third in the same order, so only kind chooses the
        // target.
        switch (this.kind) {
            case 0:
                return HealthLabsKt.resetPrivacyState(this.first, this.second, this.third);
            default:
                return MoreSettingsKt.closeAllSettingsSheets(this.first, this.second, this.third);
        }
    }
}
