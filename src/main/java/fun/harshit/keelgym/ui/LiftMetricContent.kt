/*
 * Fills a chip row with a Bodyweight chip and one chip per lift key, and marks as selected the
 * chip whose key equals the current metric. Tapping a chip writes its key into metricState, which
 * the chart and the overlay controls also read. The key "weight" stands for bodyweight.
 */
package `fun`.harshit.keelgym.ui

import app.ui.UiComponents
import `fun`.harshit.keelgym.data.Repo
import kotlin.jvm.functions.Function3

internal class LiftMetricContent(
    private val metricState: W.j0_2<String>,
    private val lifts: List<String>
) : Function3<C.z0_2, W.o_2, Int, Unit> {

    private fun selectWeight() {
        setMetricKey(metricState, "weight")
    }

    private fun selectLift(lift: String) {
        setMetricKey(metricState, lift)
    }

    override fun invoke(
        p1: C.z0_2,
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
        val weightSelected = metricKey(metricState) == "weight"
        val impl = p2 as W.t_2
        impl.X(1382008648)
        val changed = impl.g(metricState)
        var onWeight = impl.L()
        val empty = W.n_2.b
        if (changed || onWeight === empty) {
            onWeight = { selectWeight() }
            impl.h0(onWeight)
        }
        impl.q(false)
        UiComponents.SelectChip(
            "Bodyweight", weightSelected, onWeight as () -> Unit, null, null, null, false, null, impl, 6, 248
        )
        // Each lift's label comes from Repo.name(lift). Its callback captures that lift, so the
        // stored lambda is rebuilt when either metricState or the lift changes.
        for (lift in lifts) {
            val label = Repo.name(lift)
            val selected = metricKey(metricState) == lift
            impl.X(1868714337)
            // `or` evaluates both impl.g calls on every iteration, whereas `||` would skip the
            // second call after a true first result.
            val liftChanged = impl.g(metricState) or impl.g(lift)
            var onLift = impl.L()
            if (liftChanged || onLift === empty) {
                onLift = { selectLift(lift) }
                impl.h0(onLift)
            }
            impl.q(false)
            UiComponents.SelectChip(
                label, selected, onLift as () -> Unit, null, null, null, false, null, impl, 0, 248
            )
        }
    }
}
