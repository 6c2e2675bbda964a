/*
 * Groups the callbacks, plus the set of PR ids, that ExerciseCardItem hands to ExerciseCard as one
 * argument.
 */
package `fun`.harshit.keelgym.ui.spec.logging

import `fun`.harshit.keelgym.logic.spec.logging.EntryInput
import `fun`.harshit.keelgym.model.SetRecord

/**
 * The last four members default to no-op callbacks and an empty set, so callers need supply only
 * the first eight.
 */
class SetActions(
    val onToggle: (String) -> Unit,
    val onLog: (String) -> Unit,
    val onExt: (String, ExtKind?) -> Unit,
    val onBar: (String) -> Unit,
    val onRemovePiece: (String, Int) -> Unit,
    val onSkip: (String) -> Unit,
    val onClear: (String) -> Unit,
    val onTimer: (String) -> Unit,
    val onViewBar: (String) -> Unit = {},
    val onQuick: (SetRecord, EntryInput) -> Unit = { _, _ -> },
    val onPlates: (Double) -> Unit = {},
    val prIds: Set<String> = emptySet(),
)
