/*
 * Holds the computed figures of one report as filled in by ReportBuilder.build. Every property is
 * read-only and set once at construction.
 */
package `fun`.harshit.keelgym.logic

import java.time.LocalDate

class ReportModel(
    val from: LocalDate,
    val to: LocalDate,
    val weeks: Int,
    val workouts: Int,
    val perWeek: Double,
    val sets: Int,
    val volumeKg: Double,
    val avgMinutes: Int,
    val topLifts: List<TopLift>,
    val weeklyVolume: List<Pair<*, *>>,
    val weights: List<Pair<*, *>>,
    val weightDelta: Double?,
    val measures: List<Triple<String, Double, Long>>,
    val barSets: Int,
    val bestBarSpeed: Double?,
    /** Null when no labs were passed in. */
    val labs: List<LabLine>?,
)
