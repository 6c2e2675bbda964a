/*
 * Builds the built-in exercise catalog from the bundled text asset. Each line is split into
 * pipe-separated columns, and a one-letter type code picks the logged fields, assist mode,
 * category and rest time. Muscle names are turned into codes through Muscles.codes.
 */
package `fun`.harshit.keelgym.data

import `fun`.harshit.keelgym.logic.Csv
import `fun`.harshit.keelgym.logic.Exercise
import `fun`.harshit.keelgym.logic.Muscles
import android.content.Context

/**
 * Seeds the built-in exercise catalog from the bundled assets/exercises.txt.
 * Each non-blank line is `[*]name|primary|secondary|equipment|type`, where a
 * leading `*` marks a heavy lift with a longer default rest.
 */
object SeedExercises {

    /**
     * Any exception during reading or parsing yields an empty list, not a partial one, so one
     * failing line drops the whole catalog.
     */
    fun parse(ctx: Context): List<Exercise> = runCatching {
        // The lazy sequence must be materialised with toList inside useLines, because the reader
        // closes when the block returns.
        ctx.assets.open("exercises.txt").bufferedReader().useLines { lines ->
            lines.filter { it.isNotBlank() }
                .map(::parseLine)
                .toList()
        }
    }.getOrDefault(emptyList())

    private fun parseLine(s: String): Exercise {
        val bulk = s.startsWith("*")
        val parts = s.removePrefix("*").split("|")
        val name = parts[0]
        // Missing trailing columns fall back to defaults, so a bare `Squat` line becomes a
        // weight-and-reps strength lift with equipment "other".
        val type = if (parts.size > 4) parts[4] else ""
        val (fields, assistType) = when (type) {
            "a" -> listOf("weight", "reps") to "added"
            "s" -> listOf("weight", "reps") to "assisted"
            "b" -> listOf("reps") to "bw"
            "t" -> listOf("time") to "none"
            "c" -> listOf("time", "distance") to "none"
            else -> listOf("weight", "reps") to "none"
        }
        return Exercise(
            id = "s_" + Csv.slug(name),
            name = name,
            primary = parseMuscles(if (parts.size > 1) parts[1] else ""),
            secondary = parseMuscles(if (parts.size > 2) parts[2] else ""),
            equipment = if (parts.size > 3) parts[3] else "other",
            kind = if (type == "c") "cardio" else "strength",
            fields = fields,
            unilateral = name.startsWith("One-Arm") || name.startsWith("Single-") ||
                name.contains("Bulgarian") || name.contains("Pistol"),
            bw = assistType,
            restSec = if (type == "t" || type == "c") 30 else if (bulk) 120 else 75,
            source = "bundled",
        )
    }

    /**
     * Names missing from Muscles.codes are silently dropped.
     */
    private fun parseMuscles(s: String): List<String> =
        s.split(',').mapNotNull { Muscles.codes[it.trim()] }
}
