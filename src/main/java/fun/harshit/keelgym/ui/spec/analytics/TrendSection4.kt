package `fun`.harshit.keelgym.ui.spec.analytics

import W.o_2
import W.t_2
import androidx.compose.foundation.lazy.LazyItemScope
import app.ui.UiComponents
import e0.c_2
import `fun`.harshit.keelgym.logic.spec.analytics.SetupGroup
import `fun`.harshit.keelgym.logic.spec.analytics.TrendPoint

/**
 * Lazy-list item that passes unitText, g and points unchanged to TrendSectionContent inside a
 * content box.
 */
internal class TrendSection4(
    private val unitText: String,
    private val g: SetupGroup,
    private val points: List<TrendPoint>,
) : Function3<LazyItemScope, o_2, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: o_2, i: Int) {
        // Skips recomposition when nothing changed and the composer allows it.
        if ((i and 17) != 16 || !(composer as t_2).C()) {
            UiComponents.ContentBox(null,
                null,
                c_2.d(-743351573, TrendSectionContent(unitText, g, points), composer),
                composer,
                384,
                3)
        } else {
            (composer as t_2).Q()
        }
    }
}
