/*
 * Renders the "Reminders" header with ExactAlarmContent as its body, for use as a lazy list item.
 * The body is wrapped by rememberComposableLambda with a fixed key, and the whole call is skipped
 * when the changed flags and the composer allow it.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import app.ui.UiComponents

internal class RemindersSection(private val ctx: Context) : Function3<LazyItemScope, Composer, Int, Unit> {
    override operator fun invoke(
        items: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 17) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        UiComponents.showHeader(
            null, "Reminders", null, 0,
            rememberComposableLambda(2073327108, true, ExactAlarmContent(ctx), composer), composer,
            27696, 5,
        )
    }
}
