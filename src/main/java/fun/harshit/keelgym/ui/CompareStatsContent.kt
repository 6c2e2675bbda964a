package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.ProgressPhoto

/**
 * Wraps the earlier, later and apart rows in a single content box, as one lazy list item.
 */
internal class CompareStatsContent(
    private val earlier: ProgressPhoto,
    private val later: ProgressPhoto,
    private val days: Long,
) : (LazyItemScope, W.o_2, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: W.o_2, changed: Int) {
        if ((changed and 0x11) == 0x10 && (composer as W.t_2).C()) {
            composer.Q()
        } else {
            UiComponents.ContentBox(
                null, null, e0.c_2.d(-1610968044, CompareStatsBody(earlier, later, days), composer),
                composer, 384, 3)
        }
    }
}
