/*
 * Routes both addEntry and addAction to addActionWithHint with the label Undo. addActionWithHint
 * shows the text as a toast on the context held in UiComponents.appContext.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

// Shows undo messages as plain toasts; the button label and undo action are not offered.
public final class UndoToastHandler implements ActionListener {
	public static final UndoToastHandler INSTANCE = new UndoToastHandler();

	@Override
	public final void addEntry(String actionLabel, Function0 onUndo) {
		addActionWithHint(actionLabel, "Undo", onUndo);
	}

	@Override
	public final void addAction(
			String actionLabel,
			Function0 onUndo
	) {
		addActionWithHint(actionLabel, "Undo", onUndo);
	}

	@Override
	public final void addActionWithHint(
			String text,
			String buttonLabel,
			Function0 onUndo) {
		try {
			Context context = UiComponents.appContext;
			// With no context set, the call does nothing. A length of 0 is Toast.LENGTH_SHORT. Any
			// Throwable from building or showing the toast is wrapped as a Result failure and goes
			// no further.
			if (context != null) {
				Toast.makeText(context, text, 0).show();
			}
		} catch (Throwable e) {
			ResultKt.createFailure(e);
		}
	}
}
