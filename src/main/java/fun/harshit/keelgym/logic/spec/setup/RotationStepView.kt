/*
 * Displays one rotation step with its set totals.
 */
package `fun`.harshit.keelgym.logic.spec.setup

data class RotationStepView(
    val position            : Int,
    val key                 : String,
    val label               : String,
    val isRest              : Boolean,
    val workingSets         : Int,
    val physicalEfforts     : Int,
    val exerciseCount       : Int,
) {
    /**
     * Rest steps show only "Rest". Efforts show only if they differ: 4 sets and 6 efforts give "4
     * working sets, 6 physical efforts".
     */
    val totalsText get() = if (isRest) "Rest"
        else "$workingSets working sets" +
            if (physicalEfforts != workingSets) ", $physicalEfforts physical efforts" else ""
}
