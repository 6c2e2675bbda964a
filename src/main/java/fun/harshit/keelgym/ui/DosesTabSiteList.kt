/*
 * Draws one chip per site from Sites.all, except "Other". Each label shows the days since last
 * use, and the chip is marked when it is the suggested site.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.UiComponents
import `fun`.harshit.keelgym.health.HealthData
import `fun`.harshit.keelgym.health.Sites

internal class DosesTabSiteList(
    private val lu: Map<String, Int?>,
    private val sug: String?,
    private val d: HealthData
) {
    @Composable
    operator fun invoke() {
        val sites = Sites.all
        for (site in sites.filter { it != "Other" }) {
            val last = lu[site]
            // lu["A"] = 3 gives "A · 3d". A missing key or a null value gives "A · never".
            val tail = if (last == null) " · never" else " · ${last}d"
            val label = site + tail
            val recommended = site == sug && d.doses.isNotEmpty()
            // Clicking a chip does nothing.
            val onClick = remember { {} }
            UiComponents.drawChip(label, recommended, onClick)
        }
    }
}
