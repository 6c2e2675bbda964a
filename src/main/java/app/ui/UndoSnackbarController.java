/*
 * Implements ActionListener by posting action snackbars on a SnackbarHostState from a coroutine
 * scope. Each call dismisses the visible snackbar and then launches a SnackbarActionCoroutine with
 * the label, message, duration and callback, returning without waiting for it.
 */
package app.ui;

import androidx.compose.material3.SnackbarData;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.compose.material3.SnackbarHostState;

import kotlin.jvm.functions.Function0;

/* Shows a snackbar with an action, dismissing the current one first. */
public final class UndoSnackbarController implements ActionListener {
    public final SnackbarHostState snackbarHolder;
    public final kotlinx.coroutines.CoroutineScope scope;

    public UndoSnackbarController(SnackbarHostState snackbarHolder, kotlinx.coroutines.CoroutineScope scope) {
        this.snackbarHolder = snackbarHolder;
        this.scope = scope;
    }

    @Override
    public final void addEntry(String str, Function0 entityDispatchSupplier) {
        // Clamping the constant 8000 into 1000..30000 leaves it at 8000, so every entry uses that
        // duration and the Undo label.
        long duration = RangesKt.coerceIn(8000L, 1000L, 30000L);
        SnackbarData value = this.snackbarHolder.getCurrentSnackbarData();
        if (value != null) {
            value.dismiss();
        }
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new SnackbarActionCoroutine("Undo", this, str, duration, entityDispatchSupplier));
    }

    @Override
    public final void addAction(String str, Function0 function0) {
        // Plain actions use Undo as the label and the shorter 5000 duration of addActionWithHint.
        addActionWithHint(str, "Undo", function0);
    }

    @Override
    public final void addActionWithHint(String str, String str2, Function0 function0) {
        // Dismissing first lets the new snackbar show at once instead of waiting behind the
        // current one, since SnackbarHostState shows one at a time.
        SnackbarData value = this.snackbarHolder.getCurrentSnackbarData();
        if (value != null) {
            value.dismiss();
        }
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new SnackbarActionCoroutine(str2, this, str, 5000L, function0));
    }
}
