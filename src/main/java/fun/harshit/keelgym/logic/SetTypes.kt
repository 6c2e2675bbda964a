/*
 * Resolves a set-type key against a caller-supplied custom list first, then the eleven fixed
 * built-ins, keeping no state of its own.
 */
package `fun`.harshit.keelgym.logic

/** Set-type registry — built-ins plus any custom types, which are passed in by the caller. */
object SetTypes {
    /**
     * Order matters here: index 0, working, which has an empty short label, is the fallback that
     * find returns.
     */
    val builtIn: List<SetType> = listOf(
        SetType("working", "Working", "", volume = true, pr = true, builtIn = true),
        SetType("warmup", "Warm-up", "W", volume = false, pr = false, builtIn = true),
        SetType("top", "Top set", "T", volume = true, pr = true, builtIn = true),
        SetType("backoff", "Back-off", "B", volume = true, pr = true, builtIn = true),
        SetType("drop", "Drop set", "D", volume = true, pr = true, builtIn = true),
        SetType("cluster", "Cluster", "C", volume = true, pr = true, builtIn = true),
        SetType("myo", "Myo-rep", "M", volume = true, pr = false, builtIn = true),
        SetType("restpause", "Rest-pause", "R", volume = true, pr = true, builtIn = true),
        SetType("amrap", "AMRAP", "A", volume = true, pr = true, builtIn = true),
        SetType("failure", "Failure", "F", volume = true, pr = true, builtIn = true),
        SetType("partial", "Partial", "P", volume = true, pr = false, builtIn = true),
    )
    /**
     * A custom entry overrides a built-in with the same key, the first match wins among
     * duplicates, and an unknown key such as "xyz" yields working rather than null.
     */
    fun find(key: String, custom: List<SetType> = emptyList()): SetType =
        custom.find { it.key == key } ?: builtIn.find { it.key == key } ?: builtIn[0]
}
