/*
 * Defines string keys for entity types and groups them into sets: which are synced, which are
 * sensitive, and all of them.
 */
package `fun`.harshit.keelgym.model

object Entities {
    const val EQUIPMENT = "equipment"
    const val SESSION = "session"
    const val SET = "set"
    const val CAPTURE = "capture"
    const val BASELINE = "baseline"
    const val ANALYSIS = "analysis"
    const val CHANGE = "change_event"
    const val WELLBEING = "wellbeing"
    const val SUBSTANCE = "substance"
    const val INTAKE = "intake"
    const val PROGRAM_VERSION = "programversion"

    val synced: Set<String> = setOf(
        EQUIPMENT, SESSION, SET, BASELINE, WELLBEING, SUBSTANCE, INTAKE, PROGRAM_VERSION,
        CAPTURE, ANALYSIS,
    )

    /**
     * Every sensitive entity is also in synced.
     */
    val sensitive: Set<String> = setOf(WELLBEING, SUBSTANCE, INTAKE)

    /**
     * CAPTURE and ANALYSIS are already in synced, so this union adds only CHANGE, giving eleven
     * members.
     */
    val all: Set<String> = synced + setOf(CHANGE, CAPTURE, ANALYSIS)
}
