package `fun`.harshit.keelgym.data

import androidx.compose.runtime.MutableState

/** Waits up to [ms] for [cond] (the app writes files and syncs on its own threads). */
fun waitFor(ms: Long = 10_000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + ms
    while (!cond()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/**
 * A process restart for a singleton that lives on in the test JVM: sets its Compose state
 * [field] back to the value a fresh process starts with.
 */
@Suppress("UNCHECKED_CAST")
fun resetState(owner: Any, field: String, value: Any?) {
    val f = owner.javaClass.declaredFields.first { it.name == field || it.name == "$field\$delegate" }
    f.isAccessible = true
    (f.get(owner) as MutableState<Any?>).value = value
}
