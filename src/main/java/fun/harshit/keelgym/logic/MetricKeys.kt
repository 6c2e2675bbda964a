/*
 * Defines seven metric key strings, lists them in a fixed order in all, and maps each key to its
 * display label.
 */
package `fun`.harshit.keelgym.logic

object MetricKeys {
    const val WEIGHT = "weight"; const val REPS = "reps"; const val TIME = "time"
    const val DISTANCE = "distance"; const val RPE = "rpe"; const val RIR = "rir"; const val TEMPO = "tempo"

    val all = listOf(WEIGHT, REPS, TIME, DISTANCE, RPE, RIR, TEMPO)

    fun label(k: String) = when (k) {
        WEIGHT -> "Weight"; REPS -> "Reps"; TIME -> "Time"; DISTANCE -> "Distance"
        // Any unrecognized key is returned unchanged as its own label.
        RPE -> "RPE"; RIR -> "RIR"; TEMPO -> "Tempo"; else -> k
    }
}
