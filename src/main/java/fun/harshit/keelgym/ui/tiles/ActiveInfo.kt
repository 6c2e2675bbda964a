package `fun`.harshit.keelgym.ui.tiles

/**
 * The workout in progress as Home shows it: its id, a title, the time it was started,
 * and how many of its [total] items are [done].
 */
class ActiveInfo(
    val id: String,
    val title: String,
    val startedAt: Long,
    val done: Int,
    val total: Int,
    /** Where this workout is driven from. */
    val native: Boolean,
)
