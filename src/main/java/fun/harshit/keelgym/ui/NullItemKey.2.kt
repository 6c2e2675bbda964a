package `fun`.harshit.keelgym.ui

/**
 * Key function that always returns null, whatever the argument.
 */
object NullItemKey : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Nothing? {
    return null
  }
}
