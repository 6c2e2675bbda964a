/*
 * Re-invokes the program review composable with captured arguments whenever it is called with a
 * Composer and changed flags. Mode 0 calls reviewScreenUpdate and every other mode calls
 * reviewScreenRestart. Both receive the same title, content, action, startIndex and endIndex,
 * followed by the composer and the unboxed flags.
 */
package fun.harshit.keelgym.ui.spec.setup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class ProgramContentHost implements Function2 {
    public final int mode;
    public final String title;
    public final Function0 content;
    public final Function1 action;
    public final int startIndex;
    public final int endIndex;

    /**
     * All five values are fixed at construction, so every recomposition through this instance
     * replays the same arguments.
     */
    public ProgramContentHost(
        String title,
        Function0 content,
        Function1 action,
        int startIndex,
        int endIndex,
        int mode
    ) {
        this.mode = mode;
        this.title = title;
        this.content = content;
        this.action = action;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final Object invoke(Object type, Object token) {
        Composer composer$this$reviewScreenUpdate = null;
        // Token must be a non-null Integer, or intValue throws NullPointerException before the
        // target is reached.
        switch (mode) {
            case 0 -> {
                composer$this$reviewScreenUpdate = (Composer) type;
                final int changedFlags = ((Integer) token).intValue();
                return ProgramScreensKt.reviewScreenUpdate(title, content, action, startIndex, endIndex, composer$this$reviewScreenUpdate, changedFlags);
            }
            // Any mode other than 0, negatives included, selects the restart variant.
            default -> {
                composer$this$reviewScreenUpdate = (Composer) type;
                final int changedFlags = ((Integer) token).intValue();
                return ProgramScreensKt.reviewScreenRestart(title, content, action, startIndex, endIndex, composer$this$reviewScreenUpdate, changedFlags);
            }
        }
    }
}
