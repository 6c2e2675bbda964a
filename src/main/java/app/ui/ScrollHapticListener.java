package app.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.material3.SwipeToDismissBoxValue;
import androidx.compose.runtime.MutableState;

/**
 * Runs the swipe action for the side that was reached, once a swipe (Material3 asks again as the
 * drag stops, as the box settles and as it springs back), and reports whether the box may settle there.
 */
public final class ScrollHapticListener implements Function1 {
    public final View view;
    public final ActionListener callback;
    public final boolean enabled;
    public final MutableState leadingState;
    public final MutableState trailingState;
    private boolean ran; // this swipe's action has run; cleared once the box is back at rest

    public ScrollHapticListener(View view, ActionListener callback, boolean enabled, MutableState leadingState, MutableState trailingState) {
        this.view = view;
        this.callback = callback;
        this.enabled = enabled;
        this.leadingState = leadingState;
        this.trailingState = trailingState;
    }

    @Override
    public final Object invoke(Object object) {
		        // Ordinal 0 is the leading side and 1 the trailing side; any other value,
		        // including Settled, finds no item and returns false.
		        int ordinal = ((SwipeToDismissBoxValue) object).ordinal();
		        if (ordinal == 2) this.ran = false;
		        boolean confirmed = true;
		        SwipeAction item;
				        if (ordinal != 0) {
				            if (ordinal != 1) {
				                item = null;
				            } else {
				                item = (SwipeAction) this.trailingState.getValue();
				            }
				        } else {
				            item = (SwipeAction) this.leadingState.getValue();
				        }
				        if (item != null) {
				            if (!this.ran) { this.ran = true;
				            // Order: haptic, then the item action, then the message.
				            UiComponents.performHaptic(this.view);
				            item.getOnAction().invoke();
				            ActionListener callback = this.callback;
				            String subtitle = item.getMessage();
				            Function0 undo;
				            // With subtitle and undo, an undo entry is posted; with subtitle only,
				            // a plain message; with no subtitle, no message.
				            if (subtitle != null && (undo = item.getOnUndo()) != null) {
				                callback.addAction(subtitle, undo);
				            } else if (subtitle != null) {
				                callback.addActionWithHint(subtitle, null, null);
				            }
				            }
				            if (this.enabled) {
				                // When enabled, the action runs but the box is refused the settle,
				                // so it returns to rest.
				                confirmed = false;
				            }
				        } else {
				            confirmed = false;
				        }
				        return confirmed;
				        }
}
