/*
 * Holds the user's extra field keys for each exercise, loading them lazily from the store into a
 * cache; get merges them with the exercise's own fields, and toggle flips one key, persists the
 * comma-joined list and bumps rev so Compose readers recompose.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import `fun`.harshit.keelgym.GymEnv
import `fun`.harshit.keelgym.logic.Exercise

// Per-exercise remembered extra field choices, persisted in the store.
object ExFields {
    private val cache = HashMap<String, List<String>>()
    private var rev by mutableIntStateOf(0)

    fun get(ex: Exercise?): List<String> {
        // Reading rev lets observers refresh after toggle()
        ex ?: return emptyList(); rev
        val saved = cache.getOrPut(ex.id) {
            GymEnv.store.getString("fields_${ex.id}")?.split(',')?.filter { it.isNotBlank() } ?: emptyList()
        }
        // Saved keys come first and duplicates drop, e.g. saved [reps, rpe] plus fields [rpe,
        // weight] gives [reps, rpe, weight].
        return (saved + ex.fields).distinct()
    }

    fun toggle(ex: Exercise, key: String) {
        val saved = cache[ex.id]
            ?: GymEnv.store.getString("fields_${ex.id}")?.split(',')?.filter { it.isNotBlank() } ?: emptyList()
        // Built-in fields are always shown, so they are never stored or toggled off.
        if (key in ex.fields) return
        val next = if (key in saved) saved - key else saved + key
        cache[ex.id] = next
        GymEnv.store.putString("fields_${ex.id}", next.joinToString(","))
        rev++
    }
}
