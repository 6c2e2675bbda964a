/*
 * Re-invokes the version detail pane with stored arguments whenever it receives a Composer and
 * changed flags. Mode 0 calls versionDetailPaneUpdate and every other mode calls
 * versionDetailPaneRestart. Each gets the same label, content, action and index, then the composer
 * and the unboxed flags.
 */
package fun.harshit.keelgym.ui.spec.setup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class ProgramPaneHost implements Function2 {
    public final int mode;
    public final String label;
    public final Function0 content;
    public final Function1 action;
    public final int index;

    public ProgramPaneHost(String label, Function0 content, Function1 action, int index, int mode) {
        this.mode = mode;
        this.label = label;
        this.content = content;
        this.action = action;
        this.index = index;
    }

    /**
     * Token must be a non-null Integer, and type must be a Composer, or the cast fails before
     * either pane function runs.
     */
    @Override
    public final Object invoke(Object type, Object token) {
        Composer composer$this$reviewScreenRestart = null;
        switch (mode) {
            case 0 -> {
                composer$this$reviewScreenRestart = (Composer) type;
                final int changedFlags = ((Integer) token).intValue();
                // The stored action is passed as the pane's onLoadToday argument; only its
                // position in the call ties it to that role.
                final Function1 onLoadToday = action;
                return ProgramScreensKt.versionDetailPaneUpdate(label, content, onLoadToday, index, composer$this$reviewScreenRestart, changedFlags);
            }
            // Non-zero modes, including negatives, take the restart path.
            default -> {
                composer$this$reviewScreenRestart = (Composer) type;
                final int changedFlags = ((Integer) token).intValue();
                final Function1 onLoadToday = action;
                return ProgramScreensKt.versionDetailPaneRestart(label, content, onLoadToday, index, composer$this$reviewScreenRestart, changedFlags);
            }
        }
    }
}
