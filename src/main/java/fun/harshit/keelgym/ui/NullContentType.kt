package `fun`.harshit.keelgym.ui

import kotlin.jvm.internal.Lambda

// Default content type: every item gets null
class NullContentType : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
    /**
     * Every item shares one content type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }

    /**
     * A single shared instance is enough because it holds no state.
     */
    companion object {
        @JvmField
        val INSTANCE = NullContentType()
    }
}
