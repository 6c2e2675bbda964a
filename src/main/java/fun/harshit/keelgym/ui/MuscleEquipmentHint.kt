package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.keelgym.logic.Exercise

/**
 * Exercise-Detail hint: which muscles the exercise works (primary, then secondary) and its equipment, joined on one
 * line. Shows "No muscles set" in place of the muscles when there are none.
 */
internal class MuscleEquipmentHint(private val exercise: Exercise) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Secondary muscles get a " (secondary)" suffix. When both lists are empty the joined text
        // is blank, so it becomes "No muscles set".
        val muscles = (exercise.primary + exercise.secondary.map { "$it (secondary)" }).joinToString(", ").ifBlank { "No muscles set" }
        Hint("$muscles · ${exercise.equipment}")
    }
}
