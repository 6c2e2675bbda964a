/*
 * Read-only bundle of optional step, weight, sleep and heart-rate figures.
 */
package `fun`.harshit.keelgym.data

class HcSummary(
    val stepsToday: Long?,
    val stepsWeekAvg: Long?,
    val weightKg: Double?,
    val weightAt: Long?,
    val sleepHours: Double?,
    val avgBpm: Long?,
)
