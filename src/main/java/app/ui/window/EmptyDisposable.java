/*
 * Implements dispose() as a no-op, so disposing an instance releases nothing.
 */
package app.ui.window;

import androidx.compose.runtime.DisposableEffectResult;

public final class EmptyDisposable implements K_2 {
    @Override
    public final void dispose() {
    }
}
