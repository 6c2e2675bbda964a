package `fun`.harshit.keelgym.ui.spec.logging

/** Default content type for the exercise picker rows: none. */
object WorkoutPaneItemsA1 : (Any?) -> Any? {
    /**
     * Every picker row gets the same null content type, whatever its item.
     */
    override fun invoke(p1: Any?): Any?  = null
}
