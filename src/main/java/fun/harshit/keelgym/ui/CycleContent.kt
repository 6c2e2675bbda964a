/*
 * Renders the cycle controls as one lazy list item, handing the cycle, data, three state holders
 * and lift list to a CycleOverlayContent, which UiComponents.SectionCard takes as its body.
 */
package `fun`.harshit.keelgym.ui

import app.ui.UiComponents
import `fun`.harshit.keelgym.health.CyclePlan
import `fun`.harshit.keelgym.health.HealthData
import kotlin.jvm.functions.Function3

internal class CycleContent(
    private val cycle: CyclePlan?,
    private val data: HealthData,
    private val cycleIdState: W.j0_2<String>,
    private val overlayState: W.j0_2<Boolean>,
    private val metricState: W.j0_2<String>,
    private val lifts: List<String>
) : Function3<androidx.compose.foundation.lazy.a_2, W.o_2, Int, Unit> {
    /**
     * Uses the same skip rule as the chart item: bit 0x10 set and bit 0x01 clear in p3 lets an
     * unchanged group be skipped.
     */
    override fun invoke(
        p1: androidx.compose.foundation.lazy.a_2,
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
        UiComponents.SectionCard(
            null,
            null,
            e0.c_2.d(
                -1076504752,
                CycleOverlayContent(cycle, data, cycleIdState, overlayState, metricState, lifts),
                p2
            ),
            p2,
            384,
            3
        )
    }
}
