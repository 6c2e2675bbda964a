package `fun`.harshit.keelgym.logic.spec.setup

/** Result of building a spec: the value plus the error messages and the warnings. */
data class Built<T>(val value: T?, val errors: List<String> = emptyList(), val warnings: List<String> = emptyList()) {
    /**
     * A non-null value with any error is still not ok. Warnings never affect this.
     */
    val ok: Boolean get() = value != null && errors.isEmpty()
}
