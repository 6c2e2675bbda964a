/*
 * Builds the controls that drive the cycle chart: a picker over data.cycles, a chip row that
 * chooses bodyweight or a lift, and an overlay switch. Each control writes back into one of the
 * shared state holders through the private helpers. The chart reads those same holders, so a
 * change made here changes what it draws. Each callback is rebuilt when impl.g reports its state
 * holder changed, and is otherwise reused.
 */
package `fun`.harshit.keelgym.ui

import app.ui.SpacingTokens
import app.ui.UiComponents
import `fun`.harshit.keelgym.health.CyclePlan
import `fun`.harshit.keelgym.health.HealthData
import kotlin.jvm.functions.Function3

internal class CycleOverlayContent(
    private val cycle: CyclePlan?,
    private val data: HealthData,
    private val cycleIdState: W.j0_2<String>,
    private val overlayState: W.j0_2<Boolean>,
    private val metricState: W.j0_2<String>,
    private val lifts: List<String>
) : Function3<C.E_2, W.o_2, Int, Unit> {

    private fun selectCycleId(plan: CyclePlan?) {
        // A null selection is written as an empty id.
        setCycleId(cycleIdState, plan?.id ?: "")
    }

    private fun cycleNameOf(plan: CyclePlan?): String = plan?.name ?: ""

    private fun setOverlayFlag(flag: Boolean) {
        setOverlayOn(overlayState, flag)
    }

    override fun invoke(
        p1: C.E_2,
        p2: W.o_2,
        p3: Int
    ) {
        // Nothing changed: let the composer skip this group
        if ((p3 and 0x11) == 16) {
            val skipping = p2 as W.t_2
            if (skipping.C()) {
                skipping.Q()
                return
            }
        }
        val plan = cycle
        val cycles = data.cycles
        val impl = p2 as W.t_2
        impl.X(766782322)
        val cycleChanged = impl.g(cycleIdState)
        var onSelect = impl.L()
        val empty = W.n_2.b
        // The callback is rebuilt when impl.g(cycleIdState) reports a change or the stored value
        // is W.n_2.b, so it refers to the current state holder.
        if (cycleChanged || onSelect === empty) {
            onSelect = { selected: CyclePlan? -> selectCycleId(selected) }
            impl.h0(onSelect)
        }
        // The label function reads no state, so only the W.n_2.b check decides whether to build
        // it.
        var optionLabel = com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.f(impl, false, 766783782)
        if (optionLabel === empty) {
            optionLabel = { option: CyclePlan? -> cycleNameOf(option) }
            impl.h0(optionLabel)
        }
        impl.q(false)
        UiComponents.Picker(
            "Cycle",
            plan,
            cycles,
            onSelect as (CyclePlan?) -> Unit,
            null,
            optionLabel as (CyclePlan?) -> String,
            false,
            null,
            null,
            impl,
            196614,
            464
        )
        // The chip row content is LiftMetricContent, which writes the chosen metric key into
        // metricState.
        UiComponents.ChipRow(
            androidx.compose.foundation.layout.a_2.m(i0.q_2.Companion, 0.0f, SpacingTokens.spacingMd, 0.0f, 0.0f, 13),
            e0.c_2.d(-1903083387, LiftMetricContent(metricState, lifts), impl),
            impl,
            48,
            0
        )
        val overlay = overlayOn(overlayState)
        impl.X(766795268)
        val overlayChanged = impl.g(overlayState)
        var onOverlay = impl.L()
        // Follows the same rebuild rule as onSelect, keyed on overlayState.
        if (overlayChanged || onOverlay === empty) {
            onOverlay = { checked: Boolean -> setOverlayFlag(checked) }
            impl.h0(onOverlay)
        }
        impl.q(false)
        UiComponents.SwitchRow(
            "Overlay all cycles on one week axis",
            overlay,
            onOverlay as (Boolean) -> Unit,
            null,
            null,
            false,
            impl,
            6,
            56
        )
    }
}
