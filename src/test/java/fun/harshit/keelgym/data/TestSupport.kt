package `fun`.harshit.keelgym.data

import androidx.compose.runtime.MutableState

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
