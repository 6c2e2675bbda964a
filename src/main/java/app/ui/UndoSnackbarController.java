package app.ui;

import androidx.compose.material3.SnackbarData;
import androidx.compose.material3.SnackbarHostState;

import fun.harshit.keelgym.ui.EntityDispatchSupplier;

/* Shows a snackbar with an action, dismissing the current one first. */
public final class UndoSnackbarController implements ActionListener {
    public final SnackbarHostState snackbarHolder;
    public final kotlinx.coroutines.CoroutineScope scope;

    public UndoSnackbarController(SnackbarHostState snackbarHolder, kotlinx.coroutines.CoroutineScope scope) {
        this.snackbarHolder = snackbarHolder;
        this.scope = scope;
    }

    @Override
    public final void addEntry(String str, EntityDispatchSupplier entityDispatchSupplier) {
        long duration = F3.b0_2.k(8000L, 1000L, 30000L);
        // Any current snackbar is dismissed first, so the new message replaces it.
        Q2_2 value = (Q2_2) this.snackbarHolder.b.getValue();
        if (value != null) {
            value.a();
        }
        // Entries always show the "Undo" label.
        M4.F_2.v(this.scope, null, null, new TimedMessageCoroutine("Undo", this, str, duration, entityDispatchSupplier, null), 3);
    }

    @Override
    public final void addAction(String str, B4.a_2 function0) {
        // Plain actions default the hint to "Undo".
        addActionWithHint(str, "Undo", function0);
    }

    @Override
    public final void addActionWithHint(String str, String str2, B4.a_2 function0) {
        Q2_2 value = (Q2_2) this.snackbarHolder.b.getValue();
        if (value != null) {
            value.a();
        }
        // Actions use a fixed 5000 ms duration, unlike entries.
        M4.F_2.v(this.scope, null, null, new TimedMessageCoroutine(str2, this, str, 5000L, function0, null), 3);
    }
}
