package `fun`.harshit.keelgym.logic.spec.logging

import `fun`.harshit.keelgym.model.EndingReason

/** Raw editable inputs, kept as text until parsed. */
data class EntryInput(
    val load: LoadInput = LoadInput(),
    val repsText: String = "",
    val repsNotRecalled: Boolean = false,    // reps were not recalled, not left blank
    val ending: EndingReason = EndingReason.UNKNOWN,
    val rir: Int? = null,
    val pain: Int? = null,
    val equipmentId: String? = null,
    val settingsText: String = "",
    val warmup: Boolean = false,
    val note: String = "",
)
