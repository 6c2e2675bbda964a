/*
 * Supplies the ascending sort that PrescriptionLinesContent applies to a plan's prescription rows.
 */
package `fun`.harshit.keelgym.ui.spec.setup

import `fun`.harshit.keelgym.model.ExercisePrescription
import java.util.Comparator

/** Orders prescriptions by their [ExercisePrescription.order]. */
internal class PrescriptionOrder : Comparator<ExercisePrescription> {
    /**
     * Equal orders give zero, and sortedWith is stable, so such prescriptions keep their list
     * order.
     */
    override fun compare(first: ExercisePrescription, second: ExercisePrescription): Int =
        compareValues(first.order, second.order)
}
