package `fun`.harshit.keelgym.logic.spec.setup

import `fun`.harshit.keelgym.model.LoadBasis

/** A baseline exactly as the form holds it: raw text until it validates. */
data class BaselineDraft(
    val exerciseId: String,
    val label: String = "",
    val loadText: String = "",
    val loadText2: String = "",
    val basis: LoadBasis = LoadBasis.UNKNOWN,
    val repsMinText: String = "",
    val repsMaxText: String = "",
    val setsText: String = "",
    val perSide: Boolean = false,
    val approximate: Boolean = false,
    val uncertainty: String = "",
    val notes: String = "",
)
