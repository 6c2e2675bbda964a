package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.ui.UiComponents
import `fun`.harshit.keelgym.health.HealthData
import `fun`.harshit.keelgym.health.Proposals

// Chip row of the health screen tabs; selecting a chip stores its key in the tab state.
internal class HealthTabsContent(
    private val data: HealthData,
    private val tabDelegate: MutableState<String>,
) : Function3<Any?, Composer, Int, Unit> {

    /**
     * Only when changed masked with 17 equals exactly 16, and the composer allows skipping, is the
     * whole chip row skipped and its last output kept.
     */
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        if ((changed and 17) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }

        // The inbox label carries the pending count: 3 pending gives "Inbox (3)", while zero gives
        // plain "Inbox". The tab state holds the keys, never the labels.
        val labels = listOf(
            Pair("doses", "Doses"),
            Pair("cycle", "Cycles"),
            Pair("labs", "Bloodwork"),
            Pair("vitals", "Vitals"),
            Pair("log", "Daily log"),
            Pair("substances", "Substances"),
            Pair("wellbeing", "Wellbeing"),
            Pair("insights", "Insights"),
            Pair("inbox", "Inbox${
                Proposals.pendingCount(data).let { if (it > 0) " ($it)" else "" }
            }"),
            Pair("privacy", "Privacy"),
        )

        for (pair in labels) {
            val key = pair.first
            val label = pair.second
            // A tab value that matches none of these keys leaves every chip unselected.
            val selected = tabDelegate.value == key
            composer.startReplaceGroup(428935588)
            // The click action is cached per chip. It is rebuilt only on first composition or when
            // the state object or key changed, so an unchanged chip keeps the same onClick
            // instance.
            val keyChanged = composer.changed(tabDelegate) or composer.changed(key)
            var rememberedValue = composer.rememberedValue()
            if (keyChanged || rememberedValue === Composer.Empty) {
                rememberedValue = NamedAction(8, tabDelegate, key)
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
        fun selectTab(tab: MutableState<String>, tab2: String) {
            tab.value = tab2
        }
    }
}
