package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composer
import app.ui.UiComponents
import `fun`.harshit.keelgym.health.HealthData
import `fun`.harshit.keelgym.health.Sites

/**
 * One chip per site except "Other". Each label shows days since last use, e.g. "Site · 3d", or " ·
 * never" when lu has no entry.
 */
internal class DosesTabSiteList(
    private val lu: Map<String, Int>,
    private val sug: String?,
    private val d: HealthData
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0x3) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val sites = Sites.all
        val second = sites
        for (index in second.filter { it != "Other" }) {
            val last = lu[index]
            val tail = if (last == null) " · never" else " · ${last}d"
            val line1 = index + tail
            // The suggested site is highlighted only once at least one dose is logged.
            val recommended = index == sug && d.doses.isNotEmpty()
            composer.startReplaceGroup(-1067245058)
            var current = composer.rememberedValue()
            if (current === Composer.Empty) {
                current = {}
                composer.updateRememberedValue(current)
            }
            val onClick = current as () -> Unit
            composer.endReplaceGroup()
            UiComponents.Chip(line1, recommended, onClick, null, null, null, false, null, composer, 1573248, 0xb8)
        }
    }
}
