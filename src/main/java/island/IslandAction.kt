package island

/** A button of an Island activity; a tap comes back to the app as the broadcast `island.action.TAP` with its [id]. */
class IslandAction(val id: String, val label: String, val icon: String)
