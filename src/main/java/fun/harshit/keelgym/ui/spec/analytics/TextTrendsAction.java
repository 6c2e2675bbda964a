/*
 * No-argument supplier that turns a captured String into a state object, through AnalyticsHubKt
 * for kind 0 or TrendsScreenKt for any other kind.
 */
package fun.harshit.keelgym.ui.spec.analytics;

/**
 * Lambda implementation for text state.
 */
public final class TextTrendsAction implements B4.a_2 {
    public final int kind;
    public final String text;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AnalyticsHubKt.createStringState(this.text);
            default:
                return TrendsScreenKt.newStringState(this.text);
        }
    }

    /**
     * Text first, then kind.
     */
    public TextTrendsAction(String str, int i) {
        this.kind = i;
        this.text = str;
    }
}
