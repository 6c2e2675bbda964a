package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.ui.UiComponents
import e0.c_2
import `fun`.harshit.keelgym.health.Compound
import `fun`.harshit.keelgym.health.HealthData
import `fun`.harshit.keelgym.health.Vial

/**
 * Lazy-list item for one compound. It collects that compound's doses and open vials from d and
 * shows them inside a card.
 */
internal class DosesTabCompoundRow(
    private val compounds: List<Compound>,
    private val d: HealthData,
    private val ctx: Context,
    private val compoundDelegate: MutableState<Compound?>,
    private val vialForDelegate: MutableState<Vial?>,
    private val alarmDelegate: MutableState<DoseAlarm?>,
    private val logForDelegate: MutableState<Compound?>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // If the caller has not already said whether index changed, the composer is asked and the
        // answer is stored in the index bits.
        val flags = if ((changed and 0x30) == 0) changed or (if (composer.changed(index)) 0x20 else
            0x10) else changed
        // Skips only when index is unchanged and the composer allows skipping.
        if ((flags and 0x91) == 0x90 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val compound = compounds[index]
        val cd = d.doses.filter { it.compoundId == compound.id }
        // Null when the compound has no logged doses.
        val last = cd.maxByOrNull { it.at }
        // Closed vials are left out.
        val cv = d.vials.filter { it.compoundId == compound.id && !it.closed }
        UiComponents.Card(modifier = null, clickable = null, content = c_2.d(1877494100, DosesTabRowContent(compound, last, cv, d, ctx, compoundDelegate, vialForDelegate, alarmDelegate, logForDelegate), composer), composer = composer, i = 0x180, i2 = 3)
    }
}
