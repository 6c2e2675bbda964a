package `fun`.harshit.keelgym.ui.spec.health

import C.B_2
import G0.j
import W.e_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2
import app.ui.SpacingTokens
import app.ui.ThemeColors
import app.ui.ThemeParser
import app.ui.UiComponents
import e0.c_2
import `fun`.harshit.keelgym.health.spec.IntakeLogic
import `fun`.harshit.keelgym.health.spec.SpecLabels
import `fun`.harshit.keelgym.health.spec.SubstanceGroup
import `fun`.harshit.keelgym.health.spec.SubstanceLogic
import `fun`.harshit.keelgym.model.IntakeEvent
import `fun`.harshit.keelgym.model.Substance
import `fun`.harshit.keelgym.model.SubstanceStatus
import `fun`.harshit.keelgym.ui.dateText
import i0.a_2
import i0.b_2

internal class SubstanceGroupItemContent(
    private val group: SubstanceGroup,
    private val intakes: List<IntakeEvent>,
    private val now: Long,
    private val detailId: MutableState<String?>,
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // Worked numbers for the mask: changed = 16 gives 16 and 17 = 16, so the early exit may
        // apply; changed = 17 or 0 gives 17 or 0, so the body always runs.
        if ((changed and 17) == 16) {
            val safePublicComposer = composer as ComposerImpl
            if (safePublicComposer.C()) {
                safePublicComposer.Q()
                return
            }
        }
        // The note under the header appears only for CONSIDERING and PLANNED groups; every other
        // status passes null, so those sections show no note.
        UiComponents.Section(
            SpecLabels.status(group.status),
            null,
            if (group.status == SubstanceStatus.CONSIDERING || group.status == SubstanceStatus.PLANNED) "Not taken. Listed so it is on record." else null,
            false,
            false,
            c_2.d(
                -373440598,
                { scope: ColumnScope, innerComposer: Composer, innerChanged: Int ->
                    if ((innerChanged and 17) == 16) {
                        // The same mask test as the outer one, applied to the flags passed to the
                        // section content.
                        val safePublicComposer3 =
                            innerComposer as ComposerImpl
                        if (safePublicComposer3.C()) {
                            safePublicComposer3.Q()
                            return@d
                        }
                    }
                    val arrangement2 = Arrangement.spacedBy(SpacingTokens.getSpacingXl())
                    val alignment = b_2.n
                    val measurePolicy = B_2.a(arrangement2, alignment, innerComposer, 0)
                    val safePublicComposer4 = innerComposer as ComposerImpl
                    val changed2 = safePublicComposer4.P
                    val localMap = safePublicComposer4.n()
                    val materialized = a_2.d(innerComposer, Modifier)
                    val function0 = j.b
                    // Starts the column node, creating it on first composition and reusing it afterwards.
                    safePublicComposer4.b0()
                    if (safePublicComposer4.O) {
                        safePublicComposer4.m(function0)
                    } else {
                        safePublicComposer4.k0()
                    }
                    e_2.X(j.f, innerComposer, measurePolicy)
                    e_2.X(j.e, innerComposer, localMap)
                    val function2 = j.g
                    if (safePublicComposer4.O || safePublicComposer4.L() != changed2) {
                        a0_2.t(changed2, safePublicComposer4, changed2, function2)
                    }
                    e_2.X(j.d, innerComposer, materialized)
                    safePublicComposer4.X(-1512611908)
                    // One row per item, in group order; an empty group still emits the column,
                    // just with no rows.
                    for (substance in group.items) {
                        val summary = IntakeLogic.summarize(substance, intakes, now)
                        val long = summary.lastTakenAt
                        // A null lastTakenAt gives "No intake logged" instead of a formatted date.
                        val lastTakenText: String = if (long != null) {
                            "Last logged taken " + dateText(
                                long.toLong(),
                                "d MMM, HH:mm",
                            )
                        } else {
                            "No intake logged"
                        }
                        val name = substance.name
                        val regimenLine = SubstanceLogic.regimenLine(substance)
                        // The row subtitle is always two lines: the regimen line first, then the
                        // intake text, joined by a newline.
                        val plural: String = regimenLine + "\n" + lastTakenText
                        val q1 = Modifier.background(
                            ThemeParser.currentTheme().surface,
                            ThemeColors.getPrimaryColors(),
                        )
                        safePublicComposer4.X(1522879553)
                        // Non-short-circuit or: both checks run on every pass, even when the first
                        // already reports a change.
                        val changedInstance = safePublicComposer4.g(
                            detailId,
                        ) or
                            (
                                safePublicComposer4.g(
                                    substance,
                                )
                                )
                        var newInstance = safePublicComposer4.L()
                        // The click action is rebuilt when detailId or the substance changed, or
                        // when nothing is stored yet; otherwise the stored one is reused, so a
                        // click acts on the row's current substance.
                        if (changedInstance || newInstance == Composer.Empty) {
                            newInstance = SubstanceContentAction(substance, detailId, 0)
                            safePublicComposer4.h0(newInstance)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val function02 = newInstance as Function0<Unit>
                        safePublicComposer4.q(false)
                        UiComponents.ListRow(
                            name,
                            q1,
                            plural,
                            null,
                            null,
                            function02,
                            false,
                            true,
                            innerComposer,
                            12582912,
                            88,
                        )
                    }
                    safePublicComposer4.q(false)
                    safePublicComposer4.q(true)
                    Unit
                },
                composer,
            ),
            composer,
            196608,
            26,
        )
    }

    companion object {
        // Click action of a substance row: opens its details.
        fun selectDetail(substance: Substance, detailId: MutableState<String?>) {
            setDetailId(detailId, substance.id)
        }

        /**
         * Accepts null, though selectDetail always passes substance.id.
         */
        private fun setDetailId(detailId: MutableState<String?>, id: String?) {
            detailId.value = id
        }
    }
}
