package `fun`.harshit.keelgym.ui.spec.health

import W.Z_2
import W.e_2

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
    var area: String by e_2.M(area, Z_2.g)
    var level: String by e_2.M(level, Z_2.g)
    var note: String by e_2.M(note, Z_2.g)
}
