/*
 * Click callback that passes a stored index and card holder to one of two handlers: variant 0 goes
 * to the summary report screen's handler and every other value to the form card's handler.
 */
package fun.harshit.keelgym.ui;

import W.g0_2;

public final class CardAction implements B4.Function0 {
    // Index of the lambda body that invoke() dispatches to.
    public final int variant;
    public final g0_2 card;
    public final int index;

    /**
     * Arguments arrive as index, card, variant.
     */
    public CardAction(int index, g0_2 card, int variant) {
        this.variant = variant;
        this.index = index;
        this.card = card;
    }

    @Override // B4.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return AskReportKt$SummaryReportScreen$1$1$1$1$1.onClick(this.index, this.card);
            default:
                return BarFormKt$FormCard$1.onClick(this.index, this.card);
        }
    }
}
