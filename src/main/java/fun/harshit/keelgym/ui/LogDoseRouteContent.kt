package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.ui.UiComponents

// Route chips of the dose sheet; selecting a chip stores the route.
internal class LogDoseRouteContent(
    private val routeDelegate: MutableState<String>,
) : Function3<Any?, Composer, Int, Unit> {

    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        // This uses the same skip rule as the tabs: changed masked with 17 equal to 16, plus a
        // skipping composer, skips the body.
        if ((changed and 17) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }

        val labels = listOf("IM", "SC", "Oral", "Topical", "Other")
        for (label in labels) {
            // The route state holds the label text itself, so a stored value must match one of
            // these strings exactly to show as selected.
            val selected = routeDelegate.value == label
            composer.startReplaceGroup(-1917045655)
            // Only the label is compared here. The action is rebuilt when the label changes or
            // nothing is stored yet, and is reused otherwise.
            val labelChanged = composer.changed(label)
            var rememberedValue = composer.rememberedValue()
            if (labelChanged || rememberedValue === Composer.Empty) {
                rememberedValue = NamedAction(9, routeDelegate, label)
                composer.updateRememberedValue(rememberedValue)
            }
            val onClick = rememberedValue as Function0<Unit>
            composer.endReplaceGroup()
            UiComponents.drawChip(
                label = label,
                selected = selected,
                onClick = onClick,
                modifier = null,
                border = null,
                enabled = null,
                showDot = false,
                deleteContentDescription = null,
                composer = composer,
                changed = 0,
                defaults = 248,
            )
        }
    }

    companion object {
        @JvmStatic
        fun selectRoute(route: MutableState<String>, routeValue: String) {
            route.value = routeValue
        }
    }
}
