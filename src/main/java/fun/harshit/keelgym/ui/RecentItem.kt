package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.Workout
import `fun`.harshit.keelgym.model.SessionRecord

/**
 * One row of the merged recent list: either a classic [Workout] or a native [SessionRecord].
 * The key is tagged with its source so the two kinds never share an id.
 */
internal class RecentItem(
    val at: Long,
    val classic: Workout?,
    val native: SessionRecord?,
) {
    /**
     * If classic is null, native must be set or the !! throws.
     */
    val key: String = if (classic != null) "r${classic.id}" else "n${native!!.id}"
}
