/*
 * Result of SeedLoader.load; error is set only when a step failed.
 */
package `fun`.harshit.keelgym.model

data class SeedReport(
    val programSaved: Boolean,
    val baselines: Int,
    val substances: Int,
    val alreadyLoaded: Boolean,
    val error: String? = null,
)
