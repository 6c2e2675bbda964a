/*
 * Draws one compound's row in a lazy list. It takes the compound at the given index and collects
 * that compound's doses and open vials from HealthData. It picks the latest dose, then hands these
 * and the four shared MutableState delegates to DosesTabRowContent inside a content box.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.UiComponents
import `fun`.harshit.keelgym.health.Compound
import `fun`.harshit.keelgym.health.HealthData
import `fun`.harshit.keelgym.health.Vial

internal class DosesTabCompoundRow(
    private val compounds: List<Compound>,
    private val d: HealthData,
    private val ctx: Context,
    private val compoundDelegate: MutableState<Compound?>,
    private val vialForDelegate: MutableState<Vial?>,
    private val alarmDelegate: MutableState<DoseAlarm?>,
    private val logForDelegate: MutableState<Compound?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within compounds, or the lookup throws IndexOutOfBoundsException.
        val compound = compounds[index]
        val cd = d.doses.filter { it.compoundId == compound.id }
        // Latest dose by time; null when this compound has no doses.
        val last = cd.maxByOrNull { it.at }
        // Vials marked closed are left out.
        val cv = d.vials.filter { it.compoundId == compound.id && !it.closed }
        UiComponents.ContentBox {
            DosesTabRowContent(compound, last, cv, d, ctx, compoundDelegate, vialForDelegate, alarmDelegate, logForDelegate)(this)
        }
    }
}
