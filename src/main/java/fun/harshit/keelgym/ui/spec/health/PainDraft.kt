package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.structuralEqualityPolicy

/**
 * Mutable draft state for the pain-entry form. All three fields start blank
 * and are backed by Compose state.
 */
internal class PainDraft(
    area: String = "",
    level: String = "",
    note: String = ""
) {
    /**
     * Constructor values only seed the state. Later assignments go through the delegate, not the
     * parameters.
     */
    var area: String by mutableStateOf(area, structuralEqualityPolicy())
    var level: String by mutableStateOf(level, structuralEqualityPolicy())
    var note: String by mutableStateOf(note, structuralEqualityPolicy())
}
