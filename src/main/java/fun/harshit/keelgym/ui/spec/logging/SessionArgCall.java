/*
 * Serves two single-argument callbacks from one class: selector 0 renders the exercise list into
 * the ColumnScope it receives, and any other selector reports a saved set record. The session and
 * block slots are Objects whose types follow the selector: SessionView and ExerciseBlock for
 * rendering, ActionListener and a second MutableState for notifySetSaved.
 */
package fun.harshit.keelgym.ui.spec.logging;

import layout.ColumnScope;

import runtime.MutableState;

import fun.harshit.keelgym.logic.spec.logging.ExerciseBlock;
import fun.harshit.keelgym.logic.spec.logging.SessionView;
import fun.harshit.keelgym.model.SetRecord;

import app.ui.ActionListener;

public final class SessionArgCall implements functions.Function1 {
    // Picks which call invoke() makes.
    public final int variant;
    public final Object session;
    public final MutableState state;
    public final Object block;

    /**
     * The state comes second and the session third, unlike the field order, and the selector comes
     * first.
     */
    public SessionArgCall(int n, MutableState mutableState, Object object, Object object2) {
        this.variant = n;
        this.session = object;
        this.state = mutableState;
        this.block = object2;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.variant) {
            default: {
                SetRecord setRecord = (SetRecord)object;
                ActionListener actionListener = (ActionListener)this.session;
                MutableState mutableState = this.state;
                return LoggingScreenKt.notifySetSaved(actionListener, mutableState, (MutableState)this.block, setRecord);
            }
            case 0: 
        }
        ColumnScope columnScope = (ColumnScope)object;
        SessionView sessionView = (SessionView)this.session;
        MutableState mutableState = this.state;
        ExerciseBlock exerciseBlock = (ExerciseBlock)this.block;
        return LoggingScreenKt.renderExerciseList(sessionView, mutableState, exerciseBlock, columnScope);
    }
}
