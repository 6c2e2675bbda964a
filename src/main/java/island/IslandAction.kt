package island

/** A button of an Island activity; a tap comes back to the app as [IslandBridge.ACTION_TAP] with its [id]. */
class IslandAction(val id: String, val label: String, val icon: String)
