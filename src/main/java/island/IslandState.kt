package island

/** What an app shows in the host's Island: a title, a countdown to [endAt] over [progress] ms, its actions, shown until [valid]. */
class IslandState(val title: String, val endAt: Long, val progress: Long, val actions: List<IslandAction>, val valid: Long)
