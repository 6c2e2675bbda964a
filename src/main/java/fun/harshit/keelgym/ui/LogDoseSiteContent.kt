package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.ui.UiComponents
import `fun`.harshit.keelgym.health.Sites

// Injection site chips of the dose sheet; each shows the days since last use, if known.
internal class LogDoseSiteContent(
    private val lu: Map<String, Int>,
    private val siteDelegate: MutableState<String>,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // This row masks changed with 3 instead. A result of 2, with a skipping composer, skips
        // the body.
        if ((changed and 3) == 2) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }

        for (site in Sites.all) {
            val n = lu[site]
            // Sites with no entry in lu show the bare name, and an entry of 5 appends " · 5d".
            val tail = n?.let { " \u00b7 ${it}d" }
            val label = "$site${tail ?: ""}"
            val selected = siteDelegate.value == site
            composer.startReplaceGroup(-1917038753)
            // The action is rebuilt only when the site changes or nothing is cached yet.
            // siteDelegate is not compared.
            val siteChanged = composer.changed(site)
            var rememberedValue = composer.rememberedValue()
            if (siteChanged || rememberedValue === Composer.Empty) {
                rememberedValue = NamedAction(10, siteDelegate, site)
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
        // Tapping the selected site again clears the selection.
        @JvmStatic
        fun selectSite(site: MutableState<String>, siteValue: String) {
            val selected = site.value
            site.value = if (selected == siteValue) "" else siteValue
        }
    }
}
