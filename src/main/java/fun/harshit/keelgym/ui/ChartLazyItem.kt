/*
 * Renders the cycle chart as one lazy list item: the chart data, the selected cycle, the two state
 * holders and the zone pass unchanged into a CycleChartContent, which UiComponents.SectionCard
 * receives as its body.
 */
package `fun`.harshit.keelgym.ui

import app.ui.UiComponents
import `fun`.harshit.keelgym.health.CyclePlan
import `fun`.harshit.keelgym.health.HealthData
import java.time.ZoneId
import kotlin.jvm.functions.Function3

internal class ChartLazyItem(
    private val data: HealthData,
    private val cycle: CyclePlan?,
    private val metricState: W.j0_2<String>,
    private val overlayState: W.j0_2<Boolean>,
    private val zone: ZoneId
) : Function3<androidx.compose.foundation.lazy.a_2, W.o_2, Int, Unit> {

    /**
     * The skip test passes only when bit 0x10 of p3 is set and bit 0x01 is clear, so 0x12 (masked
     * to 0x10) may skip, while 0x13 (masked to 0x11) goes on to compose.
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
                262258671,
                CycleChartContent(data, cycle, metricState, overlayState, zone),
                p2
            ),
            p2,
            384,
            3
        )
    }
}
