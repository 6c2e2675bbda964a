package `fun`.harshit.keelgym.ui.spec.logging

/** Default content type for the exercise cards: none. */
object NoCardContentType : (Any?) -> Any? {
    /**
     * Every card gets the same null content type, whatever its item.
     */
    override fun invoke(item: Any?): Any?  = null
}
