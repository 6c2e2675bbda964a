package app.state

/** Supplier that always returns null. */
class NullSupplier : () -> Any? {
    override fun invoke(): Any? = null

    companion object {
        /**
         * Holds no state, so this one instance can be shared by every caller.
         */
        val instance: NullSupplier = NullSupplier()
    }
}
