package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import app.ui.UiComponents
import `fun`.harshit.keelgym.health.Sites

// Injection site chips of the dose sheet; each shows the days since last use, if known.
internal class LogDoseSiteContent(
    private val lu: Map<String, Int?>,
    private val siteDelegate: MutableState<String>,
) {

    @Composable
    operator fun invoke() {
        for (site in Sites.all) {
            val n = lu[site]
            // Sites with no entry in lu show the bare name, and an entry of 5 appends " · 5d".
            val tail = n?.let { " \u00b7 ${it}d" }
            val label = "$site${tail ?: ""}"
            val selected = siteDelegate.value == site
            // The action is rebuilt only when the site changes or nothing is cached yet.
            // siteDelegate is not compared.
            val onClick = remember(site) { { selectSite(siteDelegate, site) } }
            UiComponents.drawChip(
                label = label,
                selected = selected,
                onClick = onClick,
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
