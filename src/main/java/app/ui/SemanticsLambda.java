/*
 * Sets a single custom accessibility action on the semantics receiver, labelled with label, whose
 * handler runs action through OrUnknownSupplier and reports true. Mode 0 passes mode 0 to
 * OrUnknownSupplier, and any other mode passes 1.
 */
package app.ui;

import androidx.compose.ui.semantics.CustomAccessibilityAction;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import kotlin.collections.CollectionsKt;

import java.util.List;

public final class SemanticsLambda implements kotlin.jvm.functions.Function1 {
    public final int mode;

    public final String label;

    /**
     * Runs each time the accessibility action is performed. Its return value is discarded, because
     * OrUnknownSupplier modes 0 and 1 always return true.
     */
    public final kotlin.jvm.functions.Function0 action;

    public SemanticsLambda(String str, kotlin.jvm.functions.Function0 function0, int i) {
        this.mode = i;
        this.label = str;
        this.action = function0;
    }

    @Override
    public final Object invoke(Object o) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) o;
        // Both modes set the same single-entry list as the receiver's custom actions. They differ
        // only in the mode given to OrUnknownSupplier, and its modes 0 and 1 behave alike.
        switch (this.mode) {
            case 0:
                List list = CollectionsKt.listOf(new CustomAccessibilityAction(this.label, new OrUnknownSupplier(this.action, 0)));
                // The receiver's custom actions are set to this one-entry list.
                SemanticsPropertiesKt.setCustomActions(receiver, list);
                return unit;
            default:
                List list2 = CollectionsKt.listOf(new CustomAccessibilityAction(this.label, new OrUnknownSupplier(this.action, 1)));
                SemanticsPropertiesKt.setCustomActions(receiver, list2);
                return unit;
        }
    }
}
